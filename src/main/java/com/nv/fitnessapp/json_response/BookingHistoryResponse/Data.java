/*
 * Wraps the "booking_history" array. The list is null, not empty, when the key is missing.
 */
package com.nv.fitnessapp.json_response.BookingHistoryResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

    @SerializedName("booking_history")
    @Expose
    private List<BookingHistory> bookingHistory;

    public List<BookingHistory> getBookingHistory() {
        return bookingHistory;
    }
}
