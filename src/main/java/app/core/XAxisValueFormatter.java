package app.core;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * Time of day of the daily line charts, whose x values are hours: 13.5 gives "13:30".
 */
public class XAxisValueFormatter implements IAxisValueFormatter {

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return DateUtils.formatTime(value);
    }
}
