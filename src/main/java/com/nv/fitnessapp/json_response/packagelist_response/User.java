/*
 * The user part of the package-list reply: name, email and phone, all strings. The phone is not
 * parsed, and any field is null if its key is missing.
 */
package com.nv.fitnessapp.json_response.packagelist_response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class User {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("phone")
    @Expose
    private String phone;

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }
}
