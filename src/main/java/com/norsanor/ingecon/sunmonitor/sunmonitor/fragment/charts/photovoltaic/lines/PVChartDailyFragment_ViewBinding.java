/*
 * Connects PVChartDailyFragment to its inflated layout through Butter Knife. The constructor fills
 * the fragment's view fields and routes clicks on the main constraint view to clickMainConstraint.
 * unbind reverses this.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.charts.photovoltaic.lines;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.charts.BaseChartFragment_ViewBinding;
import com.norsanor.ingecon.sunmonitor.sunmonitor.ui.shared.views.chart.PhotovoltaicLineChart;

public class PVChartDailyFragment_ViewBinding extends BaseChartFragment_ViewBinding {
  private PVChartDailyFragment target;

  /**
   * Kept so unbind can detach the click listener from the same view it was set on.
   */
  private View mainConstraintView;

  public PVChartDailyFragment_ViewBinding(final PVChartDailyFragment target, View source) {
    super(target, source);

    this.target = target;

    target.chooseDateView = Utils.findRequiredView(source, R.id.choose_date_view, "field 'chooseDateView'");
    target.mLineChart = Utils.findRequiredViewAsType(source, R.id.custom_line_chart, "field 'mLineChart'", PhotovoltaicLineChart.class);
    // findRequiredView fails if the layout lacks this id, so the layout must contain
    // fragmentMainConstraintConsumption.
    mainConstraintView = Utils.findRequiredView(source, R.id.fragmentMainConstraintConsumption, "method 'clickMainConstraint'");
    mainConstraintView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickMainConstraint();
      }
    });
  }

  @Override
  public void unbind() {
    PVChartDailyFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chooseDateView = null;
    target.mLineChart = null;

    mainConstraintView.setOnClickListener(null);
    mainConstraintView = null;

    // The parent's bindings are released only after this class's own fields are cleared.
    super.unbind();
  }
}
