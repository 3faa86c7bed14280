/*
 * Base activity for the production screens: it shows a plant's header (name, location, local
 * time), the current weather, and a view pager of report tabs that subclasses fill through
 * getTabItems and getTouchListeners. When extras are applied, the views are bound and the plant
 * data is checked; without plant data the activity finishes. Tab changes flow through
 * onPageSelected, which moves the page lifecycle and stores the chosen period in the shared
 * ReportSelection. On restart, refreshReports copies changed dates from that selection into the
 * four report managers and then reloads, redraws or switches the selected tab. Each weather
 * forecast is kept so it can be drawn again after a configuration change.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.production;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.BaseActivityNavigation;
import com.norsanor.ingecon.sunmonitor.sunmonitor.exception.CalendarReportException;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.Plant;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.WeatherForecast;
import com.norsanor.ingecon.sunmonitor.sunmonitor.ui.shared.views.GenerationCustomViewPager;
import com.norsanor.ingecon.sunmonitor.sunmonitor.ui.shared.views.PlantLocationLegend;

import app.core.AppSettings;
import app.core.ChartPeriod;
import app.core.ContextProvider;
import app.core.DateUtils;
import app.core.Lifecycle;
import app.core.OrientationHelper;
import app.core.PlantCache;
import app.core.PlantDataLoader;
import app.core.ProductionPagerAdapter;
import app.core.DateReportManager;
import app.core.ReportDaily;
import app.core.ReportMonthly;
import app.core.ReportSelection;
import app.core.ReportTotal;
import app.core.ReportYearly;
import app.core.TabItem;
import app.core.TabPagerAdapter;
import app.core.TouchListener;
import app.core.WeatherForecastListener;
import app.core.WeatherIconHelper;

import java.util.Calendar;

/**
 * This class is the base of the production activities.
 */
public abstract class ProductionActivityBase extends BaseActivityNavigation<ProductionPresenter> 
        implements ContextProvider, WeatherForecastListener {

    /**
     * Last forecast received, kept so onConfigurationChanged can draw it again.
     */
    private WeatherForecast lastForecast;

    /**
     * Width of the weather description when it was first measured; 0 means not measured yet, and
     * the narrowing in adjustWeatherDescWidth is always taken from this value.
     */
    private int weatherDescBaseWidth = 0;

    @BindView(R.id.mainTabs)
    TabLayout mTabLayout;

    @BindView(R.id.tv_weather_desc) TextView tvWeatherDesc;

    @BindView(R.id.tv_weather_temp) TextView tvWeatherTemp;

    @BindView(R.id.weather_icon) ImageView imgWeatherIcon;

    @BindView(R.id.tableInfoAux) TableLayout tableLayout;

    @BindView(R.id.tv_local_time) TextClock mPlantHour;

    @BindView(R.id.plant_location_view) PlantLocationLegend mPlantLocationView;

    @BindView(R.id.img_clock) View clockIcon;

    @BindView(R.id.tv_plant_name) TextView mTvPlantName;

    @BindView(R.id.mainContainer) protected GenerationCustomViewPager mViewPager;

    @BindView(R.id.production_scroll_container) protected ScrollView productionScrollContainer;

    /**
     * One date manager per report period, updated by refreshReports only when the selection holds
     * a different date.
     */
    protected DateReportManager reportDaily = new ReportDaily();
    protected DateReportManager reportMonthly = new ReportMonthly();
    protected DateReportManager reportYearly = new ReportYearly();
    protected DateReportManager reportTotal = new ReportTotal();

    private OrientationHelper orientationHelper;

    /**
     * Pager position of the selected tab; applyTabSelection compares it with the requested tab to
     * decide between switching pages and refreshing the current one.
     */
    protected int currentPosition;

    /**
     * Page whose lifecycle is driven by tab changes; it must hold a page before the first
     * selection arrives, since onPageSelected calls start on it.
     */
    protected Lifecycle currentPage;

    /**
     * Set in createPresenter; checkPlantsAndFinish uses it and plantCache, so both must be set
     * before that runs.
     */
    private PlantDataLoader plantDataLoader;

    private PlantCache plantCache;
    /**
     * Dispatch the events from the touch listener to all touch listener elements registered.
     * @param touchListeners Touch listeners array registered.
     * @param v The view fired the event.
     * @param event The event detected.
     * @return false allow the evaluation of the gesture until other listener return true.
     */
    private static boolean dispatchTouch(TouchListener[] touchListeners, View v, MotionEvent event) {
        // Each non-null listener sees every event, so several gestures can be tracked at the same
        // time.
        for(TouchListener touchListener: touchListeners) {
            if(touchListener != null)
                touchListener.handleTouch(event);
        }

        // Returning false leaves the event unconsumed, so the scroll view still scrolls normally.
        return false;
    }

    /**
     * Finishes the activity when there is no plant data to show.
     */
    private void checkPlantsAndFinish() {
        // Plant data is loaded only when the cache holds exactly one plant; with no cached list or
        // several plants, plantData stays as it was.
        if(plantCache.getPlants() != null && plantCache.getPlants().size() == 1)
            plantDataLoader.load();

        if(plantData == null)
            finish();
    }

    /**
     * Example: with currentPosition 0 and a requested tab at position 2, the pager moves to 2; if
     * both are 2, the current page is reloaded when a report changed, or only redrawn otherwise.
     */
    private void applyTabSelection(ChartPeriod selectedTab, boolean isPageSelected) {
        final int position = selectedTab.getPosition();
        final boolean forceTabChange = currentPosition != position;

        // Changing the item fires onPageSelected, which handles page lifecycle. On the current
        // tab, changed reports reload the page and unchanged ones redraw it.
        if (forceTabChange) {
            mViewPager.setCurrentItem(position);
        } else {
            if (isPageSelected) {
                currentPage.reload();
            } else {
                currentPage.redraw();
            }
        }
    }

    /**
     * Returns true only when the stored date differs from the given one.
     */
    private boolean setReportDateIfChanged(DateReportManager report, Calendar date) throws CalendarReportException {
        if(!DateUtils.isSameDate(report.getDate(), date)) {
            // A clone is stored, so later changes to the selection's Calendar do not alter the
            // report's date.
            report.setDate((Calendar)date.clone());

            return true;
        }

        return false;
    }

    private ViewPager.OnPageChangeListener createPageChangeListener(TabPagerAdapter adapter) {

        return new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Not used
            }

            @Override
            public void onPageSelected(int position) {
                // Logs each page change to Crashlytics so that crash reports show which tab was
                // opened.
                FirebaseCrashlytics.getInstance()
                        .log(String.format("%s - %s - page number: %d", this.getClass().getSimpleName(), "onPageSelected", position));

                try {
                    // Order matters: the old page is deselected (start) before the new one is fetched and
                    // selected (reload, which loads it), then the period is recorded. An exception leaves currentPosition
                    // already updated.
                    currentPosition = position;
                    currentPage.start();
                    currentPage = (Lifecycle) adapter.getPage(position);
                    currentPage.reload();
                    notifyTabSelected(position);
                } catch (Exception ignore) {}
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Not used
            }
        };
    }

    /**
     * Shows the plant name, its location and, when the plant has a time zone, its local time.
     */
    protected void bindPlantHeader() {
        if (plantData != null && plantData.getTimeZone() != null) {
            clockIcon.setVisibility(View.VISIBLE);
            mPlantHour.setVisibility(View.VISIBLE);
            mPlantHour.setTimeZone(plantData.getTimeZone());
        }

        mTvPlantName.setText(getPlant().getName());
        mPlantLocationView.setPlantLocation(getPlant());
    }

    /**
     * Fills the view pager with the tabs and links it to the tab layout.
     */
    protected void setupViewPager() {
        // Tabs are added in the order returned by getTabItems, so each tab's index must match its
        // ChartPeriod position for notifyTabSelected.
        TabPagerAdapter adapter = new ProductionPagerAdapter(getSupportFragmentManager());

        for(TabItem tabItem : getTabItems())
            adapter.addTab(tabItem.getTitle(), tabItem.getFragment());

        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(createPageChangeListener(adapter));
        // Called after the adapter is set, so the tab layout builds its tabs from the adapter's
        // titles.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    protected void notifyTabSelected(final int position) {
        // The page position is used as the ChartPeriod ordinal; a position past the last constant
        // throws ArrayIndexOutOfBoundsException.
        final ChartPeriod chartPeriod = ChartPeriod.values()[position];
        ReportSelection.getInstance().setSelectedPeriod(chartPeriod);
    }

    /**
     * Updates the report dates from the selection and refreshes the selected tab.
     * Reports after one that fails to update are counted as not updated.
     */
    protected void refreshReports(ReportSelection reportSelection) {
        // The dates come from the given selection, but the selected period is read from the shared
        // instance.
        final Calendar dayDate = reportSelection.getDayDate();
        final Calendar monthDate = reportSelection.getMonthDate();
        final Calendar yearDate = reportSelection.getYearDate();
        final Calendar totalDate = reportSelection.getTotalDate();

        boolean isDailyUpdated = false;
        boolean isMonthlyUpdated = false;
        boolean isYearlyUpdated = false;
        boolean isTotalUpdated = false;
        
        try {
            isDailyUpdated = setReportDateIfChanged(reportDaily, dayDate);
            isMonthlyUpdated = setReportDateIfChanged(reportMonthly, monthDate);
            isYearlyUpdated = setReportDateIfChanged(reportYearly, yearDate);
            isTotalUpdated = setReportDateIfChanged(reportTotal, totalDate);
        } catch (CalendarReportException ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }

        // Example: if only the month date changed, this is true, so applyTabSelection reloads the
        // current tab instead of redrawing it.
        final boolean isReportUpdated = isDailyUpdated
                || isMonthlyUpdated
                || isYearlyUpdated
                || isTotalUpdated;

        final ChartPeriod selectedTab = ReportSelection.getInstance().getSelectedPeriod();
        applyTabSelection(selectedTab, isReportUpdated);
    }

    @Override
    protected void onExtrasApplied(Bundle savedInstanceState, Intent intent) {
        super.onExtrasApplied(savedInstanceState, intent);

        // The views must be bound before bindPlantHeader, which writes to them.
        ButterKnife.bind(this);
        // finish() does not stop this method, so it returns before bindPlantHeader without plant data.
        checkPlantsAndFinish();
        if (plantData == null)
            return;
        bindPlantHeader();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Only this request code is handled: the screen is fixed to portrait and an
            // orientation helper is started, which onDestroy stops.
            case 5252:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                orientationHelper = new OrientationHelper(getApplicationContext(), this);
                orientationHelper.start();
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Draws the last forecast again so its text and icon are rebuilt with the new
        // configuration's resources.
        if (lastForecast != null)
            onWeatherForecast(lastForecast);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (orientationHelper != null)
            orientationHelper.stop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        refreshReports(ReportSelection.getInstance());
    }

    @Override
    public void onWeatherForecast(WeatherForecast forecast) {
        lastForecast = forecast;

        // The temperature is shown as an integer together with its unit, formatted by the
        // activity_main_sunny_value string.
        String strTemp = String.format(getResources().getString(R.string.activity_main_sunny_value), forecast.getTemp().intValue(), forecast.getTempUnits());

        tvWeatherTemp.setText(strTemp);

        try {
            // If the icon resource is missing, the error is recorded and the temperature and
            // description are still shown.
            imgWeatherIcon.setImageDrawable(WeatherIconHelper.getDrawable(this, forecast.getIconId()));
        }
        catch (Resources.NotFoundException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        tvWeatherDesc.setText(forecast.getDescription());
        tableLayout.invalidate();

        // The width adjustment is posted 50 ms later instead of run at once, so it measures the
        // views after this update.
        new Handler().postDelayed(this::adjustWeatherDescWidth, 50);
    }

    /*  Set the touch listeners to the scroll view
    * */
    protected void setupTouchListeners() {
        final TouchListener[] touchListeners = getTouchListeners();

        // The listener array is read once here, so later changes to getTouchListeners are not
        // seen.
        productionScrollContainer.setOnTouchListener((v, event) -> dispatchTouch(touchListeners, v, event));
    }

    protected abstract TouchListener[] getTouchListeners();

    @Override
    protected ProductionPresenter createPresenter() {
        plantDataLoader = new PlantDataLoader(this, AppSettings.getInstance());
        plantCache = PlantCache.getInstance();

        return new ProductionPresenter(this);
    }

    /**
     * Narrows the weather description when the plant name doesn't fit in its view, then fades the description in.
     */
    protected void adjustWeatherDescWidth() {
        final String tvPlantNameStr = getPlant().getName();
        float tvPlantNameWidth = mTvPlantName.getWidth();
        float tvPlantNameTextSize = mTvPlantName.getTextSize();

        Paint paint = new Paint();
        paint.setTextSize(tvPlantNameTextSize);

        // Counts how many leading characters of the name fit in the name view's current width.
        int charCountFitted = paint.breakText(tvPlantNameStr, true, tvPlantNameWidth, null);

        // For a 20 character name the limit is (int)(20 * 0.65) = 13; if 13 or fewer characters
        // fit, a 200 px description becomes 164 px. Each new forecast narrows it from its
        // first measured width.
        if (weatherDescBaseWidth <= 0)
            weatherDescBaseWidth = tvWeatherDesc.getWidth();
        if (charCountFitted <= ((int)(tvPlantNameStr.length() * 0.65f))) {
            tvWeatherDesc.setWidth((int)(weatherDescBaseWidth * 0.82f));
        }
        // The description is faded to full opacity over 10 ms once its width has been set.
        tvWeatherDesc.animate()
                .alpha(1.0f)
                .setDuration(10);
    }

    protected abstract TabItem[] getTabItems();

    /**
     * These getters need plantData to be set; onExtrasApplied returns early when it is not.
     */
    protected Plant getPlant() { return plantData.getPlant(); }

    protected Integer getPlantId() { return plantData.getPlantId(); }

    protected Integer getViewerId() { return plantData.getUserId(); }
}
