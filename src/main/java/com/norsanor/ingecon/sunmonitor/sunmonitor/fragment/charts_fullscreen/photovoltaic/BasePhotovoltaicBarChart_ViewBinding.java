/*
 * Binds BasePhotovoltaicBarChart's chart, progress bar, legend, energy label, legend box and
 * content container fields to views in its layout. Taps on the energy label, the legend box and
 * the content container all go to clickOnChartHeader. Each lookup requires the view to exist and
 * casts it to the field's type, and the quoted label names the field or method in the error raised
 * when it is missing. Views that are both fields and click targets are found once and also kept
 * here, so that unbind can detach their listeners. unbind nulls every bound field and throws if it
 * is called a second time.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.charts_fullscreen.photovoltaic;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.google.android.flexbox.FlexboxLayout;
import com.norsanor.ingecon.sunmonitor.R;

public class BasePhotovoltaicBarChart_ViewBinding implements Unbinder {
  private BasePhotovoltaicBarChart target;

  /**
   * These three are held only so that unbind can remove their click listeners.
   */
  private View renewableEnergyLabelView;
  private View flexboxLegendsView;
  private View constraintContentView;

  public BasePhotovoltaicBarChart_ViewBinding(BasePhotovoltaicBarChart target, View source) {
    this.target = target;

    target.mBarChart = Utils.findRequiredViewAsType(source, R.id.barChart, "field 'mBarChart'", BarChart.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_chart, "field 'mProgressBar'", ProgressBar.class);
    target.mBarChartLegend = Utils.findRequiredViewAsType(source, R.id.barChartLegend, "field 'mBarChartLegend'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.renewableEnergyLabel, "field 'mRenewableEnergyValue' and method 'clickOnChartHeader'");
    target.mRenewableEnergyValue = Utils.castView(view, R.id.renewableEnergyLabel, "field 'mRenewableEnergyValue'", TextView.class);
    renewableEnergyLabelView = view;
    // The debounced listener makes a burst of taps act once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickOnChartHeader();
      }
    });
    view = Utils.findRequiredView(source, R.id.flexbox_legends, "field 'fbLegends' and method 'clickOnChartHeader'");
    target.fbLegends = Utils.castView(view, R.id.flexbox_legends, "field 'fbLegends'", FlexboxLayout.class);
    flexboxLegendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickOnChartHeader();
      }
    });
    view = Utils.findRequiredView(source, R.id.constraint_photovoltaic_chart_content, "field 'constraintPhotovoltaicChartContent' and method 'clickOnChartHeader'");
    target.constraintPhotovoltaicChartContent = Utils.castView(view, R.id.constraint_photovoltaic_chart_content, "field 'constraintPhotovoltaicChartContent'", ConstraintLayout.class);
    constraintContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickOnChartHeader();
      }
    });
  }

  @Override
  public void unbind() {
    BasePhotovoltaicBarChart target = this.target;
    // A second unbind throws, which is why the fragment nulls its Unbinder after unbinding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBarChart = null;
    target.mProgressBar = null;
    target.mBarChartLegend = null;
    target.mRenewableEnergyValue = null;
    target.fbLegends = null;
    target.constraintPhotovoltaicChartContent = null;

    // Detaching the listeners stops the views from calling back into the fragment after unbinding.
    renewableEnergyLabelView.setOnClickListener(null);
    renewableEnergyLabelView = null;
    flexboxLegendsView.setOnClickListener(null);
    flexboxLegendsView = null;
    constraintContentView.setOnClickListener(null);
    constraintContentView = null;
  }
}
