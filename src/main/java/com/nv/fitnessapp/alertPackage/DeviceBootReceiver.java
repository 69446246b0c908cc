/*
 * Ignores every broadcast except boot completion, then reads the reminder time from the default
 * shared preferences. It moves that time forward in whole days until it lies in the future, and
 * registers it as a daily repeating RTC_WAKEUP alarm that broadcasts to AlarmReceiver.
 */
package com.nv.fitnessapp.alertPackage;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import java.util.Calendar;

/**
 * After a reboot, sets the daily reminder alarm again at the next due time AlarmReceiver stored.
 */
public class DeviceBootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            return;
        }
        Calendar now = Calendar.getInstance();
        Calendar next = Calendar.getInstance();
        // With no stored value the default is now, so the loop below turns it into the same moment
        // tomorrow.
        next.setTimeInMillis(PreferenceManager.getDefaultSharedPreferences(context)
                .getLong("nextNotifyTime", now.getTimeInMillis()));
        // after() is strict, so a time equal to now also moves. Stored three days ago at 08:00
        // with now at 10:00, it steps to today 08:00, which is still not after now, and then to
        // tomorrow 08:00.
        while (!next.after(now)) {
            next.add(Calendar.DATE, 1);
        }
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmReceiver.class), 0);
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Without the alarm service the reminder is simply not set.
        if (manager != null) {
            manager.setRepeating(AlarmManager.RTC_WAKEUP, next.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
        }
    }
}
