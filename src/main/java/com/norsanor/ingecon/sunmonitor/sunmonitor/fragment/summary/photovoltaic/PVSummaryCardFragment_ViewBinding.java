/*
 * Binds the photovoltaic summary card with Butter Knife. The constructor finds each view by id in
 * `source` and stores it in a field of the fragment. It also routes taps on the open-production
 * view and the retry button to the fragment's handlers. `unbind` reverses this: it nulls those
 * fields, detaches both click listeners and marks the binding finished, so calling it a second
 * time throws.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.summary.photovoltaic;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.ui.shared.views.MqttRetryView;

public class PVSummaryCardFragment_ViewBinding implements Unbinder {

    /**
     * Serves as the "still bound" flag: `unbind` nulls it first and refuses to run when it is
     * already null.
     */
    private PVSummaryCardFragment target;

    /**
     * These views keep their own references so `unbind` can remove their listeners after the
     * fragment's fields have been cleared; the retry button has no fragment field at all.
     */
    private View viewOpenNowProduction;
    private View viewRetryConnect;

    public PVSummaryCardFragment_ViewBinding(PVSummaryCardFragment target, View source) {
        this.target = target;

        View view;
        // Each `findRequired*` lookup throws when the id is missing from `source` or the view has
        // another type. The quoted text names the field in that error, so a layout change fails at
        // bind time rather than at first use.
        target.progressBarConnect = Utils.findRequiredViewAsType(source, R.id.progressBarPVConnect, "field 'progressBarConnect'", ProgressBar.class);
        target.tvConnecting = Utils.findRequiredViewAsType(source, R.id.tv_connecting, "field 'tvConnecting'", TextView.class);
        target.mTvCurrentPowerValue = Utils.findRequiredViewAsType(source, R.id.mainActivityTvValue, "field 'mTvCurrentPowerValue'", TextView.class);
        // Bound as a plain `View` with no cast, so any widget type may carry this id.
        target.mCharts = Utils.findRequiredView(source, R.id.content_card_realtime, "field 'mCharts'");
        target.contentCardRetry = Utils.findRequiredViewAsType(source, R.id.content_card_retry_pv, "field 'contentCardRetry'", MqttRetryView.class);
        target.mChartPhotovoltaics = Utils.findRequiredViewAsType(source, R.id.summary_photovoltaic_circle, "field 'mChartPhotovoltaics'", PieChart.class);
        target.mChartGrid = Utils.findRequiredViewAsType(source, R.id.summary_grid_circle, "field 'mChartGrid'", PieChart.class);
        target.imgArrowPvToGrid = Utils.findRequiredViewAsType(source, R.id.summary_arrow_pv_to_home, "field 'imgArrowPvToGrid'", ImageView.class);
        // A single lookup feeds both the fragment field and the click handler, which is why the
        // description names the field and the method.
        view = Utils.findRequiredView(source, R.id.open_now_production, "field 'mOpenNowProductionView' and method 'openNowProductionClick'");
        target.mOpenNowProductionView = view;
        viewOpenNowProduction = view;
        // The debouncing listener drops rapid repeated taps, so a double tap calls
        // `openNowProductionClick` once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openNowProductionClick();
            }
        });
        target.summaryPhotovoltaicIcon = Utils.findRequiredViewAsType(source, R.id.summary_photovoltaic_icon, "field 'summaryPhotovoltaicIcon'", ImageView.class);
        // This view is bound only for its click, so this binding holds the only reference needed
        // to unhook it later.
        view = Utils.findRequiredView(source, R.id.buttonPVRetryConnect, "method 'retryConnectionClicked'");
        viewRetryConnect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.retryConnectionClicked();
            }
        });
    }

    @Override
    public void unbind() {
        PVSummaryCardFragment target = this.target;
        // A second `unbind` fails here instead of dereferencing the already-nulled listener views
        // below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressBarConnect = null;
        target.tvConnecting = null;
        target.mTvCurrentPowerValue = null;
        target.mCharts = null;
        target.contentCardRetry = null;
        target.mChartPhotovoltaics = null;
        target.mChartGrid = null;
        target.imgArrowPvToGrid = null;
        target.mOpenNowProductionView = null;
        target.summaryPhotovoltaicIcon = null;

        // The anonymous listeners capture the fragment, so they are removed to stop the views from
        // keeping it reachable after unbinding.
        viewOpenNowProduction.setOnClickListener(null);
        viewOpenNowProduction = null;
        viewRetryConnect.setOnClickListener(null);
        viewRetryConnect = null;
    }
}
