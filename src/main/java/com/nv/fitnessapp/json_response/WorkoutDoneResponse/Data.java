/*
 * Carries the workout_done reply: the workout the server marked done and the date_time it
 * recorded, both as raw strings, so any date parsing falls to the caller.
 */
package com.nv.fitnessapp.json_response.WorkoutDoneResponse;

import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("date_time")
    private String dateTime;

    @SerializedName("workout_id")
    private String workoutId;


    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getWorkoutId() {
        return workoutId;
    }

    public void setWorkoutId(String workoutId) {
        this.workoutId = workoutId;
    }
}
