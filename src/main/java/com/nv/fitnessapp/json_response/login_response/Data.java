/*
 * Holds the data part of a login reply, mapped by Gson from the key in each SerializedName; the
 * token and its type, creation time and expiry come back unchanged through the getters.
 */
package com.nv.fitnessapp.json_response.login_response;

import com.google.gson.annotations.SerializedName;

public class Data {

    /**
     * A boxed Long, so a reply without expires_in leaves null, and its unit is whatever the server
     * sends, since nothing here converts it.
     */
    @SerializedName("expires_in")
    private Long mExpiresIn;
    @SerializedName("message")
    private String mMessage;
    @SerializedName("token")
    private String mToken;
    @SerializedName("token_created_at")
    private Long mTokenCreatedAt;
    @SerializedName("token_type")
    private String mTokenType;

    public Long getExpiresIn() {
        return mExpiresIn;
    }

    public void setExpiresIn(Long expiresIn) {
        mExpiresIn = expiresIn;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public String getToken() {
        return mToken;
    }

    public void setToken(String token) {
        mToken = token;
    }

    public Long getTokenCreatedAt() {
        return mTokenCreatedAt;
    }

    public void setTokenCreatedAt(Long tokenCreatedAt) {
        mTokenCreatedAt = tokenCreatedAt;
    }

    public String getTokenType() {
        return mTokenType;
    }

    public void setTokenType(String tokenType) {
        mTokenType = tokenType;
    }

}
