/*
 * Wraps the user object inside the data of a token-validation reply.
 */
package com.nv.fitnessapp.json_response.validate_token_response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("user")
    @Expose
    private User user;

    public User getUser() {
        return user;
    }
}
