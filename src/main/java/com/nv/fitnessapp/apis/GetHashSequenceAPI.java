/*
 * Requests a hash sequence for the given token and input string in one asynchronous call from the
 * constructor. A parsed HashSequence is posted to PhoenixAppController's event bus. An error reply
 * without body is only toasted and logged. A transport failure posts the throwable's message as a
 * String event.
 */
package com.nv.fitnessapp.apis;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.nv.fitnessapp.json_response.HashSequence.HashSequence;
import com.nv.fitnessapp.ottobus.PhoenixAppController;
import com.nv.fitnessapp.retrofit_configuration.APIinterface;
import com.nv.fitnessapp.retrofit_configuration.ApiClient;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetHashSequenceAPI {
    private Context context;
    String token, hashSequence;
    APIinterface apIinterface;

    /**
     * hashSequence is passed to the request unchanged, and the call starts before the constructor
     * returns.
     */
    public GetHashSequenceAPI(Context context, String token, String hashSequence) {
        this.context = context;
        this.token = token;
        this.hashSequence = hashSequence;
        API_CALL();
    }


    private void API_CALL() {
        apIinterface = ApiClient.getClient().create(APIinterface.class);
        // Sends the token, a fixed JSON content-type value and hashSequence, in that order.
        Call<HashSequence> call = apIinterface.GetHashSequence(token, "application/json", hashSequence);
        call.enqueue(new Callback<HashSequence>() {
            @Override
            public void onResponse(Call<HashSequence> call, Response<HashSequence> response) {

                HashSequence response1 = response.body();

                if (response1 == null) {
                    try {
                        // string() consumes the body, so it is read once and the text is reused
                        // below.
                        String error_body = response.errorBody().string();
                        Toast.makeText(context, "body" + error_body, Toast.LENGTH_LONG).show();
                        Log.e("ERROR", error_body);
                        Toast.makeText(context, "NULL", Toast.LENGTH_SHORT).show();
                        Log.e("success", error_body);


                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(context, "IOException", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    PhoenixAppController.getOttobusEvents().post(response1);
                }
            }

            @Override
            public void onFailure(Call<HashSequence> call, Throwable t) {
                // String.valueOf turns a null message into "null", so a String event is always
                // posted on failure.
                PhoenixAppController.getOttobusEvents().post(String.valueOf(t.getLocalizedMessage()));
            }
        })

        ;
    }


}
