/*
 * Binds the daily photovoltaic chart view. It looks up the required line chart into mLineChart and
 * wires a debounced click on the content container to clickChartsContainer. The constructor does
 * every lookup at once and throws if a view id is missing. unbind reverses the bindings and may
 * run only once.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.charts_fullscreen.photovoltaic;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.ui.shared.views.chart.PhotovoltaicLineChart;

public class DailyPhotovoltaicChartView_ViewBinding implements Unbinder {
  private DailyPhotovoltaicChartView target;

  private View contentContainerView;

  public DailyPhotovoltaicChartView_ViewBinding(DailyPhotovoltaicChartView target, View source) {
    this.target = target;

    View view;
    target.mLineChart = Utils.findRequiredViewAsType(source, R.id.custom_line_chart, "field 'mLineChart'", PhotovoltaicLineChart.class);
    view = Utils.findRequiredView(source, R.id.content_container, "method 'clickChartsContainer'");
    contentContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChartsContainer();
      }
    });
  }

  @Override
  public void unbind() {
    DailyPhotovoltaicChartView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLineChart = null;

    // The listener is removed before the reference is dropped, so the container no longer calls
    // into the unbound target.
    contentContainerView.setOnClickListener(null);
    contentContainerView = null;
  }
}
