/*
 * Renders a self-consumption summary card that shows power flow between PV, grid or diesel,
 * battery, home and a rev station as ring charts, tinted arrows and formatted values. Data arrives
 * through the SelfSummaryView callbacks that the presenter invokes, mainly onMqttMessage. That
 * callback parses each JSON payload into SelfConsumptionData, redraws the charts, arrows and total
 * power, and stores the data in the AlarmPresenter singleton. loadPlantState can then repaint from
 * that cache on the next start for the same plant. Call order matters: createPresenter reads the
 * transfer object before initViews starts monitoring. onPause marks the card paused, and onResume
 * then reloads through refreshData.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.summary.self_consumption;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.norsanor.ingecon.sunmonitor.NorsanorApp;
import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.BaseActivityNavigation;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.production.selfconsumption.SelfConsumptionProductionActivity;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.Plant;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.PlantInfoModel;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.SelfConsumptionMqttData;
import com.norsanor.ingecon.sunmonitor.sunmonitor.ui.shared.views.MqttRetryView;
import com.norsanor.ingecon.sunmonitor.sunmonitor.ui.shared.views.monitoring.MonitoringProblemLayout;

import app.core.ActionCallback;
import app.core.ActivityTracker;
import app.core.AlarmPresenter;
import app.core.BaseAlarmFragment;
import app.core.ChartStyler;
import app.core.DrawableUtils;
import app.core.EnergyFormatter;
import app.core.AppUtils;
import app.core.PlantInfoViewModel;
import app.core.PlantCache;
import app.core.PlantSubtypeIcon;
import app.core.PowerFormatter;
import app.core.SelfConsumptionData;
import app.core.SelfSummaryView;
import app.core.SessionManager;
import app.core.SessionNavigator;
import app.core.SsidUtils;
import app.core.ToastUtils;
import app.core.TransferObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plays the view role for SelfConsumptionPresenter. The presenter, transferObject, alarmPresenter,
 * gson and alarmsLoaded come from BaseAlarmFragment. Every annotated field below is injected by
 * ButterKnife from the card layout, so none of them can be used before binding.
 */
public class SelfSummaryCardFragment extends BaseAlarmFragment<SelfConsumptionPresenter> implements SelfSummaryView {

    @BindView(R.id.summary_arrow_pv_to_home)
    ImageView imgPvToHome;
    @BindView(R.id.summary_arrow_grid_to_home)
    ImageView imgGridToHome;
    @BindView(R.id.summary_arrow_battery_to_home)
    ImageView imgBatteryToHome;
    @BindView(R.id.summary_battery_icon)
    ImageView imgBatteryIcon;
    @BindView(R.id.img_open_inverter_web_page)
    AppCompatImageView imgOpenInverterPage;
    @BindView(R.id.mainActivityTvValue)
    TextView mTvCurrentPowerValue;
    @BindView(R.id.summary_photovoltaic_circle)
    PieChart mChartPhotovoltaic;
    @BindView(R.id.summary_grid_circle)
    PieChart mChartGrid;
    @BindView(R.id.summary_battery_circle)
    PieChart mChartBattery;
    @BindView(R.id.summary_rev_station_circle)
    PieChart revStationChart;
    @BindView(R.id.summary_photovoltaic_value)
    TextView mTvPhotovoltaicValue;
    @BindView(R.id.summary_grid_value)
    TextView mTvGridValue;
    @BindView(R.id.tv_rev_station_value)
    TextView tvRevStationValue;
    @BindView(R.id.summary_grid_label)
    TextView mTvGridLabel;
    @BindView(R.id.summary_grid_icon)
    ImageView summaryGridIcon;
    @BindView(R.id.summary_battery_value)
    TextView mTvBatteryValue;
    @BindView(R.id.summary_home_circle)
    PieChart mChartHome;
    @BindView(R.id.summary_home_value)
    TextView mTvHomeValue;
    @BindView(R.id.summary_s1p_status_value)
    TextView mTvS1PValue;
    @BindView(R.id.monitoring_problem_layout)
    MonitoringProblemLayout monitoringProblemLayout;
    @BindView(R.id.summary_battery_label)
    TextView mTvBatteryLabel;
    @BindView(R.id.summary_battery_charge_value)
    TextView tvBatteryCharge;
    @BindView(R.id.content_card_retry_storage)
    public MqttRetryView contentCardRetry;
    @BindView(R.id.tv_connecting)
    TextView tvConnecting;
    @BindView(R.id.progressBarPVConnect)
    ProgressBar progressBarConnect;
    @BindView(R.id.summary_plant_subtype_icon)
    ImageView summaryPlantSubtypeIcon;
    @BindView(R.id.summary_photovoltaic_icon)
    ImageView summaryPhotovoltaicIcon;
    @BindView(R.id.mainSelfCharts)
    View mCharts;
    @BindView(R.id.ratio_content)
    ConstraintLayout ratioContent;
    @BindView(R.id.textView2)
    TextView tvRatioTitle;
    @BindView(R.id.ic_rev_station_icon)
    ImageView imgRevStationIcon;
    @BindView(R.id.content_card_board_not_found)
    ConstraintLayout notFoundBoard;

    /**
     * Plant read from the arguments in createPresenter. refreshData and onPlantChanged work on the
     * transfer object's plant instead, so this field keeps the plant the card was created with.
     */
    private Plant plant;
    /**
     * Starts true and is cleared only by onInverterPageUnavailable. No shown code sets it back,
     * and canOpenInverterPage refuses while it is false.
     */
    private boolean webPageAvailable = true;
    /**
     * Set by onPause when the app process is reported not running, so that the next onResume
     * reloads once and then clears it.
     */
    private boolean mqttPaused = false;
    /**
     * Read by updateAnimations. animateArrows starts the arrow fades, and animateCharts chooses
     * between fading the rings in and clearing their animations.
     */
    private boolean animateArrows, animateCharts;

    /**
     * Stores the transfer object as a serializable argument under the key that loadTransferObject
     * and restorePlantData read back. Because fragment arguments are kept across recreation, the
     * plant is available again after the fragment is rebuilt.
     */
    public static SelfSummaryCardFragment newInstance(TransferObject transferObject) {
        SelfSummaryCardFragment fragment = new SelfSummaryCardFragment();
        Bundle args = new Bundle();
        args.putSerializable("KEY_MAIN_TRANSFER_OBJECT", transferObject);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Called from createPresenter so that plant is set before the presenter is built.
     * getArguments() is dereferenced without a check, which holds when the fragment was created
     * through newInstance.
     */
    private void loadTransferObject() {
        transferObject = (TransferObject) getArguments().getSerializable("KEY_MAIN_TRANSFER_OBJECT");
        plant = transferObject.getPlant();
    }

    /**
     * Requests the subtype icon, then hands the plant to the presenter. initViews runs this before
     * checkConnectionAndLoad and restorePlantData start any loading.
     */
    private void initPresenter() {
        presenter.fetchSubtypeIcon();
        presenter.setPlant(plant);
    }

    /**
     * Shows or hides the whole battery group at once. GONE lets the layout reclaim the space, and
     * resetCharts later checks the ring's visibility set here before it loads placeholder data.
     */
    private void setBatteryVisible(boolean batteryExists) {
        final int visibility = batteryExists ? View.VISIBLE : View.GONE;
        mChartBattery.setVisibility(visibility);
        imgBatteryToHome.setVisibility(visibility);
        mTvBatteryLabel.setVisibility(visibility);
        mTvBatteryValue.setVisibility(visibility);
        imgBatteryIcon.setVisibility(visibility);
        tvBatteryCharge.setVisibility(visibility);
    }

    /**
     * The icon is swapped only while this fragment's activity is the one ActivityTracker reports
     * as current, because the drawable is loaded from that tracker's context. Demo dimming is
     * applied regardless of that check, but only for the storage icon.
     */
    private void updateInverterIcon(boolean isEmsStorage) {
        if (isActivityCurrent()) {
            final Context context = ActivityTracker.getCurrentActivity();
            imgOpenInverterPage.setVisibility(View.VISIBLE);
            final Drawable drawable = DrawableUtils.getDrawable(context.getApplicationContext(), isEmsStorage ? R.drawable.ic_icon_remote_inverter_ems : R.drawable.ic_icon_remote_inverter_storage);
            imgOpenInverterPage.setImageDrawable(drawable);
        }

        if (!isEmsStorage && SessionManager.getInstance().isDemoUser()) {
            dimInverterButton();
        }
    }

    private void dimInverterButton() {
        imgOpenInverterPage.setAlpha(0.65f);
    }

    /**
     * Appends one slice per active source in the order PV, grid, storage. pieEntries and colors
     * stay index-aligned, so each slice gets its matching color. For example, an active PV source
     * with value 300 and an active storage source with 200, and no grid, give two slices: 300 in
     * the PV color and 200 in the storage color.
     */
    private void addPieEntries(SelfConsumptionData data, List<PieEntry> pieEntries, List<Integer> colors) {
        if (data.hasPvSource()) {
            pieEntries.add(new PieEntry(data.getPvValue()));
            colors.add(getColor(R.color.FromPVToConsumptionColor));
        }
        if (data.hasGridSource()) {
            pieEntries.add(new PieEntry(data.getGridValue()));
            colors.add(getColor(R.color.FromGridToConsumptionColor));
        }
        if (data.hasStorageSource()) {
            pieEntries.add(new PieEntry(data.getStorageToHome()));
            colors.add(getColor(R.color.FromStorageToConsumptionColor));
        }
    }

    private void setConnectingVisibility(int visibility) {
        progressBarConnect.setVisibility(visibility);
        tvConnecting.setVisibility(visibility);
    }

    private void setPowerVisibility(int visibility) {
        mTvCurrentPowerValue.setVisibility(visibility);
        tvRatioTitle.setVisibility(visibility);
    }

    private void setRetryVisibility(int visibility) {
        contentCardRetry.setVisibility(visibility);
    }

    /**
     * Returns early when the fragment is detached, because getResources and getColor need a
     * context. One placeholder PieData object is shared by every ring. Each ring is restyled with
     * labels, description, legend and touch off and a transparent center.
     */
    private void resetCharts() {
        if (getContext() == null) return;

        final PieData placeHolderData = ChartStyler.createPlaceholderData(getResources());
        mTvPhotovoltaicValue.setText(R.string.no_data);
        mChartPhotovoltaic.setData(placeHolderData);
        mChartPhotovoltaic.setDrawEntryLabels(false);
        mChartPhotovoltaic.setDescription(null);
        mChartPhotovoltaic.setTouchEnabled(false);
        mChartPhotovoltaic.setDrawSliceText(false);
        mChartPhotovoltaic.getLegend().setEnabled(false);
        // A 90 percent hole leaves only a thin outer band, so each chart is drawn as a ring.
        mChartPhotovoltaic.setHoleRadius(90.0f);
        mChartPhotovoltaic.setDrawHoleEnabled(true);
        mChartPhotovoltaic.setHoleColor(Color.TRANSPARENT);
        mChartPhotovoltaic.invalidate();

        mTvHomeValue.setText(R.string.no_data);
        mChartHome.setData(placeHolderData);
        mChartHome.setDrawEntryLabels(false);
        mChartHome.setDescription(null);
        mChartHome.setTouchEnabled(false);
        mChartHome.setDrawSliceText(false);
        mChartHome.getLegend().setEnabled(false);
        mChartHome.setHoleRadius(90.0f);
        // The home and rev station rings are rotated 75 degrees; the PV, grid and battery rings
        // keep the default start angle.
        mChartHome.setRotationAngle(75);
        mChartHome.setDrawHoleEnabled(true);
        mChartHome.setHoleColor(Color.TRANSPARENT);
        mChartHome.invalidate();

        mTvGridValue.setText(R.string.no_data);

        tvRevStationValue.setText(R.string.no_data);

        mChartGrid.setData(placeHolderData);
        mChartGrid.setDrawEntryLabels(false);
        mChartGrid.setDescription(null);
        mChartGrid.setTouchEnabled(false);
        mChartGrid.setDrawSliceText(false);
        mChartGrid.getLegend().setEnabled(false);
        mChartGrid.setHoleRadius(90.0f);
        mChartGrid.setDrawHoleEnabled(true);
        mChartGrid.setHoleColor(Color.TRANSPARENT);
        // notifyDataSetChanged makes the chart recompute from the newly set data before invalidate
        // triggers a redraw.
        mChartGrid.notifyDataSetChanged();
        mChartGrid.invalidate();

        revStationChart.setData(placeHolderData);
        revStationChart.setDrawEntryLabels(false);
        revStationChart.setDescription(null);
        revStationChart.setTouchEnabled(false);
        revStationChart.setDrawSliceText(false);
        revStationChart.getLegend().setEnabled(false);
        revStationChart.setHoleRadius(90.0f);
        revStationChart.setRotationAngle(75);
        revStationChart.setDrawHoleEnabled(true);
        revStationChart.setHoleColor(Color.TRANSPARENT);
        revStationChart.notifyDataSetChanged();
        revStationChart.invalidate();

        mTvBatteryValue.setText(R.string.no_data);
        tvBatteryCharge.setText(R.string.no_data);
        mChartBattery.setDrawEntryLabels(false);
        mChartBattery.setDescription(null);
        mChartBattery.setTouchEnabled(false);
        mChartBattery.setDrawSliceText(false);
        mChartBattery.getLegend().setEnabled(false);
        mChartBattery.setHoleRadius(90.0f);
        mChartBattery.setDrawHoleEnabled(true);
        mChartBattery.setHoleColor(Color.TRANSPARENT);
        // The battery ring receives placeholder data only while it is visible; a hidden ring keeps
        // whatever data it already had.
        if (mChartBattery.getVisibility() == View.VISIBLE) {
            mChartBattery.setData(placeHolderData);
            mChartBattery.notifyDataSetChanged();
        }
        mChartBattery.invalidate();
    }

    /**
     * Moves from the connecting state to the charts and calls refreshBadge. onPlantReady and
     * onLoadStarted use it.
     */
    private void showCharts() {
        mCharts.setVisibility(View.VISIBLE);
        setRetryVisibility(View.INVISIBLE);
        setConnectingVisibility(View.INVISIBLE);
        setPowerVisibility(View.VISIBLE);
        refreshBadge();
    }

    /**
     * All views share one fade Animation instance. Views that are not VISIBLE are skipped, so a
     * hidden battery or rev station group does not animate.
     */
    private void startAnimations(View... views) {
        final Animation animation = ChartStyler.createFadeAnimation();
        for (View view : views) {
            if (view.getVisibility() == View.VISIBLE) {
                view.startAnimation(animation);
            }
        }
    }

    /**
     * Starts monitoring and subscribes only when the arguments contain the transfer object key
     * that newInstance writes.
     */
    private void restorePlantData() {
        if (getArguments() != null && getArguments().containsKey("KEY_MAIN_TRANSFER_OBJECT")) {
            presenter.startMonitoring();
            presenter.subscribe();
        }
    }

    /**
     * Arrow animations are only started here, never cleared. Chart animations are either started
     * or explicitly removed, depending on animateCharts.
     */
    private void updateAnimations() {
        if (animateArrows) startAnimations(imgPvToHome, imgGridToHome, imgBatteryToHome);
        if (animateCharts) {
            startAnimations(mChartHome, mChartBattery, mChartGrid, revStationChart, mChartPhotovoltaic);
        } else {
            clearAnimations(mChartHome, mChartBattery, mChartGrid, revStationChart, mChartPhotovoltaic);
        }
    }

    private void updateBatteryArrow(SelfConsumptionData data) {
        final Drawable arrowDrawable = getBatteryArrowDrawable(data);
        imgBatteryToHome.setImageDrawable(arrowDrawable);
    }

    private void updateGridArrow(SelfConsumptionData data) {
        final Drawable arrowDrawable = getGridArrowDrawable(data);
        imgGridToHome.setImageDrawable(arrowDrawable);
    }

    /**
     * The PV arrow gets the PV tint only when data is present and its power value is above zero.
     * Otherwise it is multiplied by a transparent color, which zeroes its alpha and hides it. For
     * example, a power value of 0 or -50 hides the arrow.
     */
    private void updatePvArrow(SelfConsumptionData data) {
        final Drawable arrowDrawable = getDrawable(R.drawable.icon_main_self_arrow_right_self_to_home);
        final int red = getColor(R.color.FromPVToConsumptionColor);
        final int transparent = getColor(R.color.transparent);

        if (data != null) {
            arrowDrawable.setColorFilter(new PorterDuffColorFilter(red, PorterDuff.Mode.MULTIPLY));
            // This second filter replaces the PV tint set just above, so non-positive power always
            // ends with a hidden arrow.
            if (data.getPowerValue() <= 0) {
                arrowDrawable.setColorFilter(new PorterDuffColorFilter(transparent, PorterDuff.Mode.MULTIPLY));
            }
        } else {
            arrowDrawable.setColorFilter(new PorterDuffColorFilter(transparent, PorterDuff.Mode.MULTIPLY));
        }

        imgPvToHome.setImageDrawable(arrowDrawable);
    }

    /**
     * Accepts null data. Null gives a hidden PV arrow and untinted default arrows for grid and
     * battery.
     */
    private void updateArrows(SelfConsumptionData data) {
        updatePvArrow(data);
        updateGridArrow(data);
        updateBatteryArrow(data);
    }

    /**
     * Called only when the battery is available. The level is shown as a percentage string and
     * also selects the battery icon through getBatteryIcon.
     */
    private void updateBatteryChart(SelfConsumptionData data) {
        final PieData pieData = createBatteryPieData(data);
        mChartBattery.setAnimation(null);
        mChartBattery.setData(pieData);
        mChartBattery.invalidate();

        final float batteryPower = data.getBatteryPower();
        mTvBatteryValue.setText(EnergyFormatter.formatPower(batteryPower));

        final int batteryLevel = data.getBatteryLevel();
        final String level = String.valueOf(batteryLevel);
        tvBatteryCharge.setText(getString(R.string.value_in_percentage, level));
        imgBatteryIcon.setImageDrawable(getBatteryIcon(batteryLevel));
    }

    /**
     * Every ring is redrawn from the same data. The battery group's visibility is set before its
     * chart, and the battery chart is updated only when a battery exists.
     */
    private void updateCharts(SelfConsumptionData data) {
        updatePvChart(data);
        updateHomeChart(data);
        updateGridChart(data);
        updateRevStation(data);

        final boolean batteryExists = data.isBatteryAvailable();
        setBatteryVisible(batteryExists);

        if (batteryExists) updateBatteryChart(data);
    }

    /**
     * The text shows the absolute grid power, so -1200 and 1200 format the same. Direction appears
     * only through the arrow and the ring color. The icon and label switch to diesel when the data
     * says so.
     */
    private void updateGridChart(SelfConsumptionData data) {
        final PieData pieData = createGridPieData(data);
        mChartGrid.setAnimation(null);

        mChartGrid.setData(pieData);
        mChartGrid.invalidate();
        updateGridIcon(data);
        updateGridLabel(data);

        final float gridPower = Math.abs(data.getGridPower());
        mTvGridValue.setText(EnergyFormatter.formatPower(gridPower));
    }

    private void updateGridIcon(SelfConsumptionData data) {
        final int imageId = data.isDiesel() ? R.drawable.ic_diesel : R.drawable.icon_main_self_grid;
        summaryGridIcon.setImageResource(imageId);
    }

    private void updateGridLabel(SelfConsumptionData data) {
        final int textId = data.isDiesel() ? R.string.summary_card_diesel_label : R.string.activity_main_self_grid;
        mTvGridLabel.setText(textId);
    }

    /**
     * Home power is formatted as it is, without taking an absolute value, unlike grid and rev
     * station.
     */
    private void updateHomeChart(SelfConsumptionData data) {
        final PieData pieData = createHomePieData(data);
        mChartHome.setAnimation(null);

        mChartHome.setData(pieData);
        mChartHome.invalidate();
        final float homePower = data.getHomePower();
        mTvHomeValue.setText(EnergyFormatter.formatPower(homePower));
    }

    /**
     * A null subtype is ignored, so the previous icon stays.
     */
    private void updateSubtypeIcon(PlantSubtypeIcon subtype) {
        if (subtype != null) summaryPlantSubtypeIcon.setImageResource(subtype.getIconRes());
    }

    private void updatePvChart(SelfConsumptionData data) {
        mChartPhotovoltaic.setAnimation(null);
        final PieData pieData = createPvPieData(data);
        mChartPhotovoltaic.setData(pieData);
        mChartPhotovoltaic.invalidate();
        final float pvPower = data.getPvPower();
        mTvPhotovoltaicValue.setText(EnergyFormatter.formatPower(pvPower));
    }

    /**
     * The group is shown when the presenter flags a rev station or when power is positive. The
     * ring is gray only at exactly zero, so a negative value still gets the charge color. The
     * label shows the absolute value.
     */
    private void updateRevStation(SelfConsumptionData data) {
        if (presenter.isRevStation() || data.getRevStationPower() > 0) {
            showRevStation();
        } else {
            hideRevStation();
        }

        if (data.getRevStationPower() == 0) {
            revStationChart.setData(createSingleColorPieData(R.color.soft_gray));
        } else {
            revStationChart.setData(createSingleColorPieData(R.color.ev_charge_icon));
        }
        revStationChart.setAnimation(null);
        revStationChart.invalidate();
        final float revStationPower = Math.abs(data.getRevStationPower());
        tvRevStationValue.setText(EnergyFormatter.formatPower(revStationPower));
    }

    /**
     * Shows the no-data string for null data or when detached; otherwise shows the total power
     * formatted by PowerFormatter.
     */
    private void updatePowerValue(SelfConsumptionData data) {
        final String noData = getString(R.string.no_data);
        String totalPower = noData;
        if (data != null && getContext() != null) {
            totalPower = PowerFormatter.format(data.getTotalPower());
        }
        mTvCurrentPowerValue.setText(totalPower);
    }

    /**
     * Removes any animation attached to each view, leaving the views static.
     */
    private void clearAnimations(View... views) {
        for (View view : views) {
            view.setAnimation(null);
        }
    }

    /**
     * The down arrow is the default and is returned untinted for null data. A storage source
     * switches it to the up arrow, and the tint then comes from getBatteryArrowColor.
     */
    @NonNull
    private Drawable getBatteryArrowDrawable(SelfConsumptionData data) {
        Drawable arrowDrawable = getDrawable(R.drawable.icon_main_self_arrow_down_battery_to_home);
        if (data == null) return arrowDrawable;

        if (data.hasStorageSource()) arrowDrawable = getDrawable(R.drawable.icon_main_self_arrow_up_battery_to_home);

        final int color = getBatteryArrowColor(data);
        arrowDrawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
        return arrowDrawable;
    }

    /**
     * The first matching source wins, in the order PV, grid, storage. With no source, the
     * transparent color hides the arrow. For example, active PV and storage give the PV color.
     */
    private int getBatteryArrowColor(SelfConsumptionData data) {
        int colorFilter = getColor(R.color.transparent);
        if (data.hasPvSource()) colorFilter = getColor(R.color.FromPVToConsumptionColor);
        else if (data.hasGridSource()) colorFilter = getColor(R.color.FromGridToConsumptionColor);
        else if (data.hasStorageSource())
            colorFilter = getColor(R.color.FromStorageToConsumptionColor);
        return colorFilter;
    }

    /**
     * Objects.requireNonNull throws NullPointerException when the fragment has no context, so this
     * must be called only while attached.
     */
    private int getColor(int color) {
        final Context context = getContext();
        Objects.requireNonNull(context);
        return ContextCompat.getColor(context, color);
    }

    /**
     * Follows the same context rule as getColor.
     */
    private Drawable getDrawable(int id) {
        final Context context = getContext();
        Objects.requireNonNull(context);
        return ContextCompat.getDrawable(context, id);
    }

    /**
     * The right arrow is the default and is returned untinted for null. Grid-to-consumption or
     * diesel flips it to the left arrow, and the tint comes from getGridArrowColor.
     */
    @NonNull
    private Drawable getGridArrowDrawable(SelfConsumptionData data) {
        Drawable arrowDrawable = getDrawable(R.drawable.arrow_summary_right);
        if (data == null) return arrowDrawable;

        if (data.isGridToConsumption() || data.isDiesel()) {
            arrowDrawable = getDrawable(R.drawable.arrow_summary_left);
        }

        final int colorFilter = getGridArrowColor(data);
        arrowDrawable.setColorFilter(new PorterDuffColorFilter(colorFilter, PorterDuff.Mode.MULTIPLY));

        return arrowDrawable;
    }

    /**
     * The priority is PV, then grid, then diesel. When none applies, the transparent color hides
     * the arrow.
     */
    private int getGridArrowColor(SelfConsumptionData data) {
        int colorFilter = getColor(R.color.transparent);
        final int pvColor = getColor(R.color.FromPVToConsumptionColor);
        final int gridColor = getColor(R.color.FromGridToConsumptionColor);
        final int dieselColor = getColor(R.color.FromDieselGridToConsumptionColor);

        if (data.isPvToConsumption()) colorFilter = pvColor;
        else if (data.isGridToConsumption()) colorFilter = gridColor;
        else if (data.isDiesel()) colorFilter = dieselColor;
        return colorFilter;
    }

    /**
     * With nonzero home power, there is one slice per positive flow in the order PV, grid, diesel,
     * storage, each with its aligned color. Zero home power gives a single gray slice of weight 1.
     * For example, pvToHome 800 and gridToHome 200 give an 80/20 ring in the PV and grid colors.
     */
    @NonNull
    private PieData createHomePieData(SelfConsumptionData data) {
        final List<PieEntry> pieEntries = new ArrayList<>();
        final int pvToHome = data.getPvToHome();
        final int gridToHome = data.getGridToHome();
        final int dieselToHome = data.getDieselToHome();
        final int storageToHome = data.getStorageToHome();

        final List<Integer> colors = new ArrayList<>();
        if (data.getHomePower() != 0) {
            if (pvToHome > 0) {
                pieEntries.add(new PieEntry(pvToHome));
                colors.add(getColor(R.color.FromPVToConsumptionColor));
            }
            if (gridToHome > 0) {
                pieEntries.add(new PieEntry(gridToHome));
                colors.add(getColor(R.color.FromGridToConsumptionColor));
            }
            if (dieselToHome > 0) {
                pieEntries.add(new PieEntry(dieselToHome));
                colors.add(getColor(R.color.FromDieselGridToConsumptionColor));
            }
            if (storageToHome > 0) {
                pieEntries.add(new PieEntry(storageToHome));
                colors.add(getColor(R.color.FromStorageToConsumptionColor));
            }
        } else {
            pieEntries.add(new PieEntry(1));
            colors.add(getColor(R.color.soft_gray));
        }
        final PieDataSet pieDataSet = new PieDataSet(pieEntries, "Home circle");
        pieDataSet.setColors(colors);
        pieDataSet.setSliceSpace(0);
        pieDataSet.setDrawValues(false);
        return new PieData(pieDataSet);
    }

    /**
     * Maps the level to five icons with strict thresholds: above 75, above 50, above 25, above 0,
     * and otherwise empty. For example, 76 gives icon 4, 75 gives icon 3, 25 gives icon 1, and 0
     * or a negative level gives icon 0.
     */
    private Drawable getBatteryIcon(int batteryLevel) {
        int levels = R.drawable.icon_battery_0;
        if (batteryLevel > 75) {
            levels = R.drawable.icon_battery_4;
        } else if (batteryLevel > 50) {
            levels = R.drawable.icon_battery_3;
        } else if (batteryLevel > 25) {
            levels = R.drawable.icon_battery_2;
        } else if (batteryLevel > 0) {
            levels = R.drawable.icon_battery_1;
        }
        return getDrawable(levels);
    }

    /**
     * Always one full slice of weight 1. Only its color changes: the PV color for positive power,
     * gray otherwise.
     */
    @NonNull
    private PieData createPvPieData(SelfConsumptionData data) {
        final List<PieEntry> pieEntries = new ArrayList<>();
        pieEntries.add(new PieEntry(1));

        final int pv = data.getPvPower();
        final PieDataSet photovoltaicPieDataSet = new PieDataSet(pieEntries, "Photovoltaic circle");
        if (pv > 0) {
            photovoltaicPieDataSet.setColor(getColor(R.color.FromPVToConsumptionColor));
        } else {
            photovoltaicPieDataSet.setColor(getColor(R.color.soft_gray));
        }
        photovoltaicPieDataSet.setDrawValues(false);
        return new PieData(photovoltaicPieDataSet);
    }

    /**
     * Builds a one-slice ring filled with a single color resource; updateRevStation uses it for
     * both the idle and the active state.
     */
    @NonNull
    private PieData createSingleColorPieData(int color) {
        final List<Integer> colors = new ArrayList<>();
        final List<PieEntry> pieEntries = new ArrayList<>();
        pieEntries.add(new PieEntry(1));
        colors.add(getColor(color));
        final PieDataSet stationPieDataSet = new PieDataSet(pieEntries, "");
        stationPieDataSet.setColors(colors);
        stationPieDataSet.setSliceSpace(0);
        stationPieDataSet.setDrawValues(false);
        return new PieData(stationPieDataSet);
    }

    /**
     * Like showCharts, but it neither hides the connecting group nor calls refreshBadge;
     * onMqttMessage does both itself.
     */
    private void showChartsView() {
        setRetryVisibility(View.INVISIBLE);
        setPowerVisibility(View.VISIBLE);
        mCharts.setVisibility(View.VISIBLE);
    }

    /**
     * Registers a callback that fetches plant info whether the connect flow succeeds or fails. It
     * then fetches at once if already connected, or opens the connect dialog otherwise. onDestroy
     * removes the callback through AppUtils.removeCallbacks.
     */
    private void checkConnectionAndLoad() {
        AppUtils.addCallback(new ActionCallback() {
            @Override
            public void onSuccess() {
                presenter.fetchPlantInfo();
            }

            @Override
            public void onFailure() {
                presenter.fetchPlantInfo();
            }
        });
        if (!AppUtils.isConnected()) {
            AppUtils.showConnectDialog(getActivity(), false);
        } else {
            presenter.fetchPlantInfo();
        }
    }

    /**
     * Repaints from the data cached in the AlarmPresenter singleton when that data belongs to this
     * plant, so a returning card does not start from empty rings. A missing or different cached
     * plant id switches the cache to this plant and drops the cached data.
     */
    private void loadPlantState() {
        try {
            resetCharts();

            alarmPresenter = AlarmPresenter.getInstance();
            // The null check must come first because the cached id is compared with equals.
            if (alarmPresenter.getCachedPlantId() == null || !alarmPresenter.getCachedPlantId().equals(plant.getPlantId())) {
                alarmPresenter.setPlantId(plant.getPlantId());
                alarmPresenter.setPlantData(null);
            } else if (alarmPresenter.getCachedPlantData() != null) {
                setConnectingVisibility(View.INVISIBLE);
                updateArrows(alarmPresenter.getCachedPlantData());
                setPowerVisibility(View.VISIBLE);
                updatePowerValue(alarmPresenter.getCachedPlantData());
                updateCharts(alarmPresenter.getCachedPlantData());
                animateArrows = true;
                updateAnimations();
            }

        } catch (IndexOutOfBoundsException indexOutOfBoundsException) {
            // An IndexOutOfBoundsException anywhere in the reset or redraw switches the card to
            // the board-not-found state. It hides the charts, the connecting group and the ratio
            // content.
            mCharts.setVisibility(View.GONE);
            progressBarConnect.setVisibility(View.GONE);
            tvConnecting.setVisibility(View.GONE);
            notFoundBoard.setVisibility(View.VISIBLE);
            ratioContent.setVisibility(View.GONE);
        }
    }

    /**
     * True only when the tracker's current activity is the same instance that hosts this fragment.
     * A null current activity gives false.
     */
    private boolean isActivityCurrent() {
        final Activity currentActivity = ActivityTracker.getCurrentActivity();
        final FragmentActivity parent = getActivity();
        return currentActivity != null && currentActivity == parent;
    }

    /**
     * While the plant is offline the status monitor polls its presence.
     */
    private void updateStatusRequests() {
        presenter.startMonitoring();
    }

    /**
     * Looks the plant up in PlantCache by id; a missing entry leaves the subtype icon unchanged.
     */
    private void updateSubtypeFromPlant() {
        final Plant activePlant = PlantCache.getInstance().getPlant(plant.getPlantId());
        if (activePlant != null) updateSubtypeIcon(activePlant.getPlantSubtypeEnum());
    }

    /**
     * alarmsLoaded is set before showCharts calls refreshBadge.
     */
    @Override
    public void onPlantReady() {
        alarmsLoaded = true;
        showCharts();
    }

    @Override
    public void showRevStationPage() {
        // The cast assumes the host is SelfConsumptionProductionActivity; any other host throws
        // ClassCastException.
        SelfConsumptionProductionActivity activity = (SelfConsumptionProductionActivity) getActivity();
        if (activity != null) activity.showRevStation();
    }

    @Override
    public void setSubtypeIcon(PlantSubtypeIcon subtype) {
        updateSubtypeIcon(subtype);
    }

    /**
     * The bottom margin is the dimension resource only when hasAlarms is true, and zero otherwise.
     * The side margins are fixed at 8.
     */
    public void updateProblemLayoutMargin() {
        final int margin = (int) getResources().getDimension(R.dimen.monitoring_icon_marginBottom);
        final int bottom = hasAlarms() ? margin : 0;
        ChartStyler.setMargins(monitoringProblemLayout, 8, 0, 8, bottom);
    }

    /**
     * Unregisters the presenter from the event bus, resets its state, and removes the connection
     * callbacks registered by checkConnectionAndLoad.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.unregisterEventBus();
        presenter.resetState();
        AppUtils.removeCallbacks();
    }

    /**
     * Demo users are refused first, then an unavailable web page. Each refusal shows a short toast
     * and returns false.
     */
    @Override
    public boolean canOpenInverterPage() {
        if (SessionManager.getInstance().isDemoUser()) {
            ToastUtils.show(getString(R.string.permission_action_not_allowed_for_demo_user), Toast.LENGTH_SHORT);
            return false;
        }

        if (!webPageAvailable) {
            ToastUtils.show(getString(R.string.problem_to_open_inverter_webpage), Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        requestAlarms();
    }

    /**
     * Off the inverter network, the user is redirected to login instead of the presenter being
     * asked to open the page.
     */
    @OnClick(R.id.img_open_inverter_web_page)
    public void goToInvertersWebPage() {
        if (!SsidUtils.isInverterNetwork()) {
            SessionNavigator.redirectToLogin();
            return;
        }
        presenter.openInverterPage();
    }

    /**
     * On the inverter network, this returns the card to the connecting state and blanks the
     * charts, total power and arrows. It drops the cached data so loadPlantState cannot replay
     * stale values, then asks the presenter to reload. Off the network it redirects to login.
     */
    @OnClick(R.id.content_card_retry_storage)
    public void retryClickListener() {
        if (SsidUtils.isInverterNetwork()) {
            setRetryVisibility(View.INVISIBLE);
            setPowerVisibility(View.INVISIBLE);
            setConnectingVisibility(View.VISIBLE);
            mCharts.setVisibility(View.VISIBLE);
            resetCharts();
            updatePowerValue(null);
            updateArrows(null);
            alarmPresenter.setPlantData(null);
            presenter.reloadData();
        } else {
            SessionNavigator.redirectToLogin();
        }
    }

    @Override
    public void setPhotovoltaicIcon(int resource) {
        summaryPhotovoltaicIcon.setImageDrawable(getDrawable(resource));
    }

    @Override
    public void showStorageInverterIcon() {
        updateInverterIcon(false);
    }

    /**
     * Dims the button and clears webPageAvailable, so later taps stop in canOpenInverterPage with
     * the same toast.
     */
    @Override
    public void onInverterPageUnavailable() {
        dimInverterButton();
        webPageAvailable = false;
        ToastUtils.show(getString(R.string.problem_to_open_inverter_webpage), Toast.LENGTH_SHORT);
    }

    /**
     * Works on the transfer object's plant, which onPlantChanged may have replaced. An offline
     * plant shows only the offline state and skips restorePlantData and loadPlantState.
     */
    @Override
    public void refreshData() {
        final Plant plant = transferObject.getPlant();
        if (plant.isOffline()) {
            showOffline(plant);
            return;
        }
        restorePlantData();
        loadPlantState();
    }

    /**
     * Puts the card in the retry state. It stops all animations, clears alarmsLoaded and the
     * cached data, and resets the charts, arrows and total power so no old values remain behind
     * the retry view.
     */
    @Override
    public void onError(int errorCode) {
        contentCardRetry.setErrorCode(errorCode);
        setRetryVisibility(View.VISIBLE);
        mCharts.setVisibility(View.INVISIBLE);
        setConnectingVisibility(View.INVISIBLE);
        setPowerVisibility(View.INVISIBLE);
        animateArrows = false;
        animateCharts = false;
        alarmsLoaded = false;
        updateAnimations();
        alarmPresenter.setPlantData(null);
        resetCharts();
        updateArrows(null);
        updatePowerValue(null);
        refreshBadge();
    }

    /**
     * Charts fade in only when no cached data exists. With cached data, loadPlantState has already
     * drawn real values.
     */
    @Override
    public void onLoadStarted() {
        alarmsLoaded = true;
        animateArrows = true;
        animateCharts = alarmPresenter.getCachedPlantData() == null;
        showCharts();
        updateAnimations();
    }

    /**
     * A plant disconnected at night shows the night state; otherwise its presence is bound to the
     * layout. Monitoring is started through updateStatusRequests, and the layout margin then
     * follows hasAlarms.
     */
    @Override
    public void showOffline(Plant plant) {
        monitoringProblemLayout.setVisibility(View.VISIBLE);
        if (plant.isDisconnectedAtNightTime()) {
            monitoringProblemLayout.showNightState();
        } else {
            monitoringProblemLayout.bindPresence(plant.getPresence());
        }
        mCharts.setVisibility(View.INVISIBLE);
        setConnectingVisibility(View.INVISIBLE);
        setPowerVisibility(View.INVISIBLE);
        updateStatusRequests();
        updateProblemLayoutMargin();
    }

    @Override
    public void showRevStation() {
        revStationChart.setVisibility(View.VISIBLE);
        imgRevStationIcon.setVisibility(View.VISIBLE);
        tvRevStationValue.setVisibility(View.VISIBLE);
    }

    /**
     * Logs a breadcrumb to Crashlytics before launching the remote inverter page with the board
     * device id and the EMS flag.
     */
    @Override
    public void goToInverterWebpage(String boardDeviceId, boolean emsDevice) {
        FirebaseCrashlytics.getInstance().log(String.format("%s - %s", this.getClass().getSimpleName(), "goToInverterWebpage"));
        BaseActivityNavigation.startRemoteInverterPage(getContext(), transferObject, boardDeviceId, emsDevice);
    }

    @Override
    public void disableInverterButton() {
        imgOpenInverterPage.setEnabled(false);
    }

    /**
     * Runs before super.onResume. The flag is cleared after refreshData, so only one reload
     * happens per pause.
     */
    @Override
    public void onResume() {
        if (mqttPaused) {
            refreshData();
            mqttPaused = false;
            Log.d("SelfSummaryCardFragment", "start mqtt");
        }
        super.onResume();
    }

    @Override
    public int getLayoutId() {
        return R.layout.self_consumption_summary_card;
    }

    /**
     * loadTransferObject must run here, before the constructor, which receives plant.
     */
    @Override
    protected SelfConsumptionPresenter createPresenter() {
        loadTransferObject();
        return new SelfConsumptionPresenter(this, plant);
    }

    /**
     * Runs on every start, so a card that comes back into view repaints from the cache.
     */
    @Override
    public void onStart() {
        super.onStart();
        loadPlantState();
    }

    /**
     * The steps run in this order: subtype icon and presenter set-up, the offline state if needed,
     * the connection check that fetches plant info, and the monitoring start. Last, the rev
     * station group is hidden until updateRevStation decides otherwise.
     */
    @Override
    public void initViews() {
        updateSubtypeFromPlant();
        initPresenter();

        if (plant != null && plant.isOffline())
            showOffline(plant);

        checkConnectionAndLoad();
        restorePlantData();
        hideRevStation();
    }

    /**
     * The ViewModel is scoped to the host activity, so anything else in that activity that reads
     * PlantInfoViewModel gets this model. Nothing is published while the view is inactive.
     */
    @Override
    public void publishPlantInfo(PlantInfoModel model) {
        if (isViewActive()) {
            PlantInfoViewModel plantInfoViewModel = new ViewModelProvider(requireActivity()).get(PlantInfoViewModel.class);
            plantInfoViewModel.setPlantInfo(model);
        }
    }

    /**
     * The card requests alarms and marks itself paused for onResume only when the app process is
     * reported not running.
     */
    @Override
    public void onPause() {
        if (!NorsanorApp.isAppProcessRunning()) {
            requestAlarms();
            Log.d("SelfSummaryCardFragment", "stop mqtt");
            mqttPaused = true;
        }
        super.onPause();
    }

    /**
     * Shows the no-data state: total power visible as the no-data string, placeholder rings, a
     * hidden PV arrow and default grid and battery arrows.
     */
    @Override
    public void showEmptyState() {
        setConnectingVisibility(View.INVISIBLE);
        setPowerVisibility(View.VISIBLE);
        resetCharts();
        updatePowerValue(null);
        updateArrows(null);
    }

    @Override
    public void hideRevStation() {
        revStationChart.setVisibility(View.GONE);
        imgRevStationIcon.setVisibility(View.GONE);
        tvRevStationValue.setVisibility(View.GONE);
    }

    @Override
    public void hideConnecting() {
        setConnectingVisibility(View.INVISIBLE);
        setPowerVisibility(View.VISIBLE);
    }

    /**
     * Stores the new plant in the transfer object and hides the total power and ratio title until
     * refreshData redraws.
     */
    @Override
    public void onPlantChanged(Plant plant) {
        transferObject.setPlant(plant);
        tvRatioTitle.setVisibility(View.INVISIBLE);
        mTvCurrentPowerValue.setVisibility(View.INVISIBLE);
        refreshData();
    }

    /**
     * Visibility and animation flags are updated before parsing, so even a payload that fails to
     * parse leaves the charts shown with arrows animating.
     */
    @Override
    public void onMqttMessage(byte[] message) {
        showChartsView();
        setConnectingVisibility(View.INVISIBLE);
        alarmsLoaded = true;
        animateArrows = true;
        animateCharts = false;
        updateAnimations();
        refreshBadge();
        try {
            // The bytes are decoded as UTF-8 and validated by JSONObject, which throws
            // JSONException on malformed text. The re-serialized string is then mapped by gson
            // into SelfConsumptionMqttData.
            final JSONObject jsonObject = new JSONObject(new String(message, StandardCharsets.UTF_8));
            final String jsonString = jsonObject.toString();
            final SelfConsumptionMqttData mqttData = gson.fromJson(jsonString, SelfConsumptionMqttData.class);
            final SelfConsumptionData data = new SelfConsumptionData(mqttData);
            updatePowerValue(data);
            updateCharts(data);
            updateArrows(data);
            // The data is cached only after a successful parse, so loadPlantState replays the last
            // good payload.
            alarmPresenter.setPlantData(data);
        } catch (JSONException e) {
            Log.e("MQTT", "SelfSummaryCardFragment:onMessageArrived exception -> " + e.getMessage());
        }
    }

    /**
     * Connecting state: spinner, connecting text and charts visible; total power and retry hidden.
     */
    @Override
    public void showConnecting() {
        setRetryVisibility(View.INVISIBLE);
        setPowerVisibility(View.INVISIBLE);
        setConnectingVisibility(View.VISIBLE);
        mCharts.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.monitoring_problem_layout)
    public void imvAlarmClick() {
        openAlarmsScreen();
    }

    @Override
    public void enableInverterButton() {
        imgOpenInverterPage.setEnabled(true);
    }

    /**
     * Like onPlantChanged, except that it calls requestAlarms instead of reloading the charts.
     */
    @Override
    public void onPlantUnavailable(Plant plant) {
        transferObject.setPlant(plant);
        tvRatioTitle.setVisibility(View.INVISIBLE);
        mTvCurrentPowerValue.setVisibility(View.INVISIBLE);
        requestAlarms();
    }

    /**
     * Nonzero battery power gives one slice per active source through addPieEntries. Zero gives a
     * single gray slice of weight 1.
     */
    @NonNull
    public PieData createBatteryPieData(SelfConsumptionData data) {
        final List<PieEntry> pieEntries = new ArrayList<>();
        final PieDataSet batteryPieDataSet = new PieDataSet(pieEntries, "Battery circle");

        final List<Integer> colors = new ArrayList<>();
        if (data.getBatteryPower() != 0) {
            addPieEntries(data, pieEntries, colors);
        } else {
            pieEntries.add(new PieEntry(1));
            colors.add(getColor(R.color.soft_gray));
        }
        batteryPieDataSet.setColors(colors);
        batteryPieDataSet.setDrawValues(false);

        return new PieData(batteryPieDataSet);
    }

    /**
     * The absolute grid power is the weight of a single slice, and its color follows the priority
     * PV, grid, diesel, gray. For example, a grid power of -1500 with grid-to-consumption set
     * gives one 1500 slice in the grid color. Zero gives a gray slice of weight 1.
     */
    @NonNull
    public PieData createGridPieData(SelfConsumptionData data) {
        final List<PieEntry> pieEntries = new ArrayList<>();

        int color;
        int grid = Math.abs(data.getGridPower());

        if (grid != 0) {
            pieEntries.add(new PieEntry(grid));

            if (data.isPvToConsumption()) {
                color = getColor(R.color.FromPVToConsumptionColor);
            } else if (data.isGridToConsumption()) {
                color = getColor(R.color.FromGridToConsumptionColor);
            } else if (data.isDiesel()) {
                color = getColor(R.color.FromDieselGridToConsumptionColor);
            } else {
                color = getColor(R.color.soft_gray);
            }
        } else {
            pieEntries.add(new PieEntry(1));
            color = getColor(R.color.soft_gray);
        }

        final PieDataSet gridPieDataSet = new PieDataSet(pieEntries, null);
        gridPieDataSet.setColor(color);
        gridPieDataSet.setDrawValues(false);

        return new PieData(gridPieDataSet);
    }

    /**
     * Hides the offline layout and returns to the connecting state, with the charts and total
     * power visible.
     */
    @Override
    public void hideMonitoringProblem() {
        monitoringProblemLayout.setVisibility(View.INVISIBLE);
        mCharts.setVisibility(View.VISIBLE);
        setConnectingVisibility(View.VISIBLE);
        setPowerVisibility(View.VISIBLE);
    }

    @Override
    public void showEmsInverterIcon() {
        updateInverterIcon(true);
    }

}
