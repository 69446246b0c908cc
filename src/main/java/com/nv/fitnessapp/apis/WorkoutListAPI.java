/*
 * Creates the Retrofit service and enqueues a GetWorkoutList call with only the token once the
 * constructor runs. A parsed WorkoutlistResponse is posted on the Otto bus, and a transport
 * failure is posted as its message String. On an HTTP error the body goes to a toast and the log,
 * so a subscriber waiting for the list receives no event at all.
 */
package com.nv.fitnessapp.apis;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.nv.fitnessapp.json_response.workoutlist_response.WorkoutlistResponse;
import com.nv.fitnessapp.ottobus.PhoenixAppController;
import com.nv.fitnessapp.retrofit_configuration.APIinterface;
import com.nv.fitnessapp.retrofit_configuration.ApiClient;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches today's workout list. The request fires from the constructor, and results arrive only on
 * the Otto bus.
 */
public class WorkoutListAPI {
    private Context context;
    String token;
    APIinterface apIinterface;

    public WorkoutListAPI(Context context, String token) {
        this.context = context;
        this.token = token;

        // The constructor must finish assigning fields before this, since the callback reads
        // context.
        API_CALL();
    }

    private void API_CALL() {
        apIinterface = ApiClient.getClient().create(APIinterface.class);
        Call<WorkoutlistResponse> call = apIinterface.GetWorkoutList(token);
        call.enqueue(new Callback<WorkoutlistResponse>() {
            @Override
            public void onResponse(Call<WorkoutlistResponse> call, Response<WorkoutlistResponse> response) {
                WorkoutlistResponse response1 = response.body();
                // A null body happens on error statuses and on an empty body; only then is
                // errorBody read.
                if (response1 == null) {
                    try {
                        // Reading the error body consumes it, and an IOException here falls to the
                        // short toast below.
                        String error_body = response.errorBody().string();
                        Toast.makeText(context, "body" + error_body, Toast.LENGTH_LONG).show();
                        Log.e("ERROR", error_body);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(context, "IOException", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    PhoenixAppController.getOttobusEvents().post(response1);
                }
            }

            @Override
            public void onFailure(Call<WorkoutlistResponse> call, Throwable t) {
                // Subscribers tell failure from success by the posted type: a String rather than a
                // WorkoutlistResponse.
                PhoenixAppController.getOttobusEvents().post(String.valueOf(t.getLocalizedMessage()));
            }
        });
    }
}
