package app.core;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * Short month name of a year chart's bar, x being the month (0-11).
 */
public class MonthAxisFormatter implements IAxisValueFormatter {

    private final String[] months = DateUtils.getMonthNames();

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        int index = Math.round(value);
        return index >= 0 && index < months.length ? months[index] : "";
    }
}
