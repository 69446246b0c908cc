/*
 * Shows the user's current or latest fitness package and a list of packages to buy, then takes
 * payment for the chosen one. onCreate reads the saved token, starts the package request and
 * registers on the Otto bus, so the @Subscribe methods receive the responses. Tapping a package
 * opens a start-date picker that cannot go earlier than millis, saves the package details into
 * fields and launches a UPI payment intent. onActivityResult and upiPaymentDataOperation read the
 * reply and report success or failure to the server, and GetPayementSuccess later reads the saved
 * fields to open the summary screen. A second route through the PayUmoney SDK asks the server for
 * a hash and then starts that SDK's flow.
 */
package com.nv.fitnessapp.activities;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nv.fitnessapp.ConstantVariables;
import com.nv.fitnessapp.R;
import com.nv.fitnessapp.adapters.PackageListAdapter;
import com.nv.fitnessapp.apis.GetHashSequenceAPI;
import com.nv.fitnessapp.apis.PackageListAPI;
import com.nv.fitnessapp.apis.PayementSuccessAPI;
import com.nv.fitnessapp.apis.PaymentFailureAPI;
import com.nv.fitnessapp.custom.DelayedProgressDialog;
import com.nv.fitnessapp.custom.MyDatePickerDialog;
import com.nv.fitnessapp.custom.NetworkStateReceiver;
import com.nv.fitnessapp.custom.RecyclerItemClickListener;
import com.nv.fitnessapp.data_class.PackageListDataHolder;
import com.nv.fitnessapp.json_response.HashSequence.HashSequence;
import com.nv.fitnessapp.json_response.packagelist_response.PackageListResponse;
import com.nv.fitnessapp.json_response.payementSuccess.PayementSuccessResponse;
import com.nv.fitnessapp.json_response.paymentfailure.PaymentFailureResponse;
import com.nv.fitnessapp.ottobus.PhoenixAppController;
import com.payumoney.core.PayUmoneyConfig;
import com.payumoney.core.PayUmoneySdkInitializer;
import com.payumoney.sdkui.ui.utils.PayUmoneyFlowManager;
import com.squareup.otto.Subscribe;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Also listens for network changes so that a blocking no-internet dialog can be shown and hidden.
 */
public class PackageList extends AppCompatActivity  implements NetworkStateReceiver.NetworkStateReceiverListener{
    public static final String TAG = "Phoenix";
    RecyclerView packageslist_rv;
    SharedPreferences pref;
    String token, email_id;
    /**
     * Backing list for the adapter; GetPackageInfo clears and refills it, and the click handler
     * reads it by adapter position.
     */
    ArrayList<PackageListDataHolder> arrayList = new ArrayList<>();
    TextView package_name_tv, package_brief_tv, package_price_tv, package_start_date_tv, package_end_date_tv, package_validity_tv, nopackage_tv;
    CardView package_buy_tv, active_package_holder;
    LinearLayoutCompat nestedsv;
    PackageListAdapter packageListAdapter;
    public DelayedProgressDialog progressDialog;
    /**
     * One shared calendar for every date pick; only year, month and day are set on it, so the time
     * of day stays as it was when the activity was created.
     */
    final Calendar myCalendar = Calendar.getInstance();
    public Date fromdbvalid, tovalid;
    public String todb, fromdb, gloptr;
    /**
     * Earliest start date the picker allows, in epoch milliseconds; GetPackageInfo sets it from
     * the latest package's end date, or from the current time.
     */
    long millis;
    private NetworkStateReceiver networkStateReceiver;
    Dialog network_dialog;
    private String userPhone;
    private String userName;

    /**
     * These fields carry the chosen package from the date pick through the UPI result to the
     * success and failure handlers; payementID is set only after a successful UPI reply.
     */
    String payementID, packageName,packagedRate,packagePurchasedDate,packageDuration,packageID;
    private String userEmail;
    /**
     * Theme passed to PayUmoneyFlowManager when the SDK payment flow starts.
     */
    public static int selectedTheme = R.style.AppTheme_Grey;
    /**
     * Set by makePayment and read again by GetHashSequenceResponse, which can only start the SDK
     * flow after this has been built.
     */
    private PayUmoneySdkInitializer.PaymentParam mPaymentParams;
    TextView profile_frag_history_tv,purchased_package_status_tv;
    String GOOGLE_PAY_PACKAGE_NAME = "com.google.android.apps.nbu.paisa.user";
    /**
     * onActivityResult uses this code to match the reply from the intent sent by payUsingUpi.
     */
    final int GOOGLE_PAY_REQUEST_CODE = 123;
    final int UPI_PAYMENT = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package_list);

        // The token is sent with every API request made here; an empty string is used when it was
        // never saved.
        pref = getSharedPreferences("UserDetails", Context.MODE_PRIVATE);
        token = pref.getString("token", "");
        email_id = pref.getString("email_id", "");
        // Non-cancelable spinner that stays up until GetPackageInfo or GetPackageListErrorResponse
        // cancels it.
        progressDialog = new DelayedProgressDialog();
        progressDialog.show(getSupportFragmentManager(), "loading...");
        progressDialog.setCancelable(false);



        package_name_tv = findViewById(R.id.package_name_tv);
        package_brief_tv = findViewById(R.id.package_brief_tv);
        package_price_tv = findViewById(R.id.package_price_tv);
        package_start_date_tv = findViewById(R.id.package_start_date_tv);
        package_end_date_tv = findViewById(R.id.package_end_date_tv);
        package_validity_tv = findViewById(R.id.package_validity_tv);
        package_buy_tv = findViewById(R.id.package_buy_tv);
        packageslist_rv = findViewById(R.id.packageslist_rv);

        active_package_holder = findViewById(R.id.active_package_holder);

        nestedsv = findViewById(R.id.nestedsv);
        nopackage_tv = findViewById(R.id.nopackage_tv);
        profile_frag_history_tv = findViewById(R.id.profile_frag_history_tv);
        purchased_package_status_tv = findViewById(R.id.purchased_package_status_tv);

        // Adds the underline flag and keeps the paint flags already set, so the history text looks
        // like a link.
        profile_frag_history_tv.setPaintFlags(profile_frag_history_tv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);


        // Otto Events Register
        PhoenixAppController.getOttobusEvents().register(this);

        // The bus is registered on the line above so that a response posted soon after this
        // request starts still finds this subscriber.
        new PackageListAPI(PackageList.this, token);

        // A tap on a row with a package id opens a date picker that starts at today and cannot go
        // earlier than millis. Picking a date starts the UPI payment for that row.
        packageslist_rv.addOnItemTouchListener(new RecyclerItemClickListener(PackageList.this, packageslist_rv, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                if (arrayList.get(position).getPackage_id() != null) {
                    final Calendar c = Calendar.getInstance();

                    int year = c.get(Calendar.YEAR);
                    int month = c.get(Calendar.MONTH);
                    int day = c.get(Calendar.DAY_OF_MONTH);

                    MyDatePickerDialog datePickerTo = new MyDatePickerDialog(PackageList.this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                            myCalendar.set(Calendar.YEAR, year);
                            myCalendar.set(Calendar.MONTH, month);
                            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);


                            // tovalid is the chosen start date; its Date.toString() text becomes
                            // packagePurchasedDate, which is sent to the payment APIs and to the
                            // summary screen.
                            tovalid = myCalendar.getTime();

                            // position is the final value captured when the row was tapped, so a
                            // list that is refilled before the date is picked can make these reads
                            // point to a different package.
                            packageName=arrayList.get(position).getPackage_name();
                            packagedRate=arrayList.get(position).getPackage_amount();
                            packageDuration=arrayList.get(position).getPackage_validity();
                            packagePurchasedDate=tovalid.toString();
                            packageID=arrayList.get(position).getPackage_id();

                            // The package name is used as the UPI transaction note and the package
                            // amount as the amount to pay.
                            payUsingUpi(userName,"fitness.payee@okicici",packageName,packagedRate);
                        }
                    }, year, month, day);

                    datePickerTo.setMessage("   Select Package Starting Date");
                    // Example: if the latest package ends on day D, millis is one second past
                    // midnight on D plus one day, so D+1 is the first day that can be picked.
                    datePickerTo.getDatePicker().setMinDate(millis);
                    datePickerTo.show();
                }
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));

        // Opens the payment history screen; this activity stays open below it.
        profile_frag_history_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getApplicationContext(),PaymentHistoryActivity.class);
                startActivity(intent);
            }
        });

        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        // Listens for connectivity broadcasts; the receiver calls networkAvailable or
        // networkUnavailable on this activity.
        this.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        initializeNWDialog();

    }

    /**
     * Builds the no-internet dialog once; later network callbacks show or dismiss this same
     * instance. It has a translucent black background and cannot be cancelled, so it blocks the
     * screen while offline.
     */
    public void initializeNWDialog() {

        network_dialog = new Dialog(PackageList.this, R.style.DialogAnimation);
        network_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(100, 0, 0, 0)));
        network_dialog.setContentView(R.layout.popup_nointernet);
        network_dialog.setCancelable(false);
    }

    /**
     * Reverses the registrations made in onCreate, so that neither the broadcast receiver nor the
     * event bus keeps a reference to a destroyed activity.
     */
    @Override
    protected void onDestroy() {

        networkStateReceiver.removeListener(this);
        this.unregisterReceiver(networkStateReceiver);

        PhoenixAppController.getOttobusEvents().unregister(this);

        super.onDestroy();
    }

    /**
     * Called by NetworkStateReceiver through the listener interface; dismiss is allowed even when
     * the dialog is not showing.
     */
    @Override
    public void networkAvailable() {
        network_dialog.dismiss();
    }

    @Override
    public void networkUnavailable() {
        network_dialog.show();
    }

    /**
     * Reads data with inpurformat and writes it again with outputformat. Each call builds new
     * formatter objects, and a ParseException is only printed, so a bad input gives the blank
     * result.
     */
    public static String formatDate(String inpurformat, String outputformat, String data) {
        SimpleDateFormat sdf = new SimpleDateFormat(inpurformat);
        Date mDate = null;
        try {
            mDate = data == null ? null : sdf.parse(data);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat sdf1 = new SimpleDateFormat(outputformat);
        // A missing or unreadable date shows as blank.
        String date = mDate == null ? "" : sdf1.format(mDate);
        return date;
    }

    /**
     * Example: "12.5" returns true and "12 rs" returns false, because the check passes only if
     * Double.parseDouble does not throw.
     */
    private boolean isDouble(String str) {
        try {
            Double.parseDouble(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Sets up the PayUmoney SDK parameters for the given amount, then hands them to
     * calculateServerSideHashAndInitiatePayment. The flow itself starts later, in
     * GetHashSequenceResponse.
     */
    public void makePayment(String amount) {

        PayUmoneyConfig payUmoneyConfig = PayUmoneyConfig.getInstance();
        //Use this to set your custom text on result screen button
        payUmoneyConfig.setDoneButtonText("PAY NOW");
        //Use this to set your custom title for the activity
        payUmoneyConfig.setPayUmoneyActivityTitle("PHOENIX FITNESS PRO");
        payUmoneyConfig.disableExitConfirmation(true);

        PayUmoneySdkInitializer.PaymentParam.Builder builder = new PayUmoneySdkInitializer.PaymentParam.Builder();


        // The transaction id is a fixed prefix plus the current time in milliseconds, so calls
        // made in different milliseconds get different ids.
        String txnId = "0nf7" + System.currentTimeMillis();
        String phone = userPhone;
        String productName = "Phoenix";
        String firstName = userName;
        String email = userEmail;
        String udf1 = "";
        String udf2 = "";
        String udf3 = "";
        String udf4 = "";
        String udf5 = "";
        String udf6 = "";
        String udf7 = "";
        String udf8 = "";
        String udf9 = "";
        String udf10 = "";
        builder.setAmount(amount)
                .setTxnId(txnId)
                .setPhone(phone)
                .setProductName(productName)
                .setFirstName(firstName)
                .setEmail(email)
                .setsUrl("https://www.payumoney.com/mobileapp/payumoney/success.php")
                .setfUrl("https://www.payumoney.com/mobileapp/payumoney/failure.php")
                .setUdf1(udf1)
                .setUdf2(udf2)
                .setUdf3(udf3)
                .setUdf4(udf4)
                .setUdf5(udf5)
                .setUdf6(udf6)
                .setUdf7(udf7)
                .setUdf8(udf8)
                .setUdf9(udf9)
                .setUdf10(udf10)
                .setIsDebug(false)
                .setKey("YOUR_MERCHANT_KEY")
                .setMerchantId("YOUR_MERCHANT_ID");


        // If build() or the hash request throws, only a toast appears, and mPaymentParams may stay
        // unset for this attempt.
        try {
            mPaymentParams = builder.build();

            calculateServerSideHashAndInitiatePayment(mPaymentParams);

        } catch (Exception e) {
            // some exception occurred
            Toast.makeText(PackageList.this, "Exception", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Builds the unsalted hash input from the SDK parameter map and sends it to the server;
     * nothing is returned, because the hash comes back as an event.
     */
    private void calculateServerSideHashAndInitiatePayment(final PayUmoneySdkInitializer.PaymentParam paymentParam) {

        HashMap<String, String> params = paymentParam.getParams();

        // pipe-separated hash sequence: key|txnid|amount|productInfo|firstName|email|udf1..udf5||||||
        // The server appends the merchant salt, which stays off the device, and hashes the result.
        StringBuffer postParamsBuffer = new StringBuffer();
        // Java string concatenation turns a key that is missing from the map into the text "null"
        // at its place in the sequence.
        postParamsBuffer.append(params.get("key") + "|");
        postParamsBuffer.append(params.get("txnid") + "|");
        postParamsBuffer.append(params.get("amount") + "|");
        postParamsBuffer.append(params.get("productInfo") + "|");
        postParamsBuffer.append(params.get("firstName") + "|");
        postParamsBuffer.append(params.get("email") + "|");
        postParamsBuffer.append(params.get("udf1") + "|");
        postParamsBuffer.append(params.get("udf2") + "|");
        postParamsBuffer.append(params.get("udf3") + "|");
        postParamsBuffer.append(params.get("udf4") + "|");
        postParamsBuffer.append(params.get("udf5") + "||||||");

        String hashSequence = postParamsBuffer.toString();
        new GetHashSequenceAPI(PackageList.this, token, hashSequence);
    }

    /**
     * Otto calls this with each posted PackageListResponse. Code 200 fills the package card, sets
     * millis and rebuilds the list; 400 shows the server message instead of the content; 401 runs
     * the session-expired handling.
     */
    @Subscribe
    public void GetPackageInfo(PackageListResponse response) {


        // The code is compared as text, so a null code becomes "null" and matches no branch.
        String code = String.valueOf(response.getCode());
        progressDialog.cancel();
        String message = String.valueOf(response.getMessage());
        if (code.equals("200")) {
            nestedsv.setVisibility(View.VISIBLE);
            // Saved for makePayment and payUsingUpi, which take the payer's name, phone and email
            // from these fields.
            userPhone=response.getData().getUser().getPhone();
            userName=response.getData().getUser().getName();
            userEmail=response.getData().getUser().getEmail();
            // Both the active and the latest package exist: the card shows the active one, but
            // millis follows the latest one, so a new package can only start after the last one
            // bought ends.
            if (response.getData().getActive_present().equals("true") && response.getData().getLatest_present().equals("true")) {
                purchased_package_status_tv.setText("Active Package");
                package_name_tv.setText(response.getData().getActive().getPackageName());
                package_brief_tv.setText(response.getData().getActive().getPackageDesc());
                package_price_tv.setText("Rs. " + response.getData().getActive().getPackageAmount());
                package_start_date_tv.setText("Start Date : " + formatDate("yyyy-mm-dd", "dd-mm-yyyy", response.getData().getActive().getPackageStartDate()));
                package_end_date_tv.setText("End Date   : " + formatDate("yyyy-mm-dd", "dd-mm-yyyy", response.getData().getActive().getPackageEndDate()));



                // The pattern expects a time part, so " 00:00:01" is added to the date-only end
                // date before parsing; on a ParseException millis keeps its earlier value.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd H:m:s", Locale.getDefault());
                Date mDate = null;
                try {
                    mDate = sdf.parse(response.getData().getLatest().getPackageEndDate() + " 00:00:01");
                    millis = mDate.getTime() + DateUtils.DAY_IN_MILLIS;
                } catch (ParseException e) {
                    e.printStackTrace();
                }



                package_validity_tv.setText("Validity      : " + response.getData().getActive().getPackageValidity() + " Month");


            }
            else if (response.getData().getActive_present().equals("false") && response.getData().getLatest_present().equals("true")){
                // There is no active package but there is a latest purchase, which is shown
                // instead, and millis is taken from its end date in the same way as above.
                purchased_package_status_tv.setText("Active Package Purchased");
                package_name_tv.setText(response.getData().getLatest().getPackageName());
                package_brief_tv.setText(response.getData().getLatest().getPackageDesc());
                package_price_tv.setText("Rs. " + response.getData().getLatest().getPackageAmount());
                package_start_date_tv.setText("Start Date : " + formatDate("yyyy-mm-dd", "dd-mm-yyyy", response.getData().getLatest().getPackageStartDate()));
                package_end_date_tv.setText("End Date   : " + formatDate("yyyy-mm-dd", "dd-mm-yyyy", response.getData().getLatest().getPackageEndDate()));
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd H:m:s", Locale.getDefault());
                Date mDate = null;
                try {
                    mDate = sdf.parse(response.getData().getLatest().getPackageEndDate() + " 00:00:01");
                    millis = mDate.getTime() + DateUtils.DAY_IN_MILLIS;
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                package_validity_tv.setText("Validity      : " + response.getData().getLatest().getPackageValidity() + " Month");

            }
            else {
                // There are no package details to show, so the card is hidden and the earliest
                // start date becomes the current moment plus one day.
                active_package_holder.setVisibility(View.GONE);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd H:m:s", Locale.getDefault());
                try {
                    Date newdate = Calendar.getInstance().getTime();
                    millis = newdate.getTime() + DateUtils.DAY_IN_MILLIS;
                    if (response.getData().getLatest() != null) {
                        sdf.parse(response.getData().getLatest().getPackageEndDate() + " 00:00:01");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // Clearing the list and attaching a new adapter on each response stops repeated
            // responses from adding duplicate rows.
            arrayList.clear();
            packageListAdapter = new PackageListAdapter(arrayList);
            LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(getApplicationContext());
            packageslist_rv.setLayoutManager(mLayoutManager1);
            packageslist_rv.setItemAnimator(new DefaultItemAnimator());
            packageslist_rv.setAdapter(packageListAdapter);
            // Rows are built only when the package list is not empty; otherwise the list stays
            // empty under the new adapter.
            if (!response.getData().getPackages().isEmpty()) {

                for (int i = 0; i < response.getData().getPackages().size(); i++) {
                    String subscription_id = String.valueOf(response.getData().getPackages().get(i).getPackageId());
                    String package_name = String.valueOf(response.getData().getPackages().get(i).getPackageName());
                    String package_desc = String.valueOf(response.getData().getPackages().get(i).getPackageDesc());
                    // Validity is stored as display text, for example "Validity : 3 Month", and
                    // this text later becomes packageDuration in the click handler.
                    String package_validity = "Validity : " + String.valueOf(response.getData().getPackages().get(i).getPackageValidity()) + " Month";
                    String package_amount = String.valueOf(response.getData().getPackages().get(i).getPackageAmount());


                    PackageListDataHolder packageListDataHolder = new PackageListDataHolder(subscription_id, package_name, package_desc, package_validity, package_amount);
                    arrayList.add(packageListDataHolder);

                }
                // Needed because the rows were added after the adapter was attached.
                packageListAdapter.notifyDataSetChanged();
            }

        } else if (code.equals("400")) {
            // Hides the whole content area and shows the server message in its place.
            nestedsv.setVisibility(View.GONE);
            nopackage_tv.setVisibility(View.VISIBLE);
            nopackage_tv.setText(message);
        } else if (code.equals("426")) {
            // no action for this code
        } else if (code.equals("401")) {
            // Hands a 401 response to the shared session-expired handling.
            ConstantVariables.session_expired(PackageList.this);
        }
    }

    /**
     * Second step of the SDK route: on 200 the hash from the server completes mPaymentParams and
     * the SDK payment screen opens. Any other code only shows a toast.
     */
    @Subscribe
    public void GetHashSequenceResponse(HashSequence response) {
        String code = String.valueOf(response.getCode());
        String msg = String.valueOf(response.getMessage());

        if (code.equals("200")) {
            String merchantHash = response.getData().getHash();
            mPaymentParams.setMerchantHash(merchantHash);

            PayUmoneyFlowManager.startPayUMoneyFlow(mPaymentParams, PackageList.this, selectedTheme, true);
        }

        // Runs for every code, including 200, so the code and message always show.
        Toast.makeText(PackageList.this, code + msg, Toast.LENGTH_SHORT).show();
    }
// Success API

    @Subscribe
    public void GetPayementSuccess(PayementSuccessResponse response) {
        // After PayementSuccessAPI reports 200, the summary screen opens with the fields saved
        // during the tap and the UPI result, and this activity closes.
        String code = String.valueOf(response.getCode());

        if (code.equals("200")) {

            Intent intent=new Intent(getApplicationContext(),TransactionSummary.class);
            // payementID is the approval reference that upiPaymentDataOperation stored after a
            // successful UPI reply.
            intent.putExtra("transaction_id",payementID);
            intent.putExtra("package_id",packageID);
            intent.putExtra("package_name",packageName);
            intent.putExtra("package_rate",packagedRate);
            intent.putExtra("package_duration",packageDuration);
            intent.putExtra("package_date",packagePurchasedDate);


            startActivity(intent);
            finish();
            Log.d("onSummary: ","success");

        }

        Log.d("onSummary: ","not 200");

    }

    /**
     * After PaymentFailureAPI reports 200, sends the user to the payment history and closes this
     * screen.
     */
    @Subscribe
    public void GetPayementFailure(PaymentFailureResponse response) {
        String code = String.valueOf(response.getCode());

        if (code.equals("200")) {

            Intent intent=new Intent(getApplicationContext(),PaymentHistoryActivity.class);
            startActivity(intent);
            finish();
            Toast.makeText(this, "Payment Failed", Toast.LENGTH_SHORT).show();

        }


    }
    /**
     * Otto sends events by parameter type, so every String posted on the bus reaches this method,
     * and the text is shown as a toast.
     */
    @Subscribe
    public void GetPackageListErrorResponse(String response) {
        progressDialog.cancel();

        Toast.makeText(getApplicationContext(), response, Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens a UPI pay link in the single app named by GOOGLE_PAY_PACKAGE_NAME; the reply arrives
     * in onActivityResult under GOOGLE_PAY_REQUEST_CODE.
     */
    void payUsingUpi( String name,String upiId, String note, String amount) {
        Log.e("main ", "name "+name +"--up--"+upiId+"--"+ note+"--"+amount);
        // Query keys: pa is the payee id, pn the payee name, tn the note, am the amount and cu the
        // currency, fixed here as INR.
        Uri uri = Uri.parse("upi://pay").buildUpon()
                .appendQueryParameter("pa", upiId)
                .appendQueryParameter("pn", name)
                .appendQueryParameter("tn", note)
                .appendQueryParameter("am", amount)
                .appendQueryParameter("cu", "INR")
                .build();
        Intent upiPayIntent = new Intent(Intent.ACTION_VIEW);
        upiPayIntent.setData(uri);
        // restrict the payment to the Google Pay app
        upiPayIntent.setPackage(GOOGLE_PAY_PACKAGE_NAME);
        startActivityForResult(upiPayIntent, GOOGLE_PAY_REQUEST_CODE);
    }

    /**
     * Turns every reply to the UPI request into a one-item list for upiPaymentDataOperation. When
     * there is no usable reply, the item is "nothing", which that method handles as a
     * cancellation.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("main ", "response "+resultCode);
        switch (requestCode) {
            case GOOGLE_PAY_REQUEST_CODE:
                // The reply text is read for RESULT_OK and for result code 11; every other result
                // is handled as going back without paying.
                if ((RESULT_OK == resultCode) || (resultCode == 11)){
                    if (data != null) {
                        // The "response" extra holds the UPI app's reply as an ampersand-separated
                        // query string, and it may be null.
                        String trxt = data.getStringExtra("response");
                        Log.e("UPI", "onActivityResult: " + trxt);
                        ArrayList<String> dataList = new ArrayList<>();
                        dataList.add(trxt);
                        upiPaymentDataOperation(dataList);
                    } else {
                        Log.e("UPI", "onActivityResult: " + "Return data is null");
                        ArrayList<String> dataList = new ArrayList<>();
                        dataList.add("nothing");
                        upiPaymentDataOperation(dataList);
                    }
                } else {
                    //when user simply back without payment
                    Log.e("UPI", "onActivityResult: " + "Return data is null");
                    ArrayList<String> dataList = new ArrayList<>();
                    dataList.add("nothing");
                    upiPaymentDataOperation(dataList);
                }
                break;

        }
    }

    /**
     * Parses the UPI reply and tells the server the result. A success status calls
     * PayementSuccessAPI; anything else calls PaymentFailureAPI. When offline, only a toast is
     * shown and nothing is sent.
     */
    private void upiPaymentDataOperation(ArrayList<String> data) {
        if (isConnectionAvailable(this)) {
            String str = data.get(0);
            Log.e("UPIPAY", "upiPaymentDataOperation: "+str);
            String paymentCancel = "";
            // A null reply becomes "discard", which has no '=' and so is handled as a cancellation
            // below.
            if(str == null) str = "discard";
            String status = "";
            String approvalRefNo = "";
            // Example: "txnId=abc&Status=SUCCESS&ApprovalRefNo=77" gives payment "abc", status
            // "success" and approvalRefNo "77". Key matching ignores case, and a later key
            // overwrites an earlier one.
            String response[] = str.split("&");
            String payment="";
            // response is a list of key=value pairs separated by '&'
            for (int i = 0; i < response.length; i++) {
                String equalStr[] = response[i].split("=");

                // A part without a value, such as "nothing" or "key=" whose empty value split()
                // drops, marks the reply as cancelled.
                if(equalStr.length >= 2 ) {
                    if (equalStr[0].toLowerCase().equals("Status".toLowerCase())) {
                        status = equalStr[1].toLowerCase();
                    }
                    else if (equalStr[0].toLowerCase().equals("ApprovalRefNo".toLowerCase()) || equalStr[0].toLowerCase().equals("txnRef".toLowerCase())) {
                        // txnRef and ApprovalRefNo both go into approvalRefNo, so the one that
                        // comes later in the reply is kept.
                        approvalRefNo = equalStr[1];
                    }
                    else if (equalStr[0].toLowerCase().equals("txnId".toLowerCase())) {
                        payment = equalStr[1];
                    }
                }
                else {
                    paymentCancel = "Payment cancelled by user.";
                }
            }
            // Success is checked first, so a success status wins even when some part of the reply
            // had no value.
            if (status.equals("success")) {
                //Code to handle successful transaction here.
                Toast.makeText(this,"Transaction successful.",Toast.LENGTH_SHORT).show();
                Log.e("UPI", "payment successfull: " + approvalRefNo + payment);
                // payementID is set after this request starts, and GetPayementSuccess reads it
                // when the response arrives.
                new PayementSuccessAPI( PackageList.this, token, approvalRefNo,payment,packagedRate,packagePurchasedDate,packageID,packagePurchasedDate);
                payementID=approvalRefNo;
            }
            else if("Payment cancelled by user.".equals(paymentCancel)) {
                // The failure API gets an empty string in place of the transaction id for both
                // cancelled and failed payments.
                Toast.makeText(this,"Payment cancelled by user.",Toast.LENGTH_SHORT).show();
                Log.e("UPI", "Cancelled by user: "+ approvalRefNo);
                new PaymentFailureAPI( PackageList.this, token, approvalRefNo, "", packagedRate, packagePurchasedDate);
            }
            else {
                Toast.makeText(this,"Transaction failed.Please try again",Toast.LENGTH_SHORT).show();
                Log.e("UPI", "failed payment: " + approvalRefNo);
                new PaymentFailureAPI( PackageList.this, token, approvalRefNo, "", packagedRate, packagePurchasedDate);
            }
        } else {
            Log.e("UPI", "Internet issue: ");
            Toast.makeText(this,"Internet connection is not available. Please check and try again",Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Returns true only when a system ConnectivityManager exists and its active network is
     * present, connected, connected or connecting, and available. Otherwise it returns false.
     */
    public static boolean isConnectionAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected()
                    && netInfo.isConnectedOrConnecting()
                    && netInfo.isAvailable()) {
                return true;
            }
        }
        return false;
    }

}
