/*
 * Extends the base binding with the three views that only the grid balance layout has: the two
 * middle labels and the accumulated legend.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.ui.shared.views.chart.factory;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.ui.shared.views.GridBalanceLegend;

public class GridBalanceBarGraphic_ViewBinding extends BarGraphic_ViewBinding {
  private GridBalanceBarGraphic target28;

  public GridBalanceBarGraphic_ViewBinding(GridBalanceBarGraphic target28, View source) {
    // The base fields are bound first, so the shared lookups fail before these ones if the layout
    // lacks them.
    super(target28, source);

    this.target28 = target28;

    target28.middleMeter = Utils.findRequiredViewAsType(source, R.id.middle_meter, "field 'middleMeter'", TextView.class);
    target28.middleZero = Utils.findRequiredViewAsType(source, R.id.middle_zero, "field 'middleZero'", TextView.class);
    target28.accumulatedLegends = Utils.findRequiredViewAsType(source, R.id.grid_balance_legend, "field 'accumulatedLegends'", GridBalanceLegend.class);
  }

  @Override
  public void unbind() {
    GridBalanceBarGraphic target28 = this.target28;
    if (target28 == null) throw new IllegalStateException("Bindings already cleared.");
    this.target28 = null;

    target28.middleMeter = null;
    target28.middleZero = null;
    target28.accumulatedLegends = null;

    // This class's own fields are cleared before the base ones. A repeated unbind throws on
    // target28 before it reaches the base check.
    super.unbind();
  }
}
