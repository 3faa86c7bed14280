/*
 * Robolectric test of the fullscreen photovoltaic chart of plant 2001, opened from its production
 * screen's fullscreen button. Each expected value is computed by calling the same endpoints
 * through screens.http and aggregating the JSON, then compared with the chart data sets or labels.
 * filter starts the filter screen for a result, sets period, type and optionally one inverter row,
 * then hands the result back to the chart and lays it out again. The steps depend on their order:
 * the inverter picked in the first filter call is still selected in the last one, which passes -1
 * and clicks no row.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.chart_fullscreen;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.ScreenTest;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.PlantScreens;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.chart_fullscreen.photovoltaic.PhotovoltaicFullscreenActivity;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.filter.photovoltaic.PhotovoltaicChartFilterActivity;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.production.photovoltaic.PhotovoltaicProductionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

import app.core.DateUtils;
import app.core.EnergyFormatter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The fullscreen chart of plant 2001 opened from its production screen: the day's power line, then through
 * the filter the day of one inverter, a week per plant stepped back a week, and a week of one inverter, from the
 * stand-in's samples.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotovoltaicFullscreenActivityTest extends ScreenTest {

    /**
     * The plant id goes into every endpoint path and selects the plant the screens open.
     */
    private static final int PLANT = 2001;
    private final PlantScreens screens = new PlantScreens("ana.garcia@example.com", "Solar-2024");

    /**
     * The view with this id must be a TextView, or the cast fails.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void dayLineThenAWeekPerInverterThroughTheFilter() {
        PhotovoltaicProductionActivity production = screens.open(PhotovoltaicProductionActivity.class, PLANT);
        production.findViewById(R.id.bt_enter_fullscreen).performClick();
        PhotovoltaicFullscreenActivity screen =
                (PhotovoltaicFullscreenActivity) screens.host.start(shadowOf(production).getNextStartedActivity());
        PlantScreens.layOut(screen);

        // yesterday's day: one point per sample time on the power line; today's is the last day
        screen.findViewById(R.id.img_calendar_arrow_left).performClick();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        assertEquals(DateUtils.format(yesterday, "dd/MM/yyyy"), text(screen, R.id.tv_selected_date));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.img_calendar_arrow_right).getVisibility());
        // These are the same samples the chart loads for yesterday, fetched to build the expected
        // values.
        JsonArray samples = JsonParser.parseString(screens.http("GET", "ingecon/samples/plant/" + PLANT + "/date/"
                + DateUtils.formatDate(yesterday), null)).getAsJsonArray();
        // Several inverters report at each time, so the power line has one point per distinct time
        // rather than per sample. For example, two inverters and N times give 2N samples but only
        // N points.
        java.util.Set<String> times = new java.util.HashSet<>();
        for (JsonElement sample : samples) {
            times.add(sample.getAsJsonObject().get("DateTime").getAsString());
        }
        View daily = screen.findViewById(R.id.daily_chart);
        // Polls until the line data exists, has four data sets, and its power line, at index 1,
        // has one entry per sample time.
        PlantScreens.waitFor(() -> {
            LineChart line = daily.findViewById(R.id.line_chart);
            if (line.getLineData() == null) {
                return false;
            }
            // sunrise, the power line, the irradiance (the plant has a meteo station) and sunset
            return line.getLineData().getDataSetCount() == 4 && line.getLineData().getDataSetByIndex(1).getEntryCount() == times.size();
        });
        // the sun events stand at the portal's sun times for that day
        JsonObject sun = JsonParser.parseString(screens.http("GET", "suncalc/plant/" + PLANT + "/date/"
                + DateUtils.formatDate(yesterday), null)).getAsJsonObject();
        LineChart dayLine = daily.findViewById(R.id.line_chart);
        // Index 0 holds sunrise and index 3 sunset. Each one's first x must equal the endpoint's
        // time converted by toTimeValue, within 0.001.
        assertEquals(DateUtils.toTimeValue(sun.get("sunrise").getAsString()),
                dayLine.getLineData().getDataSetByIndex(0).getEntryForIndex(0).getX(), 0.001f);
        assertEquals(DateUtils.toTimeValue(sun.get("sunset").getAsString()),
                dayLine.getLineData().getDataSetByIndex(3).getEntryForIndex(0).getX(), 0.001f);

        // the filter: the day per inverter, only the second one; its power line alone
        filter(screen, R.id.rb_daily, R.id.rb_per_inverter, 1);
        // Finds the largest Pac among samples with GId "2" and keeps the SerialNumber of the last
        // such sample, which is the name the legend is expected to show.
        float peak = 0f;
        String inverter = null;
        for (JsonElement sample : samples) {
            if (sample.getAsJsonObject().get("GId").getAsString().equals("2")) {
                peak = Math.max(peak, sample.getAsJsonObject().get("Pac").getAsFloat());
                inverter = sample.getAsJsonObject().get("SerialNumber").getAsString();
            }
        }
        // A final copy of the peak, so the lambda can use it.
        float expected = peak;
        PlantScreens.waitFor(() -> {
            LineChart line = daily.findViewById(R.id.line_chart);
            // The single remaining power line must peak within 1 of the computed value.
            return line.getLineData().getDataSetCount() == 4 && line.getLineData().getDataSetByIndex(1).getEntryCount() == times.size()
                    && Math.abs(line.getLineData().getDataSetByIndex(1).getYMax() - expected) < 1f;
        });
        // the legend names the lines: the irradiance and the inverter, no sun event
        ViewGroup legend = daily.findViewById(R.id.photovoltaic_line_legends_flexbox);
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < legend.getChildCount(); i++) {
            names.add(((TextView) legend.getChildAt(i).findViewById(R.id.legend_title)).getText().toString());
        }
        // Exactly two legend entries in this order: the irradiance label, then the inverter's
        // serial.
        assertEquals(java.util.Arrays.asList(screen.getString(R.string.irradiance_label), inverter), names);

        // the filter: weeks per plant; the week before shows the stand-in's seven days
        filter(screen, R.id.rb_weekly, R.id.rb_per_plant, -1);
        screen.findViewById(R.id.img_calendar_arrow_left).performClick();
        // One step back from the current week covers 13 to 7 days ago, seven days inclusive. The
        // label shows start as dd/MM and end as dd/MM/yyyy.
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_MONTH, -7);
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, -13);
        assertEquals(DateUtils.format(start, "dd/MM") + " - " + DateUtils.format(end, "dd/MM/yyyy"), text(screen, R.id.tv_selected_date));
        JsonArray days = JsonParser.parseString(screens.http("GET", "ingecon/samples/groupbyday/plant/" + PLANT + "/from/"
                + DateUtils.formatDate(start) + "/to/" + DateUtils.formatDate(end), null)).getAsJsonArray();
        // The energy label must equal the formatted sum of EPvToGrid over every row the range
        // returns.
        float total = 0f;
        for (JsonElement day : days) {
            total += day.getAsJsonObject().get("EPvToGrid").getAsFloat();
        }
        String energy = EnergyFormatter.formatEnergy(total);
        View bars = screen.findViewById(R.id.photovoltaic_chart);
        PlantScreens.waitFor(() -> {
            BarChart chart = bars.findViewById(R.id.barChart);
            // One bar entry per day of the week, and the energy label already showing the expected
            // total.
            return chart.getBarData() != null && chart.getBarData().getDataSetByIndex(0).getEntryCount() == 7
                    && energy.equals(((TextView) bars.findViewById(R.id.renewableEnergyLabel)).getText().toString());
        });

        // the filter: weeks per inverter, the second one still chosen from before; one series, that inverter's rows of each day
        String serial = null;
        // The serial of inverter GId 2 from the weekly rows. If several rows match, the last one
        // is kept.
        for (JsonElement day : days) {
            if (day.getAsJsonObject().get("GId").getAsString().equals("2")) {
                serial = day.getAsJsonObject().get("SerialNumber").getAsString();
            }
        }
        String second = serial;
        filter(screen, R.id.rb_weekly, R.id.rb_per_inverter, -1);
        PlantScreens.waitFor(() -> {
            BarChart chart = bars.findViewById(R.id.barChart);
            // One series, labelled with that inverter's serial.
            return chart.getBarData() != null && chart.getBarData().getDataSetCount() == 1
                    && second.equals(chart.getBarData().getDataSetByIndex(0).getLabel());
        });
        IBarDataSet series = ((BarChart) bars.findViewById(R.id.barChart)).getBarData().getDataSetByIndex(0);
        assertEquals(7, series.getEntryCount());
        // Each entry carries its day as a string in its data. The first and last entries give the
        // yyyyMMdd range to query.
        String first = DateUtils.formatDate((String) series.getEntryForIndex(0).getData(), "yyyyMMdd");
        String last = DateUtils.formatDate((String) series.getEntryForIndex(6).getData(), "yyyyMMdd");
        java.util.Map<String, Float> rows = new java.util.HashMap<>();
        for (JsonElement day : JsonParser.parseString(screens.http("GET", "ingecon/samples/groupbyday/plant/" + PLANT + "/from/"
                + first + "/to/" + last, null)).getAsJsonArray()) {
            if (day.getAsJsonObject().get("GId").getAsString().equals("2")) {
                rows.put(day.getAsJsonObject().get("DateTime").getAsString(), day.getAsJsonObject().get("EPvToGrid").getAsFloat());
            }
        }
        // Inverter 2 has one row for each of the seven days.
        assertEquals(7, rows.size());
        for (int i = 0; i < 7; i++) {
            // Each bar's height must equal that day's EPvToGrid, looked up by the entry's data
            // string, which matches the row's DateTime.
            assertEquals(rows.get((String) series.getEntryForIndex(i).getData()), series.getEntryForIndex(i).getY(), 0.001f);
        }
    }

    /** Opens the filter from the screen, picks period, type and (per inverter) one row, and applies it. */
    private void filter(PhotovoltaicFullscreenActivity screen, int period, int type, int row) {
        // Tapping the summary starts the filter for a result. The captured request is used both to
        // start the filter and to return its result.
        screen.findViewById(R.id.content_filter_summary).performClick();
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        PhotovoltaicChartFilterActivity filter = (PhotovoltaicChartFilterActivity) screens.host.start(request.intent);
        filter.findViewById(period).performClick();
        filter.findViewById(type).performClick();
        RecyclerView inverters = filter.findViewById(R.id.filter_inverters_list);
        // The inverter list is awaited only for the per-inverter type. Each poll lays the filter
        // out again so the rows are created, until two are shown.
        if (type == R.id.rb_per_inverter) {
            // the plant's inverters are loaded before the filter is applied
            PlantScreens.waitFor(() -> {
                PlantScreens.layOut(filter);
                return inverters.getChildCount() == 2;
            });
        }
        // Row indexes start at 0, so 1 is the second inverter. The title then reads one selected.
        if (row >= 0) {
            inverters.getChildAt(row).performClick();
            assertEquals(filter.getString(R.string.label_filter_inverters, 1), text(filter, R.id.filter_inverters_title));
        }
        // Applying sets RESULT_OK. The result intent is passed back to the chart with
        // receiveResult, then the looper is idled so the reload runs before the chart is laid out
        // again.
        shadowOf(filter).clickMenuItem(R.id.action_update_filter);
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        ShadowLooper.idleMainLooper();
        PlantScreens.layOut(screen);
    }
}
