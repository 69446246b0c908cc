/*
 * Signs the user out on the server for a token and posts the parsed SignOutResponse on the Otto
 * bus from PhoenixAppController. The constructor queues the call. Because no Context is held, an
 * error reply with no body is only logged and posts no event, so subscribers hear nothing in that
 * case.
 */
package com.nv.fitnessapp.apis;

import android.util.Log;

import com.nv.fitnessapp.json_response.SignOutResponse.SignOutResponse;
import com.nv.fitnessapp.ottobus.PhoenixAppController;
import com.nv.fitnessapp.retrofit_configuration.APIinterface;
import com.nv.fitnessapp.retrofit_configuration.ApiClient;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignOutAPI {
    String token;
    APIinterface apIinterface;

    public SignOutAPI(String token) {
        this.token=token;
        API_CALL();
    }

    private void API_CALL() {

        apIinterface= ApiClient.getClient().create(APIinterface.class);
        // Only the token is sent, and this class changes no local state; what follows sign-out
        // depends on whoever handles the posted event.
        apIinterface.GetSignoutResponse(token).enqueue(new Callback<SignOutResponse>() {
            @Override
            public void onResponse(Call<SignOutResponse> call, Response<SignOutResponse> response) {
                SignOutResponse signOutResponse=response.body();
                if(signOutResponse==null){
                    try {
                        String reponse=response.errorBody().string();
                        Log.e("ERROR", reponse);
                        Log.e("success",reponse);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
                else{

                    PhoenixAppController.getOttobusEvents().post(signOutResponse);

                }
            }

            @Override
            public void onFailure(Call<SignOutResponse> call, Throwable t) {
                // Network failures are posted as a String message, "null" when there is none.
                PhoenixAppController.getOttobusEvents().post(String.valueOf(t.getLocalizedMessage()));
            }
        });

    }

}
