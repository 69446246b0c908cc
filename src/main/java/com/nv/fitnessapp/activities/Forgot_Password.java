/*
 * Requests a password reset for an entered email and, on success, opens the OTP screen with that
 * email. A press with a non-empty field shows a progress dialog, disables the button and starts
 * Forgot_api_service, which reports back through success, failure or iofail; each of these cancels
 * the dialog and re-enables the button.
 */
package com.nv.fitnessapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.nv.fitnessapp.R;
import com.nv.fitnessapp.apis.Forgot_api_service;
import com.nv.fitnessapp.callbacks.Forgot_callback;
import com.nv.fitnessapp.custom.DelayedProgressDialog;

public class Forgot_Password extends AppCompatActivity implements Forgot_callback {

    Button forgot_reset_bn;
    EditText forgot_email_et;
    public DelayedProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot__password);
        forgot_reset_bn = findViewById(R.id.forgot_reset_bn);
        forgot_email_et = findViewById(R.id.forgot_email_et);

        forgot_reset_bn.setOnClickListener(view -> {
            // An empty field is ignored without any message.
            if (!forgot_email_et.getText().toString().isEmpty()) {
                // The progress dialog is only created here, so the callbacks rely on a press
                // having started the request.
                progressDialog = new DelayedProgressDialog();
                progressDialog.show(getSupportFragmentManager(), "loading...");
                progressDialog.setCancelable(false);
                forgot_reset_bn.setEnabled(false);
                forgot_reset_bn.setBackground(getResources().getDrawable(R.drawable.ripple_trns_clicked_oval_bn));
                new Forgot_api_service(Forgot_Password.this, Forgot_Password.this, forgot_email_et.getText().toString());
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Returns to Login rather than the previous screen, with the slide transition.
        startActivity(new Intent(getApplicationContext(),Login.class));
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void success(String successdata) {

        progressDialog.cancel();
        forgot_reset_bn.setEnabled(true);
        forgot_reset_bn.setBackground(getResources().getDrawable(R.drawable.ripple_trns_white_bn));
        Intent i = new Intent(getApplicationContext(),Validate_pswdreset_otp.class);
        Bundle bundle = new Bundle();
        // The email is read from the field again and passed under valid_email for the OTP screen.
        bundle.putString("valid_email", forgot_email_et.getText().toString());
        i.putExtras(bundle);
        startActivity(i);
        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

    }

    @Override
    public void failure(String warning) {
        forgot_reset_bn.setBackground(getResources().getDrawable(R.drawable.ripple_trns_white_bn));
        progressDialog.cancel();
        forgot_reset_bn.setEnabled(true);
        Toast.makeText(this, warning, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void iofail(Throwable t) {
        forgot_reset_bn.setBackground(getResources().getDrawable(R.drawable.ripple_trns_white_bn));
        progressDialog.cancel();
        forgot_reset_bn.setEnabled(true);
    }
}
