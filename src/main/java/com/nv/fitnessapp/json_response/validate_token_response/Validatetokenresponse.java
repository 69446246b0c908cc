/*
 * Envelope for the token-validation reply: a status code, a message, and data holding the user.
 */
package com.nv.fitnessapp.json_response.validate_token_response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Validatetokenresponse {

    /**
     * Boxed Long; it is null when the reply has no code key.
     */
    @SerializedName("code")
    @Expose
    private Long code;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private Data data;

    public Long getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }
}
