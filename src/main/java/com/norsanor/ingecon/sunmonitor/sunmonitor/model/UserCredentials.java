package com.norsanor.ingecon.sunmonitor.sunmonitor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Email and password of a portal user: the body of the login and password recovery calls
 * (recovery sends the email only, the password stays null).
 */
public class UserCredentials {

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("password")
    @Expose
    private String password;

    public UserCredentials(String email, String password) {
        this.email = email;
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }
}
