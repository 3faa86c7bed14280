/*
 * Binds the self-consumption summary card with Butter Knife. The constructor finds each view by id
 * in `source`, stores it in a field of the fragment, and wires three click targets: open inverter
 * page, alarm and retry. `unbind` nulls every field, removes the three listeners and marks the
 * binding finished, so a second call throws. Several ids, such as `progressBarPVConnect`,
 * `mainActivityTvValue` and `buttonPVRetryConnect`, are the same ones the photovoltaic card binds,
 * so both layouts must define them.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.summary.self_consumption;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.ui.shared.views.MqttRetryView;
import com.norsanor.ingecon.sunmonitor.sunmonitor.ui.shared.views.monitoring.MonitoringProblemLayout;

public class SelfSummaryCardFragment_ViewBinding implements Unbinder {

    /**
     * Nulled at the start of `unbind`; its null state is how a repeated `unbind` is detected.
     */
    private SelfSummaryCardFragment target;

    /**
     * Kept apart from the fragment fields so `unbind` can still reach these views to remove their
     * listeners; the alarm and retry views have no fragment field.
     */
    private View viewOpenInverterPage;
    private View viewAlarm;
    private View viewRetryConnect;

    public SelfSummaryCardFragment_ViewBinding(SelfSummaryCardFragment target, View source) {
        this.target = target;

        View view;
        // Any lookup throws when the id is absent from `source` or has another type, and the
        // quoted text names the field in the error. Every view listed here must therefore exist in
        // the layout.
        target.contentCardRetry = Utils.findRequiredViewAsType(source, R.id.content_card_retry_storage, "field 'contentCardRetry'", MqttRetryView.class);
        target.mTvCurrentPowerValue = Utils.findRequiredViewAsType(source, R.id.mainActivityTvValue, "field 'mTvCurrentPowerValue'", TextView.class);
        target.mTvPhotovoltaicValue = Utils.findRequiredViewAsType(source, R.id.summary_photovoltaic_value, "field 'mTvPhotovoltaicValue'", TextView.class);
        target.mTvGridLabel = Utils.findRequiredViewAsType(source, R.id.summary_grid_label, "field 'mTvGridLabel'", TextView.class);
        target.mTvGridValue = Utils.findRequiredViewAsType(source, R.id.summary_grid_value, "field 'mTvGridValue'", TextView.class);
        target.mTvS1PValue = Utils.findRequiredViewAsType(source, R.id.summary_s1p_status_value, "field 'mTvS1PValue'", TextView.class);
        target.mTvHomeValue = Utils.findRequiredViewAsType(source, R.id.summary_home_value, "field 'mTvHomeValue'", TextView.class);
        target.mTvBatteryValue = Utils.findRequiredViewAsType(source, R.id.summary_battery_value, "field 'mTvBatteryValue'", TextView.class);
        target.tvBatteryCharge = Utils.findRequiredViewAsType(source, R.id.summary_battery_charge_value, "field 'tvBatteryCharge'", TextView.class);
        target.mTvBatteryLabel = Utils.findRequiredViewAsType(source, R.id.summary_battery_label, "field 'mTvBatteryLabel'", TextView.class);
        target.mChartPhotovoltaic = Utils.findRequiredViewAsType(source, R.id.summary_photovoltaic_circle, "field 'mChartPhotovoltaic'", PieChart.class);
        target.mChartGrid = Utils.findRequiredViewAsType(source, R.id.summary_grid_circle, "field 'mChartGrid'", PieChart.class);
        target.mChartHome = Utils.findRequiredViewAsType(source, R.id.summary_home_circle, "field 'mChartHome'", PieChart.class);
        target.revStationChart = Utils.findRequiredViewAsType(source, R.id.summary_rev_station_circle, "field 'revStationChart'", PieChart.class);
        target.tvRevStationValue = Utils.findRequiredViewAsType(source, R.id.tv_rev_station_value, "field 'tvRevStationValue'", TextView.class);
        target.mChartBattery = Utils.findRequiredViewAsType(source, R.id.summary_battery_circle, "field 'mChartBattery'", PieChart.class);
        target.imgPvToHome = Utils.findRequiredViewAsType(source, R.id.summary_arrow_pv_to_home, "field 'imgPvToHome'", ImageView.class);
        target.imgGridToHome = Utils.findRequiredViewAsType(source, R.id.summary_arrow_grid_to_home, "field 'imgGridToHome'", ImageView.class);
        target.imgBatteryToHome = Utils.findRequiredViewAsType(source, R.id.summary_arrow_battery_to_home, "field 'imgBatteryToHome'", ImageView.class);
        target.imgBatteryIcon = Utils.findRequiredViewAsType(source, R.id.summary_battery_icon, "field 'imgBatteryIcon'", ImageView.class);
        target.progressBarConnect = Utils.findRequiredViewAsType(source, R.id.progressBarPVConnect, "field 'progressBarConnect'", ProgressBar.class);
        target.tvConnecting = Utils.findRequiredViewAsType(source, R.id.tv_connecting, "field 'tvConnecting'", TextView.class);
        // Bound as a plain `View`, so the container under this id may be of any type.
        target.mCharts = Utils.findRequiredView(source, R.id.mainSelfCharts, "field 'mCharts'");
        // The id `textView2` is used as it stands; renaming it in the layout requires changing it
        // here too.
        target.tvRatioTitle = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'tvRatioTitle'", TextView.class);
        target.notFoundBoard = Utils.findRequiredViewAsType(source, R.id.content_card_board_not_found, "field 'notFoundBoard'", ConstraintLayout.class);
        target.ratioContent = Utils.findRequiredViewAsType(source, R.id.ratio_content, "field 'ratioContent'", ConstraintLayout.class);
        target.summaryGridIcon = Utils.findRequiredViewAsType(source, R.id.summary_grid_icon, "field 'summaryGridIcon'", ImageView.class);
        target.imgRevStationIcon = Utils.findRequiredViewAsType(source, R.id.ic_rev_station_icon, "field 'imgRevStationIcon'", ImageView.class);
        target.summaryPlantSubtypeIcon = Utils.findRequiredViewAsType(source, R.id.summary_plant_subtype_icon, "field 'summaryPlantSubtypeIcon'", ImageView.class);
        // One lookup serves both the field and the click. `castView` then checks the type
        // separately, so a wrong widget type fails with the field's description rather than the
        // method's.
        view = Utils.findRequiredView(source, R.id.img_open_inverter_web_page, "field 'imgOpenInverterPage' and method 'goToInvertersWebPage'");
        target.imgOpenInverterPage = Utils.castView(view, R.id.img_open_inverter_web_page, "field 'imgOpenInverterPage'", AppCompatImageView.class);
        viewOpenInverterPage = view;
        // Debounced, so a quick double tap opens the inverter page once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goToInvertersWebPage();
            }
        });
        target.monitoringProblemLayout = Utils.findRequiredViewAsType(source, R.id.monitoring_problem_layout, "field 'monitoringProblemLayout'", MonitoringProblemLayout.class);
        target.summaryPhotovoltaicIcon = Utils.findRequiredViewAsType(source, R.id.summary_photovoltaic_icon, "field 'summaryPhotovoltaicIcon'", ImageView.class);
        // Bound only for its click; the fragment keeps no reference to the alarm view.
        view = Utils.findRequiredView(source, R.id.mainActivityImvAlarm, "method 'imvAlarmClick'");
        viewAlarm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.imvAlarmClick();
            }
        });
        // Same id as the photovoltaic card's retry button, but here the tap goes to
        // `retryClickListener`.
        view = Utils.findRequiredView(source, R.id.buttonPVRetryConnect, "method 'retryClickListener'");
        viewRetryConnect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.retryClickListener();
            }
        });
    }

    @Override
    public void unbind() {
        SelfSummaryCardFragment target = this.target;
        // Refuses a second call, which would otherwise fail on the already-nulled listener views
        // below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so the binding counts as released even if a later step
        // throws.
        this.target = null;

        target.contentCardRetry = null;
        target.mTvCurrentPowerValue = null;
        target.mTvPhotovoltaicValue = null;
        target.mTvGridLabel = null;
        target.mTvGridValue = null;
        target.mTvS1PValue = null;
        target.mTvHomeValue = null;
        target.mTvBatteryValue = null;
        target.tvBatteryCharge = null;
        target.mTvBatteryLabel = null;
        target.mChartPhotovoltaic = null;
        target.mChartGrid = null;
        target.mChartHome = null;
        target.revStationChart = null;
        target.tvRevStationValue = null;
        target.mChartBattery = null;
        target.imgPvToHome = null;
        target.imgGridToHome = null;
        target.imgBatteryToHome = null;
        target.imgBatteryIcon = null;
        target.progressBarConnect = null;
        target.tvConnecting = null;
        target.mCharts = null;
        target.tvRatioTitle = null;
        target.notFoundBoard = null;
        target.ratioContent = null;
        target.summaryGridIcon = null;
        target.imgRevStationIcon = null;
        target.summaryPlantSubtypeIcon = null;
        target.imgOpenInverterPage = null;
        target.monitoringProblemLayout = null;
        target.summaryPhotovoltaicIcon = null;

        // Each anonymous listener captures the fragment, so removing them stops the views from
        // keeping it reachable once unbound.
        viewOpenInverterPage.setOnClickListener(null);
        viewOpenInverterPage = null;
        viewAlarm.setOnClickListener(null);
        viewAlarm = null;
        viewRetryConnect.setOnClickListener(null);
        viewRetryConnect = null;
    }
}
