/*
 * A read-only pair of portal id and email, built by Gson from JSON or directly through the
 * constructor.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A portal user a plant is shared with.
 */
public class UserResponse {

    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("email")
    @Expose
    private String email;

    public UserResponse(int id, String email) {
        this.id = id;
        this.email = email;
    }

    public int getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }
}
