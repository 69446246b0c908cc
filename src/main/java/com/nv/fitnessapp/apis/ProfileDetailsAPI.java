/*
 * Loads the profile for a token and posts the parsed ProfileDetailsResponse on the Otto bus from
 * PhoenixAppController, where any subscriber for that type receives it. Constructing the object is
 * the whole API: it queues the Retrofit call immediately and keeps no result. Replies with a null
 * body, which Retrofit gives for a non-2xx status, are shown as toasts and written to the log
 * rather than posted.
 */
package com.nv.fitnessapp.apis;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.nv.fitnessapp.json_response.profile_details.ProfileDetailsResponse;
import com.nv.fitnessapp.ottobus.PhoenixAppController;
import com.nv.fitnessapp.retrofit_configuration.APIinterface;
import com.nv.fitnessapp.retrofit_configuration.ApiClient;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileDetailsAPI {
    private Context context;
    String token;
    APIinterface apIinterface;


    /**
     * Context is kept only for the toasts of the error path, and the token goes straight into
     * GetProfileDetails.
     */
    public ProfileDetailsAPI(Context context, String token) {
        this.context=context;
        this.token=token;
        API_CALL();
    }

    private void API_CALL() {
        apIinterface= ApiClient.getClient().create(APIinterface.class);
        apIinterface.GetProfileDetails(token).enqueue(new Callback<ProfileDetailsResponse>() {
            @Override
            public void onResponse(Call<ProfileDetailsResponse> call, Response<ProfileDetailsResponse> response) {
                // A non-null body is posted as is. body() is null when the status is not 2xx, and
                // the raw error text is then read once from errorBody.
                ProfileDetailsResponse profileDetailsResponse=response.body();
                if(profileDetailsResponse==null){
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

                    PhoenixAppController.getOttobusEvents().post(profileDetailsResponse);

                }
            }

            @Override
            public void onFailure(Call<ProfileDetailsResponse> call, Throwable t) {
                // Failures are posted as a String message, the text "null" when the Throwable
                // carries none (the bus takes no null event).
                PhoenixAppController.getOttobusEvents().post(String.valueOf(t.getLocalizedMessage()));
            }
        });
    }
}
