/*
 * Holds the phase list read from the "Phases" key and answers whether any entry reports phase 4.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Handle MQTT message data
 */
 public class SelfConsumptionMqttData {

  @SerializedName("Phases")
  @Expose
  private List<PhaseInfo> phases;

  public SelfConsumptionMqttData() {
  }

  public List<PhaseInfo> getPhases() {
    return phases;
  }

  /**
   * Scans the whole list without stopping early; null entries are skipped, but a null phases list
   * throws NullPointerException.
   */
  public boolean hasFourPhase() {
    boolean hasFourPhase = false;

    for (PhaseInfo phaseInfo : phases) {
      if (hasFourPhase(phaseInfo)) {
        hasFourPhase = true;
      }
    }
    return hasFourPhase;
  }

  public void setPhases(List<PhaseInfo> phases) {
    this.phases = phases;
  }

  private boolean hasFourPhase(PhaseInfo phaseInfo) {
    if (phaseInfo == null) return false;
    // intValue() drops any fraction before the comparison, so a phase of 4.6 also matches.
    return phaseInfo.getPhase().intValue() == 4.0f;
  }
}
