/*
 * Binds the self-consumption chart fragment's title, bar chart, legend container, vertical label
 * and progress bar from the inflated layout. It also wires a debounced click on the chart layout
 * to clickChartsContainer. The constructor throws if any id is missing or has the wrong view type.
 * unbind clears every field and the listener so the fragment holds no views once its view is
 * destroyed.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.charts_fullscreen.selfconsumption;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.google.android.flexbox.FlexboxLayout;
import com.norsanor.ingecon.sunmonitor.R;

public class BaseSelfConsumptionChartView_ViewBinding implements Unbinder {
  private BaseSelfConsumptionChartView target;

  private View chartLayoutView;

  public BaseSelfConsumptionChartView_ViewBinding(BaseSelfConsumptionChartView target,
      View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.sc_chart_title_txt, "field 'mTitle'", TextView.class);
    target.mBarChart = Utils.findRequiredViewAsType(source, R.id.sc_chart_graphic, "field 'mBarChart'", BarChart.class);
    target.mLegendsContainer = Utils.findRequiredViewAsType(source, R.id.sc_chart_graphic_legends, "field 'mLegendsContainer'", FlexboxLayout.class);
    target.mVerticalLabel = Utils.findRequiredViewAsType(source, R.id.sc_chart_vertical_label, "field 'mVerticalLabel'", TextView.class);
    target.mPbar = Utils.findRequiredViewAsType(source, R.id.sc_chart_pbar, "field 'mPbar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.sc_chart_layout, "method 'clickChartsContainer'");
    chartLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChartsContainer();
      }
    });
  }

  @Override
  public void unbind() {
    BaseSelfConsumptionChartView target = this.target;
    // A second unbind throws, which is why the fragment nulls its Unbinder after calling it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mBarChart = null;
    target.mLegendsContainer = null;
    target.mVerticalLabel = null;
    target.mPbar = null;

    // Removing the listener keeps the layout from calling into the target after unbinding.
    chartLayoutView.setOnClickListener(null);
    chartLayoutView = null;
  }
}
