package com.norsanor.ingecon.sunmonitor.sunmonitor.model;

import com.google.gson.annotations.SerializedName;

/**
 * User and password of an inverter's local web page, read from its QR code ("user/password") and
 * kept in the JsonStore under the user.
 */
public class InverterCredentials {

    /** The user the inverter web server ships with. */
    public static final String DEFAULT_USER = "admin";

    @SerializedName("user")
    private final String user;

    @SerializedName("password")
    private final String password;

    public InverterCredentials(String user, String password) {
        this.user = user;
        this.password = password;
    }

    public String getUser() {
        return user;
    }

    public String getPassword() {
        return password;
    }

    /**
     * True for the inverter's factory user, whose credentials need no check against the server.
     */
    public boolean isDefaultUser() {
        return DEFAULT_USER.equalsIgnoreCase(user);
    }
}
