/*
 * Gson model pairing a user with the access level id that user holds on a plant; the constructor
 * sets both fields, and the setters can replace either afterwards.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.model.plant_shared_user;

import com.norsanor.ingecon.sunmonitor.sunmonitor.model.UserResponse;

import com.google.gson.annotations.SerializedName;

public class PlantWithSharedUser {
  @SerializedName("accessLevelId")
  String accessLevelId;
  @SerializedName("user")
  UserResponse user;

  public PlantWithSharedUser(String accessLevelId, UserResponse user) {
    this.accessLevelId = accessLevelId;
    this.user = user;
  }

  public String getAccessLevelId() {
    return this.accessLevelId;
  }

  public UserResponse getUser() {
    return this.user;
  }

  public void setAccessLevelId(String accessLevelId) {
    this.accessLevelId = accessLevelId;
  }

  public void setUser(UserResponse user) {
    this.user = user;
  }
}
