/*
 * Holds the "name" and "profile_picture" values. The second key maps to profilePicture, and both
 * fields are null when their key is absent.
 */
package com.nv.fitnessapp.json_response.ProfileEdit_response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("profile_picture")
    @Expose
    private String profilePicture;

    public String getName() {
        return name;
    }

    public String getProfilePicture() {
        return profilePicture;
    }
}
