/*
 * Drives the self-consumption production screen under Robolectric and compares what its day, week
 * and year tabs show with figures fetched directly from the portal in the same session. Each test
 * opens the screen for a plant, lays it out and selects a pager page. It then polls with waitFor
 * until the page's progress indicator is gone and the expected text appears, because the screen
 * loads its data asynchronously. Expected strings are built with the same EnergyFormatter and
 * PowerFormatter calls and the same shared unit pattern the screen shows. The static helpers find
 * pages, legends and chart lines by walking the view tree.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.production;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.Gson;
import com.norsanor.ingecon.sunmonitor.R;

import com.norsanor.ingecon.sunmonitor.ScreenTest;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.PlantScreens;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.chart_fullscreen.selfconsumption.SelfConsumptionFullscreenActivity;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.production.selfconsumption.SelfConsumptionProductionActivity;
import com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.charts.selfconsumption.bars.SCBarChartsFragmentDatePicker;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.SelfConsumptionChartData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.core.DateUtils;
import app.core.EnergyFormatter;
import app.core.LegendItemView;
import app.core.PowerFormatter;
import app.core.TabPagerAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The production screen of plant 2002 (self-consumption with a battery) of the portal stand-in: the
 * day lines and ratio and the period totals are checked against the stand-in's answers, and the
 * legends switch series off and on; the week of plant 2004 (figures in MWh) shows its grid balance
 * and charging station whole.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfConsumptionProductionActivityTest extends ScreenTest {

    /**
     * Plant id for the day and week/year tests. It goes into every portal path below, so the
     * expected totals belong to the plant the screen shows.
     */
    private static final int PLANT = 2002;
    /**
     * A logged-in session shared by the tests of this class that use PLANT. It opens the screens
     * and also makes the direct HTTP calls whose answers become the expected values.
     */
    private final PlantScreens screens = new PlantScreens("ana.garcia@example.com", "Solar-2024");


    /**
     * Reads the text of the TextView with this id under root. A view of another type or a missing
     * id throws, which fails the test.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Searches the whole window from the decor view, so ids outside the pager pages, such as the
     * plant name, are found too.
     */
    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /**
     * Returns the view of the fragment the TabPagerAdapter holds for this position.
     * Fragment.getView is null until the fragment has built its view, so callers lay out or select
     * the page first. In these tests 0 is the day tab, 1 the week tab and 3 the year tab.
     */
    private static View page(Activity screen, int position) {
        ViewPager pager = screen.findViewById(R.id.mainContainer);
        Fragment fragment = ((TabPagerAdapter) pager.getAdapter()).getPage(position);
        return fragment.getView();
    }

    /**
     * Fetches a totals answer for path and maps it with Gson into the model the screen uses, so
     * its getters give the expected numbers and the shared unit pattern.
     */
    private SelfConsumptionChartData total(String path) {
        return new Gson().fromJson(screens.http("GET", path, null), SelfConsumptionChartData.class);
    }

    /**
     * Collects every LegendItemView under root in depth-first order.
     */
    private static List<LegendItemView> legends(View root) {
        List<LegendItemView> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    /**
     * Recursion stops at a LegendItemView, so nothing inside a legend is searched. Views that are
     * not groups are skipped.
     */
    private static void collect(View view, List<LegendItemView> out) {
        if (view instanceof LegendItemView) {
            out.add((LegendItemView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Matches a legend by the text of its child at index 1 against the string resource, so it
     * depends on the legend keeping its label there. The first match wins, and no match throws an
     * AssertionError naming the label.
     */
    private static LegendItemView legend(View root, int title) {
        for (LegendItemView item : legends(root)) {
            if (((TextView) item.getChildAt(1)).getText().toString().equals(root.getContext().getString(title))) {
                return item;
            }
        }
        throw new AssertionError("no legend " + root.getContext().getString(title));
    }

    /**
     * Resolves the color resource to an int and reports whether any line data set has exactly that
     * color. The legend checks treat the absence of that color as the series being hidden.
     */
    private static boolean hasLine(LineChart chart, int color) {
        int value = ContextCompat.getColor(chart.getContext(), color);
        for (ILineDataSet dataSet : chart.getLineData().getDataSets()) {
            if (dataSet.getColor() == value) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void dayTabShowsLinesAndRatioAndLegendsHideLines() {
        // Opening and laying out the screen lets the pager create its first page, so page(screen,
        // 0) has a view.
        SelfConsumptionProductionActivity screen = screens.open(SelfConsumptionProductionActivity.class, PLANT);
        PlantScreens.layOut(screen);
        assertEquals("Casa Ribera", text(screen, R.id.tv_plant_name));
        View day = page(screen, 0);
        // Lets today's first load finish before stepping back a day, so the waits below read
        // yesterday's answer.
        PlantScreens.waitFor(() -> day.findViewById(R.id.progress_bar).getVisibility() != View.VISIBLE);

        day.findViewById(R.id.img_calendar_arrow_left).performClick();
        // Yesterday is taken from the current clock and formatted with DateUtils.formatDate for
        // the date segment of the portal paths.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        String date = DateUtils.formatDate(yesterday);
        SelfConsumptionChartData totals = total("ems/dailysamples/total/plant/" + PLANT + "/date/" + date);
        String ratio = PowerFormatter.formatRatio(totals.getSelfConsumptionRatio());
        LineChart chart = day.findViewById(R.id.line_chart);
        // The ratio text matches once yesterday's totals are shown. Waiting for the progress bar
        // as well keeps the line assertions below from reading the chart while it is still
        // loading.
        PlantScreens.waitFor(() -> ratio.equals(text(day, R.id.tv_consumption_ratio_value))
                && day.findViewById(R.id.progress_bar).getVisibility() != View.VISIBLE);
        // The groupinterval/5 samples answer has one element per point, so its length must equal
        // the entry count of the first line data set.
        SelfConsumptionChartData[] samples = new Gson().fromJson(screens.http("GET",
                "ems/samples/plant/" + PLANT + "/date/" + date + "/groupinterval/5", null), SelfConsumptionChartData[].class);
        assertTrue(hasLine(chart, R.color.consumption));
        assertEquals(samples.length, chart.getLineData().getDataSetByIndex(0).getEntryCount());
        // getSharedPowerUnit returns a format pattern such as "%s MWh", which EnergyFormatter
        // fills with the consumption figure.
        assertEquals(EnergyFormatter.formatEnergyWithUnit(totals.getConsumption(), totals.getSharedPowerUnit()),
                text(day.findViewById(R.id.consumption_bar_graphic), R.id.tv_consumption_value));

        // the consumption legend takes its line off the chart and puts it back
        legend(day, R.string.consumption).performClick();
        // Each legend tap changes the chart asynchronously, so both the removal and the return of
        // the line are polled.
        PlantScreens.waitFor(() -> !hasLine(chart, R.color.consumption));
        legend(day, R.string.consumption).performClick();
        PlantScreens.waitFor(() -> hasLine(chart, R.color.consumption));
    }

    @Test
    public void weekOfAnIndustrialPlantShowsItsWholeGridBalanceInMegawattHours() {
        // A second session, opened with other credentials, is used for plant 2004.
        PlantScreens luis = new PlantScreens("luis.martin@example.com", "Sunny#77");
        SelfConsumptionProductionActivity screen = luis.open(SelfConsumptionProductionActivity.class, 2004);
        PlantScreens.layOut(screen);
        ViewPager pager = screen.findViewById(R.id.mainContainer);
        // Selecting page 1 before asking for it makes the pager create the week fragment whose
        // view page() returns.
        pager.setCurrentItem(1);
        View week = page(screen, 1);
        // The week shown first ends today and starts six days earlier, seven days inclusive. For
        // example, an end on the 20th gives a start on the 14th.
        Calendar end = Calendar.getInstance();
        Calendar start = (Calendar) end.clone();
        start.add(Calendar.DAY_OF_MONTH, -6);
        SelfConsumptionChartData weekTotal = new Gson().fromJson(luis.http("GET", "ems/dailysamples/total/plant/2004/from/"
                + DateUtils.formatDate(start) + "/to/" + DateUtils.formatDate(end), null), SelfConsumptionChartData.class);
        // The unit comes back as a whole pattern, not a bare unit, so it can go straight into
        // formatEnergyWithUnit.
        assertEquals("%s MWh", weekTotal.getSharedPowerUnit());
        // a total whose answer leaves a grid flow out still gives its unit
        assertEquals("%s MWh", new Gson().fromJson("{\"consumption\":1200,\"pvGeneration\":900,\"fromGridToConsumption\":300}",
                SelfConsumptionChartData.class).getSharedPowerUnit());
        // the grid balance figures are converted to MWh once
        String fromGrid = EnergyFormatter.formatEnergyWithUnit(weekTotal.getFromGridToConsumption(), "%s MWh");
        View gridBalance = week.findViewById(R.id.grid_balance_bar_graphic);
        // The week's grid balance arrives after the page opens, hence the poll.
        PlantScreens.waitFor(() -> fromGrid.equals(text(gridBalance, R.id.tv_grid_balance_legend_total_consumption)));

        // the pager takes the page's height, so the grid balance and the charging station below it show whole
        PlantScreens.layOut(screen);
        View station = week.findViewById(R.id.rev_station_charge_graphic);
        // The station's own rectangle is moved into the pager's coordinates, so its bottom can be
        // compared with the pager's height. A bottom beyond that height would mean the page is cut
        // off.
        Rect bounds = new Rect(0, 0, station.getWidth(), station.getHeight());
        pager.offsetDescendantRectToMyCoords(station, bounds);
        assertEquals(View.VISIBLE, station.getVisibility());
        // Requiring a height above zero rules out a station that is laid out but collapsed, which
        // would pass the bounds check on its own.
        assertTrue(station.getHeight() > 0 && bounds.bottom <= pager.getHeight());
    }

    @Test
    public void weekAndYearTabsShowTheStandInTotalsAndLegendsHideStacks() {
        SelfConsumptionProductionActivity screen = screens.open(SelfConsumptionProductionActivity.class, PLANT);
        PlantScreens.layOut(screen);
        ViewPager pager = screen.findViewById(R.id.mainContainer);

        // Page 1 is the week tab. Selecting it first makes the pager build it.
        pager.setCurrentItem(1);
        View week = page(screen, 1);
        // Lets the current week's first load finish before stepping back, so the later wait reads
        // the previous week's values.
        PlantScreens.waitFor(() -> week.findViewById(R.id.progress_vertical).getVisibility() != View.VISIBLE);
        week.findViewById(R.id.img_calendar_arrow_left).performClick();
        // The click moved back one week, so end is today minus 7 and start is six days before
        // that. For example, today the 20th gives the 7th to the 13th.
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_MONTH, -7);
        Calendar start = (Calendar) end.clone();
        start.add(Calendar.DAY_OF_MONTH, -6);
        SelfConsumptionChartData weekTotal = total("ems/dailysamples/total/plant/" + PLANT + "/from/"
                + DateUtils.formatDate(start) + "/to/" + DateUtils.formatDate(end));
        String consumption = EnergyFormatter.formatEnergyWithUnit(weekTotal.getConsumption(), weekTotal.getSharedPowerUnit());
        // vertical_chart is an id used in more than one chart card (the year tab looks it up under
        // generation_vertical_chart), so it is searched only inside the consumption card.
        BarChart bars = week.findViewById(R.id.consumption_vertical_chart).findViewById(R.id.vertical_chart);
        // The bar data stays null until the chart has been given data, so it is polled together
        // with the text before entries are counted.
        PlantScreens.waitFor(() -> consumption.equals(text(week.findViewById(R.id.consumption_bar_graphic), R.id.tv_consumption_value))
                && bars.getBarData() != null);
        assertEquals(PowerFormatter.formatRatio(weekTotal.getSelfConsumptionRatio()), text(week, R.id.tv_consumption_ratio_value));
        // Seven entries, one per day of the week.
        assertEquals(7, bars.getBarData().getDataSetByIndex(0).getEntryCount());

        // the grid legend empties the grid part of every bar, and a second tap fills it again
        View consumptionChart = week.findViewById(R.id.consumption_vertical_chart);
        // Sums stack index 2 of every bar, the part the grid legend below empties. The sum must be
        // positive, or emptying it would prove nothing.
        float gridBefore = 0f;
        for (int i = 0; i < 7; i++) {
            gridBefore += ((BarEntry) bars.getBarData().getDataSetByIndex(0).getEntryForIndex(i)).getYVals()[2];
        }
        assertTrue(gridBefore > 0f);
        // Unlike the line legend, the bars are checked right after the click without polling, so
        // the grid values must be rewritten synchronously.
        legend(consumptionChart, R.string.fragment_self_daily_grid_legend).performClick();
        for (int i = 0; i < 7; i++) {
            assertEquals(0f, ((BarEntry) bars.getBarData().getDataSetByIndex(0).getEntryForIndex(i)).getYVals()[2], 0f);
        }
        legend(consumptionChart, R.string.fragment_self_daily_grid_legend).performClick();
        float gridAfter = 0f;
        for (int i = 0; i < 7; i++) {
            gridAfter += ((BarEntry) bars.getBarData().getDataSetByIndex(0).getEntryForIndex(i)).getYVals()[2];
        }
        // Both sums add the same seven values in the same order, so the tolerance only absorbs
        // float noise.
        assertEquals(gridBefore, gridAfter, 0.001f);

        // Page 3 is the year tab. Page 2 is not used here.
        pager.setCurrentItem(3);
        View year = page(screen, 3);
        PlantScreens.waitFor(() -> year.findViewById(R.id.progress_vertical).getVisibility() != View.VISIBLE);
        // One step back from the current year selects last year, which the date label shows as the
        // bare year.
        year.findViewById(R.id.img_calendar_arrow_left).performClick();
        int lastYear = Calendar.getInstance().get(Calendar.YEAR) - 1;
        assertEquals(String.valueOf(lastYear), text(year, R.id.tv_selected_date));
        // The range is built by appending 0101 and 1231 to last year's number. For example, a year
        // Y gives Y0101 to Y1231.
        SelfConsumptionChartData yearTotal = total("ems/dailysamples/total/plant/" + PLANT + "/from/" + lastYear
                + "0101/to/" + lastYear + "1231");
        String generation = EnergyFormatter.formatEnergyWithUnit(yearTotal.getPvGeneration(), yearTotal.getSharedPowerUnit());
        // The year's PV generation is read from the production card's tv_consumption_value view.
        PlantScreens.waitFor(() -> generation.equals(text(year.findViewById(R.id.production_bar_graphic), R.id.tv_consumption_value)));
        BarChart yearBars = year.findViewById(R.id.generation_vertical_chart).findViewById(R.id.vertical_chart);
        PlantScreens.waitFor(() -> yearBars.getBarData() != null);
        // Twelve entries, one per month.
        assertEquals(12, yearBars.getBarData().getDataSetByIndex(0).getEntryCount());
        assertFalse(legends(year.findViewById(R.id.generation_vertical_chart)).isEmpty());

        // the year picker's 2020, before the plant was registered, has no bars
        SCBarChartsFragmentDatePicker yearTab = (SCBarChartsFragmentDatePicker) ((TabPagerAdapter) pager.getAdapter()).getPage(3);
        // Calls the picker callback directly instead of going through a dialog. The label shows
        // only the year, not the month passed in.
        yearTab.onDateSet(2020, Calendar.MARCH);
        assertEquals("2020", text(year, R.id.tv_selected_date));
        // getData returning null means the chart was cleared, so last year's bars are not kept for
        // a year without data. The progress check makes sure this empty state is final.
        PlantScreens.waitFor(() -> yearBars.getData() == null
                && year.findViewById(R.id.progress_vertical).getVisibility() != View.VISIBLE);

        // the fullscreen button opens the fullscreen charts, telling them whether a charging station shows
        screen.findViewById(R.id.bt_enter_fullscreen).performClick();
        // The fullscreen screen is started for a result, so it is read from the shadow's
        // started-for-result record, which also holds the request code.
        ShadowActivity.IntentForResult fullscreen = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(SelfConsumptionFullscreenActivity.class.getName(), fullscreen.intent.getComponent().getClassName());
        assertEquals(5252, fullscreen.requestCode);
        // With true as the default, the check fails if the extra is missing, so the screen must
        // put false explicitly for this plant.
        assertFalse(fullscreen.intent.getBooleanExtra("CONTAINS_REV_STATION", true));
    }
}
