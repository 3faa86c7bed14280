/*
 * Gson model of an invitation to share a plant: each field maps to the JSON member named in its
 * SerializedName, with plain getters and setters, and the nested AccessLevelBody carries a single
 * access level value.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.model.plant_shared_user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlantShareInvitation {
  /**
   * Fields are package-private, so classes in this package can read them without the getters.
   */
  @SerializedName("accessLevelId")
  String accessLevelId;
  @SerializedName("email")
  String email;
  @SerializedName("id")
  String id;
  @SerializedName("plantId")
  Integer plantId;
  @SerializedName("senderId")
  Integer senderId;

  public String getAccessLevelId() {
    return this.accessLevelId;
  }

  public String getEmail() {
    return this.email;
  }

  public String getId() {
    return this.id;
  }

  public Integer getPlantId() {
    return this.plantId;
  }

  public Integer getSenderId() {
    return this.senderId;
  }

  public void setAccessLevelId(String accessLevelId) {
    this.accessLevelId = accessLevelId;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setPlantId(Integer plantId) {
    this.plantId = plantId;
  }

  public void setSenderId(Integer senderId) {
    this.senderId = senderId;
  }

  /**
   * Serialized by Gson as an object with the single member accessLevel; the Expose mark matters
   * only when the Gson instance excludes fields lacking it.
   */
  public static class AccessLevelBody {
    @SerializedName("accessLevel")
    @Expose
    private String accessLevel;

    public AccessLevelBody(String accessLevel) {
      this.accessLevel = accessLevel;
    }

    public String getAccessLevel() {
      return this.accessLevel;
    }

    public void setAccessLevel(String accessLevel) {
      this.accessLevel = accessLevel;
    }
  }

}
