/*
 * Legend that shows a grid consumption total and a grid injection value, each formatted with
 * EnergyFormatter in the current energy unit. The two grid values are kept as fields and summed on
 * every change. The injection value is formatted straight into its text.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.ui.shared.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsanor.ingecon.sunmonitor.R;

import app.core.EnergyFormatter;

public class GridBalanceLegend extends LinearLayout {
    private final Context context;
    private TextView totalConsumptionText;
    private TextView injectionToGridText;
    private float fromGridToConsumption = 0f;
    private float fromGridToStorage = 0f;
    /**
     * Empty until set. The values come already in this unit (GridBalanceBarGraphic converts them),
     * so they are only formatted with it.
     */
    private String energyUnit = "";

    public GridBalanceLegend(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        bindViews();
    }

    /**
     * For example, 1.5 to consumption and 2.0 to storage show as 3.5, formatted with energyUnit.
     */
    private void updateTotal() {
        float total = fromGridToConsumption + fromGridToStorage;
        String totalConsumption = EnergyFormatter.formatWithPattern(total, energyUnit);
        totalConsumptionText.setText(totalConsumption);
    }

    private void bindViews() {
        // Inflates grid_balance_legend into this view and keeps the two text views that the
        // setters update.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.grid_balance_legend, this);
        totalConsumptionText = findViewById(R.id.tv_grid_balance_legend_total_consumption);
        injectionToGridText = findViewById(R.id.tv_grid_balance_legend_injection_to_grid);
    }

    public String getEnergyUnit() {
        return energyUnit;
    }

    public float getFromGridToConsumption() {
        return fromGridToConsumption;
    }

    public float getFromGridToStorage() {
        return fromGridToStorage;
    }

    /**
     * Changing the unit doesn't refresh text already shown, so set it before the values.
     */
    public void setEnergyUnit(String energyUnit) {
        this.energyUnit = energyUnit;
    }

    public void setFromGridToConsumption(float fromGridToConsumption) {
        this.fromGridToConsumption = fromGridToConsumption;
        updateTotal();
    }

    public void setFromGridToStorage(float fromGridToStorage) {
        this.fromGridToStorage = fromGridToStorage;
        updateTotal();
    }

    /**
     * Unlike the grid values, this value isn't stored, so the injection text changes only on this
     * call.
     */
    public void setFromPVToGrid(float fromPVToGrid) {
        String injection = EnergyFormatter.formatWithPattern(fromPVToGrid, energyUnit);
        injectionToGridText.setText(injection);
    }
}
