/*
 * Fetches the purchased package history for a token and posts it on the Otto bus from
 * PhoenixAppController. The constructor takes the token before the Context and starts the Retrofit
 * call immediately. A missing body gives the usual error-body toasts, and a network failure gives
 * a String event. In addition, a parsed reply whose own code field is 204 is answered with a toast
 * of its message and posts nothing, so subscribers hear nothing in that case.
 */
package com.nv.fitnessapp.apis;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.nv.fitnessapp.json_response.purchasedpackagehistory.PurchasedPackageHistoryResp;
import com.nv.fitnessapp.ottobus.PhoenixAppController;
import com.nv.fitnessapp.retrofit_configuration.APIinterface;
import com.nv.fitnessapp.retrofit_configuration.ApiClient;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PurchasedPackageHistoryAPI {
    String token;
    APIinterface apIinterface;
    private Context context;

    public PurchasedPackageHistoryAPI(String token, Context context) {
        this.token=token;
        this.context=context;
        API_CALL();
    }

    private void API_CALL() {

        apIinterface= ApiClient.getClient().create(APIinterface.class);
        apIinterface.GetpurchaseHistory(token).enqueue(new Callback<PurchasedPackageHistoryResp>() {
            @Override
            public void onResponse(Call<PurchasedPackageHistoryResp> call, Response<PurchasedPackageHistoryResp> response) {
                PurchasedPackageHistoryResp purchasedPackageHistoryResp=response.body();
                if(purchasedPackageHistoryResp==null){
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
                    // The 204 test reads the code inside the JSON body, not the HTTP status. A
                    // body with code 204 becomes a short toast of its message text; any other
                    // code, for example 200, goes to the bus.
                    if (purchasedPackageHistoryResp.getCode ()==204){
                        Toast.makeText(context, purchasedPackageHistoryResp.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    else {
                        PhoenixAppController.getOttobusEvents().post(purchasedPackageHistoryResp);
                    }

                }
            }

            @Override
            public void onFailure(Call<PurchasedPackageHistoryResp> call, Throwable t) {
                PhoenixAppController.getOttobusEvents().post(String.valueOf(t.getLocalizedMessage()));
            }
        });

    }
}
