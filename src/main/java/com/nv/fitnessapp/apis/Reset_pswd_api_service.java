/*
 * Submits a new password with its confirmation, the email and a reset token, and reports the
 * outcome to a Reset_pswd_callback rather than the event bus. The constructor stores every value
 * and sends the request at once, so the callback must be ready before construction. A parsed reply
 * leads to reset_success or reset_failure with the server's message, and a network failure leads
 * to reset_iofail with the Throwable. A reply with no body only produces toasts and logs, with no
 * callback at all.
 */
package com.nv.fitnessapp.apis;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.nv.fitnessapp.callbacks.Reset_pswd_callback;
import com.nv.fitnessapp.json_response.reset_pswd_response.Resetpasswordresp;
import com.nv.fitnessapp.retrofit_configuration.APIinterface;
import com.nv.fitnessapp.retrofit_configuration.ApiClient;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Reset_pswd_api_service {
    private Context context;
    private Reset_pswd_callback reset_pswd_callback;
    String email,password,password2,token;
    APIinterface apIinterface;

    public Reset_pswd_api_service(Context context, Reset_pswd_callback reset_pswd_callback, String email, String password, String password2, String token) {
        this.context=context;
        this.reset_pswd_callback=reset_pswd_callback;
        this.email=email;
        this.password=password;
        this.password2=password2;
        this.token=token;
        RESET_PAWWORD();
    }

    private void RESET_PAWWORD() {
        apIinterface= ApiClient.getClient().create(APIinterface.class);
        // Argument order follows PostNewPassword: the fixed "application/json" value first, then
        // the email, both passwords and the token last.
        Call<Resetpasswordresp> call=apIinterface.PostNewPassword("application/json",email,password,password2,token);
        call.enqueue(new Callback<Resetpasswordresp>() {
            @Override
            public void onResponse(Call<Resetpasswordresp> call, Response<Resetpasswordresp> response) {
                Resetpasswordresp resetpswd_response=response.body();
                if(resetpswd_response==null){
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

                    // The code is compared as text. A code of 200 becomes "200" and calls
                    // reset_success, while any other value, such as 400, calls reset_failure. A
                    // missing message reaches the callback as the text "null".
                    String code =String.valueOf(resetpswd_response.getCode());
                    String messages=String.valueOf(resetpswd_response.getMessage());
                    if (code.equals("200")){

                        reset_pswd_callback.reset_success(messages);

                    }
                    else{

                        reset_pswd_callback.reset_failure(messages);
                    }


                }
            }

            @Override
            public void onFailure(Call<Resetpasswordresp> call, Throwable t) {
                reset_pswd_callback.reset_iofail(t);

            }
        });
    }
}
