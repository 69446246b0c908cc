/*
 * Fetches the details of one workout for a token, workout id, schedule id and day, and posts the
 * parsed WorkoutDetailsResponse on the Otto bus from PhoenixAppController. The constructor takes
 * Context last, stores the values and queues the Retrofit call, so callers get results only by
 * subscribing. A network failure is posted as a String message, while a reply with no body shows
 * toasts and is logged.
 */
package com.nv.fitnessapp.apis;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.nv.fitnessapp.json_response.WorkoutDetails_response.WorkoutDetailsResponse;
import com.nv.fitnessapp.ottobus.PhoenixAppController;
import com.nv.fitnessapp.retrofit_configuration.APIinterface;
import com.nv.fitnessapp.retrofit_configuration.ApiClient;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WorkOutDetailsAPI {
    String token,workout_id,workout_schedule_id,day;
    Context context;
    APIinterface apIinterface;

    /**
     * All three identifiers are strings, including day, and are passed to the server unchanged;
     * the Context serves only the error toasts.
     */
    public WorkOutDetailsAPI(String token, String workout_id, String workout_schedule_id, String day,Context context) {

        this.token=token;
        this.workout_id=workout_id;
        this.workout_schedule_id=workout_schedule_id;
        this.day=day;
        this.context=context;
        API_CALL();
    }

    private void API_CALL() {
        apIinterface= ApiClient.getClient().create(APIinterface.class);
        // The fixed "application/json" value sits in the second position, as GetWorkoutDetails
        // declares, followed by the three identifiers in constructor order.
        apIinterface.GetWorkoutDetails(token,"application/json",workout_id,workout_schedule_id,day).enqueue(new Callback<WorkoutDetailsResponse>() {
            @Override
            public void onResponse(Call<WorkoutDetailsResponse> call, Response<WorkoutDetailsResponse> response) {
                WorkoutDetailsResponse packageListResponse=response.body();
                if(packageListResponse==null){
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

                    PhoenixAppController.getOttobusEvents().post(packageListResponse);

                }
            }

            @Override
            public void onFailure(Call<WorkoutDetailsResponse> call, Throwable t) {

                PhoenixAppController.getOttobusEvents().post(String.valueOf(t.getLocalizedMessage()));
            }
        });

    }
}
