/*
 * Fetches the booking history with a single asynchronous request fired from the constructor. The
 * outcome is posted as a BookingHistoryResponse to PhoenixAppController's event bus. A parsed body
 * is posted as is, and a reply without body is turned into a response with the HTTP status as code
 * and the error text as message. A network failure yields one with code 404 and the throwable's
 * localized message. Results arrive only on the bus, so subscribers must be registered before the
 * object is built.
 */
package com.nv.fitnessapp.apis;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.nv.fitnessapp.json_response.BookingHistoryResponse.BookingHistoryResponse;
import com.nv.fitnessapp.ottobus.PhoenixAppController;
import com.nv.fitnessapp.retrofit_configuration.APIinterface;
import com.nv.fitnessapp.retrofit_configuration.ApiClient;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookingHistoryAPI {
    private Context context;
    String token;
    APIinterface apIinterface;

    /**
     * The token is the only input. All the work happens in the constructor, and the object is not
     * needed afterwards.
     */
    public BookingHistoryAPI(Context context, String token) {
        this.context = context;
        this.token = token;

        API_CALL();
    }

    private void API_CALL() {
        apIinterface = ApiClient.getClient().create(APIinterface.class);
        // Only the token is passed; no content-type argument goes with this request.
        Call<BookingHistoryResponse> call = apIinterface.GetBookingHistory(token);
        call.enqueue(new Callback<BookingHistoryResponse>() {
            @Override
            public void onResponse(Call<BookingHistoryResponse> call, Response<BookingHistoryResponse> response) {

                BookingHistoryResponse response1 = response.body();

                // A null body means a non-2xx or empty reply. It is toasted, logged, and posted
                // with the HTTP status as code.
                if (response1 == null) {
                    try {
                        // string() consumes the body, so it is read once and the text is reused
                        // below.
                        String error_body = response.errorBody().string();
                        Toast.makeText(context, "body" + error_body, Toast.LENGTH_LONG).show();
                        Log.e("ERROR", error_body);
                        Toast.makeText(context, "NULL", Toast.LENGTH_SHORT).show();
                        Log.e("success", error_body);
                        BookingHistoryResponse error_response = new BookingHistoryResponse();
                        // A 401 reply, for example, posts code 401 with the server's error text as
                        // message.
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
        public void onFailure (Call < BookingHistoryResponse > call, Throwable t){
            BookingHistoryResponse failure_response = new BookingHistoryResponse();

            // Any transport failure, such as no network, is posted as code 404 with that
            // exception's message.
            failure_response.setCode(404L);
            failure_response.setMessage(t.getLocalizedMessage());
            PhoenixAppController.getOttobusEvents().post(failure_response);
        }
    })

    ;
}


}
