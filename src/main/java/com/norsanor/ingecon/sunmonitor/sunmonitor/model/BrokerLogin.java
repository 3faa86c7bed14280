/*
 * Gson fills the broker address and login from JSON by their serialized names; with no setters, an
 * instance carries only what was parsed.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Where and as whom the app connects to the live-data broker.
 */
public class BrokerLogin {

    @SerializedName("broker")
    @Expose
    private String broker;

    @SerializedName("username")
    @Expose
    private String username;

    @SerializedName("password")
    @Expose
    private String password;

    public String getBroker() {
        return broker;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
