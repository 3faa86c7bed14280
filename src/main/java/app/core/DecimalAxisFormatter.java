package app.core;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

public class DecimalAxisFormatter implements IAxisValueFormatter {
    private boolean useKw;

    private final DecimalFormat formatter = new DecimalFormat("0.00");

    DecimalAxisFormatter() {}

    /**
     * Scales up by 10 percent, e.g. 100 becomes 110.
     */
    public static float inflate(float value) {
        return value * 1.1f;
    }

    /**
     * Called when a value from an axis is to be formatted
     * before being drawn.
     *
     * @param value The value to be formatted
     * @param axis  The axis the value belongs to
     */
    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        value /= LegendFactory.unitScale(this.useKw);
        value = WeightRounder.roundWithDigits(value, 2, 6);
        // The sign is dropped, e.g. -1.5 prints as "1.50".
        return this.formatter.format(Math.abs(value));
    }

  public DecimalAxisFormatter(boolean useKw) {
    this.useKw = useKw;
  }
}
