package com.norsanor.ingecon.sunmonitor.sunmonitor.model;

import app.core.JsonField;
import app.core.JsonName;

import java.util.List;

/**
 * Maps a system-info object whose JSON keys are capitalized; only apiVersion, serialNumber and
 * version have accessors.
 */
public class InverterSystemInfoDevice {

    @JsonName("ApiVersion")
    @JsonField
    private int apiVersion;

    @JsonName("Apps")
    @JsonField
    private List<String> apps;

    @JsonName("BrokerAddress")
    @JsonField
    private String brokerAddress;

    @JsonName("BrokerConnected")
    @JsonField
    private boolean brokerConnected;

    @JsonName("BrokerControl")
    @JsonField
    private boolean brokerControl;

    @JsonName("Connected")
    @JsonField
    private boolean connected;

    @JsonName("HwType")
    @JsonField
    private String hwType;

    @JsonName("LocalConnection")
    @JsonField
    private boolean localConnection;

    @JsonName("Manufactured")
    @JsonField
    private String manufactured;

    @JsonName("PackageManagement")
    @JsonField
    private boolean packageManagement;

    @JsonName("SerialNumber")
    @JsonField
    private String serialNumber;

    @JsonName("Version")
    @JsonField
    private String version;

    @JsonName("VersionDate")
    @JsonField
    private String versionDate;

    @JsonName("VersionTime")
    @JsonField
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
     * Assigns serialNumber; it is named without the usual set prefix, unlike the other setters.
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
