/*
 * Butter Knife view binding for PhotovoltaicFullscreenActivity: the constructor finds the two
 * chart containers and the summary text in source, assigns them to the activity's fields and
 * routes clicks on content_filter_summary to openFilterView. unbind clears those fields and the
 * click listener, then lets the base binding clear its own bindings.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.chart_fullscreen.photovoltaic;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.chart_fullscreen.BasePlantFullscreenActivity_ViewBinding;

public class PhotovoltaicFullscreenActivity_ViewBinding extends BasePlantFullscreenActivity_ViewBinding {
  private PhotovoltaicFullscreenActivity target;

  private View filterSummaryView;

  public PhotovoltaicFullscreenActivity_ViewBinding(final PhotovoltaicFullscreenActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // findRequiredView fails with an exception when the id is missing, and the message names the
    // field.
    target.dailyChartContainer = Utils.findRequiredView(source, R.id.daily_chart, "field 'dailyChartContainer'");
    target.consumptionChartContainer = Utils.findRequiredView(source, R.id.photovoltaic_chart, "field 'consumptionChartContainer'");
    target.tvFilterSummary = Utils.findRequiredViewAsType(source, R.id.tv_filter_summary, "field 'tvFilterSummary'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.content_filter_summary, "method 'openFilterView'");
    filterSummaryView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched,
    // so a double tap opens the filter screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.openFilterView(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    PhotovoltaicFullscreenActivity target = this.target;
    // target doubles as the bound flag: a second unbind throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dailyChartContainer = null;
    target.consumptionChartContainer = null;
    target.tvFilterSummary = null;

    filterSummaryView.setOnClickListener(null);
    filterSummaryView = null;

    super.unbind();
  }
}
