/*
 * Logs in with an email and password through one asynchronous request started in the constructor.
 * A parsed LoginResponse is posted to PhoenixAppController's event bus. A reply without body is
 * toasted and logged, and nothing is posted. A transport failure posts its message as a String, so
 * a login screen needs handlers for both LoginResponse and String events.
 */
package com.nv.fitnessapp.apis;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.nv.fitnessapp.json_response.login_response.LoginResponse;
import com.nv.fitnessapp.ottobus.PhoenixAppController;
import com.nv.fitnessapp.retrofit_configuration.APIinterface;
import com.nv.fitnessapp.retrofit_configuration.ApiClient;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Login_api_service {
    private Context context;
    String email, password;
    APIinterface apIinterface;

    /**
     * The credentials are stored only to build the request, which is sent before the constructor
     * returns.
     */
    public Login_api_service(Context context, String email, String password) {
        this.context = context;
        this.email = email;
        this.password = password;
        Login_API();
    }


    private void Login_API() {
        apIinterface = ApiClient.getClient().create(APIinterface.class);
        // No token goes with this request; the email and password are sent as given, with a fixed
        // JSON content type.
        Call<LoginResponse> call = apIinterface.PostLogin("application/json", email, password);
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {

                LoginResponse response1 = response.body();

                if (response1 == null) {
                    try {
                        String error_body = response.errorBody().string();
                        Toast.makeText(context, "body" + error_body, Toast.LENGTH_LONG).show();
                        Log.e("ERROR", error_body);
                        Toast.makeText(context, "NULL", Toast.LENGTH_SHORT).show();
                        Log.e("success", error_body);


                    } catch (IOException e) {
                        e.printStackTrace();
                        // If the error body cannot be read, the user sees a retry hint; nothing
                        // else reports the failure.
                        Toast.makeText(context, "Please try later", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    PhoenixAppController.getOttobusEvents().post(response1);
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // String.valueOf makes a null message into the text "null", so the String event is
                // never null.
                PhoenixAppController.getOttobusEvents().post(String.valueOf(t.getLocalizedMessage()));
            }
        })

        ;
    }

}
