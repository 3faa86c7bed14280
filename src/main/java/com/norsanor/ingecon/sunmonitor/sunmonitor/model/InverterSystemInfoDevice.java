/*
 * Gson model of a device's system information, read from capitalised JSON keys such as ApiVersion
 * and SerialNumber. Only apiVersion, serialNumber and version have accessors in this class. Gson
 * fills the remaining fields by reflection whenever their keys appear.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InverterSystemInfoDevice {

    /**
     * Primitive fields default to 0 or false when their key is missing from the JSON.
     */
    @SerializedName("ApiVersion")
    @Expose
    private int apiVersion;

    @SerializedName("Apps")
    @Expose
    private List<String> apps;

    @SerializedName("BrokerAddress")
    @Expose
    private String brokerAddress;

    @SerializedName("BrokerConnected")
    @Expose
    private boolean brokerConnected;

    @SerializedName("BrokerControl")
    @Expose
    private boolean brokerControl;

    @SerializedName("Connected")
    @Expose
    private boolean connected;

    @SerializedName("HwType")
    @Expose
    private String hwType;

    @SerializedName("LocalConnection")
    @Expose
    private boolean localConnection;

    @SerializedName("Manufactured")
    @Expose
    private String manufactured;

    @SerializedName("PackageManagement")
    @Expose
    private boolean packageManagement;

    @SerializedName("SerialNumber")
    @Expose
    private String serialNumber;

    @SerializedName("Version")
    @Expose
    private String version;

    @SerializedName("VersionDate")
    @Expose
    private String versionDate;

    /**
     * Mapped to a boolean, so Gson reads the VersionTime key as a boolean value.
     */
    @SerializedName("VersionTime")
    @Expose
    private boolean versionTime;

    public int getApiVersion() {
        return apiVersion;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Sets serialNumber despite having no set prefix; it is the only method in this class that
     * writes that field.
     */
    public void serialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setApiVersion(int apiVersion) {
        this.apiVersion = apiVersion;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
