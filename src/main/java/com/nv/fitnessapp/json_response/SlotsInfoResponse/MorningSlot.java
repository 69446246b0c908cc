/*
 * One bookable slot: id and time strings plus the "is_booked" and "is_available" flags.
 * EveningSlot extends this class and so inherits all four mappings.
 */
package com.nv.fitnessapp.json_response.SlotsInfoResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MorningSlot {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("time")
    @Expose
    private String time;
    @SerializedName("is_booked")
    @Expose
    private Boolean isBooked;
    @SerializedName("is_available")
    @Expose
    private Boolean isAvailable;

    public String getId() {
        return id;
    }

    public String getTime() {
        return time;
    }

    public Boolean getIsBooked() {
        return isBooked;
    }

    public Boolean getIsAvailable() {
        return isAvailable;
    }
}
