/*
 * Cancels a booked slot by id with one asynchronous request started in the constructor. A parsed
 * CancelSlotResponse is posted to PhoenixAppController's event bus. A reply without body is only
 * toasted and logged, and nothing is posted, so subscribers get no event for it. A transport
 * failure is posted as a CancelSlotResponse with code 404 and the throwable's message.
 */
package com.nv.fitnessapp.apis;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.nv.fitnessapp.json_response.CancelSlotResponse.CancelSlotResponse;
import com.nv.fitnessapp.ottobus.PhoenixAppController;
import com.nv.fitnessapp.retrofit_configuration.APIinterface;
import com.nv.fitnessapp.retrofit_configuration.ApiClient;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CancelSlotAPI {
    private Context context;
    String token, id;
    APIinterface apIinterface;

    /**
     * Each instance sends one request, so cancelling twice means building two instances.
     */
    public CancelSlotAPI(Context context, String token, String id) {
        this.context = context;
        this.token = token;
        this.id = id;

        API_CALL();
    }

    private void API_CALL() {
        apIinterface = ApiClient.getClient().create(APIinterface.class);
        // Takes the same arguments as booking: the token, a fixed JSON content type and the slot
        // id.
        Call<CancelSlotResponse> call = apIinterface.PostCancelSlots(token, "application/json", id);
        call.enqueue(new Callback<CancelSlotResponse>() {
            @Override
            public void onResponse(Call<CancelSlotResponse> call, Response<CancelSlotResponse> response) {

                CancelSlotResponse response1 = response.body();

                if (response1 == null) {
                    try {
                        // string() consumes the body, so it is read once and reused for the toast
                        // and both log lines.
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
            public void onFailure(Call<CancelSlotResponse> call, Throwable t) {
                CancelSlotResponse failure_response = new CancelSlotResponse();

                // Every transport failure carries code 404, whatever its cause, with the
                // throwable's localized message.
                failure_response.setCode(404L);
                failure_response.setMessage(t.getLocalizedMessage());
                PhoenixAppController.getOttobusEvents().post(failure_response);
            }
        })

        ;
    }


}
