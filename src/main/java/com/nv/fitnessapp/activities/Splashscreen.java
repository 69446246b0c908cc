/*
 * Shows the splash layout for 3550 ms, then opens Landing_Page and closes itself. The Timer fires
 * on its own background thread, so the work is posted to a Handler created in onCreate on the main
 * thread, where starting an activity is allowed.
 */
package com.nv.fitnessapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.nv.fitnessapp.R;

import java.util.Timer;
import java.util.TimerTask;

public class Splashscreen extends AppCompatActivity {
    Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splashscreen);
        final Handler handler = new Handler();
        // false makes the timer thread non-daemon.
        timer = new Timer(false);
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(getApplicationContext(),Landing_Page.class);
                        startActivity(intent);
                        finish();
                    }
                });
            }
        };
        // Runs once after the delay, with no repeat.
        timer.schedule(timerTask,3550);
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash early opens no landing page, and the timer's thread ends.
        timer.cancel();
        super.onDestroy();
    }
}
