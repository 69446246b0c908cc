/*
 * Requests the package list for a token through Retrofit and reports the outcome on the app-wide
 * Otto bus from PhoenixAppController. Building the object starts the request, and nothing is
 * returned, so a screen must subscribe to PackageListResponse for data and to String for network
 * failures. Replies without a parsed body, such as a non-2xx status, only produce toasts and log
 * lines and post no event.
 */
package com.nv.fitnessapp.apis;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.nv.fitnessapp.json_response.packagelist_response.PackageListResponse;
import com.nv.fitnessapp.ottobus.PhoenixAppController;
import com.nv.fitnessapp.retrofit_configuration.APIinterface;
import com.nv.fitnessapp.retrofit_configuration.ApiClient;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PackageListAPI {
    private Context context;
    String token;
    APIinterface apIinterface;

    /**
     * The fields are assigned before API_CALL because the queued request reads token and the later
     * callback reads context.
     */
    public PackageListAPI(Context context, String token) {
        this.context=context;
        this.token=token;
        API_CALL();

    }

    private void API_CALL() {
        apIinterface= ApiClient.getClient().create(APIinterface.class);
        apIinterface.GetPackageList(token).enqueue(new Callback<PackageListResponse>() {
            @Override
            public void onResponse(Call<PackageListResponse> call, Response<PackageListResponse> response) {
                PackageListResponse packageListResponse=response.body();
                if(packageListResponse==null){
                    try {
                        // Retrofit leaves body() null for a non-2xx status and puts the raw reply
                        // in errorBody; string() consumes it and may throw IOException, which is
                        // handled below.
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

                    PhoenixAppController.getOttobusEvents().post(packageListResponse);

                }
            }

            @Override
            public void onFailure(Call<PackageListResponse> call, Throwable t) {

                PhoenixAppController.getOttobusEvents().post(String.valueOf(t.getLocalizedMessage()));
            }
        });

    }
}
