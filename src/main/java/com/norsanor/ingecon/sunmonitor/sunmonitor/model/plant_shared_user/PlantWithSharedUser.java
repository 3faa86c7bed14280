package com.norsanor.ingecon.sunmonitor.sunmonitor.model.plant_shared_user;

import com.norsanor.ingecon.sunmonitor.sunmonitor.model.UserResponse;

import core.JsonKey;

/**
 * Links a user to the access level they hold on a plant. It uses the same "accessLevelId" key as
 * PlantShareInvitation.
 */
public class PlantWithSharedUser {
  @JsonKey("accessLevelId")
  String accessLevelId;
  @JsonKey("user")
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
