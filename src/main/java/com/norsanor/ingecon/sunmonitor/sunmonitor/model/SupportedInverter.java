/*
 * Describes one supported inverter entry from JSON with app version, board id regex and firmware
 * strings. Each getter fills a missing field with a default the first time it is read and stores
 * it, so the field is non-null afterwards and later calls return that same value.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class SupportedInverter {

  @SerializedName("appVersion")
  @Expose
  private String appVersion;

  @SerializedName("boardIdRegex")
  @Expose
  private String boardIdRegex;

  @SerializedName("firmware")
  @Expose
  private String firmware;

  public SupportedInverter() {
  }

  public String getAppVersion() {
    if (appVersion == null) {
      // split("-")[0] keeps the text before the first dash; this literal has none, so the whole
      // literal is used.
      appVersion = "2.4.4".split("-")[0];
    }
    return appVersion;
  }

  public String getBoardIdRegex() {
    if (boardIdRegex == null) {
      boardIdRegex = "";
    }
    return boardIdRegex;
  }

  public String getFirmware() {
    if (firmware == null) {
      firmware = "";
    }
    return firmware;
  }

  public void setAppVersion(String appVersion) {
    this.appVersion = appVersion;
  }

  public void setBoardIdRegex(String boardIdRegex) {
    this.boardIdRegex = boardIdRegex;
  }

  public void setFirmware(String firmware) {
    this.firmware = firmware;
  }

}
