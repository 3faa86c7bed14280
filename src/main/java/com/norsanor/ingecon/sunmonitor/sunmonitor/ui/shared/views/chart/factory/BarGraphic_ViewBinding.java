/*
 * Binds BarGraphic's six view fields from a source view by id and clears them on unbind. It keeps
 * the target only until then, so a second unbind can be detected.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.ui.shared.views.chart.factory;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.ui.shared.views.CustomHorizontalChart;
import com.norsanor.ingecon.sunmonitor.sunmonitor.ui.shared.views.SwipeView;

public class BarGraphic_ViewBinding implements Unbinder {
  private BarGraphic target;

  public BarGraphic_ViewBinding(BarGraphic target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain all six views.
    target.tvChartTitle = Utils.findRequiredViewAsType(source, R.id.tv_chart_title, "field 'tvChartTitle'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_consumption_value, "field 'tvTotal'", TextView.class);
    target.tvNoDataAvailable = Utils.findRequiredViewAsType(source, R.id.tv_data_available, "field 'tvNoDataAvailable'", TextView.class);
    target.barChart = Utils.findRequiredViewAsType(source, R.id.bar_chart, "field 'barChart'", CustomHorizontalChart.class);
    target.swipeIconsLegends = Utils.findRequiredViewAsType(source, R.id.swipe_icon_legends, "field 'swipeIconsLegends'", SwipeView.class);
    target.progressIndicator = Utils.findRequiredViewAsType(source, R.id.progress_consumption_horizontal, "field 'progressIndicator'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    BarGraphic target = this.target;
    // A second unbind fails here instead of nulling the fields of a target that was already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any BarGraphic method that touches these fields without a null check throws.
    // Only the legend helpers check swipeIconsLegends.
    target.tvChartTitle = null;
    target.tvTotal = null;
    target.tvNoDataAvailable = null;
    target.barChart = null;
    target.swipeIconsLegends = null;
    target.progressIndicator = null;
  }
}
