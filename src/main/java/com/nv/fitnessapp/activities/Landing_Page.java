/*
 * Shows the app's home menu of cards, choosing which cards are visible from the "logged" flag in
 * the "UserDetails" preferences that Login writes after a successful sign-in. Each card opens
 * another activity with a slide animation and finishes this one. On creation it shows a
 * dismissible alert dialog and registers a NetworkStateReceiver for connectivity broadcasts, whose
 * callbacks show or hide a no-internet dialog. The receiver and listener added in onCreate are
 * removed in onDestroy, so the two methods must stay paired.
 */
package com.nv.fitnessapp.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.nv.fitnessapp.R;
import com.nv.fitnessapp.custom.NetworkStateReceiver;

public class Landing_Page extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener {

    CardView landingpage_login, landingpage_dashboard, landingpage_checkbmi, landingpage_aboutus,landingpage_selfworkout,landingpage_bookaslot;
    SharedPreferences pref;
    String token, email_id, firebase_token;
    Boolean logged, is_fcm_enabled;
    Dialog covid_alert_dl;
    Button agree_tv;
    private NetworkStateReceiver networkStateReceiver;
    Dialog network_dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing__page);
        landingpage_login = findViewById(R.id.landingpage_login);
        landingpage_dashboard = findViewById(R.id.landingpage_dashboard);
        landingpage_checkbmi = findViewById(R.id.landingpage_checkbmi);
        landingpage_aboutus = findViewById(R.id.landingpage_aboutus);
        landingpage_selfworkout= findViewById(R.id.landingpage_selfworkout);
        landingpage_bookaslot= findViewById(R.id.landingpage_bookaslot);

        // These are the same preferences Login fills on a code 200 response, so a fresh install
        // with no keys sees the logged-out layout.
        pref = getApplicationContext().getSharedPreferences("UserDetails", Context.MODE_PRIVATE);

        token = pref.getString("token", "");
        email_id = pref.getString("email_id", "");
        // A missing key defaults to false, so only an explicit true from Login shows the signed-in
        // cards.
        logged = pref.getBoolean("logged", false);

        // Logged in shows the dashboard and booking cards and hides login; logged out is the exact
        // reverse, so at any time only one of login or dashboard is visible.
        if (logged) {
            landingpage_dashboard.setVisibility(View.VISIBLE);
            landingpage_bookaslot.setVisibility(View.VISIBLE);
            landingpage_login.setVisibility(View.GONE);
        } else {
            landingpage_dashboard.setVisibility(View.GONE);
            landingpage_bookaslot.setVisibility(View.GONE);
            landingpage_login.setVisibility(View.VISIBLE);

        }

        // Every card handler finishes this activity after starting the next, so the landing page
        // is not left on the back stack; Login's back handler starts it again explicitly.
        landingpage_bookaslot.setOnClickListener(v -> {
            Intent intent = new Intent(getApplicationContext(), BookingActivity.class);
            startActivity(intent);
            this.overridePendingTransition(R.anim.slide_in_right,
                    R.anim.slide_out_left);
            finish();

        });

        landingpage_dashboard.setOnClickListener(v -> {
            Intent intent = new Intent(getApplicationContext(), Dashboard.class);
            startActivity(intent);
            this.overridePendingTransition(R.anim.slide_in_right,
                    R.anim.slide_out_left);
            finish();

        });


        landingpage_checkbmi.setOnClickListener(v -> {
            Intent intent = new Intent(getApplicationContext(), Check_BMI.class);
            startActivity(intent);
            this.overridePendingTransition(R.anim.slide_in_right,
                    R.anim.slide_out_left);
            finish();

        });

        landingpage_login.setOnClickListener(v -> {
            Intent intent = new Intent(getApplicationContext(),Login.class);
            startActivity(intent);
            this.overridePendingTransition(R.anim.slide_in_right,
                    R.anim.slide_out_left);
            finish();

        });

        landingpage_aboutus.setOnClickListener(v -> {
            Intent intent = new Intent(getApplicationContext(), About_US.class);
            startActivity(intent);
            this.overridePendingTransition(R.anim.slide_in_right,
                    R.anim.slide_out_left);
            finish();

        });

        landingpage_selfworkout.setOnClickListener(v -> {
            Intent intent = new Intent(getApplicationContext(), Self_Workout.class);
            startActivity(intent);
            this.overridePendingTransition(R.anim.slide_in_right,
                    R.anim.slide_out_left);
            finish();

        });

        // The alert is built and shown on every creation of this activity, including after
        // returning from another card.
        initPopup();

        // The no-internet dialog is created just after registration, but broadcast callbacks run
        // on the main thread only after onCreate returns, so the dialog exists before
        // networkAvailable or networkUnavailable can use it.
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        this.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        initializeNWDialog();
    }

    /**
     * The dialog is not cancelable, so the user cannot close it while offline; only
     * networkAvailable dismisses it. The background is black at alpha 100 of 255, giving a
     * translucent dim over the page.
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
        // The listener is removed before the receiver is unregistered so no callback reaches a
        // destroyed activity's dialogs.
        networkStateReceiver.removeListener(this);
        this.unregisterReceiver(networkStateReceiver);
        super.onDestroy();
    }

    @Override
    public void networkAvailable() {
        // Dismissing a dialog that is not showing does nothing, so repeated connectivity
        // broadcasts are harmless.
        network_dialog.dismiss();
    }

    @Override
    public void networkUnavailable() {
        network_dialog.show();
    }

    /**
     * Unlike the network dialog this one is cancelable, so both the agree button and the back key
     * close it.
     */
    private void initPopup() {
        covid_alert_dl = new Dialog(this, R.style.DialogAnimation);
        covid_alert_dl.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.argb(100, 0, 0, 0)));
        covid_alert_dl.setContentView(R.layout.dialog_covid_alert);
        agree_tv = covid_alert_dl.findViewById(R.id.agree_tv);
        agree_tv.setOnClickListener(v -> {
            covid_alert_dl.cancel();
        });
        covid_alert_dl.setCancelable(true);
        covid_alert_dl.show();

    }
}
