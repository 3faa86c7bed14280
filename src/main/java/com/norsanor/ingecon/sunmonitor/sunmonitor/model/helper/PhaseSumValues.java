/*
 * Totals per-phase readings from one SelfConsumptionMqttData snapshot in a single pass run by the
 * constructor, also tracking the highest non-null EMSSOC and whether any phase reports digital
 * input 1; the getters only read the results.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.model.helper;

import com.norsanor.ingecon.sunmonitor.sunmonitor.model.PhaseInfo;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.SelfConsumptionMqttData;

public class PhaseSumValues {
  /**
   * Each sum starts at 0 and gets one addition per phase, so a snapshot with no phases leaves
   * every total at 0.
   */
  private int pacSum;
  private int pacChargeSum;
  private int pacDischargeSum;
  private int pacRevSum;
  private int wSum;
  private int pacPvBatSum;
  /**
   * Stays 0 unless some phase has a non-null EMSSOC above 0; a later phase replaces it only when
   * strictly greater.
   */
  private int maxSOC;
  private boolean hasDigitalInputEqualsOne;

  private void calculateSumValues(SelfConsumptionMqttData energyData) {
    for (PhaseInfo phaseInfo : energyData.getPhases()){
      wSum += phaseInfo.getW().intValue();
      pacSum += phaseInfo.getPac().intValue();
      pacChargeSum += phaseInfo.getPacCharge().intValue();
      pacDischargeSum += phaseInfo.getPacDischarge().intValue();
      pacPvBatSum += phaseInfo.getPacPVBatt().intValue();
      pacRevSum += phaseInfo.getPacRev().intValue();

      // Null is checked first so a missing reading is skipped; once set, the flag stays true.
      if (phaseInfo.getWatDigitalInput() != null
          && phaseInfo.getWatDigitalInput().intValue() == 1){
        hasDigitalInputEqualsOne = true;
      }

      if ((phaseInfo.getEMSSOC() != null) && (phaseInfo.getEMSSOC().intValue() > maxSOC)){
        maxSOC = phaseInfo.getEMSSOC();
      }
    }
  }

  public PhaseSumValues(SelfConsumptionMqttData energyData) {
    calculateSumValues(energyData);
  }

  public boolean containsDigitalInputEqualsOne() {
    return hasDigitalInputEqualsOne;
  }

  public int getMaxSOC() {
    return maxSOC;
  }

  public int getPacBat() {
    // Net of the two sums, e.g. discharge 300 and charge 120 give 180; negative means charging
    // exceeds discharging.
    return pacDischargeSum - pacChargeSum;
  }

  public int getPacChargeSum() {
    return pacChargeSum;
  }

  public int getPacDischargeSum() {
    return pacDischargeSum;
  }

  public int getPacPvBatSum() {
    return pacPvBatSum;
  }

  public int getPacRev() {
    return pacRevSum;
  }

  public int getPacSum() {
    return pacSum;
  }

  public int getwSum() {
    return wSum;
  }
}
