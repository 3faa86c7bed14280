/*
 * Connects DailySelfConsumptionChartView's annotated fields and click handler to the views in its
 * layout, and clears them again on unbind.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.charts_fullscreen.selfconsumption;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.ui.shared.views.chart.SelfConsumptionLineChart;

public class DailySelfConsumptionChartView_ViewBinding implements Unbinder {
  private DailySelfConsumptionChartView target;

  private View contentContainerView;

  public DailySelfConsumptionChartView_ViewBinding(DailySelfConsumptionChartView target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or belongs to another view type; the quoted text
    // names the field in that error.
    target.mTvConsumptionRatio = Utils.findRequiredViewAsType(source, R.id.tv_consumption_ratio_value, "field 'mTvConsumptionRatio'", TextView.class);
    target.mLineChart = Utils.findRequiredViewAsType(source, R.id.custom_line_chart, "field 'mLineChart'", SelfConsumptionLineChart.class);
    view = Utils.findRequiredView(source, R.id.content_container, "method 'clickChartsContainer'");
    contentContainerView = view;
    // Clicks on the content container go through a debouncing listener to clickChartsContainer.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickChartsContainer();
      }
    });
  }

  @Override
  public void unbind() {
    DailySelfConsumptionChartView target = this.target;
    // Unbinding twice fails fast instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views while the fragment itself may live on.
    target.mTvConsumptionRatio = null;
    target.mLineChart = null;

    // Removing the listener drops the container's reference back to the fragment.
    contentContainerView.setOnClickListener(null);
    contentContainerView = null;
  }
}
