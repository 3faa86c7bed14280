package app.core;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Rounding of chart segment weights to a number of decimals.
 */
public final class WeightRounder {

    private WeightRounder() {
    }

    /**
     * Half-up rounding: 12.5 to 0 digits gives 13.
     */
    public static float round(float value, int digits) {
        return roundWithDigits(value, digits, RoundingMode.HALF_UP.ordinal());
    }

    /**
     * Rounding with the given mode, by its number (BigDecimal's ROUND_* values: 2 ceiling, 3 floor,
     * 4 half up): 12.5 with 2 gives 13, with 3 gives 12.
     */
    public static float roundWithDigits(float value, int digits, int roundingMode) {
        if (Float.isNaN(value) || Float.isInfinite(value)) {
            return value;
        }
        return new BigDecimal(String.valueOf(value)).setScale(digits, RoundingMode.valueOf(roundingMode)).floatValue();
    }
}
