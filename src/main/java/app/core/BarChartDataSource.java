package app.core;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.norsanor.ingecon.sunmonitor.NorsanorApp;
import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.SelfConsumptionChartData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stacked bars of the self-consumption week and month charts, one per day (x counts the days from
 * the period's start, the entry data is the day's date). Consumption stacks what came from the
 * panels, the battery, the grid and the diesel; generation stacks what went to consumption, the
 * battery and the grid. A series switched off in the legend counts as 0. The values (kWh) of the
 * last bars built are kept for the tooltip.
 */
public class BarChartDataSource implements ChartDataChecker {

    static final int[] CONSUMPTION_COLORS = {R.color.FromPVToConsumptionColor, R.color.FromStorageToConsumptionColor,
            R.color.FromGridToConsumptionColor, R.color.FromDieselGridToConsumptionColor};
    static final int[] GENERATION_COLORS = {R.color.FromPVToConsumptionColor, R.color.FromPVToStorageColor,
            R.color.FromPVToGridColor};

    protected ChartDataWrapper wrapper;
    private List<BarEntry> lastEntries = new ArrayList<>();
    private final Map<Integer, float[]> valuesByKey = new HashMap<>();
    private final Map<Integer, Float> totalsByKey = new HashMap<>();

    public BarChartDataSource(ChartDataWrapper wrapper) {
        this.wrapper = wrapper;
    }

    /**
     * Key of a sample's bar: its day of month, or its month (0-11) in a year.
     */
    protected int keyOf(SelfConsumptionChartData item) {
        return wrapper.getPeriod() == ChartPeriod.YEARLY ? item.getMonthFromDateTime() : item.getDayFromDateTime();
    }

    /**
     * The empty bars of the period, before the samples fill them.
     */
    protected ChartEntryList<BarEntry> createEntries() {
        return new ChartEntryList<BarEntry>(wrapper.getStartDate(), wrapper.getPeriod()) {
            @Override
            public BarEntry createEntry(int x, String value) {
                BarEntry entry = new BarEntry(x, new float[]{0f});
                entry.setData(value);
                return entry;
            }
        };
    }

    private float shown(int colorId, float value) {
        return wrapper.isSeriesHidden(colorId) ? 0f : value;
    }

    private BarData build(boolean consumption) {
        ChartEntryList<BarEntry> entries = createEntries();
        int[] colors = consumption ? CONSUMPTION_COLORS : GENERATION_COLORS;
        valuesByKey.clear();
        totalsByKey.clear();
        for (SelfConsumptionChartData item : wrapper.getChartData()) {
            int key = keyOf(item);
            float[] stack;
            float[] tooltip;
            if (consumption) {
                stack = new float[]{shown(colors[0], item.getFromPVToConsumption()),
                        shown(colors[1], item.getFromStorageToConsumption()),
                        shown(colors[2], item.getFromPublicGridToConsumption()),
                        shown(colors[3], item.getFromDieselGridToConsumption())};
                tooltip = new float[]{stack[0], stack[1], stack[2], stack[3],
                        shown(R.color.revStationChargeColor, item.getFromPlantToRevStation())};
                totalsByKey.put(key, item.getConsumption());
            } else {
                stack = new float[]{shown(colors[0], item.getFromPVToConsumption()),
                        shown(colors[1], item.getFromPVToStorage()),
                        shown(colors[2], item.getFromPVToGrid())};
                tooltip = stack;
                totalsByKey.put(key, item.getPvGeneration());
            }
            try {
                entries.get(key).setVals(stack);
                valuesByKey.put(key, tooltip);
            } catch (IndexOutOfBoundsException ignore) {
                // A sample outside the period has no bar.
            }
        }
        lastEntries = entries.getEntries();
        BarDataSet dataSet = new BarDataSet(lastEntries, "");
        dataSet.setDrawValues(false);
        List<Integer> colorValues = new ArrayList<>();
        for (int color : colors) {
            colorValues.add(ContextCompat.getColor(NorsanorApp.getAppContext(), color));
        }
        dataSet.setColors(colorValues);
        List<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet);
        BarData data = new BarData(dataSets);
        data.setBarWidth(0.6f);
        return data;
    }

    public BarData getConsumptionBarData() {
        return build(true);
    }

    public BarData getGenerationBarData() {
        return build(false);
    }

    /**
     * Whether a day's consumption passes 1000 kWh, so the axis and tooltip show MWh.
     */
    public boolean isConsumptionInMwh() {
        for (SelfConsumptionChartData item : wrapper.getChartData()) {
            if (item.shouldConvertConsumptionToMWH()) {
                return true;
            }
        }
        return false;
    }

    public boolean isGenerationInMwh() {
        for (SelfConsumptionChartData item : wrapper.getChartData()) {
            if (item.shouldConvertProductionToMWH()) {
                return true;
            }
        }
        return false;
    }

    public boolean hasRevStationData() {
        return wrapper.containsFlow(EnergyFlow.REV_STATION);
    }

    /**
     * Energy sent to the charging station, per bar, drawn over the consumption bars.
     */
    public BarData getRevStationBarData() {
        ChartEntryList<BarEntry> entries = createEntries();
        for (SelfConsumptionChartData item : wrapper.getChartData()) {
            try {
                entries.get(keyOf(item)).setVals(new float[]{item.getFromPlantToRevStation()});
            } catch (IndexOutOfBoundsException ignore) {
                // A sample outside the period has no bar.
            }
        }
        BarDataSet dataSet = new BarDataSet(entries.getEntries(), "");
        dataSet.setDrawValues(false);
        dataSet.setColor(ContextCompat.getColor(NorsanorApp.getAppContext(), R.color.revStationChargeColor));
        List<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet);
        BarData data = new BarData(dataSets);
        data.setBarWidth(0.6f);
        return data;
    }

    /**
     * Bars from the first to the last one holding data.
     */
    public EntryRange getRange() {
        SelectionRange range = getOverlaySettings();
        return new EntryRange(range.getStart(), range.getEnd());
    }

    public SelectionRange getOverlaySettings() {
        BarEntry first = null;
        BarEntry last = null;
        for (BarEntry entry : lastEntries) {
            if (entry.getY() > 0f) {
                if (first == null) {
                    first = entry;
                }
                last = entry;
            }
        }
        if (first == null) {
            first = lastEntries.isEmpty() ? new BarEntry(0f, 0f) : lastEntries.get(0);
            last = lastEntries.isEmpty() ? first : lastEntries.get(lastEntries.size() - 1);
        }
        return new SelectionRange(first, last);
    }

    public SelectionRange getRenderStyle() {
        return getOverlaySettings();
    }

    /**
     * Day of month of each bar.
     */
    public List<String> getXAxisLabels() {
        List<String> labels = new ArrayList<>();
        for (Calendar date : createEntries().getDates()) {
            labels.add(DateUtils.format(date, "dd"));
        }
        return labels;
    }

    /**
     * The tooltip values of each day of the last bars built: consumption from the panels, battery,
     * grid, diesel and the charging station, or generation to consumption, battery and grid.
     */
    public ChartEntryList<float[]> getValuesByDay() {
        return new ChartEntryList<float[]>(wrapper.getStartDate(), wrapper.getPeriod()) {
            @Override
            public float[] createEntry(int x, String value) {
                float[] values = valuesByKey.get(Integer.parseInt(DateUtils.formatDate(value, "dd")));
                return values != null ? values : new float[]{0f};
            }
        };
    }

    protected Map<Integer, float[]> getValuesByKey() {
        return valuesByKey;
    }

    /**
     * Consumption (or generation) total of each bar, by day of month or month.
     */
    public Map<Integer, Float> getTotalValues() {
        return totalsByKey;
    }
}
