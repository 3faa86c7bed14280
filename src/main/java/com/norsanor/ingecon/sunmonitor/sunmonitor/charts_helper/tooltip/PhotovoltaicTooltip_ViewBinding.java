/*
 * Binds the base tooltip's value and timestamp text views and clears them on unbind. Optional
 * lookups return null when an id is absent, so a layout such as the inverters one may omit these
 * views and leave the fields null.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.charts_helper.tooltip;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsanor.ingecon.sunmonitor.R;

public class PhotovoltaicTooltip_ViewBinding implements Unbinder {
  private PhotovoltaicTooltip target;

  public PhotovoltaicTooltip_ViewBinding(PhotovoltaicTooltip target, View source) {
    this.target = target;

    target.tvChartValue = Utils.findOptionalViewAsType(source, R.id.tv_photovoltaic_chart_value, "field 'tvChartValue'", TextView.class);
    target.tvTimestamp = Utils.findOptionalViewAsType(source, R.id.tv_photovoltaic_chart_timestamp, "field 'tvTimestamp'", TextView.class);
  }

  @Override
  public void unbind() {
    PhotovoltaicTooltip target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChartValue = null;
    target.tvTimestamp = null;
  }
}
