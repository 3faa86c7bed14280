/*
 * Displays a self-consumption plant as a summary card and four tabbed chart fragments for day,
 * week, month and year, without a loading spinner or delayed card. onCreate subscribes
 * setPlantInfo to the PlantInfoViewModel, and onExtrasApplied starts the plant load.
 * bindPlantHeader then builds the charts, tabs, touch listeners and summary card. The
 * containsRevStation flag is set by showRevStation, which passes it to all four charts, and it is
 * also forwarded to the fullscreen screen. Clicks on the cards and touches on the container clear
 * the chart highlights.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.production.selfconsumption;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import butterknife.OnClick;
import butterknife.OnTouch;

import app.core.TouchListener;
import app.core.PlantInfoViewModel;
import app.core.TabItem;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.chart_fullscreen.selfconsumption.SelfConsumptionFullscreenActivity;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.production.ProductionActivityBase;
import com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.charts.selfconsumption.bars.SCBarChartsFragment;
import com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.charts.selfconsumption.bars.SCBarChartsFragmentDatePicker;
import com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.charts.selfconsumption.lines.SCChartDailyFragment;
import com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.summary.self_consumption.SelfSummaryCardFragment;

public class SelfConsumptionProductionActivity extends ProductionActivityBase {

    /**
     * Starts false and becomes true only through showRevStation. Nothing here sets it back.
     */
    private boolean containsRevStation;
    private SCChartDailyFragment dailyChartFragment;
    private SCBarChartsFragment weekChartFragment;
    private SCBarChartsFragment monthChartFragment;
    private SCBarChartsFragmentDatePicker yearChartFragment;
    private SelfSummaryCardFragment selfSummaryCardFragment;

    public SelfConsumptionProductionActivity() {
        containsRevStation = false;
    }

    /**
     * There are no null checks here, so initCharts must have run first.
     */
    private void reloadCharts(){
        dailyChartFragment.clearHighlight();
        weekChartFragment.clearHighlight();
        monthChartFragment.clearHighlight();
        yearChartFragment.clearHighlight();
    }

    @Override
    protected void bindPlantHeader() {
        super.bindPlantHeader();

        // initCharts comes first because getTabItems and getTouchListeners return its four fields.
        initCharts();
        setupViewPager();
        setupTouchListeners();
        notifyTabSelected(0);

        // A new summary fragment replaces the card content each time the header is bound. A
        // failure is logged and the screen carries on without it.
        try {
            selfSummaryCardFragment = SelfSummaryCardFragment.newInstance(plantData);
            getSupportFragmentManager().beginTransaction().replace(R.id.summary_card_content, selfSummaryCardFragment).commit();
        }catch (Exception ex){
            Log.e("ERROR",String.valueOf(ex.getMessage()));
        }
    }

    private void initCharts(){
        dailyChartFragment = SCChartDailyFragment.newInstance(getPlant().getPlantId(), reportDaily);
        // Week and month share SCBarChartsFragment: week passes true with reportMonthly, and month
        // passes false with reportYearly. The year page uses the date-picker variant with
        // reportTotal.
        weekChartFragment = SCBarChartsFragment.newInstance(getPlant().getPlantId(), true, reportMonthly);
        monthChartFragment = SCBarChartsFragment.newInstance(getPlant().getPlantId(), false, reportYearly);
        yearChartFragment = SCBarChartsFragmentDatePicker.newDateInstance(getPlant().getPlantId(), reportTotal);
        currentPage = dailyChartFragment;
    }

    public boolean isContainsRevStation() {
        return containsRevStation;
    }

    /**
     * Sets the flag and forwards it to each chart, so the charts must already exist. The flag
     * later reaches the fullscreen screen as well.
     */
    public void showRevStation(){
        containsRevStation = true;
        dailyChartFragment.showRevStation();
        weekChartFragment.showRevStation();
        monthChartFragment.showRevStation();
        yearChartFragment.showRevStation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_self_storage;
    }

    @Override
    protected void onExtrasApplied(Bundle savedInstanceState, Intent extras) {
        super.onExtrasApplied(savedInstanceState, extras);
        // Without plant data no load is started.
        if (plantData == null)
            return;
        fromPlantView = true;
        refreshEnergyFlow();
    }

    private void refreshEnergyFlow() {
        presenter.loadPlantData(getPlantId(), getViewerId());
    }

    @OnClick({R.id.self_consumption_battery_summary_card_view, R.id.self_consumption_battery_graphics_card_view})
    public void cardResumeClicked(){
        reloadCharts();
    }

    /**
     * Runs on every touch event in the container, not just a tap. Returning false leaves the event
     * unconsumed, so the views inside still receive it.
     */
    @OnTouch(R.id.container)
    public boolean clickContainer(){
        reloadCharts();
        return false;
    }

    @OnClick(R.id.bt_enter_fullscreen)
    public void clickOnFullScreen(View view){
        // Logs a breadcrumb such as "SelfConsumptionProductionActivity - clickOnFullScreen" to
        // Crashlytics before leaving the screen.
        FirebaseCrashlytics.getInstance().log(String.format("%s - %s", this.getClass().getSimpleName(), "clickOnFullScreen"));

        Intent intent = new Intent(this, SelfConsumptionFullscreenActivity.class);
        intent.putExtra("TRANSFER_OBJECT",plantData);
        // Sends the current containsRevStation value along with the plant data, so the fullscreen
        // charts match this screen. The request code is 5252.
        intent.putExtra("CONTAINS_REV_STATION",containsRevStation);
        startActivityForResult(intent,5252);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onBackPressed() {
        // The session cache is cleared before super finishes the activity.
        clearSessionCache();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ViewModelProvider viewModelProvider = new ViewModelProvider(this);
        PlantInfoViewModel plantViewModel = viewModelProvider.get(PlantInfoViewModel.class);
        // The activity is the lifecycle owner, so setPlantInfo is called for plant info changes
        // only while the activity is active.
        plantViewModel.getPlantInfo().observe(this, this::setPlantInfo);
    }

    @Override
    protected TouchListener[] getTouchListeners() {
        return new TouchListener[]{dailyChartFragment, weekChartFragment, monthChartFragment, yearChartFragment} ;
    }

    @Override
    protected TabItem[] getTabItems() {
        // Position 0 is the daily chart, which matches currentPage and notifyTabSelected(0).
        return new TabItem[] {
                new TabItem(dailyChartFragment, getString(R.string.activity_main_day)),
                new TabItem(weekChartFragment, getString(R.string.activity_main_week)),
                new TabItem(monthChartFragment, getString(R.string.activity_main_month)),
                new TabItem(yearChartFragment, getString(R.string.activity_main_year))
        };
    }
}
