/*
 * Requests slot information for one date in a single asynchronous call started by the constructor.
 * The result is posted as a BookingSlotInfoResponse to PhoenixAppController's event bus. All three
 * outcomes share that type: the parsed body, an error built from the HTTP status and error body
 * text, or a network failure with code 404 and the throwable's message.
 */
package com.nv.fitnessapp.apis;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.nv.fitnessapp.json_response.SlotsInfoResponse.BookingSlotInfoResponse;
import com.nv.fitnessapp.ottobus.PhoenixAppController;
import com.nv.fitnessapp.retrofit_configuration.APIinterface;
import com.nv.fitnessapp.retrofit_configuration.ApiClient;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookingSlotInfoAPI {
    private Context context;
    String token, date;
    APIinterface apIinterface;

    /**
     * Date comes first here, while the other API classes take the context first. Date and token
     * are both strings at opposite ends, so swapping them still compiles and sends the token as
     * the date.
     */
    public BookingSlotInfoAPI(String date, Context context, String token) {
        this.context = context;
        this.token = token;
        this.date = date;

        API_CALL();
    }

    private void API_CALL() {
        apIinterface = ApiClient.getClient().create(APIinterface.class);
        // The date string is sent exactly as given; no formatting or checking happens here.
        Call<BookingSlotInfoResponse> call = apIinterface.GetBookingSlotInfo(token, "application/json", date);
        call.enqueue(new Callback<BookingSlotInfoResponse>() {
            @Override
            public void onResponse(Call<BookingSlotInfoResponse> call, Response<BookingSlotInfoResponse> response) {

                BookingSlotInfoResponse response1 = response.body();

                // A null body means a non-2xx or empty reply. It is toasted, logged, and posted
                // with the HTTP status as code.
                if (response1 == null) {
                    try {
                        // string() consumes the body, so it is read once and the stored text feeds
                        // the toasts, logs and event.
                        String error_body = response.errorBody().string();
                        Toast.makeText(context, "body" + error_body, Toast.LENGTH_LONG).show();
                        Log.e("ERROR", error_body);
                        Toast.makeText(context, "NULL", Toast.LENGTH_SHORT).show();
                        Log.e("success", error_body);
                        BookingSlotInfoResponse error_response = new BookingSlotInfoResponse();
                        // The HTTP status becomes the code, so a 500 reply posts code 500 with the
                        // server's error text.
                        error_response.setCode((long) response.code());
                        error_response.setMessage(error_body);
                        PhoenixAppController.getOttobusEvents().post(error_response);


                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(context, "IOException", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    PhoenixAppController.getOttobusEvents().post(response1);
                }
            }

            @Override
            public void onFailure(Call<BookingSlotInfoResponse> call, Throwable t) {
                BookingSlotInfoResponse failure_response = new BookingSlotInfoResponse();

                // Failures reuse the response type with code 404, so subscribers read the message
                // to learn the real cause.
                failure_response.setCode(404L);
                failure_response.setMessage(t.getLocalizedMessage());
                PhoenixAppController.getOttobusEvents().post(failure_response);
            }
        })

        ;
    }


}
