package com.norsanor.ingecon.sunmonitor.sunmonitor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Per-plant token of the user, needed before the remote inverter web page opens.
 */
public class PlantUserToken {

    @SerializedName("token")
    @Expose
    private String token;

    public PlantUserToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
