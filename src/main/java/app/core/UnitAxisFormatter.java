package app.core;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

/**
 * Left axis of the energy bars: a kWh value shown in the chart's unit, e.g. 2500 as "2.5" in MWh.
 */
public class UnitAxisFormatter implements IAxisValueFormatter {

    private final ChartSettings settings;
    private final DecimalFormat format = new DecimalFormat("0.##");

    public UnitAxisFormatter(ChartSettings settings) {
        this.settings = settings;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return format.format(value / settings.getDivisor());
    }
}
