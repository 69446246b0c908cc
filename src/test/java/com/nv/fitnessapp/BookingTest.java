/*
 * Drives the booking screens under Robolectric against the test server. Each test logs in, builds
 * BookingActivity or BookingHistoryActivity, and often changes the server's bookings through
 * direct post calls while the screen is open, so the UI has to reflect a state it did not create
 * itself. The helpers share the token field that open sets and the tomorrow-based slot ids that
 * slot builds. pick drives the date picker and confirm answers the confirmation popup, in that
 * order after a click. Replies arrive asynchronously, so checks after a click sit inside waitFor
 * conditions.
 */
package com.nv.fitnessapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nv.fitnessapp.activities.BookingActivity;
import com.nv.fitnessapp.activities.BookingHistoryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/** Slots by date, booking, cancelling and the booking history, as arun. */
public class BookingTest extends AppTestBase {
    /**
     * Read once per test instance, and every expected date label, weekday and slot id below is
     * derived from these two values.
     */
    final LocalDate today = LocalDate.now(), tomorrow = today.plusDays(1);
    /**
     * Set by open and passed to each direct post call, so those requests act as the member who is
     * logged in on screen.
     */
    String token;

    /**
     * Builds a slot id from tomorrow's date in yyyyMMdd form, a dash and a 24-hour time, so "1800"
     * gives that date followed by "-1800".
     */
    String slot(String hhmm) {
        return tomorrow.format(DateTimeFormatter.BASIC_ISO_DATE) + "-" + hhmm;
    }

    /**
     * Idles the main looper first so the list has laid out its rows. findViewByPosition returns
     * null for a row that is not laid out, and the chained call would then throw.
     */
    static Button slotButton(Activity a, int rv, int pos) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = a.findViewById(rv);
        return list.getLayoutManager().findViewByPosition(pos).findViewById(R.id.slot_time);
    }

    /**
     * Resolves a colour resource to its int so it can be compared with getCurrentTextColor.
     */
    static int color(int res) {
        return ContextCompat.getColor(context(), res);
    }

    /**
     * Returns only after the date label shows today in DMY form, so every test starts from the
     * screen's first load for today.
     */
    BookingActivity open() throws Exception {
        token = login("arun@example.com", "arun123");
        BookingActivity a = Robolectric.buildActivity(BookingActivity.class).setup().get();
        waitFor(() -> text(a, R.id.booking_date_tv).equals(today.format(DMY)));
        return a;
    }

    /** Picks d in the app's date picker and waits until loaded holds. */
    static void pick(BookingActivity a, LocalDate d, BooleanSupplier loaded) {
        // The date row opens the picker, and the latest dialog is taken to be that picker.
        a.findViewById(R.id.booking_date_ll).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, hence the minus one.
        picker.updateDate(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The label can change before the slots arrive, so the caller's loaded condition names the
        // view that proves the reload for d has been handled.
        waitFor(() -> text(a, R.id.booking_date_tv).equals(d.format(DMY)) && loaded.getAsBoolean());
    }

    /**
     * Asserts that the latest dialog is showing with exactly label and then presses its save
     * button. The caller must have just clicked the action that opens the popup.
     */
    static void confirm(Activity a, String label) {
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertEquals(label, ((TextView) popup.findViewById(R.id.popup_label)).getText().toString());
        popup.findViewById(R.id.popup_save_bn).performClick();
    }

    /**
     * Reads the member's bookings straight from the server rather than the UI, so a test can check
     * what a click really changed.
     */
    JsonArray history() throws Exception {
        return post("booking_history", token).getAsJsonObject("data").getAsJsonArray("booking_history");
    }

    @Test
    public void slotsByDate() throws Exception {
        BookingActivity a = open();
        // Booked on the server after today's slots have loaded, so the screen shows it only once
        // tomorrow is picked below.
        post("book_slot", token, "slot_id", slot("1800"));
        assertEquals(today.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.US), text(a, R.id.booking_day_tv));
        assertEquals("6:00 AM", slotButton(a, R.id.morning_slot_rv, 0).getText().toString());
        assertEquals("8:00 PM", slotButton(a, R.id.evening_slot_rv, 3).getText().toString());

        // The picker offers today .. today+2.
        a.findViewById(R.id.booking_date_ll).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        ZoneId zone = ZoneId.systemDefault();
        // Min and max dates are epoch millis, and converting them in the system zone gives back
        // the local dates the app set.
        assertEquals(today, Instant.ofEpochMilli(picker.getDatePicker().getMinDate()).atZone(zone).toLocalDate());
        assertEquals(today.plusDays(2), Instant.ofEpochMilli(picker.getDatePicker().getMaxDate()).atZone(zone).toLocalDate());
        // Dismissed without choosing a date, so that pick opens a fresh picker.
        picker.dismiss();

        // Tomorrow: 7 AM is full, 6 PM is arun's, the rest are free.
        pick(a, tomorrow, () -> shown(a, R.id.booking_holder_ll));
        assertEquals(tomorrow.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.US), text(a, R.id.booking_day_tv));
        // Text colour encodes each slot's state: colorPrimary for free slots (morning 6 AM,
        // evening row 2), persian_grey_primary for the full 7 AM, and white for the member's own 6
        // PM at evening row 1.
        assertEquals(color(R.color.colorPrimary), slotButton(a, R.id.morning_slot_rv, 0).getCurrentTextColor());
        assertEquals(color(R.color.persian_grey_primary), slotButton(a, R.id.morning_slot_rv, 1).getCurrentTextColor());
        assertEquals(color(R.color.white), slotButton(a, R.id.evening_slot_rv, 1).getCurrentTextColor());
        assertEquals(color(R.color.colorPrimary), slotButton(a, R.id.evening_slot_rv, 2).getCurrentTextColor());
        // With a booking held, the action button turns to cancelling and the message names the
        // slot and the 8-hour rule.
        assertEquals("Cancel Booking", text(a, R.id.book_now_bn));
        assertEquals("Your slot is at 6:00 PM on " + tomorrow.format(DMY)
                + ", cancel it more than 8 hours before to book another slot", text(a, R.id.book_now_message_tv));

        // today+2 is a holiday: no slots.
        LocalDate holiday = today.plusDays(2);
        // The wait is on the morning empty view rather than on the label alone, because the empty
        // state appears only after the reply for that day is handled.
        pick(a, holiday, () -> shown(a, R.id.mrng_no_bookings_slots));
        assertEquals("No slots on " + holiday.format(DMY) + ", " + holiday.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.US),
                ShadowToast.getTextOfLatestToast());
        assertTrue(shown(a, R.id.evng_no_bookings_slots));
        // On a day without slots, both slot lists and the booking panel are hidden and only the
        // two empty views remain.
        assertEquals(View.GONE, a.findViewById(R.id.morning_slot_rv).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.evening_slot_rv).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.booking_holder_ll).getVisibility());
    }

    @Test
    public void booking() throws Exception {
        BookingActivity a = open();
        // The condition is always true, so only the date label is waited on.
        pick(a, tomorrow, () -> true);

        // Tapping the full 7 AM slot only toasts, and the booking panel stays hidden.
        tap(a.findViewById(R.id.morning_slot_rv), 1);
        assertEquals("Slot 7:00 AM is not available", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.findViewById(R.id.booking_holder_ll).getVisibility());

        tap(a.findViewById(R.id.evening_slot_rv), 1);
        // The expected text has two spaces before the time. confirm compares the popup label with
        // the same spacing, so both strings must match character for character.
        assertEquals("Book your slot at  6:00 PM", text(a, R.id.book_now_message_tv));
        assertEquals("BOOK NOW", text(a, R.id.book_now_bn));
        a.findViewById(R.id.book_now_bn).performClick();
        confirm(a, "Book your slot at  6:00 PM");
        waitToast("Your slot is booked at 6:00 PM on " + tomorrow.format(DMY));
        waitFor(() -> shown(a, R.id.booking_holder_ll) && text(a, R.id.book_now_bn).equals("Cancel Booking"));
        // The booked slot turns white, the colour slotsByDate expects for a slot the member holds.
        assertEquals(color(R.color.white), slotButton(a, R.id.evening_slot_rv, 1).getCurrentTextColor());
        // Booked on the server: 6 PM tomorrow only, next to yesterday's.
        JsonArray h = history();
        // Two entries: the new booking plus one already in the seed. Index 0 is the new one.
        assertEquals(2, h.size());
        assertEquals(slot("1800"), h.get(0).getAsJsonObject().get("id").getAsString());
    }

    @Test
    public void cancelling() throws Exception {
        BookingActivity a = open();
        // Booked before tomorrow is picked, so the screen opens on tomorrow with Cancel Booking.
        post("book_slot", token, "slot_id", slot("1800"));
        pick(a, tomorrow, () -> shown(a, R.id.booking_holder_ll));
        a.findViewById(R.id.book_now_bn).performClick();
        confirm(a, "Cancel your slot at  6:00 PM");
        waitToast("Your booking at 6:00 PM on " + tomorrow.format(DMY) + " is cancelled");
        // The panel hides only after the cancel reply. The slot then returns to colorPrimary, and
        // one booking is left on the server.
        waitFor(() -> !shown(a, R.id.booking_holder_ll));
        assertEquals(color(R.color.colorPrimary), slotButton(a, R.id.evening_slot_rv, 1).getCurrentTextColor());
        assertEquals(1, history().size());

        // Refused: the 7 PM booking shown was cancelled elsewhere meanwhile; the server's message shows.
        post("book_slot", token, "slot_id", slot("1900"));
        pick(a, tomorrow, () -> shown(a, R.id.booking_holder_ll));
        // Cancelled on the server after the screen has loaded, so the screen still offers to
        // cancel 7 PM and the app's own request is refused.
        post("cancel_slot", token, "slot_id", slot("1900"));
        a.findViewById(R.id.book_now_bn).performClick();
        confirm(a, "Cancel your slot at  7:00 PM");
        waitToast("You have no booking for this slot");
        // Even after a refusal the panel hides, so the screen does not keep showing a booking that
        // is gone.
        waitFor(() -> !shown(a, R.id.booking_holder_ll));
    }

    @Test
    public void bookingHistory() throws Exception {
        BookingActivity a = open();
        post("book_slot", token, "slot_id", slot("1800"));
        a.findViewById(R.id.booking_history_ll).performClick();
        // Only the intent is taken from the click. The history activity is then built from it so
        // that the test controls each lifecycle step.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(BookingHistoryActivity.class.getName(), intent.getComponent().getClassName());
        // Only created, not started, so the adapter's state before any reply can be checked.
        ActivityController<BookingHistoryActivity> c = Robolectric.buildActivity(BookingHistoryActivity.class, intent).create();
        BookingHistoryActivity h = c.get();
        RecyclerView rv = h.findViewById(R.id.booking_history_rv);
        assertEquals(6, rv.getAdapter().getItemCount()); // placeholders until the reply is handled,
        assertEquals(View.GONE, rv.getVisibility());      // not shown as bookings
        // Moving to resumed and visible lets the reply be handled, and the wait is for the count
        // to drop from the 6 placeholders to the 2 real bookings.
        c.start().resume().visible();
        waitFor(() -> rv.getAdapter().getItemCount() == 2);

        // Row 0: tomorrow's booking, current; row 1: yesterday's, past.
        shadowOf(Looper.getMainLooper()).idle();
        View now = rv.getLayoutManager().findViewByPosition(0), past = rv.getLayoutManager().findViewByPosition(1);
        assertEquals(tomorrow.format(DMY), ((TextView) now.findViewById(R.id.workout_date_tv)).getText().toString());
        // Current and past rows use different holders, and their times sit in different text
        // views, hence the different ids below.
        assertEquals(View.VISIBLE, now.findViewById(R.id.current_days_holder_ll).getVisibility());
        assertEquals("6:00 PM", ((TextView) now.findViewById(R.id.workout_time_tv)).getText().toString());
        assertEquals(today.minusDays(1).format(DMY), ((TextView) past.findViewById(R.id.workout_date_tv)).getText().toString());
        assertEquals(View.VISIBLE, past.findViewById(R.id.previous_days_holder_ll).getVisibility());
        assertEquals("6:00 AM", ((TextView) past.findViewById(R.id.previous_workout_time_tv)).getText().toString());

        // No dialog has been shown in this test before, so a null latest dialog means the tap on
        // the past row opened nothing.
        tap(rv, 1);
        assertNull(ShadowDialog.getLatestDialog());
        tap(rv, 0);
        confirm(h, "Cancel your slot at  6:00 PM");
        waitToast("Your booking at 6:00 PM on " + tomorrow.format(DMY) + " is cancelled");
        // After the cancel, the history screen goes on to BookingActivity.
        next(h, BookingActivity.class);
        assertEquals(1, history().size());
    }

    @Test
    public void noBookingsOrAFailedRequestShowNoRows() throws Exception {
        // Reseeds the server with an empty bookings array, which calls for a fresh login after it.
        restart(seed -> seed.add("bookings", new JsonArray()));
        login("arun@example.com", "arun123");
        BookingHistoryActivity h = Robolectric.buildActivity(BookingHistoryActivity.class).setup().get();
        waitFor(() -> shown(h, R.id.no_bookings_slots));
        assertEquals(View.GONE, h.findViewById(R.id.booking_history_rv).getVisibility());

        // With the server gone the request fails: no made-up bookings show, none to tap.
        server.stop();
        BookingHistoryActivity failed = Robolectric.buildActivity(BookingHistoryActivity.class).setup().get();
        // Any toast is taken as the failure being reported, and its text is not checked.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(View.GONE, failed.findViewById(R.id.booking_history_rv).getVisibility());
    }

    @Test
    public void cancellingTodaysSlotWithoutThePickerReloadsToday() throws Exception {
        // arun's slot at 6 AM today has started or is under 8 hours away: its cancel is refused.
        restart(seed -> seed.getAsJsonArray("bookings").add(JsonParser.parseString(
                "{\"email\": \"arun@example.com\", \"date\": \"today\", \"time\": \"6:00 AM\"}")));
        BookingActivity a = open();
        waitFor(() -> shown(a, R.id.booking_holder_ll));
        ((TextView) a.findViewById(R.id.booking_date_tv)).setText("");
        a.findViewById(R.id.book_now_bn).performClick();
        confirm(a, "Cancel your slot at  6:00 AM");
        waitToast("A booking can only be cancelled more than 8 hours before the slot");
        // the screen reloads today's slots: the booking stands, and the button still cancels it
        waitFor(() -> text(a, R.id.booking_date_tv).equals(today.format(DMY)));
        // The refused cancel keeps the booking, so the button still offers to cancel it.
        assertEquals("Cancel Booking", text(a, R.id.book_now_bn));
        assertTrue(shown(a, R.id.booking_holder_ll));
    }
}
