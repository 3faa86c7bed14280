/*
 * Extends the base binding for PVChartsFragment. super binds the date label and arrows, then the
 * constructor finds the chart, labels, progress bar, content container and date chooser by id and
 * sends clicks on the main content container to clickMainConstraint. unbind clears these subclass
 * fields and the listener before calling super.unbind for the shared ones. A second call throws
 * IllegalStateException from this class's own check, before anything else is cleared.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.charts.photovoltaic.bars;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.charts.BaseChartFragment_ViewBinding;

public class PVChartsFragment_ViewBinding extends BaseChartFragment_ViewBinding {
  /**
   * Separate from the base class's target, so each level clears its own reference.
   */
  private PVChartsFragment target;

  private View mainContentView;

  public PVChartsFragment_ViewBinding(final PVChartsFragment target, View source) {
    super(target, source);
    this.target = target;

    target.mChart = Utils.findRequiredViewAsType(source, R.id.chart_consumption, "field 'mChart'", BarChart.class);
    target.tvYAxisUnity = Utils.findRequiredViewAsType(source, R.id.tv_chart_label, "field 'tvYAxisUnity'", TextView.class);
    target.mTvValue = Utils.findRequiredViewAsType(source, R.id.tv_pv_chart_value, "field 'mTvValue'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_report, "field 'mProgressBar'", ProgressBar.class);
    target.mContentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'mContentContainer'", ConstraintLayout.class);
    // chooseDateView is bound as a plain View. Its click listener is attached in onCreateView, not
    // here.
    target.chooseDateView = Utils.findRequiredView(source, R.id.choose_date_view, "field 'chooseDateView'");

    View view = Utils.findRequiredView(source, R.id.main_content_container, "method 'clickMainConstraint'");
    this.mainContentView = view;

    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMainConstraint();
      }
    });
  }

  @Override
  public void unbind() {
    PVChartsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChart = null;
    target.tvYAxisUnity = null;
    target.mTvValue = null;
    target.mProgressBar = null;
    target.mContentContainer = null;
    target.chooseDateView = null;

    mainContentView.setOnClickListener(null);
    this.mainContentView = null;

    // Called last, so the base arrows stay bound until the subclass fields are cleared.
    super.unbind();
  }
}
