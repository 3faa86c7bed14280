package com.norsanor.ingecon.sunmonitor.sunmonitor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One setting of a plant as the portal stores it: a key and its value as text. Boolean settings
 * travel as "true"/"false" and are read back with Boolean.parseBoolean.
 */
public class KeyValueModel {

    @SerializedName("key")
    @Expose
    private String key;

    @SerializedName("value")
    @Expose
    private String value;

    public KeyValueModel(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public KeyValueModel(String key, boolean value) {
        this(key, String.valueOf(value));
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
