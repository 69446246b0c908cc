/*
 * Books a slot with one asynchronous request, sent as soon as the object is built. The result is
 * posted as a BookSlotsResponse to the event bus from PhoenixAppController. A parsed body is
 * posted unchanged, and a reply without body becomes a response carrying the HTTP status as code
 * and the error text as message. A transport failure becomes one with code 404 and the throwable's
 * message. Subscribers must be registered before construction and tell outcomes apart by code.
 */
package com.nv.fitnessapp.apis;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.nv.fitnessapp.json_response.BookSlotsResponse.BookSlotsResponse;
import com.nv.fitnessapp.ottobus.PhoenixAppController;
import com.nv.fitnessapp.retrofit_configuration.APIinterface;
import com.nv.fitnessapp.retrofit_configuration.ApiClient;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookSlotAPI {
    private Context context;
    String token, id;
    APIinterface apIinterface;

    /**
     * Constructing sends the request; each instance sends exactly one, and there is no other
     * method to call.
     */
    public BookSlotAPI(Context context, String token, String id) {
        this.context = context;
        this.token = token;
        this.id = id;

        API_CALL();
    }

    private void API_CALL() {
        apIinterface = ApiClient.getClient().create(APIinterface.class);
        // Sends the token, a fixed JSON content-type value and the slot id as the interface's
        // three arguments.
        Call<BookSlotsResponse> call = apIinterface.PostBookSlots(token, "application/json", id);
        call.enqueue(new Callback<BookSlotsResponse>() {
            @Override
            public void onResponse(Call<BookSlotsResponse> call, Response<BookSlotsResponse> response) {

                BookSlotsResponse response1 = response.body();

                // A null body means a non-2xx or empty reply. The error body is shown and logged,
                // and posted with the HTTP status as code, so subscribers learn of it.
                if (response1 == null) {
                    try {
                        // string() consumes the body, so the text is kept in error_body and reused
                        // for the toasts, logs and posted event.
                        String error_body = response.errorBody().string();
                        Toast.makeText(context, "body" + error_body, Toast.LENGTH_LONG).show();
                        Log.e("ERROR", error_body);
                        Toast.makeText(context, "NULL", Toast.LENGTH_SHORT).show();
                        Log.e("success", error_body);
                        BookSlotsResponse error_response = new BookSlotsResponse();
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
        public void onFailure (Call < BookSlotsResponse > call, Throwable t){
            BookSlotsResponse failure_response = new BookSlotsResponse();

            // The code is fixed whatever the cause. A timeout, for example, arrives as code 404
            // with the timeout's message, so only the message tells it apart from a server 404.
            failure_response.setCode(404L);
            failure_response.setMessage(t.getLocalizedMessage());
            PhoenixAppController.getOttobusEvents().post(failure_response);
        }
    })

    ;
}


}
