/*
 * Gson fills the fields from the login answer; because the class is Serializable, the user can be
 * put into intents and bundles.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The signed-in portal user, as the login answer gives it.
 */
public class User implements Serializable {

    /**
     * Fixed so that a serialized user still reads back after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    private int id;

    @SerializedName("email")
    private String email;

    @SerializedName("name")
    private String name;

    @SerializedName("demo")
    private boolean demo;

    public int getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public boolean isDemo() {
        return demo;
    }
}
