/*
 * Holds one weather forecast as read by Gson: a description, a numeric id, an icon string, a
 * temperature and its units. iconId is the one field set outside JSON, through setIconId. temp and
 * tempUnits have getters but no setters, so only deserialization fills them.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class WeatherForecast {

  @SerializedName("description")
  @Expose
  private String description;

  /**
   * Read as a Float, so an integer id in JSON arrives as its float value.
   */
  @SerializedName("id")
  @Expose
  private Float id;

  @SerializedName("icon")
  @Expose
  private String icon;

  /**
   * This field has no SerializedName; the portal sends no "iconId" key. It stays 0 until
   * setIconId() is called.
   */
  private int iconId;

  @SerializedName("tempUnits")
  @Expose
  private String tempUnits;

  @SerializedName("temp")
  @Expose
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
