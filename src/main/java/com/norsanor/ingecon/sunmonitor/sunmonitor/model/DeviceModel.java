/*
 * Shared contract of BoardDeviceModel and InverterDeviceModel: a parcelable device reference plus
 * start and end strings.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.model;

import android.os.Parcelable;

public interface DeviceModel extends Parcelable {

    InverterDevice getDevice();

    String getEnd();

    String getStart();

    void setDevice(InverterDevice inverterDevice);

    void setEnd(String end);

    void setStart(String start);
}
