/*
 * Connects the fragment's view fields to the inflated layout with ButterKnife and clears them
 * again on unbind. Five views are required, and a missing id or a wrong type makes the lookup fail
 * at bind time; the charging-station section is looked up plainly and stays null when the layout
 * lacks it.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.charts.selfconsumption;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.charts.BaseChartFragment_ViewBinding;
import com.norsanor.ingecon.sunmonitor.sunmonitor.ui.shared.views.chart.factory.BarGraphic;
import com.norsanor.ingecon.sunmonitor.sunmonitor.ui.shared.views.chart.rev_station.RevStationChargeGraphic;

public class SCChartsFragment_ViewBinding extends BaseChartFragment_ViewBinding {
  private SCChartsFragment target;

  /**
   * The superclass binds the base chart fields first, then this class binds its own onto the same
   * target.
   */
  public SCChartsFragment_ViewBinding(SCChartsFragment target, View source) {
    super(target, source);

    this.target = target;

    target.tvConsumptionRatio = Utils.findRequiredViewAsType(source, R.id.tv_consumption_ratio_value, "field 'tvConsumptionRatio'", TextView.class);
    target.consumptionBarGraphic = Utils.findRequiredViewAsType(source, R.id.consumption_bar_graphic, "field 'consumptionBarGraphic'", BarGraphic.class);
    target.productionBarGraphic = Utils.findRequiredViewAsType(source, R.id.production_bar_graphic, "field 'productionBarGraphic'", BarGraphic.class);
    target.gridBalanceBarGraphic = Utils.findRequiredViewAsType(source, R.id.grid_balance_bar_graphic, "field 'gridBalanceBarGraphic'", BarGraphic.class);
    target.revStationChargeGraphic = Utils.findRequiredViewAsType(source, R.id.rev_station_charge_graphic, "field 'revStationChargeGraphic'", RevStationChargeGraphic.class);
    // Optional view: not every layout contains the charging station section
    target.revStationSection = source.findViewById(R.id.linear_layout_rev_station_section);
  }

  @Override
  public void unbind() {
    SCChartsFragment target = this.target;
    // A second unbind throws, because the target reference was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvConsumptionRatio = null;
    target.consumptionBarGraphic = null;
    target.productionBarGraphic = null;
    target.gridBalanceBarGraphic = null;
    target.revStationChargeGraphic = null;
    target.revStationSection = null;

    // The base fields are released last, after this class's own.
    super.unbind();
  }
}
