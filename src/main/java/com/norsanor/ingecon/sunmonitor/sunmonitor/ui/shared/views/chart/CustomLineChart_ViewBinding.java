/*
 * Fills the CustomLineChart view fields from the inflated layout and nulls them again on unbind;
 * CustomLineChart binds after inflation, unbinds on detach and binds anew on re-attach.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.ui.shared.views.chart;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.norsanor.ingecon.sunmonitor.R;

public class CustomLineChart_ViewBinding implements Unbinder {
  private CustomLineChart target;

  public CustomLineChart_ViewBinding(CustomLineChart target, View source) {
    this.target = target;

    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mLineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'mLineChart'", LineChart.class);
    target.mTvLineChartLegendLeft = Utils.findRequiredViewAsType(source, R.id.tv_line_chart_legend_left, "field 'mTvLineChartLegendLeft'", TextView.class);
    // The right legend lookup is optional, so this field may stay null, which is why
    // CustomLineChart checks it before each use.
    target.mTvLineChartLegendRight = Utils.findOptionalViewAsType(source, R.id.tv_line_chart_legend_right, "field 'mTvLineChartLegendRight'", TextView.class);
  }

  @Override
  public void unbind() {
    CustomLineChart target = this.target;
    // A second unbind throws here, because clearing target below makes each binding usable for one
    // unbind only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mLineChart = null;
    target.mTvLineChartLegendLeft = null;
    target.mTvLineChartLegendRight = null;
  }
}
