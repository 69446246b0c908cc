/*
 * Checks an OTP against an email with the server and reports to a Validate_reset_callback instead
 * of the event bus. The request starts inside the constructor, so the callback must be ready
 * first. On code 200 the email and token inside the reply's data and user objects go to
 * validate_success. Other codes send the message to validate_failure, a network error goes to
 * validate_iofail, and a reply with no body only shows toasts and logs.
 */
package com.nv.fitnessapp.apis;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.nv.fitnessapp.callbacks.Validate_reset_callback;
import com.nv.fitnessapp.json_response.validate_token_response.Validatetokenresponse;
import com.nv.fitnessapp.retrofit_configuration.APIinterface;
import com.nv.fitnessapp.retrofit_configuration.ApiClient;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Validate_api_service {
    private Context context;
    private Validate_reset_callback validate_reset_callback;
    String otp,email;
    APIinterface apIinterface;

    public Validate_api_service(Context context, Validate_reset_callback validate_reset_callback, String otp, String email) {
        this.context=context;
        this.validate_reset_callback=validate_reset_callback;
        this.otp=otp;
        this.email=email;
        RESET_OTP_API();
    }

    private void RESET_OTP_API() {
        apIinterface= ApiClient.getClient().create(APIinterface.class);
        // GetValidateToken takes the OTP first and the email second, with no content-type
        // argument, unlike the password reset call.
        Call<Validatetokenresponse> call=apIinterface.GetValidateToken(otp,email);
        call.enqueue(new Callback<Validatetokenresponse>() {
            @Override
            public void onResponse(Call<Validatetokenresponse> call, Response<Validatetokenresponse> response) {
                Validatetokenresponse validatetokenresponse=response.body();
                if(validatetokenresponse==null){
                    try {
                        String reponse=response.errorBody().string();
                        Toast.makeText(context, "body"+reponse, Toast.LENGTH_LONG).show();
                        Log.e("ERROR", reponse);
                        Toast.makeText(context, "NULL", Toast.LENGTH_SHORT).show();
                        Log.e("success",reponse);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(context, "IOException", Toast.LENGTH_SHORT).show();
                    }

                }
                else{

                    String code =String.valueOf(validatetokenresponse.getCode());
                    String messages=String.valueOf(validatetokenresponse.getMessage());
                    // The code is compared as the text "200", so a numeric 200 matches and
                    // anything else, such as 401, sends the message to validate_failure.
                    if (code.equals("200")){
                        // A 200 reply must hold data and user objects. Both values are read from
                        // data.user and then passed token first and email second, the reverse of
                        // the order they are read.
                        String email_id =String.valueOf(validatetokenresponse.getData().getUser().getEmail());
                        String tokens_validate =String.valueOf(validatetokenresponse.getData().getUser().getToken());
                        validate_reset_callback.validate_success(tokens_validate,email_id);

                    }
                    else{

                        validate_reset_callback.validate_failure(messages);
                    }


                }
            }

            @Override
            public void onFailure(Call<Validatetokenresponse> call, Throwable t) {
                validate_reset_callback.validate_iofail(t);
            }
        });
    }
}
