/*
 * Shows an about screen whose back icon and the system back button both open Landing_Page and
 * close this screen, with a slide added on every close.
 */
package com.nv.fitnessapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.nv.fitnessapp.R;

public class About_US extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about__us);
        intFields();
    }

    private void intFields() {
        ImageView imageView = findViewById(R.id.ID_mhom_back);
        imageView.setOnClickListener(view -> {
            startActivity(new Intent(getApplicationContext(), Landing_Page.class));
            finish();
        });
    }

    @Override
    public void onBackPressed() {
        // Landing_Page is started explicitly, so returning there does not depend on the back
        // stack.
        startActivity(new Intent(getApplicationContext(), Landing_Page.class));
        finish();
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish, so each close slides out to the right.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
