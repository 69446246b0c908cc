/*
 * Shows the morning and evening time slots for one day and lets the user book or cancel one.
 * onCreate wires the views and hands today's date and the stored token to BookingSlotInfoAPI; a
 * date picker can hand over one of the next two days instead. Replies arrive as Otto events in the
 * @Subscribe methods, which rebuild the two three-column grids and set the shared isBooked and
 * selectedSlotId fields. Tapping a slot fills the bottom bar and the confirmation dialog, and
 * confirming either books or cancels selectedSlotId depending on isBooked. After a book or cancel
 * reply the slots for archived_date are requested again, so the grids and the flag are rebuilt
 * from the server's answer.
 */
package com.nv.fitnessapp.activities;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.nv.fitnessapp.ConstantVariables;
import com.nv.fitnessapp.R;
import com.nv.fitnessapp.adapters.BookingSlotAdapter;
import com.nv.fitnessapp.apis.BookSlotAPI;
import com.nv.fitnessapp.apis.BookingSlotInfoAPI;
import com.nv.fitnessapp.apis.CancelSlotAPI;
import com.nv.fitnessapp.custom.NetworkStateReceiver;
import com.nv.fitnessapp.custom.RecyclerItemClickListener;
import com.nv.fitnessapp.data_class.SlotDataClass;
import com.nv.fitnessapp.json_response.BookSlotsResponse.BookSlotsResponse;
import com.nv.fitnessapp.json_response.CancelSlotResponse.CancelSlotResponse;
import com.nv.fitnessapp.json_response.SlotsInfoResponse.BookingSlotInfoResponse;
import com.nv.fitnessapp.ottobus.PhoenixAppController;
import com.squareup.otto.Subscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Implements the receiver's listener interface so connectivity changes reach networkAvailable and
 * networkUnavailable below.
 */
public class BookingActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener  {


    SharedPreferences pref;

    /**
     * Read once in onCreate and passed to every API call; it is an empty string if no token was
     * ever saved.
     */
    String token;

    RecyclerView morningBookingSlotRv,eveningBookingSlotRv;
    TextView mrngNoBookingsSlots,evngNoBookingsSlots;

    private NetworkStateReceiver networkStateReceiver;
    Dialog network_dialog;

    ArrayList<SlotDataClass> morningSlotDataClassArrayList = new ArrayList<>();
    ArrayList<SlotDataClass> eveningSlotDataClassArrayList = new ArrayList<>();

    BookingSlotAdapter morningBookingSlotAdapter, eveningBookingSlotAdapter;

    LinearLayout bookingHistoryLl;
    Button book_now_bn;

    Dialog confirmDialogue;
    Button popupCancelBn, popupSaveBn;
    TextView popupLabel;
    TextView bookingDateTv, bookingDayTv;
    LinearLayout bookingHolderLl;
    TextView bookNowMessageTv;

    /**
     * Shared mode flag. While it is true, slot taps are ignored and confirming the dialog cancels
     * instead of books. Taps on booked slots and booked slots in an info reply set it; picking a
     * date, a cancel reply and a tap on an available morning slot clear it.
     */
    Boolean isBooked = false;
    /**
     * Only ever written from a booked slot in an info reply, and used for the popup text.
     */
    String booked_time = "";
    LinearLayout slots_holder_ll;
    LottieAnimationView loading_lottie;
    /**
     * The slot id the confirm button sends. It comes from the last tapped slot or from a booked
     * slot in the latest info reply.
     */
    String selectedSlotId = "";
    LinearLayout booking_date_ll;
    /**
     * current_date is today when the activity was created; archived_date starts equal to it and
     * then holds the last picked date, so reloads after book or cancel stay on the day being
     * viewed.
     */
    String current_date,archived_date;
    SimpleDateFormat sdf;

    /**
     * The picker overwrites only year, month and day. The time of day stays from creation, which
     * the date-only format ignores.
     */
    Calendar myCalendar = Calendar.getInstance();
    String myFormat = "dd-MM-yyyy";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking);
        // Registered before the first request below so the replies reach the @Subscribe handlers.
        // It stays registered until onDestroy.
        PhoenixAppController.getOttobusEvents().register(this);
        pref = getSharedPreferences("UserDetails", MODE_PRIVATE);
        token = pref.getString("token", "");

        loading_lottie = findViewById(R.id.loading_lottie);
        slots_holder_ll = findViewById(R.id.slots_holder_ll);
        booking_date_ll = findViewById(R.id.booking_date_ll);

        morningBookingSlotRv = findViewById(R.id.morning_slot_rv);
        eveningBookingSlotRv = findViewById(R.id.evening_slot_rv);

        mrngNoBookingsSlots = findViewById(R.id.mrng_no_bookings_slots);
        evngNoBookingsSlots = findViewById(R.id.evng_no_bookings_slots);
        bookingHistoryLl = findViewById(R.id.booking_history_ll);

        bookingDateTv = findViewById(R.id.booking_date_tv);
        bookingDayTv = findViewById(R.id.booking_day_tv);
        bookingHolderLl = findViewById(R.id.booking_holder_ll);

        book_now_bn = findViewById(R.id.book_now_bn);

        // The lambda reads confirmDialogue at click time, and initPopup below assigns it before
        // any click can happen.
        book_now_bn.setOnClickListener(view -> confirmDialogue.show());

        bookNowMessageTv = findViewById(R.id.book_now_message_tv);

        // Must run before any slot tap, because the tap handlers and GetBookingSlotInfo write to
        // popupLabel, which this creates.
        initPopup();

        loading_lottie.playAnimation();
        loading_lottie.loop(true);

        // The grids stay hidden behind the looping animation until the first info reply;
        // GetBookingSlotInfo reverses both.
        slots_holder_ll.setVisibility(View.GONE);
        loading_lottie.setVisibility(View.VISIBLE);


        bookingHistoryLl.setOnClickListener(view -> {
            startActivity(new Intent(getApplicationContext(), BookingHistoryActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            // Finishing removes this screen from the back stack, so leaving the history screen
            // does not return here.
            finish();
        });

        morningBookingSlotAdapter = new BookingSlotAdapter(morningSlotDataClassArrayList, this);
        // Three columns, so six slots fill two rows.
        RecyclerView.LayoutManager layout = new GridLayoutManager(getApplicationContext(), 3);
        morningBookingSlotRv.setLayoutManager(layout);
        morningBookingSlotRv.setItemAnimator(new DefaultItemAnimator());
        morningBookingSlotRv.setAdapter(morningBookingSlotAdapter);

        morningBookingSlotRv.addOnItemTouchListener(new RecyclerItemClickListener(this, morningBookingSlotRv, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Slots without an id do nothing. Once isBooked is true every tap is ignored,
                // until a date is picked or a cancel reply arrives.
                if (morningSlotDataClassArrayList.get(position).getSlotID() != null) {
                    if (!isBooked) {
                        // A booked slot switches the bar to cancel mode. Tapping the booked 8:00
                        // slot sets selectedSlotId to its id and isBooked to true, so the dialog's
                        // save button then sends a cancel for it.
                        if (morningSlotDataClassArrayList.get(position).getBooked()) {
                            book_now_bn.setText("Cancel Booking");
                            book_now_bn.setBackgroundResource(R.drawable.ripple_rounded_grey_bn);
                            bookNowMessageTv.setText("Your slot is at Morning " + morningSlotDataClassArrayList.get(position).getStringTime() + " , Cancel booking before 8 Hours to book another slot");
                            popupLabel.setText("Your slot is at Morning " + morningSlotDataClassArrayList.get(position).getStringTime() + " , Cancel booking before 8 Hours to book another slot");
                            bookingHolderLl.setVisibility(View.VISIBLE);
                            selectedSlotId = morningSlotDataClassArrayList.get(position).getSlotID();
                            isBooked = true;
                        } else {
                            // A free, available slot switches the bar to book mode; an unavailable
                            // one hides the bar and shows a toast instead.
                            if (morningSlotDataClassArrayList.get(position).getAvailable()) {
                                book_now_bn.setText("BOOK NOW");
                                book_now_bn.setBackgroundResource(R.drawable.ripple_rounded_red_bn);
                                bookNowMessageTv.setText("Book your slot at Morning " + morningSlotDataClassArrayList.get(position).getStringTime());
                                popupLabel.setText("Book your slot at Morning " + morningSlotDataClassArrayList.get(position).getStringTime());
                                bookingHolderLl.setVisibility(View.VISIBLE);
                                selectedSlotId = morningSlotDataClassArrayList.get(position).getSlotID();
                                // Kept false so the save button books rather than cancels.
                                isBooked = false;
                            } else {
                                bookingHolderLl.setVisibility(View.GONE);
                                isBooked = false;
                                Toast.makeText(BookingActivity.this, "Slot " + morningSlotDataClassArrayList.get(position).getStringTime() + " is not available", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));

        eveningBookingSlotAdapter = new BookingSlotAdapter(eveningSlotDataClassArrayList, this);
        RecyclerView.LayoutManager layout2 = new GridLayoutManager(getApplicationContext(), 3);
        eveningBookingSlotRv.setLayoutManager(layout2);
        eveningBookingSlotRv.setItemAnimator(new DefaultItemAnimator());
        eveningBookingSlotRv.setAdapter(eveningBookingSlotAdapter);

        // set listener
        eveningBookingSlotRv.addOnItemTouchListener(new RecyclerItemClickListener(this, eveningBookingSlotRv, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Same decision chain as the morning grid, reading from the evening list. Here the
                // book and unavailable branches leave isBooked untouched.
                if (eveningSlotDataClassArrayList.get(position).getSlotID() != null) {
                    if (!isBooked) {
                        if (eveningSlotDataClassArrayList.get(position).getBooked()) {
                            book_now_bn.setText("Cancel Booking");
                            book_now_bn.setBackgroundResource(R.drawable.ripple_rounded_grey_bn);
                            bookNowMessageTv.setText("Your slot is at  " + eveningSlotDataClassArrayList.get(position).getStringTime() + " , Cancel booking before 8 Hours to book another slot");
                            popupLabel.setText("Your slot is at  " + eveningSlotDataClassArrayList.get(position).getStringTime() + " , Cancel booking before 8 Hours to book another slot");
                            selectedSlotId = eveningSlotDataClassArrayList.get(position).getSlotID();
                            bookingHolderLl.setVisibility(View.VISIBLE);
                            isBooked = true;
                        } else {
                            if (eveningSlotDataClassArrayList.get(position).getAvailable()) {
                                book_now_bn.setText("BOOK NOW");
                                book_now_bn.setBackgroundResource(R.drawable.ripple_rounded_red_bn);
                                bookNowMessageTv.setText("Book your slot at  " + eveningSlotDataClassArrayList.get(position).getStringTime());
                                popupLabel.setText("Book your slot at  " + eveningSlotDataClassArrayList.get(position).getStringTime());
                                bookingHolderLl.setVisibility(View.VISIBLE);
                                selectedSlotId = eveningSlotDataClassArrayList.get(position).getSlotID();
                            } else {
                                bookingHolderLl.setVisibility(View.GONE);
                                Toast.makeText(BookingActivity.this, "Slot " + eveningSlotDataClassArrayList.get(position).getStringTime() + " is not available", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));

        // Locale.US keeps the digits plain ASCII whatever the device language. The pattern gives a
        // two-digit day, two-digit month and four-digit year, joined by dashes.
        sdf = new SimpleDateFormat(myFormat, Locale.US);
        current_date = sdf.format(System.currentTimeMillis());
        // Reloads after a book or cancel use archived_date, so it must start at today before any
        // date is picked.
        archived_date = current_date;

        // First request for today's slots. The animation shown above stays until the reply reaches
        // GetBookingSlotInfo.
        new BookingSlotInfoAPI(current_date, BookingActivity.this, token);

        booking_date_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Calendar now = Calendar.getInstance();
                int currentYear = now.get(Calendar.YEAR);
                int currentMonth = now.get(Calendar.MONTH);
                int currentDay = now.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(BookingActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based like Calendar.MONTH, so it is stored without
                        // adjustment.
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                        archived_date = sdf.format(myCalendar.getTime());
                        new BookingSlotInfoAPI(archived_date, BookingActivity.this, token);
                        // Cleared so the reply for the new day alone decides the booking state,
                        // and taps work again.
                        isBooked = false;

                    }
                },currentYear, currentMonth, currentDay);
                datePickerDialog.setTitle("Please Select Delivery Date");

                // Dates before today cannot be picked.
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
                // The offset is two days. With the minimum set to now, the picker offers today and
                // the next two days.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() + 2 * DateUtils.DAY_IN_MILLIS);
                datePickerDialog.show();
            }
        });

        intFields();

        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        // Connectivity broadcasts drive the network dialog. The receiver is unregistered in
        // onDestroy.
        this.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // Runs after registerReceiver, but receiver callbacks are delivered on the main thread
        // only after onCreate returns, so network_dialog exists by then.
        initializeNWDialog();
    }

    public void initializeNWDialog() {
        network_dialog = new Dialog(this, R.style.DialogAnimation);
        // Black at alpha 100 of 255 dims the screen behind the dialog.
        network_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(100, 00, 00, 00)));
        network_dialog.setContentView(R.layout.popup_nointernet);
        // Not cancelable, so the user cannot close it; only networkAvailable hides it.
        network_dialog.setCancelable(false);
    }

    @Override
    protected void onDestroy() {
        // Dismissing before the window goes away avoids a leaked-window error if the dialog is
        // still showing.
        confirmDialogue.dismiss();
        networkStateReceiver.removeListener(this);
        this.unregisterReceiver(networkStateReceiver);
        PhoenixAppController.getOttobusEvents().unregister(this);
        super.onDestroy();
    }

    @Override
    public void networkAvailable() {
        // Safe to call when the dialog is not showing, so repeated broadcasts do no harm.
        network_dialog.dismiss();
    }

    @Override
    public void networkUnavailable() {
        network_dialog.show();
    }

    private void initPopup() {
        confirmDialogue = new Dialog(this, R.style.DialogAnimation);
        confirmDialogue.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(100, 00, 00, 00)));
        confirmDialogue.setContentView(R.layout.popup_slot_booking);

        popupLabel = confirmDialogue.findViewById(R.id.popup_label);

        popupCancelBn = confirmDialogue.findViewById(R.id.popup_cancel_bn);
        popupSaveBn = confirmDialogue.findViewById(R.id.popup_save_bn);

        // Closes the dialog without sending any request; the selection and the flag stay as they
        // were.
        popupCancelBn.setOnClickListener(view -> confirmDialogue.cancel());

        popupSaveBn.setOnClickListener(view -> {
            // The same dialog serves both actions. The flag set by the last tap or info reply
            // picks cancel or book for selectedSlotId.
            if (isBooked) {
                new CancelSlotAPI(BookingActivity.this, token, selectedSlotId);
            } else {
                new BookSlotAPI(BookingActivity.this, token, selectedSlotId);
            }
            // Closes right away; the result comes back later as a BookSlotsResponse or
            // CancelSlotResponse event.
            confirmDialogue.cancel();
        });

        confirmDialogue.setCancelable(true);
    }

    private void intFields() {
        ImageView ID_mhom_back = findViewById(R.id.ID_mhom_back);
        // Goes to the landing screen and finishes, so this screen is not left on the back stack.
        ID_mhom_back.setOnClickListener(v -> {
            startActivity(new Intent(getApplicationContext(), Landing_Page.class));
            finish();
        });
    }

    @Override
    public void onBackPressed() {
        // Starts the landing screen before finishing, so back leads there instead of to whatever
        // came before.
        startActivity(new Intent(getApplicationContext(), Landing_Page.class));
        finish();
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after every finish() call here, so each exit plays the slide-left and slide-right
        // transition.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Demo Data !!!!!!!!!!!!!!!!!!!!!!
     */

    private void MngInsertDummyDATA() {
        SlotDataClass a = new SlotDataClass("1", "5:00 AM", false, true);
        SlotDataClass b = new SlotDataClass("2", "6:00 AM", false, true);
        SlotDataClass c = new SlotDataClass("3", "7:00 AM", false, false);
        SlotDataClass d = new SlotDataClass("4", "8:00 AM", true, false);
        SlotDataClass e = new SlotDataClass("5", "10:00 AM", false, true);
        SlotDataClass f = new SlotDataClass("6", "11:00 AM", false, true);

        morningSlotDataClassArrayList.add(a);
        morningSlotDataClassArrayList.add(b);
        morningSlotDataClassArrayList.add(c);
        morningSlotDataClassArrayList.add(d);
        morningSlotDataClassArrayList.add(e);
        morningSlotDataClassArrayList.add(f);

        morningBookingSlotAdapter.notifyDataSetChanged();
    }

    private void EvngInsertDummyDATA() {
        SlotDataClass a = new SlotDataClass("1", "3:00 PM", false, true);
        SlotDataClass b = new SlotDataClass("2", "4:00 PM", false, true);
        SlotDataClass c = new SlotDataClass("3", "5:00 PM", false, false);
        SlotDataClass d = new SlotDataClass("4", "6:00 PM", false, false);
        SlotDataClass e = new SlotDataClass("5", "7:00 PM", false, true);
        SlotDataClass f = new SlotDataClass("6", "8:00 PM", false, true);

        eveningSlotDataClassArrayList.add(a);
        eveningSlotDataClassArrayList.add(b);
        eveningSlotDataClassArrayList.add(c);
        eveningSlotDataClassArrayList.add(d);
        eveningSlotDataClassArrayList.add(e);
        eveningSlotDataClassArrayList.add(f);

        eveningBookingSlotAdapter.notifyDataSetChanged();
    }


    /**
     * Rebuilds both grids from an info reply. It hides the loading animation first, whatever the
     * code. A 200 reply fills each non-empty list and records any booked slot in the shared
     * fields. A 204 reply shows the day with both lists marked empty.
     */
    @Subscribe
    public void GetBookingSlotInfo(BookingSlotInfoResponse infoResponse) {
        String responseCode;
        String responseMessage;

        loading_lottie.cancelAnimation();
        loading_lottie.setVisibility(View.GONE);
        slots_holder_ll.setVisibility(View.VISIBLE);

        // A null code becomes the text null, which matches no case, so only the animation is
        // hidden.
        responseCode = String.valueOf(infoResponse.getCode());
        responseMessage = String.valueOf(infoResponse.getMessage());

        switch (responseCode) {
            case "200":
                bookingDateTv.setText(infoResponse.getData().getBookingSlotDate());
                bookingDayTv.setText(infoResponse.getData().getBookingSlotDay());

                // When the list is empty, the old entries are not cleared; the grid is hidden and
                // the empty label shown instead.
                if (infoResponse.getData().getMorningSlots().size()>0){
                    mrngNoBookingsSlots.setVisibility(View.GONE);
                    morningBookingSlotRv.setVisibility(View.VISIBLE);

                    // Cleared first, so a reply replaces the old slots rather than adding to them.
                    morningSlotDataClassArrayList.clear();

                    for (int i = 0; i < infoResponse.getData().getMorningSlots().size(); i++) {
                        String id, time;
                        // These locals shadow the field of the same name, which the loop reaches
                        // as this.isBooked.
                        Boolean isBooked, isAvailable;

                        id = String.valueOf(infoResponse.getData().getMorningSlots().get(i).getId());
                        time = String.valueOf(infoResponse.getData().getMorningSlots().get(i).getTime());
                        isBooked = infoResponse.getData().getMorningSlots().get(i).getIsBooked();
                        isAvailable = infoResponse.getData().getMorningSlots().get(i).getIsAvailable();

                        SlotDataClass slotDataClass = new SlotDataClass(id, time, isBooked, isAvailable);
                        morningSlotDataClassArrayList.add(slotDataClass);

                        // Each booked slot overwrites the previous one. Morning is read before
                        // evening, so if both lists hold a booked slot, the evening slot's id and
                        // time are the ones kept.
                        if (isBooked) {
                            this.isBooked = true;
                            booked_time = time;
                            selectedSlotId = id;
                            popupLabel.setText("Cancel your slot at  " + booked_time);
                        }
                    }

                    morningBookingSlotAdapter.notifyDataSetChanged();
                }else {
                    mrngNoBookingsSlots.setVisibility(View.VISIBLE);
                    morningBookingSlotRv.setVisibility(View.GONE);
                }

                if (infoResponse.getData().getEveningSlots().size()>0){
                    evngNoBookingsSlots.setVisibility(View.GONE);
                    eveningBookingSlotRv.setVisibility(View.VISIBLE);

                    eveningSlotDataClassArrayList.clear();

                    for (int i = 0; i < infoResponse.getData().getEveningSlots().size(); i++) {
                        String id, time;
                        Boolean isBooked, isAvailable;

                        id = String.valueOf(infoResponse.getData().getEveningSlots().get(i).getId());
                        time = String.valueOf(infoResponse.getData().getEveningSlots().get(i).getTime());
                        isBooked = infoResponse.getData().getEveningSlots().get(i).getIsBooked();
                        isAvailable = infoResponse.getData().getEveningSlots().get(i).getIsAvailable();

                        SlotDataClass slotDataClass = new SlotDataClass(id, time, isBooked, isAvailable);
                        eveningSlotDataClassArrayList.add(slotDataClass);

                        if (isBooked) {
                            this.isBooked = true;
                            booked_time = time;
                            selectedSlotId = id;
                            popupLabel.setText("Cancel your slot at  " + booked_time);
                        }
                    }

                    eveningBookingSlotAdapter.notifyDataSetChanged();
                }else {
                    evngNoBookingsSlots.setVisibility(View.VISIBLE);
                    eveningBookingSlotRv.setVisibility(View.GONE);
                }

                // The locals are out of scope here, so this reads the field, which this method
                // only ever sets to true. When it is true, the server's message fills the bar in
                // cancel mode.
                if (isBooked) {
                    book_now_bn.setText("Cancel Booking");
                    book_now_bn.setBackgroundResource(R.drawable.ripple_rounded_grey_bn);
                    bookNowMessageTv.setText(infoResponse.getMessage());
                    bookingHolderLl.setVisibility(View.VISIBLE);
                } else {
                    bookingHolderLl.setVisibility(View.GONE);
                }
                break;
            // The date and day are still shown from the reply, while both grids are hidden behind
            // their empty labels.
            case "204":
                Toast.makeText(this, responseMessage, Toast.LENGTH_SHORT).show();
                bookingDateTv.setText(infoResponse.getData().getBookingSlotDate());
                bookingDayTv.setText(infoResponse.getData().getBookingSlotDay());

                mrngNoBookingsSlots.setVisibility(View.VISIBLE);
                morningBookingSlotRv.setVisibility(View.GONE);

                evngNoBookingsSlots.setVisibility(View.VISIBLE);
                eveningBookingSlotRv.setVisibility(View.GONE);

                bookingHolderLl.setVisibility(View.GONE);

                break;
            // No action beyond hiding the loading animation.
            case "426":
                break;
            case "401":
                // Expired session: the shared helper takes over.
                ConstantVariables.session_expired(BookingActivity.this);
                break;
        }
    }

    /**
     * Reply to a booking request. It shows the server's message and then reloads, so the grids
     * show the new booking.
     */
    @Subscribe
    public void BookingSlotResponse(BookSlotsResponse bookSlotsResponse) {
        String responseCode;
        String responseMessage;

        responseCode = String.valueOf(bookSlotsResponse.getCode());
        responseMessage = String.valueOf(bookSlotsResponse.getMessage());

        // Shown for every reply code; a null message shows the text null.
        Toast.makeText(this, responseMessage, Toast.LENGTH_SHORT).show();
        // Reloads the date last chosen in the picker, today until one is chosen. The reload
        // happens whatever code came back.
        new BookingSlotInfoAPI(archived_date, BookingActivity.this, token);
    }

    /**
     * Reply to a cancel request. It clears the flag before reloading, so taps work again and the
     * reloaded slots alone decide the bar's mode.
     */
    @Subscribe
    public void CancelSlotResponse(CancelSlotResponse cancelSlotResponse) {
        String responseCode;
        String responseMessage;

        responseCode = String.valueOf(cancelSlotResponse.getCode());
        responseMessage = String.valueOf(cancelSlotResponse.getMessage());

        Toast.makeText(this, responseMessage, Toast.LENGTH_SHORT).show();
        // Must come before the reload, because GetBookingSlotInfo only ever sets the flag to true
        // and could not clear it.
        isBooked = false;

        new BookingSlotInfoAPI(archived_date, BookingActivity.this, token);
    }
}
