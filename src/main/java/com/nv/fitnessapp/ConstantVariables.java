/*
 * Shared helpers: one logs the user out after an expired session and opens Login, and the other
 * divides a numeric duration string by 60.
 */
package com.nv.fitnessapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.nv.fitnessapp.activities.Login;

public class ConstantVariables {

    public static void session_expired(Activity activity) {

        SharedPreferences.Editor prefs = activity.getSharedPreferences("UserDetails", Context.MODE_PRIVATE).edit();
        prefs.putBoolean("logged", false);
        prefs.putString("token", "");
        prefs.putString("email_id", "");
        // The login flag, token and email are cleared together, and apply writes them
        // asynchronously.
        prefs.apply();
        Toast.makeText(activity, "Session Expired. Please login again", Toast.LENGTH_SHORT).show();
        activity.startActivity(new Intent(activity.getApplicationContext(), Login.class));
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        activity.finish();

    }

    public static String ConvertToMinute(String duration){
        Double min = Double.valueOf(duration);
        // For "90" this gives 1.5, formatted as "1.50"; a non-numeric string makes Double.valueOf
        // throw.
        return String.format("%2.2f",(min/60));
    }
}
