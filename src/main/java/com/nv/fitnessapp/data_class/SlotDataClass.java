/*
 * Holds one bookable slot: its id, a display time string, and two boxed flags for whether it is
 * booked and whether it is available, exposed through plain getters and setters.
 */
package com.nv.fitnessapp.data_class;

public class SlotDataClass {
    String slotID,stringTime;
    /**
     * The two flags are stored independently and either may be null; nothing in this class ties
     * one to the other.
     */
    Boolean isBooked,isAvailable;

    public SlotDataClass(String slotID, String stringTime, Boolean isBooked, Boolean isAvailable) {
        this.slotID = slotID;
        this.stringTime = stringTime;
        this.isBooked = isBooked;
        this.isAvailable = isAvailable;
    }

    public String getSlotID() {
        return slotID;
    }

    public void setSlotID(String slotID) {
        this.slotID = slotID;
    }

    public String getStringTime() {
        return stringTime;
    }

    public void setStringTime(String stringTime) {
        this.stringTime = stringTime;
    }

    public Boolean getBooked() {
        return isBooked;
    }

    public void setBooked(Boolean booked) {
        isBooked = booked;
    }

    public Boolean getAvailable() {
        return isAvailable;
    }

    public void setAvailable(Boolean available) {
        isAvailable = available;
    }
}
