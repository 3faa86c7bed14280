/*
 * Binds the four required chart views by id for ButterKnife and clears them on unbind. A missing
 * view or a wrong type fails at bind time, and unbinding twice throws because the target is
 * cleared on the first call.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.charts.selfconsumption.bars;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.norsanor.ingecon.sunmonitor.R;

public class BaseSelfConsumptionVerticalChart_ViewBinding implements Unbinder {
  private BaseSelfConsumptionVerticalChart target;

  public BaseSelfConsumptionVerticalChart_ViewBinding(BaseSelfConsumptionVerticalChart target,
      View source) {
    this.target = target;

    target.barChart = Utils.findRequiredViewAsType(source, R.id.vertical_chart, "field 'barChart'", BarChart.class);
    target.progressVertical = Utils.findRequiredViewAsType(source, R.id.progress_vertical, "field 'progressVertical'", ProgressBar.class);
    target.legendGrid = Utils.findRequiredViewAsType(source, R.id.legend_linear_layout, "field 'legendGrid'", LinearLayout.class);
    target.leftLabelChart = Utils.findRequiredViewAsType(source, R.id.tv_vertical_label, "field 'leftLabelChart'", TextView.class);
  }

  /**
   * Only clears the fields; nothing in this class is inflated or released.
   */
  @Override
  public void unbind() {
    BaseSelfConsumptionVerticalChart target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barChart = null;
    target.progressVertical = null;
    target.legendGrid = null;
    target.leftLabelChart = null;
  }
}
