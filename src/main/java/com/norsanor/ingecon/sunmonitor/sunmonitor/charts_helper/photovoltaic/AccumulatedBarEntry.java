package com.norsanor.ingecon.sunmonitor.sunmonitor.charts_helper.photovoltaic;

import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Stacked bar entry whose values accumulate all the values set before.
 */

public class AccumulatedBarEntry extends BarEntry {

  private final List<float[]> valueHistory = new ArrayList<>();

  /**
   * Constructor for stacked bars.
   *
   * @param x The x value
   * @param rawYValues All the y values that should be stacked together
   */
  public AccumulatedBarEntry(float x, float[] rawYValues) {
    super(x, rawYValues);
  }

  @Override
  public void setVals(float[] rawYValues) {
    // A copy of the raw values is stored, because rawYValues is changed in place below and the
    // caller's array ends up holding the totals.
    valueHistory.add(rawYValues.clone());

    // Add every previously set array to the new values
    if (!valueHistory.isEmpty()) {
      // The loop stops at size - 1 to skip the copy just added. For example, setting [1,2] and
      // then [3,4] stores [4,6]. Every earlier array must be at least as long as the new one.
      for (int i = 0; i < valueHistory.size() - 1; i++) {
        for(int j = 0; j < rawYValues.length; j++) {
          rawYValues[j] += valueHistory.get(i)[j];
        }
      }
    }

    super.setVals(rawYValues);
  }
}
