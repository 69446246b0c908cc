/*
 * Shows the result of a package purchase from the extras it was started with: package name,
 * duration, price and transaction id, each after a fixed label. The OK button opens PackageList
 * and closes this screen.
 */
package com.nv.fitnessapp.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.nv.fitnessapp.R;

public class TransactionSummary extends AppCompatActivity {
    TextView summary_pname,summary_duration,summary_rate,summary_txnId;
    Button summary_ok_bn;
    String token,email_id,transaction_id,package_id,packageName,packagedRate,packageDuration,package_date;
    SharedPreferences pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_summary);
        summary_pname = findViewById(R.id.summary_pname);
        summary_duration = findViewById(R.id.summary_duration);
        summary_rate = findViewById(R.id.summary_rate);
        summary_txnId = findViewById(R.id.summary_txnId);
        summary_ok_bn = findViewById(R.id.summary_ok_bn);

        pref = getSharedPreferences("UserDetails", MODE_PRIVATE);
        token = pref.getString("token", "");
        email_id = pref.getString("email_id", "");

        Intent p_intent = getIntent();
        // getStringExtra returns null for a missing key, and string concatenation then shows
        // "null" after the label.
        transaction_id = p_intent.getStringExtra("transaction_id");
        package_id = p_intent.getStringExtra("package_id");
        packageName = p_intent.getStringExtra("package_name");
        packagedRate = p_intent.getStringExtra("package_rate");
        packageDuration = p_intent.getStringExtra("package_duration");
        package_date = p_intent.getStringExtra("package_date");

        summary_pname.setText("Package Name : "+packageName);
        // Unlike the other fields, the duration follows only the word "Package " with no separate
        // label.
        summary_duration.setText("Package "+packageDuration);
        summary_rate.setText("Package Price : Rs "+packagedRate);
        summary_txnId.setText("Txn id : "+transaction_id);

        summary_ok_bn.setOnClickListener((View view) -> {
            // PackageList is started and this screen finished, so going back from there does not
            // return to this summary.
            startActivity(new Intent(getApplicationContext(),PackageList.class));
            finish();
        });
    }
}
