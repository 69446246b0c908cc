/*
 * Reply to a password-reset call with only a status code and a message; a missing code
 * deserializes to null.
 */
package com.nv.fitnessapp.json_response.reset_pswd_response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Resetpasswordresp {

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
