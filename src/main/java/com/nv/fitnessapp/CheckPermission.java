/*
 * Checks seven fixed manifest permissions for an activity and asks the user only for those not yet
 * granted. It returns true when all are already granted; otherwise it starts a request and returns
 * false.
 */
package com.nv.fitnessapp;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class CheckPermission {
    /**
     * The activity's permission-result callback receives this request code, which lets it match
     * the answer to this request.
     */
    public static final int MY_PERMISSIONS_REQUEST = 1;

    public static boolean selfPermissionCheck(Activity activity) {
        List<String> permissionsNeeded = new ArrayList<String>();

        String[] manifestPermissionArray = new String[]{
                Manifest.permission.INTERNET,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.WAKE_LOCK,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECEIVE_BOOT_COMPLETED,
        };

        for (String permission : manifestPermissionArray) {
            // Only ungranted permissions are collected, so the dialog never asks again for one the
            // user already gave.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(permission);
            }
        }

        if (!permissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(activity, permissionsNeeded.toArray(
                    new String[permissionsNeeded.size()]), MY_PERMISSIONS_REQUEST);

            // False means a request is now pending, and its answer arrives later in a callback
            // rather than in this call.
            return false;
        }
        return true;
    }
}
