/*
 * Connects the views of a SelfReportTooltip layout to the tooltip's fields through ButterKnife
 * lookups, and unbind clears them again. Most rows come in pairs: a TextView that shows a value,
 * and the surrounding container view, which is bound as a plain View. The hour value is bound
 * without a container. The target must be bound before use, and unbind may run only once.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.charts_helper.tooltip;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsanor.ingecon.sunmonitor.R;

public class SelfReportTooltip_ViewBinding implements Unbinder {
  /**
   * Holds the tooltip until unbind. A null value afterwards marks the bindings as cleared.
   */
  private SelfReportTooltip target;

  public SelfReportTooltip_ViewBinding(SelfReportTooltip target, View source) {
    this.target = target;

    // Each findRequired call throws if its id is absent from source, so the inflated layout must
    // contain every id listed here. The quoted field name is used only in that error message.
    target.mTvDieselValue = Utils.findRequiredViewAsType(source, R.id.tv_diesel_value, "field 'mTvDieselValue'", TextView.class);
    // Container views are bound as plain View, so callers can change their visibility without a
    // cast.
    target.mDieselLayout = Utils.findRequiredView(source, R.id.view_diesel, "field 'mDieselLayout'");
    target.tvRevStationValue = Utils.findRequiredViewAsType(source, R.id.tv_rev_station_value, "field 'tvRevStationValue'", TextView.class);
    target.revStationLayout = Utils.findRequiredView(source, R.id.view_rev_station, "field 'revStationLayout'");
    target.mTvGridFeedInValue = Utils.findRequiredViewAsType(source, R.id.tv_grid_feed_in_value, "field 'mTvGridFeedInValue'", TextView.class);
    target.mGridFeedInLayout = Utils.findRequiredView(source, R.id.view_grid_feed_in, "field 'mGridFeedInLayout'");
    target.mTvCharge = Utils.findRequiredViewAsType(source, R.id.tv_charge_value, "field 'mTvCharge'", TextView.class);
    target.mBatteryChargeLayout = Utils.findRequiredView(source, R.id.view_charge, "field 'mBatteryChargeLayout'");
    target.mTvDischarge = Utils.findRequiredViewAsType(source, R.id.tv_discharge_value, "field 'mTvDischarge'", TextView.class);
    target.mGridDischargeLayout = Utils.findRequiredView(source, R.id.view_discharge, "field 'mGridDischargeLayout'");
    target.mTvGrid = Utils.findRequiredViewAsType(source, R.id.tv_grid_value, "field 'mTvGrid'", TextView.class);
    target.mGridLayout = Utils.findRequiredView(source, R.id.view_grid_field, "field 'mGridLayout'");
    target.mTvPhotovoltaicValue = Utils.findRequiredViewAsType(source, R.id.tv_photovoltaic_value, "field 'mTvPhotovoltaicValue'", TextView.class);
    target.mPhotovoltaicLayout = Utils.findRequiredView(source, R.id.view_photovoltaic, "field 'mPhotovoltaicLayout'");
    target.tvPvGenerationValue = Utils.findRequiredViewAsType(source, R.id.tv_pv_generation_value, "field 'tvPvGenerationValue'", TextView.class);
    target.pvGenerationLayout = Utils.findRequiredView(source, R.id.view_pv_generation, "field 'pvGenerationLayout'");
    target.tvConsumptionValue = Utils.findRequiredViewAsType(source, R.id.tv_consumption_value, "field 'tvConsumptionValue'", TextView.class);
    target.consumptionLayout = Utils.findRequiredView(source, R.id.view_consumption, "field 'consumptionLayout'");
    // Only the hour value has no matching container view.
    target.mTvHourValue = Utils.findRequiredViewAsType(source, R.id.tv_hour_value, "field 'mTvHourValue'", TextView.class);
  }

  @Override
  public void unbind() {
    SelfReportTooltip target = this.target;
    // A second unbind call fails here instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so any later call hits the check above.
    this.target = null;

    // Nulling each field drops the tooltip's references to views it no longer owns.
    target.mTvDieselValue = null;
    target.mDieselLayout = null;
    target.tvRevStationValue = null;
    target.revStationLayout = null;
    target.mTvGridFeedInValue = null;
    target.mGridFeedInLayout = null;
    target.mTvCharge = null;
    target.mBatteryChargeLayout = null;
    target.mTvDischarge = null;
    target.mGridDischargeLayout = null;
    target.mTvGrid = null;
    target.mGridLayout = null;
    target.mTvPhotovoltaicValue = null;
    target.mPhotovoltaicLayout = null;
    target.tvPvGenerationValue = null;
    target.pvGenerationLayout = null;
    target.tvConsumptionValue = null;
    target.consumptionLayout = null;
    target.mTvHourValue = null;
  }
}
