/*
 * Binds SCChartDailyFragment's date chooser and line chart fields to views in its layout, after
 * the parent binding has done the same for the base class. It also routes clicks on the main
 * consumption container to clickMainConstraintConsumption. Each lookup requires the view to exist,
 * and the quoted label names the field or method in the error raised when it is missing.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.charts.selfconsumption.lines;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.charts.selfconsumption.SCChartsFragment_ViewBinding;
import com.norsanor.ingecon.sunmonitor.sunmonitor.ui.shared.views.chart.SelfConsumptionLineChart;

public class SCChartDailyFragment_ViewBinding extends SCChartsFragment_ViewBinding {
  private SCChartDailyFragment target;

  private View mainConstraintConsumptionView;

  public SCChartDailyFragment_ViewBinding(SCChartDailyFragment target, View source) {
    super(target, source);

    this.target = target;

    target.chooseDateView = Utils.findRequiredView(source, R.id.choose_date_view, "field 'chooseDateView'");
    target.mCustomLineChart = Utils.findRequiredViewAsType(source, R.id.custom_line_chart, "field 'mCustomLineChart'", SelfConsumptionLineChart.class);
    View view;
    view = Utils.findRequiredView(source, R.id.fragmentMainConstraintConsumption, "method 'clickMainConstraintConsumption'");
    mainConstraintConsumptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickMainConstraintConsumption();
      }
    });
  }

  @Override
  public void unbind() {
    SCChartDailyFragment target = this.target;
    // A second unbind fails fast instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chooseDateView = null;
    target.mCustomLineChart = null;

    // The container's listener is detached before the base class unbinds, which reverses the
    // construction order.
    mainConstraintConsumptionView.setOnClickListener(null);
    mainConstraintConsumptionView = null;

    super.unbind();
  }
}
