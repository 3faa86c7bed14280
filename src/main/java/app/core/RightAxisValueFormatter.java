package app.core;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * Right axis of the self-consumption day chart (battery state of charge or voltage): whole
 * numbers.
 */
public class RightAxisValueFormatter implements IAxisValueFormatter {

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return String.valueOf(Math.round(value));
    }
}
