/*
 * One muscle entry, holding the string under "muscle_name", which is null if absent.
 */
package com.nv.fitnessapp.json_response.WorkoutDetails_response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WorkoutMuscle {

    @SerializedName("muscle_name")
    @Expose
    private String muscleName;

    public String getMuscleName() {
        return muscleName;
    }
}
