/*
 * Turns energy readings in kWh and power readings in W into display strings. A value is scaled by
 * thresholds spaced a thousand apart, passed through WeightRounder.round to two places, and
 * written into a unit pattern such as "%s MWh". formatNumber and formatNumberWithPattern are a
 * separate path that uses locale-based DecimalFormat settings and no unit.
 */
package app.core;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class EnergyFormatter {

    public static String formatNumber(double valor) {
        return formatNumberWithPattern(valor, null);
    }

    /**
     * Fraction digits are kept between 2 and 8, so 3 gives "3.00" and 0.123456789 gives
     * "0.12345679"; with no pattern the default locale's separators and grouping apply.
     */
    public static String formatNumberWithPattern(double valor, String pattern) {
        NumberFormat f = pattern == null ? new DecimalFormat() : new DecimalFormat(pattern);
        f.setMaximumFractionDigits(8);
        f.setMinimumFractionDigits(2);
        f.setMinimumIntegerDigits(1);
        return f.format(valor);
    }




    public static String formatMaxValue(List<Float> values) {
        // Returns only the unit pattern for the largest value, not a formatted number;
        // Collections.max throws on an empty list.
        return energyUnit(Collections.max(values));
    }

    public static String formatEnergy(float value) {
        String unit;
        float result;
        // Thresholds use >=, so exactly 1000 kWh becomes 1.0 and then "1 MWh"; values below 1000,
        // including any negative value, stay in kWh.
        if (value >= 1e6) {
            unit = "%s GWh";
            result = value / 1e6F;
        } else if (value >= 1e3) {
            unit = "%s MWh";
            result = value / 1e3F;
        } else {
            unit = "%s kWh";
            result = value / 1.0F;
        }
        return formatWithPattern(result, unit);
    }

    public static String formatEnergyWithUnit(float kwh, String unitEnergy) {
        // An empty unit falls back to automatic scaling; otherwise unitEnergy is both the
        // conversion target and the format string, so the number appears only if it contains %s,
        // and a null unit throws at isEmpty.
        if (unitEnergy.isEmpty()) {
            return formatEnergy(kwh);
        }

        float valueConverted = PowerFormatter.convertToUnit(kwh, unitEnergy);
        return formatWithPattern(valueConverted, unitEnergy);
    }

    public static String formatPower(float w) {
        String unit;
        float result;
        // Same scheme as formatEnergy, one step further: 2500 W becomes 2.5 and then "2.50 kW",
        // while 3000 W becomes "3 kW".
        if (w >= 1e9) {
            unit = "%s GW";
            result = w / 1e9F;
        } else if (w >= 1e6) {
            unit = "%s MW";
            result = w / 1e6F;
        } else if (w >= 1e3) {
            unit = "%s kW";
            result = w / 1e3F;
        } else {
            unit = "%s W";
            result = w / 1.0F;
        }
        return formatWithPattern(result, unit);
    }

    public static String formatWithPattern(Float value, String unit) {
        return formatRounded(value, unit, false);
    }

    public static String formatRounded(Float num, String unit, boolean datadis) {
        float numConverted = WeightRounder.round(num, 2);
        // A value with a fraction after WeightRounder.round always gets two decimals, and a whole
        // one gets none unless datadis forces them: 2.5 gives "2.50", 3.0 gives "3", or "3.00"
        // with datadis.
        boolean decimals = numConverted % 1 != 0 || datadis;
        String pattern = decimals ? "###,##0.00" : "###,##0.##";
        DecimalFormat df = new DecimalFormat(pattern);
        String result = df.format(numConverted);
        return String.format(Locale.getDefault(), unit, result);
    }

    public static String energyUnit(float energy) {
        // Uses the same thresholds as formatEnergy but returns only the pattern string, without
        // scaling the value.
        return energy >= 1e6 ? "%s GWh" : energy >= 1e3 ? "%s MWh" : "%s kWh";
    }
}
