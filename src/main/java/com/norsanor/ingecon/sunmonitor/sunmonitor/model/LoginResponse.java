package com.norsanor.ingecon.sunmonitor.sunmonitor.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the portal login: the access token sent as Bearer on later calls, and the user.
 */
public class LoginResponse {

    @SerializedName("accessToken")
    private String accessToken;

    @SerializedName("user")
    private User user;

    public String getAccessToken() {
        return accessToken;
    }

    public User getUser() {
        return user;
    }
}
