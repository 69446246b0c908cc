/*
 * Signs the user in: the button handler reads email and password and starts Login_api_service, and
 * the activity registers on the Otto bus so its @Subscribe methods receive a LoginResponse or a
 * String error event. A code 200 response stores the token, email and logged flag in
 * "UserDetails", schedules a daily alarm to AlarmReceiver, enables DeviceBootReceiver and opens
 * Dashboard. Any other outcome cancels the progress dialog and re-enables the button. The bus
 * registration, network receiver and listener set up in onCreate are all undone in onDestroy.
 */
package com.nv.fitnessapp.activities;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.nv.fitnessapp.CheckPermission;
import com.nv.fitnessapp.R;
import com.nv.fitnessapp.alertPackage.AlarmReceiver;
import com.nv.fitnessapp.alertPackage.DeviceBootReceiver;
import com.nv.fitnessapp.apis.Login_api_service;
import com.nv.fitnessapp.custom.DelayedProgressDialog;
import com.nv.fitnessapp.custom.NetworkStateReceiver;
import com.nv.fitnessapp.json_response.login_response.LoginResponse;
import com.nv.fitnessapp.ottobus.PhoenixAppController;
import com.squareup.otto.Subscribe;

import java.util.Calendar;

public class Login extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener {

    EditText login_email_et, login_password_et;
    TextView login_forgot_tv;
    Button login_bn;
    String email_id, password;
    public DelayedProgressDialog progressDialog;
    private NetworkStateReceiver networkStateReceiver;
    Dialog network_dialog;
    PendingIntent pendingIntent;
    AlarmManager manager;
    ComponentName receiver;
    PackageManager pm;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Registration happens before any request can start, so a response posted to the bus
        // always finds this subscriber.
        PhoenixAppController.getOttobusEvents().register(this);

        login_email_et = findViewById(R.id.login_email_et);
        login_password_et = findViewById(R.id.login_password_et);
        login_forgot_tv = findViewById(R.id.login_forgot_tv);
        login_bn = findViewById(R.id.login_bn);

        pm = this.getPackageManager();
        // DeviceBootReceiver is enabled only in the success branch of GetLoginResponse.
        receiver = new ComponentName(this, DeviceBootReceiver.class);

        // Request code 0 identifies the repeating daily alarm set after login.
        pendingIntent = PendingIntent.getBroadcast(this, 0, new Intent(this, AlarmReceiver.class), 0);
        manager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);

        login_forgot_tv.setOnClickListener(v -> {
            Intent intent = new Intent(getApplicationContext(), Forgot_Password.class);
            startActivity(intent);
            finish();

        });

        // Nothing happens unless the permission check passes. The button is disabled to stop
        // duplicate requests and is re-enabled only by the failure branch or
        // GetLoginErrorResponse; both subscribers cancel progressDialog, which is only assigned
        // here.
        login_bn.setOnClickListener(v -> {
            if (CheckPermission.selfPermissionCheck(this)) {
                progressDialog = new DelayedProgressDialog();
                progressDialog.show(getSupportFragmentManager(), "loading...");
                login_bn.setBackground(getResources().getDrawable(R.drawable.ripple_trns_clicked_oval_bn));
                login_bn.setEnabled(false);
                progressDialog.setCancelable(false);
                // The email is kept in a field because the success handler saves this same value
                // to preferences.
                email_id = login_email_et.getText().toString();
                password = login_password_et.getText().toString();
                new Login_api_service(Login.this, email_id, password);
            }
        });

        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        this.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        initializeNWDialog();

    }

    /**
     * Non-cancelable so it stays up while offline; networkAvailable is the only thing that
     * dismisses it.
     */
    public void initializeNWDialog() {
        network_dialog = new Dialog(this, R.style.DialogAnimation);
        network_dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.argb(100, 0, 0, 0)));
        network_dialog.setContentView(R.layout.popup_nointernet);
        network_dialog.setCancelable(false);

    }

    @Override
    protected void onDestroy() {
        networkStateReceiver.removeListener(this);
        this.unregisterReceiver(networkStateReceiver);
        PhoenixAppController.getOttobusEvents().unregister(this);
        super.onDestroy();
    }

    @Override
    public void networkAvailable() {
        network_dialog.dismiss();
    }

    @Override
    public void networkUnavailable() {
        network_dialog.show();
    }

    /**
     * Back always returns to the landing page explicitly, since that page finished itself before
     * opening this one.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), Landing_Page.class);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }

    @Subscribe
    public void GetLoginResponse(LoginResponse eventObj) {
        // getData() is read before the code is checked, so every response delivered here must
        // carry a data object.
        String code = String.valueOf(eventObj.getCode());
        String message = String.valueOf(eventObj.getMessage());
        String token = String.valueOf(eventObj.getData().getToken());
        String tokenType = String.valueOf(eventObj.getData().getTokenType());
        // For example tokenType "Bearer" and token "abc" give "Bearer abc", which is what
        // Landing_Page later reads back as "token".
        String token_final = tokenType + " " + token;

        if (code.equals("200")) {
            SharedPreferences sharedPreferences = this.getSharedPreferences("UserDetails", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("token", token_final);
            editor.putString("email_id", email_id);
            editor.putBoolean("logged", true);
            editor.putBoolean("dailyAlert", true);
            editor.apply();

            // Schedule the daily alert for 15:40:01, tomorrow if that time has passed today
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.set(Calendar.HOUR_OF_DAY, 15);
            calendar.set(Calendar.MINUTE, 40);
            calendar.set(Calendar.SECOND, 1);

            // For example, a login at 16:05 finds 15:40:01 already past and moves it one day
            // ahead, while a login at 09:00 keeps today's time.
            if (calendar.before(Calendar.getInstance())) {
                calendar.add(Calendar.DATE, 1);
            }

            if (manager != null) {
                // The repeating alarm first fires at the computed time and then every INTERVAL_DAY
                // after it.
                manager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                        AlarmManager.INTERVAL_DAY, pendingIntent);

                // The exact first alarm has a PendingIntent of its own, so it does not replace the
                // repeating one.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    manager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                            PendingIntent.getBroadcast(this, 1, new Intent(this, AlarmReceiver.class), 0));
                }

            }
            // DONT_KILL_APP enables the boot receiver without stopping the running app.
            pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
            Intent intent = new Intent(getApplicationContext(), Dashboard.class);
            startActivity(intent);
            finish();
            this.overridePendingTransition(R.anim.slide_in_right,
                    R.anim.slide_out_left);

            // The progress dialog is cancelled only after Dashboard is started and this activity
            // is finished.
            progressDialog.cancel();
        } else {
            // On any non-200 code the button regains its normal background and the server's
            // message is shown as a toast.
            progressDialog.cancel();
            login_bn.setEnabled(true);
            login_bn.setBackground(getResources().getDrawable(R.drawable.rounded_corner_blue));
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only the request code from CheckPermission is handled. Results are ANDed, so for example
     * {GRANTED, DENIED} gives false and a toast, while an empty array shows nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            switch (requestCode) {
                case CheckPermission.MY_PERMISSIONS_REQUEST: {
                    if (grantResults.length > 0) {
                        boolean allgranted = true;
                        for (int i : grantResults) {
                            allgranted = allgranted && (i == PackageManager.PERMISSION_GRANTED);
                        }

                        if (!allgranted) {
                            Toast.makeText(this, "Please check your app permission in settings", Toast.LENGTH_SHORT).show();
                        }
                    }

                    return;
                }

            }
        } catch (Exception ignored) {

        }


    }

    /**
     * Any String posted on the bus is treated as a failed login: the progress dialog closes and
     * the button is restored, but no message is shown.
     */
    @Subscribe
    public void GetLoginErrorResponse(String error) {
        progressDialog.cancel();
        login_bn.setEnabled(true);
        login_bn.setBackground(getResources().getDrawable(R.drawable.rounded_corner_blue));
    }


}
