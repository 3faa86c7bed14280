/*
 * Holds sunrise and sunset strings as read from JSON; it implements Serializable, so any field
 * added must also be serializable.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class SunData implements Serializable {

  @SerializedName("sunrise")
  @Expose
  private String sunrise;

  @SerializedName("sunset")
  @Expose
  private String sunset;

  public SunData() {
  }

  public String getSunrise() {
    return sunrise;
  }

  public String getSunset() {
    return sunset;
  }

  /**
   * Only null counts as missing; empty strings still return true.
   */
  public boolean hasSunData() {
    return getSunrise() != null && getSunset() != null;
  }

  public void setSunrise(String sunrise) {
    this.sunrise = sunrise;
  }

  public void setSunset(String sunset) {
    this.sunset = sunset;
  }
}
