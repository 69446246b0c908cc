/*
 * Reports a completed payment to the server with the transaction, payment, amount, payment date,
 * package and start date, all passed as strings, then posts the parsed PayementSuccessResponse on
 * the Otto bus from PhoenixAppController. The constructor fires the request itself, so every value
 * must be known at construction and the object needs no further call. Network failures are posted
 * as a String message instead, and an error reply with no body shows toasts and log lines only.
 */
package com.nv.fitnessapp.apis;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.nv.fitnessapp.json_response.payementSuccess.PayementSuccessResponse;
import com.nv.fitnessapp.ottobus.PhoenixAppController;
import com.nv.fitnessapp.retrofit_configuration.APIinterface;
import com.nv.fitnessapp.retrofit_configuration.ApiClient;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayementSuccessAPI {
    private Context context;
    String token,transaction_id,payment_id,amount,paid_on,package_id,start_date;
    APIinterface apIinterface;

    /**
     * Arguments are stored unchecked, and API_CALL runs last so the request sees all of them.
     */
    public PayementSuccessAPI(Context context,String token,String transaction_id,String payment_id,String amount,String paid_on,String package_id,String start_date) {

        this.context=context;
        this.token=token;
        this.transaction_id=transaction_id;
        this.payment_id=payment_id;
        this.amount=amount;
        this.paid_on=paid_on;
        this.package_id=package_id;
        this.start_date=start_date;
        API_CALL();

    }

    private void API_CALL() {
        apIinterface= ApiClient.getClient().create(APIinterface.class);
        // Argument order must match the GetPayementSuccess declaration: the token, the fixed
        // "application/json" value, then the six payment fields. Swapping two strings still
        // compiles but sends the wrong data.
        apIinterface.GetPayementSuccess(token,"application/json",transaction_id,payment_id,amount,paid_on,package_id,start_date).enqueue(new Callback<PayementSuccessResponse>() {
            @Override
            public void onResponse(Call<PayementSuccessResponse> call, Response<PayementSuccessResponse> response) {
                PayementSuccessResponse packageListResponse=response.body();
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
            public void onFailure(Call<PayementSuccessResponse> call, Throwable t) {

                PhoenixAppController.getOttobusEvents().post(String.valueOf(t.getLocalizedMessage()));
            }
        });

    }
}
