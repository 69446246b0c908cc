/*
 * On each alarm broadcast, posts a daily reminder notification that opens Dashboard when tapped.
 * It then stores in the default shared preferences when the next reminder is due. On Android O and
 * later the "default" channel is created first, because the builder targets that channel id. The
 * stored time is only written when the notification manager is available.
 */
package com.nv.fitnessapp.alertPackage;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;

import com.nv.fitnessapp.R;
import com.nv.fitnessapp.activities.Dashboard;

import java.util.Calendar;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent repeating_intent = new Intent(context, Dashboard.class);
        // CLEAR_TOP with SINGLE_TOP reuses a Dashboard already on top of the stack instead of
        // stacking a new copy.
        repeating_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with no flags gives every alarm the same PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, repeating_intent, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating the channel on every alarm is harmless, as the platform keeps an existing
            // channel with the same id.
            NotificationChannel channel = new NotificationChannel("default", "Daily Notification", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("Daily Notification");
            if (manager != null) {
                manager.createNotificationChannel(channel);
            }
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "default");
        builder
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setPriority(Notification.PRIORITY_HIGH)
                .setTicker("{Time to watch some cool stuff!}")
                .setContentTitle("Phoenixian")
                .setContentText("Get ready, time to maintain fitness!")
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.about_us_logo))
                .setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.daily_alert))
                .setContentInfo("INFO")
                .setContentIntent(pendingIntent);
        if (manager != null) {
            // With the fixed id 1, a new reminder replaces any earlier one still showing.
            manager.notify(1, builder.build());
            // remember when the next daily notification is due
            Calendar c = Calendar.getInstance();
            // One calendar day from now, so an alarm handled at 07:00 stores 07:00 tomorrow in
            // milliseconds.
            c.add(Calendar.DATE, 1);
            editor.putLong("nextNotifyTime", c.getTimeInMillis());
            editor.apply();
        }
    }
}
