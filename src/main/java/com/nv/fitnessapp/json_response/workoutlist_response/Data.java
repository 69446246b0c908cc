/*
 * Holds one scheduled day from the workout_list reply: the day number, the schedule id and that
 * day's workouts.
 */
package com.nv.fitnessapp.json_response.workoutlist_response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

    /**
     * A boxed Long, so a missing key gives null. GetWorkoutDetails and GetWorkoutDone take day as
     * a String, so callers convert this value first.
     */
    @SerializedName("workout_day")
    private Long workoutDay;

    @SerializedName("workout_list")
    private List<WorkoutList> workoutList;

    @SerializedName("workout_schedule_id")
    private String workoutScheduleId;


    public Long getWorkoutDay() {
        return workoutDay;
    }

    public void setWorkoutDay(Long workoutDay) {
        this.workoutDay = workoutDay;
    }

    public List<WorkoutList> getWorkoutList() {
        return workoutList;
    }

    public void setWorkoutList(List<WorkoutList> workoutList) {
        this.workoutList = workoutList;
    }

    public String getWorkoutScheduleId() {
        return workoutScheduleId;
    }

    public void setWorkoutScheduleId(String workoutScheduleId) {
        this.workoutScheduleId = workoutScheduleId;
    }

}
