/*
 * Holds the text under the nested "message" key, which is null if absent.
 */
package com.nv.fitnessapp.json_response.forgot_password;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("message")
    @Expose
    private String message;

    public String getMessage() {
        return message;
    }
}
