/*
 * Legend entry holding a label, amount, colour, icon and percentage, plus a unit that can be set
 * later and is used only when the amount is formatted.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.ui.shared.views.chart.factory;

import app.core.EnergyFormatter;

public class LegendItem {
    private final String label;
    protected final float value;
    private final int color;
    private final int iconRes;
    private final float percentage;
    private String unit;
    private final boolean visible;

    LegendItem(String label, boolean visible, float value, int color, int iconRes, float percentage) {
        this.visible = visible;
        this.label = label;
        this.value = value;
        this.color = color;
        this.iconRes = iconRes;
        this.percentage = percentage;
        // Stays empty until setUnit is called, so getFormattedValue passes the empty string to
        // EnergyFormatter before then.
        this.unit = "";
    }

    public int getColor() {
        return color;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getLabel() {
        return label;
    }

    public float getPercentage() {
        return percentage;
    }

    public String getFormattedValue() {
        return EnergyFormatter.formatWithPattern(value, unit);
    }

    public boolean isVisible() {
        if (visible) {
            return true;
        }
        // A false flag hides only zero or negative amounts. For example, a value of 0 hides the
        // entry and a value of 0.5 shows it.
        return value > 0;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
