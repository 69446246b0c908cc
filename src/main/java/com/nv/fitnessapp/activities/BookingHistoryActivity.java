/*
 * Lists the signed-in user's booked slots and lets one be cancelled. onCreate registers with the
 * Otto bus, reads the token from the UserDetails preferences and sends a BookingHistoryAPI
 * request; the reply comes back through the bus to BookHistoryResponse, which rebuilds the list
 * the adapter shows. Tapping a cancelable row stores its slot id and opens a confirm dialog, whose
 * save button sends a CancelSlotAPI request; that reply reaches CancelSlotResponse and, on code
 * 200, returns to BookingActivity. The row list, the dialog and selectedSlotId are the state these
 * steps share.
 */
package com.nv.fitnessapp.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nv.fitnessapp.ConstantVariables;
import com.nv.fitnessapp.R;
import com.nv.fitnessapp.adapters.BookingHistoryAdapter;
import com.nv.fitnessapp.apis.BookingHistoryAPI;
import com.nv.fitnessapp.apis.CancelSlotAPI;
import com.nv.fitnessapp.custom.RecyclerItemClickListener;
import com.nv.fitnessapp.data_class.BookingHistoryDataClass;
import com.nv.fitnessapp.json_response.BookingHistoryResponse.BookingHistoryResponse;
import com.nv.fitnessapp.json_response.CancelSlotResponse.CancelSlotResponse;
import com.nv.fitnessapp.ottobus.PhoenixAppController;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class BookingHistoryActivity extends AppCompatActivity {

    SharedPreferences pref;
    String token;

    /**
     * The adapter is built on this same list, so rows added or cleared here only appear after
     * notifyDataSetChanged.
     */
    ArrayList<BookingHistoryDataClass> bookingHistoryDataClassArrayList = new ArrayList<>();

    BookingHistoryAdapter bookingHistoryAdapter;
    RecyclerView bookingHistoryRv;
    TextView noBookingsSlots;

    TextView popupLabel;
    Button popupCancelBn;
    Button popupSaveBn;
    Dialog confirmDialogue;

    String booked_time = "";
    /**
     * Slot id of the row tapped most recently in onItemClick; the dialog's save button reads it,
     * so it always names the row that last opened the dialog.
     */
    String selectedSlotId = "";

    String email_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_history);

        // Registered before the history request is sent, so the reply posted on the bus finds this
        // activity's @Subscribe methods.
        PhoenixAppController.getOttobusEvents().register(this);
        bookingHistoryRv = findViewById(R.id.booking_history_rv);
        noBookingsSlots = findViewById(R.id.no_bookings_slots);

        pref = getSharedPreferences("UserDetails", Context.MODE_PRIVATE);
        // An absent token yields an empty string, which is still passed to both API calls.
        token = pref.getString("token", "");

        bookingHistoryAdapter = new BookingHistoryAdapter(bookingHistoryDataClassArrayList, BookingHistoryActivity.this);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        bookingHistoryRv.setLayoutManager(mLayoutManager);
        bookingHistoryRv.setItemAnimator(new DefaultItemAnimator());
        bookingHistoryRv.setAdapter(bookingHistoryAdapter);

        bookingHistoryRv.addOnItemTouchListener(
                new RecyclerItemClickListener(BookingHistoryActivity.this, bookingHistoryRv, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // A row opens the dialog only if it has a slot id and is marked
                        // cancelable; any other tap does nothing.
                        if (bookingHistoryDataClassArrayList.get(position).getSlotid() != null) {
                            if (bookingHistoryDataClassArrayList.get(position).getCancelable()) {
                                popupLabel.setText("Cancel your slot at  " + bookingHistoryDataClassArrayList.get(position).getSlotTime());
                                selectedSlotId = bookingHistoryDataClassArrayList.get(position).getSlotid();
                                confirmDialogue.show();
                            }
                        }
                    }

                    @Override
                    public void onLongItemClick(View view, int position) {
                    }
                })
        );

        // These placeholder rows stay hidden, so none is taken for a booking or tapped, until a
        // 200 response with at least one booking replaces them and shows the list.
        bookingHistoryRv.setVisibility(View.GONE);
        insertDummyData();
        intFields();
        // Builds the dialog and its label before the request goes out, because onItemClick writes
        // to popupLabel and shows confirmDialogue.
        initPopup();
        new BookingHistoryAPI(BookingHistoryActivity.this,token);
    }

    /**
     * Handles the booking-history reply by its code read as text: 200 rebuilds the rows, 401 goes
     * to ConstantVariables.session_expired, 426 is ignored, and any other code shows the server
     * message as a toast.
     */
    @Subscribe
    public void BookHistoryResponse(BookingHistoryResponse bookingHistoryResponse){
        String code = String.valueOf(bookingHistoryResponse.getCode());
        String msg = String.valueOf(bookingHistoryResponse.getMessage());

        switch (code) {
            case "200":
                // The list is cleared and refilled only when the reply holds at least one booking;
                // with zero bookings the old rows stay in the list, hidden behind the no-bookings
                // text.
                if(bookingHistoryResponse.getData().getBookingHistory().size() > 0){
                    noBookingsSlots.setVisibility(View.GONE);
                    bookingHistoryRv.setVisibility(View.VISIBLE);
                    bookingHistoryDataClassArrayList.clear();
                    for (int i = 0; i < bookingHistoryResponse.getData().getBookingHistory().size(); i++) {
                        // Id and time pass through String.valueOf, so each row stores them as text
                        // whatever type the response uses.
                        String id = String.valueOf(bookingHistoryResponse.getData().getBookingHistory().get(i).getId());
                        String time = String.valueOf(bookingHistoryResponse.getData().getBookingHistory().get(i).getTime());
                        String booking_slot_date = bookingHistoryResponse.getData().getBookingHistory().get(i).getBookingSlotDate();
                        String booking_slot_day = bookingHistoryResponse.getData().getBookingHistory().get(i).getBookingSlotDay();
                        Boolean isCancelable = bookingHistoryResponse.getData().getBookingHistory().get(i).getIsCancelable();

                        BookingHistoryDataClass bhdc = new BookingHistoryDataClass(id, time, booking_slot_date,
                                booking_slot_day,isCancelable);
                        bookingHistoryDataClassArrayList.add(bhdc);
                    }
                }
                else{
                    noBookingsSlots.setVisibility(View.VISIBLE);
                    bookingHistoryRv.setVisibility(View.GONE);
                }
                // Runs in both the filled and the empty 200 case, so the adapter redraws from the
                // list as it now stands.
                bookingHistoryAdapter.notifyDataSetChanged();
                break;

            case "401":
                ConstantVariables.session_expired(BookingHistoryActivity.this);
                break;

            case "426":
                // nothing is done for this code
                break;

            default:
                Toast.makeText(BookingHistoryActivity.this, msg, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Builds the confirm dialog once per activity, over a black background at alpha 100 of 255.
     */
    private void initPopup() {
        confirmDialogue = new Dialog(this, R.style.DialogAnimation);
        confirmDialogue.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(100, 0, 0, 0)));
        confirmDialogue.setContentView(R.layout.popup_slot_booking);
        popupLabel = confirmDialogue.findViewById(R.id.popup_label);
        popupCancelBn = confirmDialogue.findViewById(R.id.popup_cancel_bn);
        popupSaveBn = confirmDialogue.findViewById(R.id.popup_save_bn);

        popupCancelBn.setOnClickListener(view -> confirmDialogue.cancel());

        // Sends the cancel request for selectedSlotId and closes the dialog at once; the outcome
        // arrives later in CancelSlotResponse.
        popupSaveBn.setOnClickListener(view -> {
            new CancelSlotAPI(BookingHistoryActivity.this,token,selectedSlotId);
            confirmDialogue.cancel();
        });
        confirmDialogue.setCancelable(true);
    }

    private void intFields() {
        ImageView mhom_back = findViewById(R.id.ID_mhom_back);

        mhom_back.setOnClickListener(view -> {
            startActivity(new Intent(getApplicationContext(), BookingActivity.class));
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed so its window does not outlive the activity, then the bus
        // registration from onCreate is undone so no further replies are delivered here.
        confirmDialogue.dismiss();
        PhoenixAppController.getOttobusEvents().unregister(this);
        super.onDestroy();
    }

    /**
     * Shows the server message for every cancel reply; only code 200 leaves for BookingActivity,
     * so otherwise the user stays on this list.
     */
    @Subscribe
    public void CancelSlotResponse(CancelSlotResponse cancelSlotResponse){
        String code = String.valueOf(cancelSlotResponse.getCode());
        String msg = String.valueOf(cancelSlotResponse.getMessage());

        Toast.makeText(BookingHistoryActivity.this, msg, Toast.LENGTH_SHORT).show();

        if (code.equals("200")){
            startActivity(new Intent(getApplicationContext(), BookingActivity.class));
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(),BookingActivity.class));
        finish();
        super.onBackPressed();
    }

    /**
     * Every exit passes through here, including the back button and a successful cancel, so each
     * gets the slide transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Adds six fixed rows, the first cancelable and the others not, then notifies the adapter;
     * onCreate calls it after the adapter exists.
     */
    private void insertDummyData() {
        Boolean iscancelable = true;
        BookingHistoryDataClass bhdc = new BookingHistoryDataClass("1", "8:00 PM", "8TH JUNE", "WEDENSDAY",iscancelable);
        iscancelable = false;
        BookingHistoryDataClass bhdc1 = new BookingHistoryDataClass("2", "6:00 AM", "7TH JUNE", "TUESDAY",iscancelable);
        BookingHistoryDataClass bhdc2 = new BookingHistoryDataClass("3", "6:00 AM", "6TH JUNE", "MONDAY",iscancelable);
        BookingHistoryDataClass bhdc3 = new BookingHistoryDataClass("4", "6:00 AM", "4TH JUNE", "SATURDAY",iscancelable);
        BookingHistoryDataClass bhdc4 = new BookingHistoryDataClass("5", "6:00 AM", "3RD JUNE", "FRIDAY",iscancelable);
        BookingHistoryDataClass bhdc5 = new BookingHistoryDataClass("6", "6:00 AM", "2ND JUNE", "FRIDAY",iscancelable);

        bookingHistoryDataClassArrayList.add(bhdc);
        bookingHistoryDataClassArrayList.add(bhdc1);
        bookingHistoryDataClassArrayList.add(bhdc2);
        bookingHistoryDataClassArrayList.add(bhdc3);
        bookingHistoryDataClassArrayList.add(bhdc4);
        bookingHistoryDataClassArrayList.add(bhdc5);
        bookingHistoryAdapter.notifyDataSetChanged();
    }
}
