/*
 * Reports a failed payment to the server with its transaction id, payment id, amount and payment
 * date, then posts the parsed PaymentFailureResponse on the Otto bus from PhoenixAppController.
 * The request is sent as soon as the object is constructed, and the result reaches the app only
 * through bus subscribers, never through a return value. A network failure posts its message as a
 * String, while a reply with no body, such as one with a non-2xx status, ends in toasts and logs.
 */
package com.nv.fitnessapp.apis;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.nv.fitnessapp.json_response.paymentfailure.PaymentFailureResponse;
import com.nv.fitnessapp.ottobus.PhoenixAppController;
import com.nv.fitnessapp.retrofit_configuration.APIinterface;
import com.nv.fitnessapp.retrofit_configuration.ApiClient;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentFailureAPI {
    private Context context;
    String token,transaction_id,payment_id,amount,paid_on;
    APIinterface apIinterface;
    /**
     * Unlike the success report, no package id or start date is taken; all four payment values are
     * kept as strings.
     */
    public PaymentFailureAPI(Context context, String token, String transaction_id, String payment_id, String amount, String paid_on) {
        this.context=context;
        this.token=token;
        this.transaction_id=transaction_id;
        this.payment_id=payment_id;
        this.amount=amount;
        this.paid_on=paid_on;
        API_CALL();
    }

    private void API_CALL() {
        apIinterface= ApiClient.getClient().create(APIinterface.class);
        // The second argument is a fixed "application/json" string, passed in the position
        // GetPaymentFailure declares for it.
        apIinterface.GetPaymentFailure(token,"application/json",transaction_id,payment_id,amount,paid_on).enqueue(new Callback<PaymentFailureResponse>() {
            @Override
            public void onResponse(Call<PaymentFailureResponse> call, Response<PaymentFailureResponse> response) {
                PaymentFailureResponse packageListResponse=response.body();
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
            public void onFailure(Call<PaymentFailureResponse> call, Throwable t) {

                PhoenixAppController.getOttobusEvents().post(String.valueOf(t.getLocalizedMessage()));
            }
        });

    }
}
