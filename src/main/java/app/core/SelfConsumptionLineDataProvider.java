/*
 * Turns the samples in a ChartDataWrapper into MPAndroidChart line data. resetData sorts every
 * sample into one time-keyed map per flow colour plus a battery map, call builds the visible lines
 * from those maps, and the tooltip getters hand out the same maps. The class is a Callable so that
 * call can run off the main thread, which means resetData must finish before call runs.
 * revStationEnabled and the wrapper's hidden-series state decide which lines appear.
 */
package app.core;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.SelfConsumptionChartData;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.SunData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Line data of the self-consumption day chart, built in the background: one line per energy flow
 * (W, by time of day in hours) that has values and isn't switched off, in the flow's legend colour,
 * and the battery state (% or V) on the right axis.
 */
public class SelfConsumptionLineDataProvider implements java.util.concurrent.Callable<LineData>, SelfLineTooltipData {

    private final ChartDataWrapper data;
    private final Context context;
    private boolean revStationEnabled = true;
    /**
     * Keyed by colour resource id. LinkedHashMap keeps the order of the colours array in
     * resetData, which is the order in which call adds the lines.
     */
    private final Map<Integer, Map<Float, Float>> seriesByColor = new LinkedHashMap<>();
    /**
     * Battery reading by time of day; it holds only positive readings.
     */
    private Map<Float, Float> socValues = new TreeMap<>();

    public SelfConsumptionLineDataProvider(ChartDataWrapper data, LineChart chart, Context context, boolean historical) {
        this.data = data;
        this.context = context;
        // The samples are read once here; call resetData again after the wrapper's samples change.
        resetData();
    }

    public void setRevStationEnabled(boolean enabled) {
        revStationEnabled = enabled;
    }

    /**
     * Reads the samples again.
     */
    public void resetData() {
        // The old maps are replaced, not emptied, so a caller still holding a map from a getter
        // keeps the earlier samples.
        seriesByColor.clear();
        int[] colors = {R.color.FromPVToConsumptionColor, R.color.FromGridToConsumptionColor, R.color.FromPVToGridColor,
                R.color.FromPVToStorageColor, R.color.FromGridToStorageColor, R.color.FromStorageToConsumptionColor,
                R.color.FromDieselGridToConsumptionColor, R.color.revStationChargeColor, R.color.pvGeneration,
                R.color.consumption};
        // Every colour gets a map before any sample is read, so the series getters return an empty
        // map, not null, when there are no samples.
        for (int color : colors) {
            seriesByColor.put(color, new TreeMap<>());
        }
        socValues = new TreeMap<>();
        for (SelfConsumptionChartData item : data.getChartData()) {
            // TreeMap keys keep each series sorted by time. Samples at the same time overwrite
            // each other, and the later one in the list wins.
            float x = DateUtils.toTimeValue(item.getDateTime());
            seriesByColor.get(R.color.FromPVToConsumptionColor).put(x, item.getFromPVToConsumption());
            seriesByColor.get(R.color.FromGridToConsumptionColor).put(x, item.getFromGridToConsumption());
            seriesByColor.get(R.color.FromPVToGridColor).put(x, item.getFromPVToGrid());
            seriesByColor.get(R.color.FromPVToStorageColor).put(x, item.getFromPVToStorage());
            seriesByColor.get(R.color.FromGridToStorageColor).put(x, item.getFromGridToStorage());
            seriesByColor.get(R.color.FromStorageToConsumptionColor).put(x, item.getFromStorageToConsumption());
            seriesByColor.get(R.color.FromDieselGridToConsumptionColor).put(x, item.getFromDieselGridToConsumption());
            seriesByColor.get(R.color.revStationChargeColor).put(x, item.getFromPlantToRevStation());
            seriesByColor.get(R.color.pvGeneration).put(x, item.getPvGeneration());
            seriesByColor.get(R.color.consumption).put(x, item.getConsumption());
            // Picks SOC or battery voltage by the wrapper's mode. Null or non-positive readings
            // are left out, so a 0 reading leaves a gap instead of a drop to zero.
            Integer battery = data.isUsingSoc() ? item.getSoc() : item.getvBat();
            if (battery != null && battery > 0) {
                socValues.put(x, battery.floatValue());
            }
        }
    }

    @Override
    public LineData call() {
        List<ILineDataSet> dataSets = new ArrayList<>();
        for (Map.Entry<Integer, Map<Float, Float>> series : seriesByColor.entrySet()) {
            int color = series.getKey();
            // A line is skipped when its colour is switched off, when it is the charging-station
            // flow and that flow is disabled, or when AppUtils.hasValues finds nothing in its
            // series.
            boolean hidden = data.isSeriesHidden(color)
                    || (color == R.color.revStationChargeColor && !revStationEnabled);
            if (!hidden && AppUtils.hasValues(series.getValue().values())) {
                dataSets.add(createLine(series.getValue(), color, YAxis.AxisDependency.LEFT));
            }
        }
        // Uses the same mode test as resetData, so the colour matches the kind of reading stored
        // in socValues.
        int batteryColor = data.isUsingSoc() ? R.color.SOCColor : R.color.V_BATColor;
        // The right-axis line is drawn only when there are battery readings and the battery colour
        // isn't switched off.
        if (isRevStationSelected() && !data.isSeriesHidden(batteryColor)) {
            dataSets.add(createLine(socValues, batteryColor, YAxis.AxisDependency.RIGHT));
        }
        return new LineData(dataSets);
    }

    private LineDataSet createLine(Map<Float, Float> values, int color, YAxis.AxisDependency axis) {
        List<Entry> entries = new ArrayList<>();
        for (Map.Entry<Float, Float> value : values.entrySet()) {
            entries.add(new Entry(value.getKey(), value.getValue()));
        }
        // The label is the colour resource id as text, not a display name.
        LineDataSet dataSet = new LineDataSet(entries, String.valueOf(color));
        dataSet.setColor(ContextCompat.getColor(context, color));
        dataSet.setLineWidth(2f);
        dataSet.setDrawValues(false);
        dataSet.setAxisDependency(axis);
        return dataSet;
    }

    /**
     * Whether the battery state is drawn on the right axis: the samples carry it.
     */
    public boolean isRevStationSelected() {
        return AppUtils.hasValues(socValues.values());
    }

    /**
     * Battery state of charge (%) or voltage by time of day.
     */
    public Map<Float, Float> getRightAxisValues() {
        return socValues;
    }

    private static float max(Map<Float, Float> values) {
        // Starts at 0, so an empty map or one with only negative values gives 0; for example,
        // {9.0: -20, 10.0: 350} gives 350.
        float max = 0f;
        for (Float value : values.values()) {
            max = Math.max(max, value);
        }
        return max;
    }

    public float getMaxConsumption() {
        return max(seriesByColor.get(R.color.consumption));
    }

    public float getMaxGeneration() {
        return max(seriesByColor.get(R.color.pvGeneration));
    }

    @Override
    public Map<Float, Float> getPhotovoltaicValues() {
        // The getters return the provider's own maps, not copies.
        return seriesByColor.get(R.color.FromPVToConsumptionColor);
    }

    @Override
    public Map<Float, Float> getGridValues() {
        return seriesByColor.get(R.color.FromGridToConsumptionColor);
    }

    @Override
    public Map<Float, Float> getGridFeedInValues() {
        return seriesByColor.get(R.color.FromPVToGridColor);
    }

    @Override
    public Map<Float, Float> getChargeValues() {
        return seriesByColor.get(R.color.FromPVToStorageColor);
    }

    @Override
    public Map<Float, Float> getGridRechargeValues() {
        return seriesByColor.get(R.color.FromGridToStorageColor);
    }

    @Override
    public Map<Float, Float> getDischargeValues() {
        return seriesByColor.get(R.color.FromStorageToConsumptionColor);
    }

    @Override
    public Map<Float, Float> getDieselValues() {
        return seriesByColor.get(R.color.FromDieselGridToConsumptionColor);
    }

    @Override
    public Map<Float, Float> getSocValues() {
        return socValues;
    }

    @Override
    public Map<Float, Float> getRevStationValues() {
        return seriesByColor.get(R.color.revStationChargeColor);
    }

    @Override
    public Map<Float, Float> getPvGenerationValues() {
        return seriesByColor.get(R.color.pvGeneration);
    }

    @Override
    public Map<Float, Float> getConsumptionValues() {
        return seriesByColor.get(R.color.consumption);
    }

    @Override
    public ChartDataWrapper getFlowVisibility() {
        return data;
    }

    @Override
    public float getRevStationLimit() {
        float limit = 0f;
        // The map is sorted by time, so the last key with a value above 0 wins: {8.0: 0, 9.5: 300,
        // 11.0: 120, 12.0: 0} gives 11.0. When no value is positive, the limit stays 0.
        for (Map.Entry<Float, Float> value : getRevStationValues().entrySet()) {
            if (value.getValue() > 0f) {
                limit = value.getKey();
            }
        }
        return limit;
    }

    @Override
    public boolean isRevStationHidden() {
        // Checks the flow through isFlowHidden, while call checks the colour through
        // isSeriesHidden.
        return !revStationEnabled || data.isFlowHidden(EnergyFlow.REV_STATION);
    }

    private float sunTime(boolean sunrise) {
        SunData sunData = data.getSunData();
        Calendar time = sunData == null ? null : DateUtils.toCalendar(sunrise ? sunData.getSunrise() : sunData.getSunset());
        // -1 means there is no time: either the wrapper has no sun data or the conversion to a
        // Calendar gives null.
        return time == null ? -1f : DateUtils.toTimeValue(time);
    }

    @Override
    public float getSunriseX() {
        return sunTime(true);
    }

    @Override
    public float getSunsetX() {
        return sunTime(false);
    }
}
