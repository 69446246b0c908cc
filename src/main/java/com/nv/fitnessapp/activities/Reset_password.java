/*
 * Final step of a password reset. It receives the email and a token as extras and lets the user
 * type a new password twice. It then sends both entries, with the email and token, through
 * Reset_pswd_api_service, which answers through the three Reset_pswd_callback methods. While a
 * request runs, the button is disabled and restyled and a progress dialog the user cannot dismiss
 * is shown; each callback cancels the dialog and restores the button. On success the user is sent
 * to Login.
 */
package com.nv.fitnessapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.nv.fitnessapp.R;
import com.nv.fitnessapp.apis.Reset_pswd_api_service;
import com.nv.fitnessapp.callbacks.Reset_pswd_callback;
import com.nv.fitnessapp.custom.DelayedProgressDialog;

public class Reset_password extends AppCompatActivity implements  Reset_pswd_callback {
    TextView reset_email_tv;
    EditText reset_password_et,reset_password2_et;
    Button reset_pswd_bn;
    /**
     * Set from the "valid_email" and "valid_token" extras; getExtras() is used without a null
     * check, so the activity must be started with a bundle.
     */
    String email_id,token;

    public DelayedProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        reset_email_tv = findViewById(R.id.reset_email_tv);
        reset_password_et = findViewById(R.id.reset_password_et);
        reset_password2_et = findViewById(R.id.reset_password2_et);
        reset_pswd_bn = findViewById(R.id.reset_pswd_bn);

        Bundle bundle = getIntent().getExtras();
        email_id = bundle.getString("valid_email");
        token = bundle.getString("valid_token");

        reset_email_tv.setText(email_id);

        // Checks run in order and stop at the first failure: first field empty, second field
        // empty, second field under 6 characters after trimming, then exact equality of the two
        // untrimmed texts. For example, "abc123" and "abc124" pass the first three checks and
        // reach the mismatch toast.
        reset_pswd_bn.setOnClickListener((View view) -> {
            if(reset_password_et.getText().toString().isEmpty()){
                Toast.makeText(Reset_password.this,"Password cannot be empty",Toast.LENGTH_SHORT).show();
            }else if(reset_password2_et.getText().toString().isEmpty()){
                Toast.makeText(Reset_password.this,"Password cannot be empty",Toast.LENGTH_SHORT).show();
            } else if(reset_password2_et.getText().toString().trim().length()<6){
                Toast.makeText(Reset_password.this,"Password should contain minimum 6 characters",Toast.LENGTH_SHORT).show();
            }
            else if(reset_password_et.getText().toString().equals(reset_password2_et.getText().toString())){

                // Disabling before the request keeps a second tap from sending a duplicate reset.
                reset_pswd_bn.setEnabled(false);

                progressDialog = new DelayedProgressDialog();
                progressDialog.show(getSupportFragmentManager(), "loading...");
                reset_pswd_bn.setBackground(getResources().getDrawable(R.drawable.ripple_trns_clicked_oval_bn));
                progressDialog.setCancelable(false);

                // Both password texts are read again from the fields at this moment and sent as
                // typed.
                new Reset_pswd_api_service(Reset_password.this,this,email_id,reset_password_et.getText().toString(),
                        reset_password2_et.getText().toString(),token);
            }else{
                Toast.makeText(Reset_password.this,"Passwords does not match",Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void reset_success(String success_msg) {
        // progressDialog is only created in the click handler, so these callbacks rely on a
        // request having been started there.
        progressDialog.cancel();
        reset_pswd_bn.setEnabled(true);
        reset_pswd_bn.setBackground(getResources().getDrawable(R.drawable.ripple_rounded_red_bn));

        Toast.makeText(this, success_msg, Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(getApplicationContext(), Login.class);
        startActivity(intent);
        finish();
        // Login is started and this screen finished, so going back from Login does not return
        // here.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void reset_failure(String errorMsg) {
        progressDialog.cancel();
        reset_pswd_bn.setEnabled(true);
        reset_pswd_bn.setBackground(getResources().getDrawable(R.drawable.ripple_rounded_red_bn));

        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void reset_iofail(Throwable t) {
        progressDialog.cancel();
        reset_pswd_bn.setEnabled(true);
        reset_pswd_bn.setBackground(getResources().getDrawable(R.drawable.ripple_rounded_red_bn));
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), Login.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
