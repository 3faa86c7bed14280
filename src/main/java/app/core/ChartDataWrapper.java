package app.core;

import android.util.Pair;

import com.norsanor.ingecon.sunmonitor.sunmonitor.model.SelfConsumptionChartData;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.SunData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Self-consumption samples of one chart (5-minute powers of a day, or daily/monthly energies of a
 * period) with their period, first day, sun times and the series the user switched off through the
 * legends (by colour id).
 */
public class ChartDataWrapper {

    private List<SelfConsumptionChartData> chartData = new ArrayList<>();
    private Calendar startDate;
    private ChartPeriod period = ChartPeriod.DAILY;
    private SunData sunData;
    private SelfConsumptionChartData summary;
    private final Set<Integer> hiddenSeries = new HashSet<>();
    private BatteryMode batteryMode;

    public void setCharts(List<SelfConsumptionChartData> charts) {
        this.chartData = charts;
    }

    public void setConsumptionData(List<SelfConsumptionChartData> data) {
        this.chartData = data;
    }

    public List<SelfConsumptionChartData> getConsumptionData() {
        return chartData;
    }

    public List<SelfConsumptionChartData> getChartData() {
        return chartData;
    }

    public List<SelfConsumptionChartData> getData() {
        return chartData;
    }

    public Calendar getStartDate() {
        return startDate;
    }

    public void setStartDate(Calendar startDate) {
        this.startDate = startDate;
    }

    public ChartPeriod getPeriod() {
        return period;
    }

    public void setPeriod(ChartPeriod period) {
        this.period = period;
    }

    public SunData getSunData() {
        return sunData;
    }

    public void setSunData(SunData sunData) {
        this.sunData = sunData;
    }

    /**
     * Totals of the whole period.
     */
    public SelfConsumptionChartData getSummary() {
        return summary;
    }

    public void setSummary(SelfConsumptionChartData summary) {
        this.summary = summary;
    }

    /**
     * Each sample with its position, in order.
     */
    public List<Pair<Integer, SelfConsumptionChartData>> getDataPairs() {
        List<Pair<Integer, SelfConsumptionChartData>> pairs = new ArrayList<>();
        for (int i = 0; i < chartData.size(); i++) {
            pairs.add(new Pair<>(i, chartData.get(i)));
        }
        return pairs;
    }

    public boolean isEmpty() {
        return chartData == null || chartData.isEmpty();
    }

    /**
     * Highest consumption or generation of the samples.
     */
    public float getYMax() {
        float max = 0f;
        for (SelfConsumptionChartData item : chartData) {
            max = Math.max(max, Math.max(item.getConsumption(), item.getPvGeneration()));
        }
        return max;
    }

    /**
     * The battery state the chart filter chose to draw; none: the one the samples carry.
     */
    public void setBatteryMode(BatteryMode batteryMode) {
        this.batteryMode = batteryMode;
    }

    /**
     * Whether the battery is shown by its state of charge; false when the filter chose the battery
     * voltage or, with no choice, when the samples only carry the voltage.
     */
    public boolean isUsingSoc() {
        if (batteryMode != null) {
            return batteryMode == BatteryMode.SELECT_SOC;
        }
        return hasSoc() || !hasVBat();
    }

    /**
     * Whether the samples carry the battery's state of charge or voltage.
     */
    public boolean hasBatteryData() {
        return hasSoc() || hasVBat();
    }

    private boolean hasSoc() {
        for (SelfConsumptionChartData item : chartData) {
            if (item.getSoc() != null && item.getSoc() > 0) {
                return true;
            }
        }
        return false;
    }

    private boolean hasVBat() {
        for (SelfConsumptionChartData item : chartData) {
            if (item.getvBat() != null && item.getvBat() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether any sample has energy in the flow.
     */
    public boolean containsFlow(EnergyFlow flow) {
        for (SelfConsumptionChartData item : chartData) {
            if (AxisUtils.getEnergyValue(item, flow) > 0f) {
                return true;
            }
        }
        return false;
    }

    public ChartDataWrapper copy() {
        ChartDataWrapper copy = new ChartDataWrapper();
        copy.chartData = chartData;
        copy.startDate = startDate;
        copy.period = period;
        copy.sunData = sunData;
        copy.summary = summary;
        copy.hiddenSeries.addAll(hiddenSeries);
        return copy;
    }

    /**
     * Shows or hides the series drawn in the given colour.
     */
    public void setSeriesEnabled(int colorId, boolean enabled) {
        if (enabled) {
            hiddenSeries.remove(colorId);
        } else {
            hiddenSeries.add(colorId);
        }
    }

    public void setFilter(int colorId, boolean enabled) {
        setSeriesEnabled(colorId, enabled);
    }

    public void updateSelection(int colorId, boolean enabled) {
        setSeriesEnabled(colorId, enabled);
    }

    public boolean isSeriesHidden(int colorId) {
        return hiddenSeries.contains(colorId);
    }

    public boolean isFlowHidden(EnergyFlow flow) {
        return isSeriesHidden(flow.getColorRes());
    }

    /**
     * Every series shows again.
     */
    public void resetSelection() {
        hiddenSeries.clear();
    }

    public void resetFilters() {
        resetSelection();
    }

    public void clearSelection() {
        resetSelection();
    }
}
