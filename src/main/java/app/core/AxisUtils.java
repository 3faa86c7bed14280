package app.core;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.SelfConsumptionChartData;

/**
 * Axis helpers of the bar charts.
 */
public final class AxisUtils {

    private AxisUtils() {
    }

    /**
     * Energy of one flow in a self-consumption sample.
     */
    public static float getEnergyValue(SelfConsumptionChartData data, EnergyFlow flow) {
        switch (flow) {
            case CONSUMPTION:
                return data.getConsumption();
            case PV_GENERATION:
                return data.getPvGeneration();
            case CHARGE:
                return data.getFromPVToStorage();
            case DISCHARGE:
                return data.getFromStorageToConsumption();
            case RECHARGE:
                return data.getFromGridToStorage();
            case DIESEL:
                return data.getFromDieselGridToConsumption();
            default:
                return data.getFromPlantToRevStation();
        }
    }

    /**
     * Highest value the chart's data reaches; 0 without data.
     */
    public static float getYMaxValue(BarChart chart) {
        BarData data = chart.getBarData();
        return data == null ? 0f : Math.max(data.getYMax(), 0f);
    }

    public static float getAxisMaximum(BarChart chart) {
        return getYMaxValue(chart);
    }

    /**
     * Top of the left axis: the highest value plus 10 %, rounded up.
     */
    public static float computeAxisMaximum(BarChart chart) {
        return roundMax(DecimalAxisFormatter.inflate(getYMaxValue(chart)));
    }

    public static float computeAxisMaximumFromData(BarData data) {
        return roundMax(DecimalAxisFormatter.inflate(Math.max(data.getYMax(), 0f)));
    }

    /**
     * Rounds an axis maximum up to two significant digits, so the four labels are round; 1 for 0.
     */
    public static float roundMax(float max) {
        if (max <= 0f) {
            return 1f;
        }
        double magnitude = Math.pow(10, Math.floor(Math.log10(max)) - 1);
        return (float) (Math.ceil(max / magnitude) * magnitude);
    }

    public static void attachListener(BarChart chart, OnChartValueSelectedListener listener) {
        chart.setOnChartValueSelectedListener(listener);
    }

    /**
     * Left axis from 0 with four labels, months/days on the bottom axis, and the value listener.
     */
    public static void configureChart(BarChart chart, OnChartValueSelectedListener listener) {
        chart.getAxisLeft().setAxisMinimum(0f);
        chart.getAxisLeft().setLabelCount(4, true);
        chart.getXAxis().setGranularity(1f);
        chart.getXAxis().setDrawGridLines(false);
        chart.getXAxis().setPosition(com.github.mikephil.charting.components.XAxis.XAxisPosition.BOTTOM);
        chart.setOnChartValueSelectedListener(listener);
    }
}
