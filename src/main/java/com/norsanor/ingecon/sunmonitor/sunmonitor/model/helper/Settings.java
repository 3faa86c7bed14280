/*
 * Holds two feature flags, savings and sustainability, set directly or built by fromKeyValueModel
 * from key/value pairs; only the two key names defined here are read, and any other key is
 * ignored.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.model.helper;

import com.norsanor.ingecon.sunmonitor.sunmonitor.model.KeyValueModel;

public class Settings {

  public final static String SUSTAINABILITY_STATUS_NAME = "SavingsSustainabilityEnabled";
  public final static String SAVINGS_STATUS_NAME = "SavingsEnergyPriceEnabled";

  private boolean hasSavingsEnabled;
  private boolean hasSustainabilityEnabled;

  public Settings(boolean hasSavingsEnabled, boolean hasSustainabilityEnabled) {
    this.hasSavingsEnabled = hasSavingsEnabled;
    this.hasSustainabilityEnabled = hasSustainabilityEnabled;
  }

  public Settings(){
  }

  /**
   * A non-null array, even an empty one, starts both flags off and turns one on only for an
   * exactly matching key whose value parseBoolean reads as "true" in any case, so "yes" or null
   * give false; when a key repeats, the last entry wins.
   */
  public static Settings fromKeyValueModel(KeyValueModel[] models) {

    Settings settings = new Settings();
    if (models != null) {
      for (KeyValueModel model : models) {
        if (model.getKey().equals(SUSTAINABILITY_STATUS_NAME)) {
          settings.setHasSustainabilityEnabled(Boolean.parseBoolean(model.getValue()));
        } else if (model.getKey().equals(SAVINGS_STATUS_NAME)) {
          settings.setHasSavingsEnabled(Boolean.parseBoolean(model.getValue()));
        }
      }
    } else {
      // Without any settings, sustainability defaults to enabled.
      settings.setHasSustainabilityEnabled(true);
    }
    return settings;
  }

  public boolean isSavingsEnabled() {
    return hasSavingsEnabled;
  }

  public boolean isSustainabilityEnabled() {
    return hasSustainabilityEnabled;
  }

  public void setHasSavingsEnabled(boolean hasSavingsEnabled) {
    this.hasSavingsEnabled = hasSavingsEnabled;
  }

  public void setHasSustainabilityEnabled(boolean hasSustainabilityEnabled) {
    this.hasSustainabilityEnabled = hasSustainabilityEnabled;
  }
}
