/*
 * Hosts the main paged screen with a bubble bottom bar and a blocking no-connection dialog. The
 * ViewPager and the bar keep each other in step: a swipe selects the matching bar item, and a bar
 * tap scrolls to the matching page. A NetworkStateReceiver registered for connectivity broadcasts
 * calls networkAvailable or networkUnavailable, which hide or show the dialog.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.gauravk.bubblenavigation.BubbleNavigationLinearView;
import com.gauravk.bubblenavigation.listener.BubbleNavigationChangeListener;
import com.nv.fitnessapp.R;
import com.nv.fitnessapp.adapters.Bubble_botnav_Adapter;
import com.nv.fitnessapp.custom.NetworkStateReceiver;

public class Dashboard extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener {

    Dialog network_dialog;
    private NetworkStateReceiver networkStateReceiver;
    String token;

     SharedPreferences pref;
    String email_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);


        pref = getSharedPreferences("UserDetails", Context.MODE_PRIVATE);
        token = pref.getString("token","");
        email_id = pref.getString("email_id","");

        BubbleNavigationLinearView bubbleNavigationLinearView = findViewById(R.id.bottom_navigation_view_linear);

        // The two listeners below pass positions between pager and bar unchanged, so both must use
        // the same indices.
        Bubble_botnav_Adapter adapter = new Bubble_botnav_Adapter(getSupportFragmentManager(),3);
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(adapter);

        // for viewPager when user swipe the Page
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                bubbleNavigationLinearView.setCurrentActiveItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // this is for bottomNavigation view (Bubble Navigation Linear View) when user selects an item
        bubbleNavigationLinearView.setNavigationChangeListener(new BubbleNavigationChangeListener() {
            @Override
            public void onNavigationChanged(View view, int position) {
                viewPager.setCurrentItem(position,true);
            }
        });

        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        // The listener is added before registering, so the first broadcast already reaches this
        // activity.
        this.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        initializeNWDialog();
    }

    public void initializeNWDialog(){
        network_dialog = new Dialog(this, R.style.DialogAnimation);
        network_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(100, 0, 0, 0)));
        network_dialog.setContentView(R.layout.popup_nointernet);
        // Not cancelable, so back presses and outside taps cannot close it; only networkAvailable
        // dismisses it.
        network_dialog.setCancelable(false);
    }

    @Override
    protected void onDestroy() {
        // Undoes both steps from onCreate; unregisterReceiver throws if the receiver is not
        // registered, so registration and removal must stay paired.
        networkStateReceiver.removeListener(this);
        this.unregisterReceiver(networkStateReceiver);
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
     * Goes to Landing_Page instead of the default back behaviour; super is not called, so the
     * activity closes only through finish.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(),Landing_Page.class));
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
