/*
 * Sends one workout-done request through Retrofit as soon as an instance is built. The request
 * carries the token, a fixed JSON content type, the workout id, the schedule id and the day. A
 * parsed body is posted to the Otto bus as a WorkOutDoneResponse, and a transport failure is
 * posted as a String. An HTTP error body is shown in a toast and logged, and nothing is posted for
 * it.
 */
package com.nv.fitnessapp.apis;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.nv.fitnessapp.json_response.WorkoutDoneResponse.WorkOutDoneResponse;
import com.nv.fitnessapp.ottobus.PhoenixAppController;
import com.nv.fitnessapp.retrofit_configuration.APIinterface;
import com.nv.fitnessapp.retrofit_configuration.ApiClient;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Marks a workout of a schedule day as done. The request starts in the constructor, and results
 * arrive only on the Otto bus.
 */
public class WorkOutDoneAPI {
    /**
     * All fields must be set before API_CALL runs, which is why the constructor calls it last.
     */
    String token, workout_id, workout_schedule_id, day;
    Context context;
    APIinterface apIinterface;

    public WorkOutDoneAPI(String token, String workout_id, String workout_schedule_id, String day, Context context) {
        this.token = token;
        this.workout_id = workout_id;
        this.workout_schedule_id = workout_schedule_id;
        this.day = day;
        this.context = context;
        // The Call object is not kept, so the caller has no handle to cancel the request.
        API_CALL();
    }

    private void API_CALL() {
        apIinterface = ApiClient.getClient().create(APIinterface.class);
        apIinterface.GetWorkoutDone(token, "application/json", workout_id, workout_schedule_id, day).enqueue(new Callback<WorkOutDoneResponse>() {
            @Override
            public void onResponse(Call<WorkOutDoneResponse> call, Response<WorkOutDoneResponse> response) {
                WorkOutDoneResponse workOutDoneResponse = response.body();
                // A null body, as with an error status, means the raw server text is read from
                // errorBody instead.
                if (workOutDoneResponse == null) {
                    try {
                        // string() consumes the body. A failure while reading it ends in the
                        // catch, which shows a short toast.
                        String reponse = response.errorBody().string();
                        Toast.makeText(context, "body" + reponse, Toast.LENGTH_LONG).show();
                        Log.e("ERROR", reponse);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(context, "IOException", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    PhoenixAppController.getOttobusEvents().post(workOutDoneResponse);
                }
            }

            @Override
            public void onFailure(Call<WorkOutDoneResponse> call, Throwable t) {
                // String.valueOf turns a null message into "null", so subscribers always receive a
                // non-null String.
                PhoenixAppController.getOttobusEvents().post(String.valueOf(t.getLocalizedMessage()));
            }
        });
    }
}
