/*
 * Gson model of the slot-booking reply. It holds a numeric code, a message and a Data object, each
 * read from the JSON key of the same name. A missing key leaves its field null.
 */
package com.nv.fitnessapp.json_response.BookSlotsResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BookSlotsResponse {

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

    /**
     * Setters allow code and message to be overwritten after parsing; data has no setter.
     */
    public void setCode(Long code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Data getData() {
        return data;
    }
}
