/*
 * Shows the signed-in user's purchased-package transactions as a list. onCreate shows a progress
 * dialog the user cannot dismiss, reads the token from the "UserDetails" preferences, registers
 * this activity on the Otto event bus and starts PurchasedPackageHistoryAPI with that token. The
 * reply comes back as a bus event to one of the two @Subscribe methods, and each of them closes
 * the dialog. Registration comes before the request so the reply can reach this activity, and
 * onDestroy unregisters it.
 */
package com.nv.fitnessapp.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nv.fitnessapp.R;
import com.nv.fitnessapp.adapters.PaymentHistoryAdapter;
import com.nv.fitnessapp.apis.PurchasedPackageHistoryAPI;
import com.nv.fitnessapp.custom.DelayedProgressDialog;
import com.nv.fitnessapp.data_class.PaymentHistoryHolder;
import com.nv.fitnessapp.json_response.purchasedpackagehistory.PurchasedPackageHistoryResp;
import com.nv.fitnessapp.ottobus.PhoenixAppController;
import com.squareup.otto.Subscribe;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PaymentHistoryActivity extends AppCompatActivity{
    /**
     * Both values are read from the "UserDetails" preferences in onCreate and fall back to an
     * empty string when the key is absent.
     */
    String token,email_id;
    public DelayedProgressDialog progressDialog;
    SharedPreferences pref;

    /**
     * Backs the adapter. It is cleared and refilled on every history event, and the adapter is
     * handed this same list object, so notifyDataSetChanged shows whatever it now holds.
     */
    ArrayList<PaymentHistoryHolder> arrayList = new ArrayList<>();
    PaymentHistoryAdapter paymentHistoryAdapter;
    RecyclerView payment_hist_rv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_history);
        payment_hist_rv = findViewById(R.id.payment_hist_rv);

        progressDialog = new DelayedProgressDialog();
        // The dialog stays up until an error or history event cancels it.
        progressDialog.show(getSupportFragmentManager(), "loading...");
        progressDialog.setCancelable(false);

        pref = getSharedPreferences("UserDetails", MODE_PRIVATE);
        token = pref.getString("token", "");
        email_id = pref.getString("email_id", "");

        intFields();

        PhoenixAppController.getOttobusEvents().register(this);

        // The result is not returned here; it arrives through the event bus at the @Subscribe
        // methods below.
        new PurchasedPackageHistoryAPI(token,this);
    }

    private void intFields() {
        this.findViewById(R.id.ID_mhom_back).setOnClickListener((View view) -> {
            finish();
        });
    }

    /**
     * Otto routes events by parameter type, so any String posted on the shared bus while this
     * activity is registered lands here and is shown as a toast.
     */
    @Subscribe
    public void GetPaymentHistoryErrorResponse(String errmsg){
        progressDialog.cancel();
        Toast.makeText(getApplicationContext(),errmsg,Toast.LENGTH_SHORT).show();
    }

    /**
     * Rebuilds the list from scratch. The adapter and layout manager are recreated on each call,
     * then one PaymentHistoryHolder is added per transaction. The three dates are reformatted, and
     * the other fields go through String.valueOf, so a null field shows as the text "null".
     */
    @Subscribe
    public void GetPayementHistory(PurchasedPackageHistoryResp getMyList) {
        arrayList.clear();
        paymentHistoryAdapter = new PaymentHistoryAdapter(arrayList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        payment_hist_rv.setLayoutManager(linearLayoutManager);
        payment_hist_rv.setItemAnimator(new DefaultItemAnimator());
        payment_hist_rv.setAdapter(paymentHistoryAdapter);

        // With no transactions the list stays empty and only a toast appears; the dialog is still
        // cancelled below.
        if (getMyList.getData().getTransactions().size() > 0) {
            for (int i = 0; i < getMyList.getData().getTransactions().size(); i++) {
                String packagename = String.valueOf(getMyList.getData().getTransactions().get(i).getPackage());
                String PurchaseDate = formatDate("yyyy-mm-dd","dd-mm-yyyy",getMyList.getData().getTransactions().get(i).getPurchaseDate());
                String StartDate = formatDate("yyyy-mm-dd","dd-mm-yyyy",getMyList.getData().getTransactions().get(i).getStartDate());
                String EndtDate = formatDate("yyyy-mm-dd","dd-mm-yyyy",getMyList.getData().getTransactions().get(i).getEndDate());
                String Amount = String.valueOf(getMyList.getData().getTransactions().get(i).getAmount());
                String PaymentId = String.valueOf(getMyList.getData().getTransactions().get(i).getPaymentId());
                String PaymentType = String.valueOf(getMyList.getData().getTransactions().get(i).getPaymentType());

                PaymentHistoryHolder paymentHistoryHolder = new PaymentHistoryHolder(packagename,PurchaseDate,
                        StartDate,EndtDate,Amount,PaymentId,PaymentType);
                arrayList.add(paymentHistoryHolder);
            }
        }else {
            Toast.makeText(this, "Sorry there no history of Package's Purchased !", Toast.LENGTH_SHORT).show();
        }
        progressDialog.cancel();
        // Rows are added after setAdapter, so this call is what makes them appear.
        paymentHistoryAdapter.notifyDataSetChanged();
    }

    /**
     * Parses dateString with oldFormat and renders the result with newFormat, using the default
     * locale both times. A null input, or a ParseException (which is only printed), leaves current
     * null.
     */
    public static String formatDate(String oldFormat,
                                    String newFormat, String dateString) {

        SimpleDateFormat sdf = new SimpleDateFormat(oldFormat);
        Date current = null;
        try {
            current = dateString == null ? null : sdf.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        sdf = new SimpleDateFormat(newFormat);
        // A missing or unreadable date shows as blank.
        return current == null ? "" : sdf.format(current);
    }

    @Override
    public void onBackPressed() {
        // finish() is overridden below to add the slide-back animation.
        finish();
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs on every finish, including the back button and the back arrow, so each exit slides
        // the same way.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onDestroy() {
        // Unregisters before destruction so the bus stops delivering events to this activity.
        PhoenixAppController.getOttobusEvents().unregister(this);
        super.onDestroy();
    }
}
