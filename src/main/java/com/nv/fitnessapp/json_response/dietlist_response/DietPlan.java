/*
 * One diet-plan entry, with the strings under "time" and "item". Time is kept as unparsed text,
 * and either field is null if its key is missing.
 */
package com.nv.fitnessapp.json_response.dietlist_response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DietPlan {

    @SerializedName("time")
    @Expose
    private String time;
    @SerializedName("item")
    @Expose
    private String item;

    public String getTime() {
        return time;
    }

    public String getItem() {
        return item;
    }
}
