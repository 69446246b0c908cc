/*
 * Wraps the "diet_plan" array. The list is null, not empty, when the key is missing.
 */
package com.nv.fitnessapp.json_response.dietlist_response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

    @SerializedName("diet_plan")
    @Expose
    private List<DietPlan> dietPlan;

    public List<DietPlan> getDietPlan() {
        return dietPlan;
    }
}
