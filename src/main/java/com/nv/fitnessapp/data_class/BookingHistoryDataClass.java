/*
 * Holds one booking-history row: a slot id with its time, date and day as plain strings, plus a
 * flag for whether the booking may be cancelled; each field has a getter and a setter, and nothing
 * is checked.
 */
package com.nv.fitnessapp.data_class;

public class BookingHistoryDataClass {
    String slotid, slotTime, slotDate, slotDay;

    /**
     * A boxed Boolean that may hold null; unboxing it in a condition would then throw
     * NullPointerException.
     */
    Boolean isCancelable;

    public BookingHistoryDataClass(String slotid, String slotTime, String slotDate, String slotDay, Boolean isCancelable) {
        this.slotid = slotid;
        this.slotTime = slotTime;
        this.slotDate = slotDate;
        this.slotDay = slotDay;
        this.isCancelable = isCancelable;
    }

    public Boolean getCancelable() {
        return isCancelable;
    }

    public void setCancelable(Boolean cancelable) {
        isCancelable = cancelable;
    }

    public String getSlotid() {
        return slotid;
    }

    public void setSlotid(String slotid) {
        this.slotid = slotid;
    }

    public String getSlotTime() {
        return slotTime;
    }

    public void setSlotTime(String slotTime) {
        this.slotTime = slotTime;
    }

    public String getSlotDate() {
        return slotDate;
    }

    public void setSlotDate(String slotDate) {
        this.slotDate = slotDate;
    }

    public String getSlotDay() {
        return slotDay;
    }

    public void setSlotDay(String slotDay) {
        this.slotDay = slotDay;
    }
}
