package com.norsanor.ingecon.sunmonitor.sunmonitor.model;

import app.core.JsonKey;
import app.core.Mandatory;

import java.io.Serializable;

public class SunData implements Serializable {

  @JsonKey("sunrise")
  @Mandatory
  private String sunrise;

  @JsonKey("sunset")
  @Mandatory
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
   * Both values must be non-null for this to return true. Empty strings still count as present.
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
