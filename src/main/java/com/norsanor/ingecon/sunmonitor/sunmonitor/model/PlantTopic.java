package com.norsanor.ingecon.sunmonitor.sunmonitor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The broker topic a plant's live readings are published on.
 */
public class PlantTopic {

    @SerializedName("topic")
    @Expose
    private String topic;

    public String getTopic() {
        return topic;
    }
}
