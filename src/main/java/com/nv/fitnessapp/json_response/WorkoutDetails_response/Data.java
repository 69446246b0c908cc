/*
 * Holds one workout's full record as Gson reads it from the workout_details reply: each field
 * takes the JSON key named in its SerializedName, and the getters and setters only read and write
 * those fields. Every field is a boxed or reference type, so a key missing from the reply leaves
 * its field null, and callers must null-check before unboxing. The muscle list holds WorkoutMuscle
 * objects built in the same parse.
 */
package com.nv.fitnessapp.json_response.WorkoutDetails_response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

    @SerializedName("workout_desc")
    private String  workoutDesc;

    @SerializedName("workout_done")
    private Boolean workoutDone;

    @SerializedName("workout_id")
    private String workoutId;

    @SerializedName("workout_image")
    private String workoutImage;

    /**
     * Kept as Long here, while WorkoutList reads the same key into an int, so a missing key
     * differs between the two: it gives null here and 0 there.
     */
    @SerializedName("workout_is_time")
    private Long  workoutIsTime;

    @SerializedName("workout_type")
    private String workoutType;

    @SerializedName("workout_type_id")
    private String workoutTypeId;

    @SerializedName("workout_video_code")
    private String workoutVideoCode;

    /**
     * Null when the reply has no workout_muscles key, while an empty JSON array gives an empty
     * list, so callers should handle both.
     */
    @SerializedName("workout_muscles")
    private List<WorkoutMuscle> workoutMuscles;

    @SerializedName("workout_name")
    private String workoutName;

    @SerializedName("workout_repetition")
    private Long workoutRepetition;

    @SerializedName("workout_rest")
    private Long workoutRest;

    @SerializedName("workout_set")
    private Long workoutSet;


    public String getWorkoutDesc() {
        return workoutDesc;
    }

    public void setWorkoutDesc(String workoutDesc) {
        this.workoutDesc = workoutDesc;
    }

    /**
     * A Boolean rather than a boolean, so Boolean.TRUE.equals(...) is the null-safe way to test
     * it.
     */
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

    public Long getWorkoutIsTime() {
        return workoutIsTime;
    }

    public void setWorkoutIsTime(Long workoutIsTime) {
        this.workoutIsTime = workoutIsTime;
    }

    /**
     * Returns the list the parser built, not a copy, so edits made by a caller change this object.
     */
    public List<WorkoutMuscle> getWorkoutMuscles() {
        return workoutMuscles;
    }

    public void setWorkoutMuscles(List<WorkoutMuscle> workoutMuscles) {
        this.workoutMuscles = workoutMuscles;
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

    public String getWorkoutVideoCode() {
        return workoutVideoCode;
    }

    public void setWorkoutVideoCode(String workoutVideoCode) {
        this.workoutVideoCode = workoutVideoCode;
    }
}
