/*
 * Profile fields of one member, read by Gson from the data object of a profile-details reply.
 * Every value stays the text the server sent, including weight, body fat and the dates, and
 * nothing is parsed here. Gson sets the private fields by reflection and the class has only
 * getters, so instances are read-only to the app.
 */
package com.nv.fitnessapp.json_response.profile_details;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("member_id")
    @Expose
    private String memberId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("date_of_birth")
    @Expose
    private String dateOfBirth;
    /**
     * Numbers arrive as strings, so a caller that needs arithmetic must parse them and handle a
     * blank or null value itself.
     */
    @SerializedName("starting_weight")
    @Expose
    private String startingWeight;
    @SerializedName("starting_body_fat")
    @Expose
    private String startingBodyFat;
    @SerializedName("starting_date")
    @Expose
    private String startingDate;
    @SerializedName("review_date")
    @Expose
    private String reviewDate;
    @SerializedName("goal")
    @Expose
    private String goal;
    /**
     * Left null when the key is absent, like every field here.
     */
    @SerializedName("profile_picture")
    @Expose
    private String profilePicture;

    public String getMemberId() {
        return memberId;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getStartingWeight() {
        return startingWeight;
    }

    public String getStartingBodyFat() {
        return startingBodyFat;
    }

    public String getStartingDate() {
        return startingDate;
    }

    public String getReviewDate() {
        return reviewDate;
    }

    public String getGoal() {
        return goal;
    }

    public String getProfilePicture() {
        return profilePicture;
    }
}
