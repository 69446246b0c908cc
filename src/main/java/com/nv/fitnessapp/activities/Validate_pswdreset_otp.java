/*
 * Middle step of a password reset. It takes the email from the "valid_email" extra, collects a
 * 6-character OTP and sends it with that email through Validate_api_service, which answers through
 * Validate_reset_callback. A request starts on its own when the pin field reaches 6 characters, or
 * when the button is tapped with exactly 6. Both paths show a progress dialog the user cannot
 * dismiss and disable the button. On success the returned token and email are passed to
 * Reset_password as "valid_token" and "valid_email".
 */
package com.nv.fitnessapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.nv.fitnessapp.R;
import com.nv.fitnessapp.apis.Validate_api_service;
import com.nv.fitnessapp.callbacks.Validate_reset_callback;
import com.nv.fitnessapp.custom.DelayedProgressDialog;
import com.nv.fitnessapp.custom.PinEntryEditText;

public class Validate_pswdreset_otp extends AppCompatActivity implements Validate_reset_callback{
    PinEntryEditText otp_pin_pt;
    Button otp_bn;
    /**
     * Holds the text last read from the pin field; the watcher and the button both overwrite it
     * before use.
     */
    String reset_otp;
    String email_id;

    public DelayedProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validate_reset_token);

        Bundle bundle = getIntent().getExtras();
        email_id = bundle.getString("valid_email");


        otp_pin_pt = findViewById(R.id.otp_pin_pt);
        otp_bn = findViewById(R.id.otp_bn);


        otp_pin_pt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, and a request starts each time the length becomes exactly
                // 6, so deleting a character and typing it again sends another request.
                reset_otp = otp_pin_pt.getText().toString();

                if(reset_otp.length()==6){
                    progressDialog = new DelayedProgressDialog();
                    progressDialog.show(getSupportFragmentManager(), "loading...");
                    progressDialog.setCancelable(false);
                    otp_bn.setEnabled(false);
                    otp_bn.setBackground(getResources().getDrawable(R.drawable.ripple_trns_clicked_oval_bn));

                    new Validate_api_service(Validate_pswdreset_otp.this,Validate_pswdreset_otp.this,reset_otp,email_id);
                }
            }
        });


        otp_bn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){

                // Sends the same request as the watcher when the user taps instead; any length
                // other than 6 only shows a toast.
                reset_otp = otp_pin_pt.getText().toString();

                if(reset_otp.length()==6){
                    progressDialog = new DelayedProgressDialog();
                    progressDialog.show(getSupportFragmentManager(), "loading...");
                    progressDialog.setCancelable(false);
                    otp_bn.setEnabled(false);
                    otp_bn.setBackground(getResources().getDrawable(R.drawable.ripple_trns_clicked_oval_bn));

                    new Validate_api_service(Validate_pswdreset_otp.this,Validate_pswdreset_otp.this,reset_otp,email_id);
                }else{
                    Toast.makeText(Validate_pswdreset_otp.this,"Entered OTP is not valid",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }



    //    Response Monitoring Starts


    @Override
    public void validate_success(String success_msg, String exact_email) {
        // progressDialog was created by whichever path started the request.
        progressDialog.cancel();
        otp_bn.setEnabled(true);
        otp_bn.setBackground(getResources().getDrawable(R.drawable.ripple_trns_white_bn));

        Intent p_intent = new Intent(getApplicationContext(),Reset_password.class);
        Bundle bundle = new Bundle();
        bundle.putString("valid_email",exact_email);
        // The callback's success_msg becomes the token that Reset_password sends with the new
        // password, and exact_email is passed on in place of the email this screen received.
        bundle.putString("valid_token",success_msg);
        p_intent.putExtras(bundle);
        startActivity(p_intent);
        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void validate_failure(String errorMsg) {
        progressDialog.cancel();
        otp_bn.setEnabled(true);
        // Clearing the pin lets the user type a fresh code; the watcher then sees length 0 and
        // starts nothing.
        otp_pin_pt.setText(null);
        otp_bn.setBackground(getResources().getDrawable(R.drawable.ripple_trns_white_bn));

        Toast.makeText(this,errorMsg,Toast.LENGTH_SHORT).show();

    }

    @Override
    public void validate_iofail(Throwable t) {
        progressDialog.cancel();
        otp_bn.setEnabled(true);
        otp_bn.setBackground(getResources().getDrawable(R.drawable.ripple_trns_white_bn));

        // An I/O failure is reported with the throwable's own message.
        Toast.makeText(this,t.getMessage(),Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onBackPressed() {
        // Back returns to Login rather than the previous screen, as Reset_password does.
        Intent intent = new Intent(getApplicationContext(), Login.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
