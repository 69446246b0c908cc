/*
 * One entry in a day's workout list, filled by Gson from the SerializedName keys. It carries only
 * the summary the list needs, with no description, video code or muscles; those come only from the
 * workout details reply. Its workoutId is the value sent as workout_id to GetWorkoutDetails and
 * GetWorkoutDone.
 */
package com.nv.fitnessapp.json_response.workoutlist_response;

import com.google.gson.annotations.SerializedName;

public class WorkoutList {

    /**
     * A boxed Boolean that is null when the key is absent, so test it with Boolean.TRUE.equals
     * rather than by unboxing.
     */
    @SerializedName("workout_done")
    private Boolean workoutDone;
    @SerializedName("workout_id")
    private String workoutId;
    @SerializedName("workout_image")
    private String workoutImage;
    /**
     * This is a primitive int, unlike the other numbers here. A missing or null key leaves 0, so
     * absence and an explicit 0 look the same, and a value beyond int range fails the parse.
     */
    @SerializedName("workout_is_time")
    private int workoutIsTime;
    @SerializedName("workout_name")
    private String workoutName;
    @SerializedName("workout_repetition")
    private Long workoutRepetition;
    @SerializedName("workout_rest")
    private Long workoutRest;
    @SerializedName("workout_set")
    private Long workoutSet;
    @SerializedName("workout_type")
    private String workoutType;
    @SerializedName("workout_type_id")
    private String workoutTypeId;

    public Boolean getWorkoutDone() {
        return workoutDone;
    }

    public void setWorkoutDone(Boolean workoutDone) {
        this.workoutDone = workoutDone;
    }

    public String getWorkoutId() {
        return workoutId;
    }

    public void setWorkoutId(String workoutId) {
        this.workoutId = workoutId;
    }

    public String getWorkoutImage() {
        return workoutImage;
    }

    public void setWorkoutImage(String workoutImage) {
        this.workoutImage = workoutImage;
    }

    /**
     * Returns 0 whenever the reply lacked workout_is_time.
     */
    public int getWorkoutIsTime() {
        return workoutIsTime;
    }

    public void setWorkoutIsTime(int workoutIsTime) {
        this.workoutIsTime = workoutIsTime;
    }

    public String getWorkoutName() {
        return workoutName;
    }

    public void setWorkoutName(String workoutName) {
        this.workoutName = workoutName;
    }

    public Long getWorkoutRepetition() {
        return workoutRepetition;
    }

    public void setWorkoutRepetition(Long workoutRepetition) {
        this.workoutRepetition = workoutRepetition;
    }

    public Long getWorkoutRest() {
        return workoutRest;
    }

    public void setWorkoutRest(Long workoutRest) {
        this.workoutRest = workoutRest;
    }

    public Long getWorkoutSet() {
        return workoutSet;
    }

    public void setWorkoutSet(Long workoutSet) {
        this.workoutSet = workoutSet;
    }

    public String getWorkoutType() {
        return workoutType;
    }

    public void setWorkoutType(String workoutType) {
        this.workoutType = workoutType;
    }

    public String getWorkoutTypeId() {
        return workoutTypeId;
    }

    public void setWorkoutTypeId(String workoutTypeId) {
        this.workoutTypeId = workoutTypeId;
    }
}
