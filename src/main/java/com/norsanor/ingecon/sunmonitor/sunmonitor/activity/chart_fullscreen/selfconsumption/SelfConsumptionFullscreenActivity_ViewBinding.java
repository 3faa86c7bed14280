/*
 * Butter Knife view binding for SelfConsumptionFullscreenActivity: the constructor finds seven
 * required views in source (the toggle, the three chart containers, the expandable summary view,
 * the touch overlay and the summary text) and assigns them to the activity's fields. It also
 * routes clicks on content_filter_summary to clickOnFilterResume. unbind nulls every bound field,
 * detaches the click listener and then calls the base binding's unbind.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.chart_fullscreen.selfconsumption;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.chart_fullscreen.BasePlantFullscreenActivity_ViewBinding;
import com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.charts_fullscreen.selfconsumption.ExpandableView;
import com.norsanor.ingecon.sunmonitor.sunmonitor.ui.shared.views.CustomToggle;

public class SelfConsumptionFullscreenActivity_ViewBinding extends BasePlantFullscreenActivity_ViewBinding {
  private SelfConsumptionFullscreenActivity target;

  private View filterSummaryView;

  public SelfConsumptionFullscreenActivity_ViewBinding(final SelfConsumptionFullscreenActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails with an exception when the id is missing or the view is not of
    // the given class, and the message names the field.
    target.consumptionOrProductionToggle = Utils.findRequiredViewAsType(source, R.id.custom_toggle, "field 'consumptionOrProductionToggle'", CustomToggle.class);
    target.dailyChartContainer = Utils.findRequiredView(source, R.id.daily_chart, "field 'dailyChartContainer'");
    target.consumptionChartContainer = Utils.findRequiredView(source, R.id.consumption_chart, "field 'consumptionChartContainer'");
    target.productionChartContainer = Utils.findRequiredView(source, R.id.production_chart, "field 'productionChartContainer'");
    target.expandableChartView = Utils.findRequiredViewAsType(source, R.id.expansible_consumption_chart_view, "field 'expandableChartView'", ExpandableView.class);
    target.fullViewTouchesDetector = Utils.findRequiredView(source, R.id.view_touches_detector, "field 'fullViewTouchesDetector'");
    target.tvFilterSummary = Utils.findRequiredViewAsType(source, R.id.tv_filter_summary, "field 'tvFilterSummary'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.content_filter_summary, "method 'clickOnFilterResume'");
    filterSummaryView = view;
    // DebouncingOnClickListener drops repeat clicks until the current one is dispatched, so rapid
    // taps open only one filter screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickOnFilterResume(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SelfConsumptionFullscreenActivity target = this.target;
    // target doubles as the bound flag: a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.consumptionOrProductionToggle = null;
    target.dailyChartContainer = null;
    target.consumptionChartContainer = null;
    target.productionChartContainer = null;
    target.expandableChartView = null;
    target.fullViewTouchesDetector = null;
    target.tvFilterSummary = null;

    // Detaching the listener drops the view's reference to the activity through the anonymous
    // listener.
    filterSummaryView.setOnClickListener(null);
    filterSummaryView = null;

    super.unbind();
  }
}
