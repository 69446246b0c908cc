/*
 * Requests a password reset for an email and reports through the Forgot_callback given to the
 * constructor rather than the event bus. A body with code 200 passes the nested data message to
 * success, and any other code passes the top-level message to failure. A reply without body passes
 * its error text to failure, and a transport error passes the throwable to iofail. Each
 * construction sends one request, and exactly one callback method runs for it, unless reading the
 * error body throws.
 */
package com.nv.fitnessapp.apis;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.nv.fitnessapp.callbacks.Forgot_callback;
import com.nv.fitnessapp.json_response.forgot_password.Forgotpswdresponse;
import com.nv.fitnessapp.retrofit_configuration.APIinterface;
import com.nv.fitnessapp.retrofit_configuration.ApiClient;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Forgot_api_service {
    private Context context;
    private Forgot_callback forgot_callback;
    String email;
    APIinterface apIinterface;

    /**
     * The callback is held for the request's lifetime and called from the Retrofit callback once
     * the reply arrives.
     */
    public Forgot_api_service(Context context, Forgot_callback forgot_callback, String email) {
        this.context = context;
        this.forgot_callback = forgot_callback;
        this.email = email;


        Forget_API();
    }


    private void Forget_API() {
        apIinterface = ApiClient.getClient().create(APIinterface.class);
        // No token is sent; only the content type and the email, as given.
        Call<Forgotpswdresponse> call = apIinterface.PostForgetPassword("application/json", email);
        call.enqueue(new Callback<Forgotpswdresponse>() {
            @Override
            public void onResponse(Call<Forgotpswdresponse> call, Response<Forgotpswdresponse> response) {
                final Forgotpswdresponse forgot_response = response.body();

                // A null body means a non-2xx or empty reply. It is toasted, logged and handed to
                // failure.
                if (forgot_response == null) {
                    try {
                        String error_body = response.errorBody().string();
                        Toast.makeText(context, "body" + error_body, Toast.LENGTH_LONG).show();
                        Log.e("ERROR", error_body);
                        Toast.makeText(context, "NULL", Toast.LENGTH_SHORT).show();
                        Log.e("success", error_body);
                        // The raw error text goes to failure, the same method used for a non-200
                        // code in a parsed body.
                        forgot_callback.failure(error_body);


                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(context, "IOException", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Both values go through String.valueOf, so a numeric 200 becomes "200" and
                    // matches, while a null code becomes "null" and goes to failure.
                    String code = String.valueOf(forgot_response.getCode());
                    String message = String.valueOf(forgot_response.getMessage());

                    if (code.equals("200")) {
                        // On success the message shown comes from the nested data object, not from
                        // the top-level message.
                        String forgotmessage = String.valueOf(forgot_response.getData().getMessage());

                        forgot_callback.success(forgotmessage);
                    } else {
                        forgot_callback.failure(message);
                    }

                }

            }

            @Override
            public void onFailure(Call<Forgotpswdresponse> call, Throwable t) {
                forgot_callback.iofail(t);
            }
        });
    }
}
