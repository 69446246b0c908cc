/*
 * Holds one booking-history entry that Gson fills from JSON, with a getter and setter for each
 * field.
 */
package com.nv.fitnessapp.json_response.BookingHistoryResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BookingHistory {

    @SerializedName("booking_slot_date")
    private String bookingSlotDate;
    @SerializedName("booking_slot_day")
    private String bookingSlotDay;
    @Expose
    private String id;
    /**
     * A boxed Boolean, so it stays null instead of false when the key is absent.
     */
    @SerializedName("is_cancelable")
    private Boolean isCancelable;
    @Expose
    private String time;

    public String getBookingSlotDate() {
        return bookingSlotDate;
    }

    public void setBookingSlotDate(String bookingSlotDate) {
        this.bookingSlotDate = bookingSlotDate;
    }

    public String getBookingSlotDay() {
        return bookingSlotDay;
    }

    public void setBookingSlotDay(String bookingSlotDay) {
        this.bookingSlotDay = bookingSlotDay;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Boolean getIsCancelable() {
        return isCancelable;
    }

    public void setIsCancelable(Boolean isCancelable) {
        this.isCancelable = isCancelable;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
