/*
 * Power and irradiance samples are read from a ChartDataSource into time-keyed maps when the
 * object is built and on each resetData. call then turns them into MPAndroidChart line data sets
 * on whatever thread runs it, and the getters answer from the same maps. Samples are cached, but
 * the power and irradiance visibility flags are read from the source on every call. So a caller
 * that changes the samples must call resetData before the next call or lookup to see them.
 */
package app.core;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.PhotovoltaicChartData;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.PhotovoltaicIrradianceData;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.SunData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;

/**
 * Line data of the photovoltaic day chart, built in the background: a sunrise point, the power
 * (one line for the plant or one per inverter, in W), the irradiance on the right axis (W/m2) and
 * a sunset point, in that order. x is the time of day in hours. It also answers the tooltip's
 * questions about the values at a time.
 */
public class SunTimes implements Callable<List<ILineDataSet>> {

    /**
     * Used at call time for the inverter colour array, the label strings and the line colours.
     */
    private final Context context;
    private final ChartDataSource dataSource;
    private final ChartType chartType;
    /**
     * Time of day in hours mapped to plant power. resetData replaces it, and call, getMaxValue and
     * the x-range getters all read it.
     */
    private Map<Float, Float> powerByTime;
    /**
     * A TreeMap, so keys come out in ascending time. Samples with a null irradiance are left out
     * rather than stored as zero.
     */
    private Map<Float, Float> irradianceByTime;

    public SunTimes(Context context, ChartDataSource dataSource, ChartSettings plantUnit, ChartType chartType) {
        this.context = context;
        this.dataSource = dataSource;
        this.chartType = chartType;
        // Fills both maps now, so the getters work before the first call.
        resetData();
    }

    /**
     * Reads the samples again, e.g. after the legends changed what is shown.
     */
    public void resetData() {
        // Kept as the source returns it. minKey and maxKey cast it to TreeMap, so a non-empty map
        // from the source must be one.
        powerByTime = dataSource.getPowerByTime();
        irradianceByTime = new TreeMap<>();
        for (PhotovoltaicIrradianceData item : dataSource.getIrradianceData()) {
            if (item.getIrr() != null) {
                // Two samples with the same time value keep the later one, because put replaces
                // the earlier.
                irradianceByTime.put(DateUtils.toTimeValue(item.getDateTime()), item.getIrr());
            }
        }
    }

    @Override
    public List<ILineDataSet> call() {
        List<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(createSunEvent(getSunriseX(), SunEventData.SUNRISE));
        if (!isPowerHidden()) {
            // In per-inverter mode one map per inverter is rebuilt from the raw samples on each
            // call. The cached powerByTime is drawn only as the single plant line.
            if (chartType == ChartType.PER_INVERTER) {
                int index = 0;
                // Colours cycle by index % length. With 3 colours, the fourth inverter gets index
                // 3 % 3 = 0 and reuses the first colour.
                int[] colors = context.getResources().getIntArray(R.array.inverterColors);
                for (Map.Entry<String, List<PhotovoltaicChartData>> inverter : dataSource.getDataByInverter().entrySet()) {
                    Map<Float, Float> values = new TreeMap<>();
                    for (PhotovoltaicChartData item : inverter.getValue()) {
                        // A sample without power is drawn as 0 W rather than skipped, unlike
                        // irradiance.
                        values.put(DateUtils.toTimeValue(item.getDateTime()), item.getPac() == null ? 0f : item.getPac());
                    }
                    dataSets.add(createLine(values, inverter.getKey(), colors[index++ % colors.length], YAxis.AxisDependency.LEFT));
                }
            } else {
                dataSets.add(createLine(powerByTime, context.getString(R.string.power_label),
                        ContextCompat.getColor(context, R.color.powerColor), YAxis.AxisDependency.LEFT));
            }
        }
        // Needs both stored samples and the source's flag. Without irradiance, the right axis gets
        // no set at all.
        if (hasIrradiance() && dataSource.isIrradianceVisible()) {
            dataSets.add(createLine(irradianceByTime, context.getString(R.string.irradiance_label),
                    ContextCompat.getColor(context, R.color.irradianceColor), YAxis.AxisDependency.RIGHT));
        }
        // Added even when power and irradiance are hidden, so the list always holds at least the
        // two sun-event sets.
        dataSets.add(createSunEvent(getSunsetX(), SunEventData.SUNSET));
        return dataSets;
    }

    private LineDataSet createLine(Map<Float, Float> values, String label, int color, YAxis.AxisDependency axis) {
        List<Entry> entries = new ArrayList<>();
        // Entries follow the map's iteration order, which for a TreeMap is ascending x, so the
        // line runs left to right.
        for (Map.Entry<Float, Float> value : values.entrySet()) {
            entries.add(new Entry(value.getKey(), value.getValue()));
        }
        LineDataSet dataSet = new LineDataSet(entries, label);
        dataSet.setColor(color);
        dataSet.setLineWidth(2f);
        dataSet.setDrawValues(false);
        dataSet.setAxisDependency(axis);
        return dataSet;
    }

    private LineDataSet createSunEvent(float x, String type) {
        List<Entry> entries = new ArrayList<>();
        // y is 0, so the mark sits on the baseline. The SunEventData attached as entry data tells
        // it apart from a sample.
        entries.add(new Entry(x, 0f, new SunEventData(type)));
        LineDataSet dataSet = new LineDataSet(entries, type);
        dataSet.setColor(ContextCompat.getColor(context, R.color.sunEventColor));
        dataSet.setDrawValues(false);
        // A touch highlights the set of highest index (MaxDataSetHighlighter): it must be a line.
        dataSet.setHighlightEnabled(false);
        return dataSet;
    }

    /**
     * Highest plant power of the day in W (1 when there is none).
     */
    public float getMaxValue() {
        // Collections.max throws on an empty collection, hence the empty check that yields 0.
        float max = powerByTime.isEmpty() ? 0f : Collections.max(powerByTime.values());
        if (chartType == ChartType.PER_INVERTER) {
            for (Map<Float, Float> inverter : getInverterValues(dataSource)) {
                // Keeps the largest value among the plant map and every inverter map.
                max = Math.max(max, inverter.isEmpty() ? 0f : Collections.max(inverter.values()));
            }
        }
        // Always positive: a day with all-zero or no power gives 1 instead of 0.
        return max > 0f ? max : 1f;
    }

    public Map<Float, Float> getIrradianceValues() {
        return irradianceByTime;
    }

    public Map<Float, Float> getIrradianceByTime() {
        return irradianceByTime;
    }

    public Map<Float, Float> getPowerByTime() {
        return powerByTime;
    }

    /**
     * Power by time of each inverter, in the order of getDataByInverter.
     */
    public List<Map<Float, Float>> getInverterValues(ChartDataSource source) {
        List<Map<Float, Float>> result = new ArrayList<>();
        // Reads the source passed in, not necessarily the field. The result follows the order of
        // that source's map values.
        for (List<PhotovoltaicChartData> inverter : source.getDataByInverter().values()) {
            Map<Float, Float> values = new TreeMap<>();
            for (PhotovoltaicChartData item : inverter) {
                values.put(DateUtils.toTimeValue(item.getDateTime()), item.getPac() == null ? 0f : item.getPac());
            }
            result.add(values);
        }
        return result;
    }

    public boolean hasIrradiance() {
        return !irradianceByTime.isEmpty();
    }

    public boolean isPowerHidden() {
        return !dataSource.isPowerVisible();
    }

    private static float minKey(Map<Float, Float> values) {
        // Returns 0 for an empty map. Otherwise it returns the earliest time, which needs the map
        // to be a TreeMap.
        return values.isEmpty() ? 0f : ((TreeMap<Float, Float>) values).firstKey();
    }

    private static float maxKey(Map<Float, Float> values) {
        return values.isEmpty() ? 0f : ((TreeMap<Float, Float>) values).lastKey();
    }

    public float getPowerMinX() {
        return minKey(powerByTime);
    }

    public float getPowerMaxX() {
        return maxKey(powerByTime);
    }

    public float getIrradianceMinX() {
        return minKey(irradianceByTime);
    }

    public float getIrradianceMaxX() {
        return maxKey(irradianceByTime);
    }

    private Calendar sunCalendar(boolean sunrise) {
        SunData sunData = dataSource.getSunData();
        if (sunData == null) {
            return null;
        }
        // Without sun data this returns null, and the sunrise and sunset getters fall back to the
        // power sample range.
        return DateUtils.toCalendar(sunrise ? sunData.getSunrise() : sunData.getSunset());
    }

    /**
     * Sunrise time in hours; the first sample's time without sun data.
     */
    public float getSunriseX() {
        Calendar sunrise = sunCalendar(true);
        // Example: with no sun data and power samples at 6.5 and 20.25, sunrise is 6.5. With no
        // samples either, it is 0.
        return sunrise != null ? DateUtils.toTimeValue(sunrise) : getPowerMinX();
    }

    public float getSunrise() {
        return getSunriseX();
    }

    /**
     * Sunset time in hours; the last sample's time without sun data.
     */
    public float getSunsetX() {
        Calendar sunset = sunCalendar(false);
        // Mirrors getSunriseX. With the same samples and no sun data, sunset is 20.25.
        return sunset != null ? DateUtils.toTimeValue(sunset) : getPowerMaxX();
    }

    public float getSunset() {
        return getSunsetX();
    }
}
