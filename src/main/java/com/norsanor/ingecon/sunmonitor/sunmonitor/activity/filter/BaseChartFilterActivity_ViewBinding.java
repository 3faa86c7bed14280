/*
 * Binds the toolbar and period radio group of a BaseChartFilterActivity from the given root view
 * and throws if a required view is missing or has the wrong type. unbind nulls both fields and the
 * stored target.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.filter;

import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsanor.ingecon.sunmonitor.R;

public class BaseChartFilterActivity_ViewBinding implements Unbinder {
  private BaseChartFilterActivity target;

  public BaseChartFilterActivity_ViewBinding(BaseChartFilterActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.chart_filter_toolbar, "field 'toolbar'", Toolbar.class);
    target.rgFilterPeriod = Utils.findRequiredViewAsType(source, R.id.rg_filter_period, "field 'rgFilterPeriod'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    BaseChartFilterActivity target = this.target;
    // Because the target was cleared by the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rgFilterPeriod = null;
  }
}
