/*
 * Holds the slot info read for one booking day: the day and date as text, plus separate lists of
 * morning and evening slots.
 */
package com.nv.fitnessapp.json_response.SlotsInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

    @SerializedName("booking_slot_day")
    private String bookingSlotDay;
    @SerializedName("booking_slot_date")
    private String bookingSlotDate;
    /**
     * Both lists stay null, not empty, when their keys are absent from the JSON, so a caller
     * iterating them needs a null check.
     */
    @SerializedName("evening_slots")
    private List<EveningSlot> eveningSlots;
    @SerializedName("morning_slots")
    private List<MorningSlot> morningSlots;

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

    /**
     * Returns the stored list itself, so changes a caller makes to it are seen through this
     * object.
     */
    public List<EveningSlot> getEveningSlots() {
        return eveningSlots;
    }

    public void setEveningSlots(List<EveningSlot> eveningSlots) {
        this.eveningSlots = eveningSlots;
    }

    public List<MorningSlot> getMorningSlots() {
        return morningSlots;
    }

    public void setMorningSlots(List<MorningSlot> morningSlots) {
        this.morningSlots = morningSlots;
    }

}
