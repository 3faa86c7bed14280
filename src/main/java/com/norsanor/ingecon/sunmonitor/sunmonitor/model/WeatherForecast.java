package com.norsanor.ingecon.sunmonitor.sunmonitor.model;

import app.core.JsonKey;
import app.core.Mandatory;

public class WeatherForecast {

  @JsonKey("description")
  @Mandatory
  private String description;

  @JsonKey("id")
  @Mandatory
  private Float id;

  @JsonKey("icon")
  @Mandatory
  private String icon;

  /**
   * This field has no JsonKey, so it is not filled from the JSON keys. It stays 0 until
   * setIconId() is called.
   */
  private int iconId;

  @JsonKey("tempUnits")
  @Mandatory
  private String tempUnits;

  @JsonKey("temp")
  @Mandatory
  private Float temp;

  public WeatherForecast() {
  }

  public String getDescription() {
    return description;
  }

  public String getIcon() {
    return icon;
  }

  public int getIconId() {
    return iconId;
  }

  public Float getId() {
    return id;
  }

  /**
   * temp and tempUnits have no setters, so they are filled only through their annotated fields.
   */
  public Float getTemp() {
    return temp;
  }

  public String getTempUnits() {
    return tempUnits;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setIcon(String icon) {
    this.icon = icon;
  }

  public void setIconId(int iconId) {
    this.iconId = iconId;
  }

  public void setId(Float id) {
    this.id = id;
  }
}
