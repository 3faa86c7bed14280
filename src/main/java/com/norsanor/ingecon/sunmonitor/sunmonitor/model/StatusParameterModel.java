package com.norsanor.ingecon.sunmonitor.sunmonitor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of a state request: the state parameters asked for, as key/value pairs.
 */
public class StatusParameterModel {

    @SerializedName("parameters")
    @Expose
    private List<KeyValueModel> parameters;

    public StatusParameterModel(List<KeyValueModel> parameters) {
        this.parameters = parameters;
    }

    public List<KeyValueModel> getParameters() {
        return parameters;
    }
}
