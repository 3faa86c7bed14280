/*
 * Represents one photovoltaic message as Gson maps it. It holds a numeric id, a total
 * PhotovoltaicMeasure, and a list of per-device PhotovoltaicInverterData entries in payload order.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

import java.util.List;

public class PhotovoltaicMqttData {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("total")
    @Expose
    private PhotovoltaicMeasure total;

    @SerializedName("devices")
    @Expose
    private List<PhotovoltaicInverterData> devices;

    public List<PhotovoltaicInverterData> getDevices() {
        return devices;
    }

    public Integer getId() {
        return id;
    }

    public PhotovoltaicMeasure getTotal() {
        return total;
    }

    public void setDevices(List<PhotovoltaicInverterData> devices) {
        this.devices = devices;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setTotal(PhotovoltaicMeasure total) {
        this.total = total;
    }

    @Override
    public String toString() {
        // Calls toString() on total, so total must be non-null here. An id of 3 with power 5 and
        // energy 2 prints "3power: 5.0energy: 2.0".
        return id + total.toString();
    }
}
