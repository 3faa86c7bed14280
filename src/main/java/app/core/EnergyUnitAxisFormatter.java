package app.core;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

/**
 * Left axis of the daily power line: a power in W shown in the chart's unit, e.g. 2500 as "2.5" kW.
 */
public class EnergyUnitAxisFormatter implements IAxisValueFormatter {

    private final ChartSettings settings;
    private final DecimalFormat format = new DecimalFormat("0.##");

    public EnergyUnitAxisFormatter(ChartSettings settings) {
        this.settings = settings;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return format.format(Math.max(PowerFormatter.toUnit(value, settings), 0f));
    }
}
