/*
 * Gson model of the sign-out reply: only a code and a message, with no data object. It is
 * read-only, and fields are null when their key is missing.
 */
package com.nv.fitnessapp.json_response.SignOutResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SignOutResponse {

    @SerializedName("code")
    @Expose
    private Long code;
    @SerializedName("message")
    @Expose
    private String message;

    public Long getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
