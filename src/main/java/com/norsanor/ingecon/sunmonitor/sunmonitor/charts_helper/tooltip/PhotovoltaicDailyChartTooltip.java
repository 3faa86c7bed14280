/*
 * Marker for the daily photovoltaic chart. For the highlighted x, a time of day, it shows the
 * power and irradiance stored at that exact x, or a sunrise or sunset label when x matches those
 * points. All series and ranges are copied from SunTimes at construction; refreshContent picks the
 * case and updateValues fills and hides the rows. Power is converted to the display unit through
 * toDisplayValue, while irradiance is shown in W/m2 as stored. A row shows only when its series is
 * enabled and x lies in that series' range; the power row also needs a stored value above zero.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.charts_helper.tooltip;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.norsanor.ingecon.sunmonitor.R;

import app.core.ChartSettings;
import app.core.DateUtils;
import app.core.EnergyFormatter;
import app.core.PowerFormatter;
import app.core.SunTimes;

import java.util.Map;

public class PhotovoltaicDailyChartTooltip extends PhotovoltaicTooltip {

  @BindView(R.id.irradianceItemView) View irradianceItemView;
  @BindView(R.id.powerItemView) View powerItemView;
  @BindView(R.id.tvIrradianceValue) TextView tvIrradianceValue;
  @BindView(R.id.tvPowerValue) TextView tvPowerValue;

  /**
   * Bounds of x where each series has data; rows are hidden outside them.
   */
  private float irradianceMax;
  private final float irradianceMin;
  private float powerMin;
  private float powerMax;
  private final Map<Float, Float> powerByTime;
  private final Map<Float, Float> irradianceByTime;
  private final boolean showIrradiance;
  private final boolean showPower;
  private final SunTimes sunData;

  public PhotovoltaicDailyChartTooltip(Context context, SunTimes data,
      ChartSettings chartSettings) {
  super(context, R.layout.photovoltaic_daily_chart_tooltip, chartSettings);
    powerByTime = data.getPowerByTime();
    irradianceByTime = data.getIrradianceByTime();
    showIrradiance = data.hasIrradiance();
    showPower = !data.isPowerHidden();
    powerMin = data.getPowerMinX();
    powerMax = data.getPowerMaxX();
    irradianceMax = data.getIrradianceMaxX();
    irradianceMin = data.getIrradianceMinX();

    sunData = data;
  }

  private void setItemsVisibility(int visibility) {
    irradianceItemView.setVisibility(visibility);
    powerItemView.setVisibility(visibility);
  }

  private void updateValues(Entry entry) {
    float x = entry.getX();
    // this.unit is the inherited display unit, and its format resource supplies the text pattern
    // for the power value.
    String unit = getContext().getString(this.unit.getFormatRes());
    String powerValue = formatValue(unit, x, powerByTime);

    if (showPower) {
      powerItemView.setVisibility(View.VISIBLE);
      tvPowerValue.setText(powerValue);
      // Runs after the row is made visible, so it can hide it again when x is out of range or the
      // power is zero.
      updatePowerVisibility(x);
    } else {
      powerItemView.setVisibility(View.GONE);
    }

    if (showIrradiance) {
      irradianceItemView.setVisibility(View.VISIBLE);
      String irradianceValue = EnergyFormatter.formatRounded(valueAt(x, irradianceByTime), "%s W/m2", true);
      tvIrradianceValue.setText(irradianceValue);
      updateIrradianceVisibility(x);
    } else {
      irradianceItemView.setVisibility(View.GONE);
    }

    String timestamp = DateUtils.formatTime(x);
    tvTimestamp.setText(timestamp);
  }

  private String formatValue(String unit, float x, Map<Float, Float> x1) {
    float powerWToUnit = valueAt(x, x1);
    float powerValueInUnit = toDisplayValue(powerWToUnit);
    return EnergyFormatter.formatRounded(powerValueInUnit, unit, true);
  }

  private float valueAt(float x, Map<Float, Float> x1) {
    // Needs an exact key match: with only 12.4 and 12.6 stored, x 12.5 yields 0.
    return (x1.containsKey(x) && x1.get(x) != null)
        ? x1.get(x) : 0.0f;
  }

  private void updateIrradianceVisibility(Float x) {
    boolean visible = x <= irradianceMax && x >= irradianceMin;
    if (visible) {
      this.irradianceItemView.setVisibility(View.VISIBLE);
    } else {
      this.irradianceItemView.setVisibility(View.GONE);
    }
  }

  private void updatePowerVisibility(Float x) {
    boolean visible = x >= this.powerMin && x <= this.powerMax;
    // getOrDefault turns a missing key into 0, so a time with no power entry hides the row just
    // like zero power.
    boolean hasValueGreaterThanZero = powerByTime.getOrDefault(x, 0.0F) > 0.0F;
    if (visible && hasValueGreaterThanZero) {
      this.powerItemView.setVisibility(View.VISIBLE);
    } else {
      this.powerItemView.setVisibility(View.GONE);
    }
  }

  @Override
  public float toDisplayValue(float rawValue) {
    return PowerFormatter.toUnit(rawValue, unit);
  }

  @Override public void refreshContent(Entry e, Highlight highlight) {
    // Uses exact float equality, so only points sitting exactly on sunrise or sunset match; in
    // both cases the two value rows are hidden.
    if(sunData.getSunriseX() == e.getX()) { //Sunrise case
      tvTimestamp.setText(R.string.graphics_sunrise);
      setItemsVisibility(View.GONE);
    } else if (sunData.getSunsetX() == e.getX()) { //Sunset case
      tvTimestamp.setText(R.string.graphics_sunset);
      setItemsVisibility(View.GONE);
    } else { //Normal case
      updateValues(e);
    }
    // Runs in all three cases, after the rows and label are set.
    super.refreshContent(e, highlight);
  }
}
