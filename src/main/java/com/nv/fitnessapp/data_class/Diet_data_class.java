/*
 * Holds one diet-plan row as two strings, a time and an item; DietPlanFragment builds these with a
 * separator already appended to the time, so the time string is display text.
 */
package com.nv.fitnessapp.data_class;

public class Diet_data_class {
    private String diet_time;
    private String diet_item;

    public String getDiet_time() {
        return diet_time;
    }

    public void setDiet_time(String diet_time) {
        this.diet_time = diet_time;
    }

    public String getDiet_item() {
        return diet_item;
    }

    public void setDiet_item(String diet_item) {
        this.diet_item = diet_item;
    }

    public Diet_data_class(String diet_time, String diet_item) {
        this.diet_time = diet_time;
        this.diet_item = diet_item;
    }
}
