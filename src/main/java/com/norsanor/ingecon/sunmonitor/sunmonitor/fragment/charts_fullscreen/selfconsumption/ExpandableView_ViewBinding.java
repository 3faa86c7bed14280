/*
 * Looks up ExpandableView's seven annotated views in its inflated layout and assigns them to its
 * fields, then clears those fields on unbind. Each binding can be unbound once; ExpandableView
 * creates a fresh binding when it is attached again after a detach.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.charts_fullscreen.selfconsumption;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.ui.shared.views.chart.factory.BarGraphic;
import com.norsanor.ingecon.sunmonitor.sunmonitor.ui.shared.views.chart.rev_station.RevStationChargeGraphic;

public class ExpandableView_ViewBinding implements Unbinder {
  private ExpandableView target;

  public ExpandableView_ViewBinding(ExpandableView target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another class, naming the field from
    // the quoted text, so every listed id must exist in the inflated layout.
    target.expansibleViewContainer = Utils.findRequiredViewAsType(source, R.id.expansible_view_container, "field 'expansibleViewContainer'", RelativeLayout.class);
    target.btExpandView = Utils.findRequiredViewAsType(source, R.id.bt_expand_layout, "field 'btExpandView'", ImageButton.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.consumptionBarGraphic = Utils.findRequiredViewAsType(source, R.id.consumption_bar_graphic, "field 'consumptionBarGraphic'", BarGraphic.class);
    target.productionBarGraphic = Utils.findRequiredViewAsType(source, R.id.production_bar_graphic, "field 'productionBarGraphic'", BarGraphic.class);
    target.gridBalanceBarGraphic = Utils.findRequiredViewAsType(source, R.id.grid_balance_bar_graphic, "field 'gridBalanceBarGraphic'", BarGraphic.class);
    target.revStationChargeGraphic = Utils.findRequiredViewAsType(source, R.id.rev_station_charge_graphic, "field 'revStationChargeGraphic'", RevStationChargeGraphic.class);
  }

  @Override
  public void unbind() {
    ExpandableView target = this.target;
    // A second unbind on the same binding throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Afterwards the view's bound fields are null, so its methods that touch them must not run
    // until it is bound again.
    target.expansibleViewContainer = null;
    target.btExpandView = null;
    target.progressBar = null;
    target.consumptionBarGraphic = null;
    target.productionBarGraphic = null;
    target.gridBalanceBarGraphic = null;
    target.revStationChargeGraphic = null;
  }
}
