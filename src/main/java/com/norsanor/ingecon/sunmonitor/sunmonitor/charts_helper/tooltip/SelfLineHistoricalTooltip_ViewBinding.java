/*
 * Connects the tooltip's annotated view fields to the views of its inflated layout and releases
 * them again. The constructor looks up each of the 24 views by id and assigns it directly into the
 * target's fields. unbind nulls those same fields and drops the target reference.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.charts_helper.tooltip;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsanor.ingecon.sunmonitor.R;

public class SelfLineHistoricalTooltip_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null state is how unbind detects a repeated call.
   */
  private SelfLineHistoricalTooltip target;

  /**
   * findRequiredViewAsType throws if an id is absent from source or the view is not of the given
   * class, and the quoted field description goes into that error message. A layout change that
   * drops or retypes one of these ids therefore fails at binding time rather than on first use.
   */
  public SelfLineHistoricalTooltip_ViewBinding(SelfLineHistoricalTooltip target, View source) {
    this.target = target;

    target.mTvPhotovoltaicValue = Utils.findRequiredViewAsType(source, R.id.tvPhotovoltaicValue, "field 'mTvPhotovoltaicValue'", TextView.class);
    target.mPhotovoltaicLayout = Utils.findRequiredViewAsType(source, R.id.photovoltaicField, "field 'mPhotovoltaicLayout'", ConstraintLayout.class);
    target.mTvChargeValue = Utils.findRequiredViewAsType(source, R.id.tvChargeValue, "field 'mTvChargeValue'", TextView.class);
    target.mChargeLayout = Utils.findRequiredViewAsType(source, R.id.chargeField, "field 'mChargeLayout'", ConstraintLayout.class);
    target.mTvGridValue = Utils.findRequiredViewAsType(source, R.id.tvGridValue, "field 'mTvGridValue'", TextView.class);
    target.mGridLayout = Utils.findRequiredViewAsType(source, R.id.gridField, "field 'mGridLayout'", ConstraintLayout.class);
    target.mTvDischargeValue = Utils.findRequiredViewAsType(source, R.id.tvDischargeValue, "field 'mTvDischargeValue'", TextView.class);
    target.mDischargeLayout = Utils.findRequiredViewAsType(source, R.id.dischargeField, "field 'mDischargeLayout'", ConstraintLayout.class);
    target.mTvGridFeedInValue = Utils.findRequiredViewAsType(source, R.id.tvGridFeedInValue, "field 'mTvGridFeedInValue'", TextView.class);
    target.mGridFeedInLayout = Utils.findRequiredViewAsType(source, R.id.gridFeedInField, "field 'mGridFeedInLayout'", ConstraintLayout.class);
    target.mTvRechargeValue = Utils.findRequiredViewAsType(source, R.id.tvGridRechargeValue, "field 'mTvRechargeValue'", TextView.class);
    target.mGridRechargeLayout = Utils.findRequiredViewAsType(source, R.id.gridRechargeField, "field 'mGridRechargeLayout'", ConstraintLayout.class);
    target.mTvDieselValue = Utils.findRequiredViewAsType(source, R.id.tv_diesel_value, "field 'mTvDieselValue'", TextView.class);
    target.mDieselLayout = Utils.findRequiredViewAsType(source, R.id.dieselField, "field 'mDieselLayout'", ConstraintLayout.class);
    target.mSocLayout = Utils.findRequiredViewAsType(source, R.id.socField, "field 'mSocLayout'", ConstraintLayout.class);
    target.mTvSocValue = Utils.findRequiredViewAsType(source, R.id.tvSocValue, "field 'mTvSocValue'", TextView.class);
    // mSocLabel has no row container of its own; updateSocLabel writes to it.
    target.mSocLabel = Utils.findRequiredViewAsType(source, R.id.socLabel, "field 'mSocLabel'", TextView.class);
    target.mTvRevStationValue = Utils.findRequiredViewAsType(source, R.id.tv_rev_station_cell_value, "field 'mTvRevStationValue'", TextView.class);
    target.mRevStationLayout = Utils.findRequiredViewAsType(source, R.id.rev_station_cell_legend, "field 'mRevStationLayout'", ConstraintLayout.class);
    target.tvPvGenerationValue = Utils.findRequiredViewAsType(source, R.id.tvGenerationValue, "field 'tvPvGenerationValue'", TextView.class);
    target.pvGenerationLayout = Utils.findRequiredViewAsType(source, R.id.generationField, "field 'pvGenerationLayout'", ConstraintLayout.class);
    target.tvConsumptionValue = Utils.findRequiredViewAsType(source, R.id.tvConsumptionValue, "field 'tvConsumptionValue'", TextView.class);
    target.consumptionLayout = Utils.findRequiredViewAsType(source, R.id.consumptionField, "field 'consumptionLayout'", ConstraintLayout.class);
    target.mTvHourValue = Utils.findRequiredViewAsType(source, R.id.tvHourValue, "field 'mTvHourValue'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target reference is cleared before the fields, so a second call throws
    // IllegalStateException. After unbind, any refresh on the tooltip would find these view fields
    // null.
    SelfLineHistoricalTooltip target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the fields assigned in the constructor, so adding a binding means adding it in
    // both places.
    target.mTvPhotovoltaicValue = null;
    target.mPhotovoltaicLayout = null;
    target.mTvChargeValue = null;
    target.mChargeLayout = null;
    target.mTvGridValue = null;
    target.mGridLayout = null;
    target.mTvDischargeValue = null;
    target.mDischargeLayout = null;
    target.mTvGridFeedInValue = null;
    target.mGridFeedInLayout = null;
    target.mTvRechargeValue = null;
    target.mGridRechargeLayout = null;
    target.mTvDieselValue = null;
    target.mDieselLayout = null;
    target.mSocLayout = null;
    target.mTvSocValue = null;
    target.mSocLabel = null;
    target.mTvRevStationValue = null;
    target.mRevStationLayout = null;
    target.tvPvGenerationValue = null;
    target.pvGenerationLayout = null;
    target.tvConsumptionValue = null;
    target.consumptionLayout = null;
    target.mTvHourValue = null;
  }
}
