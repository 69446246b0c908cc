/*
 * Email and token of the user in a token-validation reply, set by Gson from the keys of the same
 * names.
 */
package com.nv.fitnessapp.json_response.validate_token_response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class User {

    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("token")
    @Expose
    private String token;

    public String getEmail() {
        return email;
    }

    public String getToken() {
        return token;
    }
}
