/*
 * Holds one workout entry: id, name, type, duration, rest, image and set values, all kept as
 * strings, plus a done flag. The constructor takes every field in that order, and the getters and
 * setters expose each field unchanged. SwipeToDeleteCallback reads the done flag to decide whether
 * a row may be swiped.
 */
package com.nv.fitnessapp.data_class;

public class Workout_data_class {
    private String wo_id;
    private String wo_name;
    private String workout_type;
    private String wo_duration;
    private String wo_rest;
    private String wo_image;
    private String workout_set;
    /**
     * Boxed, so it can be null. SwipeToDeleteCallback assigns it to a primitive boolean, which
     * throws NullPointerException on null, so rows in that list need a non-null value.
     */
    private Boolean workout_done;

    public Boolean getWorkout_done() {
        return workout_done;
    }

    public void setWorkout_done(Boolean workout_done) {
        this.workout_done = workout_done;
    }

    /**
     * Arguments are positional and all but the last are Strings, so swapping two of them still
     * compiles; callers must keep the declared order.
     */
    public Workout_data_class(String wo_id, String wo_name, String workout_type, String wo_duration, String wo_rest, String wo_image, String workout_set, Boolean workout_done)
    {
        this.wo_id = wo_id;
        this.wo_name = wo_name;
        this.workout_type = workout_type;
        this.wo_duration = wo_duration;
        this.wo_rest = wo_rest;
        this.wo_image = wo_image;
        this.workout_set = workout_set;
        this.workout_done =workout_done;
    }

    public String getWorkout_set() {
        return workout_set;
    }

    public void setWorkout_set(String workout_set) {
        this.workout_set = workout_set;
    }
    public String getWo_id() {
        return wo_id;
    }

    public void setWo_id(String wo_id) {
        this.wo_id = wo_id;
    }

    public String getWo_name() {
        return wo_name;
    }

    public void setWo_name(String wo_name) {
        this.wo_name = wo_name;
    }

    public String getWorkout_type() {
        return workout_type;
    }

    public void setWorkout_type(String workout_type) {
        this.workout_type = workout_type;
    }

    public String getWo_duration() {
        return wo_duration;
    }

    public void setWo_duration(String wo_duration) {
        this.wo_duration = wo_duration;
    }

    public String getWo_rest() {
        return wo_rest;
    }

    public void setWo_rest(String wo_rest) {
        this.wo_rest = wo_rest;
    }

    public String getWo_image() {
        return wo_image;
    }

    public void setWo_image(String wo_image) {
        this.wo_image = wo_image;
    }
}
