/*
 * Displays one plant's photovoltaic production as a summary card above four tabbed chart fragments
 * for day, week, month and year. onCreate subscribes setPlantInfo to the PlantInfoViewModel.
 * onExtrasApplied binds the views and asks the presenter to load the plant. bindPlantHeader then
 * builds the charts, tabs and touch listeners and shows the summary. Real-time updates and later
 * resumes call updateSummary, which swaps the loading spinner for the content and shows or hides
 * the card, with the shouldDelayUpdate flag deciding whether that happens at once or after a short
 * pause.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.production.photovoltaic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsanor.ingecon.sunmonitor.sunmonitor.http_module.ApiClient;
import app.core.TouchListener;
import app.core.PlantInfoViewModel;
import app.core.TabItem;

import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.chart_fullscreen.photovoltaic.PhotovoltaicFullscreenActivity;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.production.ProductionActivityBase;
import com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.charts.photovoltaic.bars.PVChartsFragment;
import com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.charts.photovoltaic.bars.PVYearChartsFragment;
import com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.charts.photovoltaic.lines.PVChartDailyFragment;
import com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.summary.photovoltaic.PVSummaryCardFragment;

public class PhotovoltaicProductionActivity extends ProductionActivityBase {

    /**
     * True from onExtrasApplied until onRestart. While it is true, onResume skips the summary
     * refresh and updateSummary shows or hides the card after 300 ms instead of at once.
     */
    private boolean shouldDelayUpdate;

    /**
     * The four chart fragments stay null until initCharts runs, and that happens only when
     * bindPlantHeader finds a plant.
     */
    private PVChartDailyFragment dailyChartFragment;
    private PVChartsFragment weekChartFragment;
    private PVChartsFragment monthChartFragment;
    private PVYearChartsFragment yearChartFragment;

    /**
     * Created at most once by updateSummary, and reset to null when creation fails so that a later
     * call can try again.
     */
    private PVSummaryCardFragment summaryCardFragment = null;

    @BindView(R.id.photovoltaic_production_card)
    View mCardResumePV;

    @BindView(R.id.custom_pv_loading)
    ProgressBar mCustomPVLoading;

    /**
     * Clears the selected highlight in every chart that exists. The null checks cover a click that
     * arrives before initCharts has run.
     */
    private void reloadCharts(){
        if (dailyChartFragment != null) {
            dailyChartFragment.clearHighlight();
        }
        if (weekChartFragment != null) {
            weekChartFragment.clearHighlight();
        }
        if (monthChartFragment != null) {
            monthChartFragment.clearHighlight();
        }
        if (yearChartFragment != null) {
            yearChartFragment.clearHighlight();
        }
    }

    @Override
    protected void bindPlantHeader() {
        super.bindPlantHeader();

        // Order matters here: initCharts sets the four fields that getTabItems and
        // getTouchListeners return, so it runs before the pager and touch listeners are set up.
        // Tab 0 is the daily chart, which matches currentPage.
        if (getPlant() != null) {
            initCharts();
            setupViewPager();
            setupTouchListeners();
            notifyTabSelected(0);

            refreshRealTimeSummary();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_photovoltaic;
    }

    @Override
    public void onRealTimeUpdated() {
        updateSummary(getPlant().hasRealTimeData());
    }

    @Override
    protected void onExtrasApplied(Bundle savedInstanceState, Intent extras) {
        super.onExtrasApplied(savedInstanceState, extras);
        // Without plant data nothing is bound or loaded, so the bound view fields stay null.
        if (plantData == null)
            return;
        ButterKnife.bind(this);

        fromPlantView = true;
        // Marks this as the first load, so the summary card appears after a delay and onResume
        // does not refresh it a second time.
        shouldDelayUpdate = true;

        presenter.loadPlantData(getPlantId(), getViewerId());
    }

    @OnClick({R.id.summary_card_content, R.id.photovoltaic_graphics_card_view})
    public void cardResumeClicked(){
        reloadCharts();
    }

    @OnClick(R.id.bt_enter_fullscreen)
    public void clickOnFullScreen(View view){
        ApiClient.getInstance().trackCurrentActivity();
        Intent intent = new Intent(this, PhotovoltaicFullscreenActivity.class);
        // The fullscreen screen gets the same plant data under the TRANSFER_OBJECT key, with 5252
        // as the request code.
        intent.putExtra("TRANSFER_OBJECT",plantData);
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

    private void initCharts(){
        // Week and month both use PVChartsFragment and are told apart by the boolean, which is
        // true for week. Week gets reportMonthly, month gets reportYearly and the year page gets
        // reportTotal.
        dailyChartFragment = PVChartDailyFragment.newInstance(getPlant().getPlantId(), reportDaily);
        weekChartFragment = PVChartsFragment.newInstance(getPlant().getPlantId(), true, reportMonthly);
        monthChartFragment = PVChartsFragment.newInstance(getPlant().getPlantId(), false, reportYearly);
        yearChartFragment = PVYearChartsFragment.newInstance(getPlant().getPlantId(), reportTotal);

        currentPage = dailyChartFragment;
    }

    private void setResumeCardVisibleDelayed(boolean visible) {
        setResumeCardVisible(visible);
    }

    private void setResumeCardVisible(boolean visible) {
        mCardResumePV.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to this activity, for example from the fullscreen chart, runs onRestart before
        // onResume. The flag is therefore false by then, and onResume refreshes the summary with
        // no delay.
        shouldDelayUpdate = false;
    }

    private void updateSummary(boolean visible) {
        // The fragment is created only for a visible card when none exists yet. If visible is
        // false, any existing fragment is left in place and only the card is hidden below.
        if (visible && summaryCardFragment == null) {
            try {
                summaryCardFragment = PVSummaryCardFragment.newInstance(plantData);
                getSupportFragmentManager().beginTransaction().replace(R.id.summary_card_content, summaryCardFragment).commit();
                summaryCardFragment.setOpenNowEnabled(true);
            } catch (Exception exc) {
                summaryCardFragment = null;
                Log.e("ERROR",String.valueOf(exc.getMessage()));
            }
        }

        // This is reached even when fragment creation failed, so the spinner always gives way to
        // the scroll content.
        mCustomPVLoading.setVisibility(View.GONE);
        productionScrollContainer.setVisibility(View.VISIBLE);

        // On the first load the card is shown after a short delay
        if (shouldDelayUpdate) {
            // Example: on the first load with visible true, the card stays in its current state
            // for 300 ms and then becomes visible. After a restart it is set at once.
            new Handler().postDelayed(() -> setResumeCardVisibleDelayed(visible), 300);
        } else {
            setResumeCardVisible(visible);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!shouldDelayUpdate) {
          refreshRealTimeSummary();
        }
    }

    private void refreshRealTimeSummary() {
        // A null real-time flag leaves the summary, spinner and card unchanged.
        if (getPlant().hasRealTimeData() != null) {
            updateSummary(getPlant().hasRealTimeData());
        }
    }

    @Override
    protected TouchListener[] getTouchListeners() {
        // Holds the same four fragments as the tabs, in the same order. Any entry is null if this
        // is called before initCharts.
        return new TouchListener[]{dailyChartFragment, weekChartFragment, monthChartFragment, yearChartFragment} ;
    }

    @Override
    protected TabItem[] getTabItems() {
        // Tab positions are 0 day, 1 week, 2 month and 3 year. Position 0 is the page
        // bindPlantHeader selects.
        return new TabItem[] {
                new TabItem(dailyChartFragment, getString(R.string.activity_main_day)),
                new TabItem(weekChartFragment, getString(R.string.activity_main_week)),
                new TabItem(monthChartFragment, getString(R.string.activity_main_month)),
                new TabItem(yearChartFragment, getString(R.string.activity_main_year))
        };
    }
}
