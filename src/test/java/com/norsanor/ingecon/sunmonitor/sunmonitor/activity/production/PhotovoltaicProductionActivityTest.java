/*
 * Tests a photovoltaic plant's production screen tab by tab: day, week, month and year, plus the
 * date pickers and the fullscreen button. Each expected figure is computed in the test from the
 * same sample endpoints the screen reads, fetched with screens.http, and formatted with
 * EnergyFormatter. Tab text can then be compared exactly. Each tab first waits for its initial
 * load, then steps back one period with the left arrow and polls until the expected total appears.
 * screenMarker reads a chart's private marker by reflection to check the tooltip after a
 * highlight.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.production;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norsanor.ingecon.sunmonitor.R;

import com.norsanor.ingecon.sunmonitor.ScreenTest;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.PlantScreens;
import com.norsanor.ingecon.sunmonitor.sunmonitor.charts_helper.datepicker.MonthYearPickerFragment;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.chart_fullscreen.photovoltaic.PhotovoltaicFullscreenActivity;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.production.photovoltaic.PhotovoltaicProductionActivity;
import com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.charts.photovoltaic.lines.PVChartDailyFragment;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.core.DateUtils;
import app.core.EnergyFormatter;
import app.core.SunEventData;
import app.core.TabPagerAdapter;
import app.core.TransferObject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The production screen of plant 2001 (photovoltaic, 100 kWp, registered 2 April 2019) of the portal
 * stand-in: each tab's figures are checked against the stand-in's samples for the date shown.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotovoltaicProductionActivityTest extends ScreenTest {

    /**
     * The plant id is used both to open the screen and to build every sample path.
     */
    private static final int PLANT = 2001;
    /**
     * Each test instance gets its own PlantScreens, signed in as the plant's user.
     */
    private final PlantScreens screens = new PlantScreens("ana.garcia@example.com", "Solar-2024");


    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        // Searching from the decor view also finds views outside the content layout, such as the
        // header.
        return text(screen.getWindow().getDecorView(), id);
    }

    private static Fragment page(Activity screen, int position) {
        ViewPager pager = screen.findViewById(R.id.mainContainer);
        // Returns the fragment that the adapter holds for a tab. Its view exists only once the
        // pager has created that page.
        return ((TabPagerAdapter) pager.getAdapter()).getPage(position);
    }

    private static Calendar daysAgo(int days) {
        // The current time of day is kept. Calendar.add also rolls the month and year, so 3 days
        // before 1 March gives 26 or 27 February.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -days);
        return day;
    }

    private JsonArray get(String path) {
        // Throws if the response is not a JSON array.
        return JsonParser.parseString(screens.http("GET", path, null)).getAsJsonArray();
    }

    /** The day's energy: each inverter's last energy counter of the day, summed. */
    private float dayEnergy(JsonArray samples) {
        // Each inverter's counter rises through the day, so its largest value is its day total.
        // For example, inverter X at 10, 25, 40 and inverter Y at 5, 30 give 40 + 30 = 70.
        Map<String, Float> counters = new HashMap<>();
        for (JsonElement sample : samples) {
            JsonObject item = sample.getAsJsonObject();
            counters.merge(item.get("SerialNumber").getAsString(), item.get("EPvToGrid").getAsFloat(), Math::max);
        }
        float total = 0f;
        for (float counter : counters.values()) {
            total += counter;
        }
        return total;
    }

    /** Energy of the grouped rows (one per inverter and day or month), of the bar of date when it is not null. */
    private float sumEnergy(JsonArray samples, Calendar date) {
        // Rows match a day by the yyyy-MM-dd prefix of DateTime. A null date counts every row, so
        // a whole week or month is summed.
        float total = 0f;
        for (JsonElement sample : samples) {
            JsonObject item = sample.getAsJsonObject();
            if (date == null || item.get("DateTime").getAsString().startsWith(DateUtils.format(date, "yyyy-MM-dd"))) {
                total += item.get("EPvToGrid").getAsFloat();
            }
        }
        return total;
    }

    private float sumEnergy(JsonArray samples) {
        return sumEnergy(samples, null);
    }

    private static String energyText(float kwh) {
        // Uses the same formatter as the screen, so equal totals give equal strings.
        return EnergyFormatter.formatEnergy(kwh);
    }

    @Test
    public void dayTabShowsTheDayFromTheSamplesAndChangesDay() {
        PhotovoltaicProductionActivity screen = screens.open(PhotovoltaicProductionActivity.class, PLANT);
        PlantScreens.layOut(screen);
        assertEquals("Huerta Solar Norte", text(screen, R.id.tv_plant_name));
        // A filled temperature is the signal that the header has loaded.
        PlantScreens.waitFor(() -> text(screen, R.id.tv_weather_temp).length() > 0);

        PVChartDailyFragment day = (PVChartDailyFragment) page(screen, 0);
        View view = day.getView();
        // The screen starts on today. The right arrow is hidden because no later day can be
        // chosen.
        assertEquals(DateUtils.format(Calendar.getInstance(), "dd/MM/yyyy"), text(view, R.id.tv_selected_date));
        assertEquals(View.GONE, view.findViewById(R.id.img_calendar_arrow_right).getVisibility());

        // today's load ends first (with its line, or no data before sunrise)
        PlantScreens.waitFor(() -> view.findViewById(R.id.progress_bar).getVisibility() != View.VISIBLE);

        // yesterday, a whole day of samples
        view.findViewById(R.id.img_calendar_arrow_left).performClick();
        Calendar yesterday = daysAgo(1);
        assertEquals(DateUtils.format(yesterday, "dd/MM/yyyy"), text(view, R.id.tv_selected_date));
        // The path date is written the way the literal 20240615 below is, with no separators.
        JsonArray samples = get("ingecon/samples/plant/" + PLANT + "/date/" + DateUtils.formatDate(yesterday));
        String expected = energyText(dayEnergy(samples));
        // The energy text is set when the load finishes, so the test polls for it.
        PlantScreens.waitFor(() -> expected.equals(text(view, R.id.tv_energy_value)));
        // After stepping back to yesterday, the right arrow reappears.
        assertEquals(View.VISIBLE, view.findViewById(R.id.img_calendar_arrow_right).getVisibility());

        // the power line has one point per sample time; its tooltip shows that time's plant power
        LineChart chart = view.findViewById(R.id.line_chart);
        // Several inverters report at the same time. Counting distinct DateTime values gives the
        // number of points on the power line.
        Set<String> times = new HashSet<>();
        for (JsonElement sample : samples) {
            times.add(sample.getAsJsonObject().get("DateTime").getAsString());
        }
        // Data set 1 is the power line.
        assertEquals(times.size(), chart.getLineData().getDataSetByIndex(1).getEntryCount());
        // sunrise, power, irradiance (the plant has a meteo station), sunset
        assertEquals(4, chart.getLineData().getDataSetCount());
        assertEquals(SunEventData.SUNSET, chart.getLineData().getDataSetByIndex(3).getLabel());
        // The x axis is in hours, so 12f matches the 12:00 tooltip checked below.
        float noon = 12f;
        float power = 0f;
        // Plant power at noon is the sum of Pac over all inverters' 12:00 samples.
        for (JsonElement sample : samples) {
            JsonObject item = sample.getAsJsonObject();
            if (item.get("DateTime").getAsString().endsWith("T12:00:00")) {
                power += item.get("Pac").getAsFloat();
            }
        }
        // a touch selects a line (the one of highest index), never a sun event
        float[] touch = {noon, power};
        // Converts the chart value to screen pixels in place, so touch now holds a touch point.
        chart.getTransformer(YAxis.AxisDependency.LEFT).pointValuesToPixel(touch);
        // Touching the noon point picks data set 2, the irradiance line, and not the sunset set at
        // index 3.
        assertEquals(2, chart.getHighlightByTouchPoint(touch[0], touch[1]).getDataSetIndex());
        // Highlighting the power set directly refreshes the marker with power values.
        chart.highlightValue(new Highlight(noon, power, 1));
        View tooltip = screenMarker(chart);
        assertEquals("12:00", text(tooltip, R.id.tv_photovoltaic_chart_timestamp));
        // The tooltip divides Pac by 1000 and shows it in kW.
        assertEquals(EnergyFormatter.formatRounded(power / 1000f, "%s kW", true), text(tooltip, R.id.tvPowerValue));

        // the picker only offers days up to today; a picked summer day shows that day
        view.findViewById(R.id.choose_date_view).performClick();
        // The picker is shown as a fragment of the parent manager under this tag, and appears only
        // after the click is processed.
        PlantScreens.waitFor(() -> day.getParentFragmentManager().findFragmentByTag("PVChartDailyFragment") != null);
        DatePickerDialog picker = (DatePickerDialog) day.getParentFragmentManager().findFragmentByTag("PVChartDailyFragment");
        assertTrue(DateUtils.isSameDay(Calendar.getInstance(), picker.getMaxDate()));
        picker.dismiss();
        // Calls the listener directly instead of using the picker's controls. Calendar months
        // start at 0, so JUNE is month 5.
        day.onDateSet(picker, 2024, Calendar.JUNE, 15);
        assertEquals("15/06/2024", text(view, R.id.tv_selected_date));
        String june = energyText(dayEnergy(get("ingecon/samples/plant/" + PLANT + "/date/20240615")));
        PlantScreens.waitFor(() -> june.equals(text(view, R.id.tv_energy_value)));

        // a day before the plant was registered has no samples
        day.onDateSet(picker, 2019, Calendar.JANUARY, 10);
        // Before registration there is no data: the chart keeps no data and the energy text is
        // hidden.
        PlantScreens.waitFor(() -> view.findViewById(R.id.progress_bar).getVisibility() != View.VISIBLE);
        assertNull(chart.getData());
        assertEquals(View.INVISIBLE, view.findViewById(R.id.tv_energy_value).getVisibility());
    }

    @Test
    public void barTabsShowThePeriodTotalsFromTheSamples() {
        PhotovoltaicProductionActivity screen = screens.open(PhotovoltaicProductionActivity.class, PLANT);
        PlantScreens.layOut(screen);
        ViewPager pager = screen.findViewById(R.id.mainContainer);

        // week: the seven days ending a week ago
        pager.setCurrentItem(1);
        View week = page(screen, 1).getView();
        // The week tab's first load has to finish before stepping back, which is why the test
        // waits on the value's visibility.
        PlantScreens.waitFor(() -> week.findViewById(R.id.tv_pv_chart_value).getVisibility() == View.VISIBLE);
        week.findViewById(R.id.img_calendar_arrow_left).performClick();
        // One step back shows the seven days from 13 to 7 days ago, inclusive. If today is the
        // 20th, that runs from the 7th to the 13th.
        Calendar end = daysAgo(7);
        Calendar start = daysAgo(13);
        assertEquals(DateUtils.format(start, "dd/MM") + " - " + DateUtils.format(end, "dd/MM/yyyy"),
                text(week, R.id.tv_selected_date));
        JsonArray days = get("ingecon/samples/groupbyday/plant/" + PLANT + "/from/" + DateUtils.formatDate(start)
                + "/to/" + DateUtils.formatDate(end));
        String weekTotal = energyText(sumEnergy(days));
        PlantScreens.waitFor(() -> weekTotal.equals(text(week, R.id.tv_pv_chart_value)));
        BarChart weekChart = week.findViewById(R.id.chart_consumption);
        // One bar per day of the week.
        assertEquals(7, weekChart.getBarData().getDataSetByIndex(0).getEntryCount());

        // a touched bar's tooltip shows its day and energy
        BarEntry third = (BarEntry) weekChart.getBarData().getDataSetByIndex(0).getEntryForIndex(2);
        Calendar thirdDate = (Calendar) start.clone();
        thirdDate.add(Calendar.DAY_OF_MONTH, 2);
        float thirdDay = sumEnergy(days, thirdDate);
        // The tolerance absorbs float rounding between the test's sum and the chart's.
        assertEquals(thirdDay, third.getY(), 0.01f);
        weekChart.highlightValue(new Highlight(2f, third.getY(), 0));
        View tooltip = screenMarker(weekChart);
        assertEquals(DateUtils.format(thirdDate, "dd/MM/yyyy"), text(tooltip, R.id.tv_photovoltaic_chart_timestamp));
        assertEquals(EnergyFormatter.formatRounded(thirdDay, "%s kWh", true), text(tooltip, R.id.tv_photovoltaic_chart_value));

        // month: last month, day by day
        pager.setCurrentItem(2);
        View month = page(screen, 2).getView();
        PlantScreens.waitFor(() -> month.findViewById(R.id.progress_report).getVisibility() != View.VISIBLE);
        month.findViewById(R.id.img_calendar_arrow_left).performClick();
        // The day is set to 1 before subtracting a month, so first is the first day of the
        // previous month.
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        first.add(Calendar.MONTH, -1);
        Calendar last = (Calendar) first.clone();
        // getActualMaximum gives the month's length, for example 29 for February 2024.
        last.set(Calendar.DAY_OF_MONTH, last.getActualMaximum(Calendar.DAY_OF_MONTH));
        assertEquals(DateUtils.format(first, "MMMM yyyy"), text(month, R.id.tv_selected_date));
        String monthTotal = energyText(sumEnergy(get("ingecon/samples/groupbyday/plant/" + PLANT + "/from/"
                + DateUtils.formatDate(first) + "/to/" + DateUtils.formatDate(last))));
        PlantScreens.waitFor(() -> monthTotal.equals(text(month, R.id.tv_pv_chart_value)));
        // The month chart has one bar per day of that month.
        assertEquals(last.get(Calendar.DAY_OF_MONTH),
                ((BarChart) month.findViewById(R.id.chart_consumption)).getBarData().getDataSetByIndex(0).getEntryCount());

        // the month's date opens the month/year picker
        month.findViewById(R.id.choose_date_view).performClick();
        Fragment monthTab = page(screen, 2);
        // The month/year picker is added as a child fragment of the month tab, and appears only
        // after the click is handled.
        PlantScreens.waitFor(() -> !monthTab.getChildFragmentManager().getFragments().isEmpty());
        MonthYearPickerFragment monthPicker = (MonthYearPickerFragment) monthTab.getChildFragmentManager().getFragments().get(0);
        assertTrue(monthPicker.getDialog().isShowing());
        monthPicker.dismiss();

        // year: last year's months
        pager.setCurrentItem(3);
        View year = page(screen, 3).getView();
        PlantScreens.waitFor(() -> year.findViewById(R.id.progress_report).getVisibility() != View.VISIBLE);
        year.findViewById(R.id.img_calendar_arrow_left).performClick();
        // One step back on the year tab shows the previous calendar year.
        int lastYear = Calendar.getInstance().get(Calendar.YEAR) - 1;
        assertEquals(String.valueOf(lastYear), text(year, R.id.tv_selected_date));
        String yearTotal = energyText(sumEnergy(get("ingecon/samples/groupbymonth/plant/" + PLANT + "/from/" + lastYear
                + "0101/to/" + lastYear + "1231")));
        PlantScreens.waitFor(() -> yearTotal.equals(text(year, R.id.tv_pv_chart_value)));
        // One bar per month.
        assertEquals(12, ((BarChart) year.findViewById(R.id.chart_consumption)).getBarData().getDataSetByIndex(0).getEntryCount());

        // the year's date opens a year-only picker, which stays year-only when its state is restored
        year.findViewById(R.id.choose_date_view).performClick();
        Fragment yearTab = page(screen, 3);
        PlantScreens.waitFor(() -> !yearTab.getChildFragmentManager().getFragments().isEmpty());
        android.app.Dialog yearPicker = ((MonthYearPickerFragment) yearTab.getChildFragmentManager().getFragments().get(0)).getDialog();
        // The save and restore round-trip checks that the month column stays hidden after the
        // state is restored.
        yearPicker.onRestoreInstanceState(yearPicker.onSaveInstanceState());
        assertEquals(View.GONE, yearPicker.findViewById(R.id.dialog_month).getVisibility());
        yearPicker.dismiss();

        // the fullscreen button opens the fullscreen charts for the plant
        screen.findViewById(R.id.bt_enter_fullscreen).performClick();
        // The button uses startActivityForResult, which Robolectric records along with its request
        // code.
        ShadowActivity.IntentForResult fullscreen = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(PhotovoltaicFullscreenActivity.class.getName(), fullscreen.intent.getComponent().getClassName());
        // The fixed request code the fullscreen screen is started with.
        assertEquals(5252, fullscreen.requestCode);
        assertEquals(PLANT, ((TransferObject) fullscreen.intent.getSerializableExtra("TRANSFER_OBJECT")).getPlantId());
    }

    /** The chart's marker, as it was last refreshed for the highlighted value. */
    private static View screenMarker(com.github.mikephil.charting.charts.Chart<?> chart) {
        try {
            // mMarker is declared on the Chart base class, so the field is looked up there and not
            // on the subclass. The value is cast to View, which holds here because the marker is a
            // View.
            java.lang.reflect.Field field = com.github.mikephil.charting.charts.Chart.class.getDeclaredField("mMarker");
            field.setAccessible(true);
            return (View) field.get(chart);
        } catch (ReflectiveOperationException e) {
            // A missing or unreadable field fails the test instead of returning null.
            throw new AssertionError(e);
        }
    }
}
