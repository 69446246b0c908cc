/*
 * Holds the string under the "hash" key, which is null if the key is absent.
 */
package com.nv.fitnessapp.json_response.HashSequence;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("hash")
    @Expose
    private String hash;

    public String getHash() {
        return hash;
    }
}
