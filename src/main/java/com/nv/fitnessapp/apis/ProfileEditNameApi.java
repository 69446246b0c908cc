/*
 * Sends a new user name for a token and posts the parsed ProfileEditResponse on the Otto bus from
 * PhoenixAppController, the same event type the picture upload posts. The request starts in the
 * constructor, and a network failure is posted as a String message. This class holds no Context
 * and shows no toasts: a reply with no body is only logged, so no subscriber learns of it.
 */
package com.nv.fitnessapp.apis;

import android.util.Log;

import com.nv.fitnessapp.json_response.ProfileEdit_response.ProfileEditResponse;
import com.nv.fitnessapp.ottobus.PhoenixAppController;
import com.nv.fitnessapp.retrofit_configuration.APIinterface;
import com.nv.fitnessapp.retrofit_configuration.ApiClient;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileEditNameApi {
    String token,username;
    APIinterface apIinterface;

    public ProfileEditNameApi(String token, String username) {
        this.token=token;
        this.username=username;
        API_CALL();
    }

    private void API_CALL() {
        apIinterface= ApiClient.getClient().create(APIinterface.class);
        // The name is sent after a fixed "application/json" value, which sits in the second
        // position that GetProfileEditNameResponse declares.
        apIinterface.GetProfileEditNameResponse(token,"application/json",username).enqueue(new Callback<ProfileEditResponse>() {
            @Override
            public void onResponse(Call<ProfileEditResponse> call, Response<ProfileEditResponse> response) {
                ProfileEditResponse profileEditResponse=response.body();
                if(profileEditResponse==null){
                    try {
                        String reponse=response.errorBody().string();
                        Log.e("ERROR", reponse);
                        Log.e("success",reponse);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
                else{

                    PhoenixAppController.getOttobusEvents().post(profileEditResponse);

                }
            }

            @Override
            public void onFailure(Call<ProfileEditResponse> call, Throwable t) {
                PhoenixAppController.getOttobusEvents().post(String.valueOf(t.getLocalizedMessage()));
            }
        });

    }
}
