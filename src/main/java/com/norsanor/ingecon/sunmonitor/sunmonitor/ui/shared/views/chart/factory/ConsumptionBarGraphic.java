/*
 * Consumption bar chart that splits consumed energy by source: PV, storage discharge, public grid
 * and diesel. getValues converts the four flows to the current unit and normalizes them into
 * segment values. drawChart hands those values to the chart with the consumption colour array.
 * getLegendItems pairs each flow's converted amount with its normalized value by index.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.ui.shared.views.chart.factory;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.norsanor.ingecon.sunmonitor.R;

import app.core.AppUtils;

import java.util.Arrays;
import java.util.List;

public class ConsumptionBarGraphic extends BarGraphic {
    public ConsumptionBarGraphic(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The index order is fixed: 0 PV, 1 storage, 2 public grid, 3 diesel. getLegendItems reads
     * percentages by these indexes, so reordering here needs the same change there and in the
     * colour array resource.
     */
    private float[] getValues() {
        // Each flow is converted with energyUnit before normalizing, so chartData and the unit
        // must both be set first.
        return AppUtils.normalizeValues(new float[]{
                AppUtils.roundValue(convertValue(chartData.getFromPVToConsumption())),
                AppUtils.roundValue(convertValue(chartData.getFromStorageToConsumption())),
                AppUtils.roundValue(convertValue(chartData.getFromPublicGridToConsumption())),
                AppUtils.roundValue(convertValue(chartData.getFromDieselGridToConsumption())),
        });
    }

    @Override
    public int getChartTitle() {
        return R.string.fragment_self_daily_consumption;
    }

    @Override
    protected List<LegendItem> getLegendItems() {
        // This calls getValues again, so each flow is converted once for the percentages and once
        // more below for the amounts that are shown.
        float[] percentages = getValues();
        float pvToConsumptionValue = convertValue(chartData.getFromPVToConsumption());
        float storageToConsumptionValue = convertValue(chartData.getFromStorageToConsumption());
        float gridToConsumptionValue = convertValue(chartData.getFromPublicGridToConsumption());
        float dieselGridToConsumptionValue = convertValue(chartData.getFromDieselGridToConsumption());

        LegendItem pvToConsumptionLegend = new LegendItem(getResources().getString(R.string.fragment_self_daily_direct_pv_consumption),
                                                          true, pvToConsumptionValue,
                                                          ContextCompat.getColor(getContext(), R.color.FromPVToConsumptionColor),
                                                          R.drawable.ic_pv_consumption, percentages[0]);
        // Diesel and discharge pass false, so LegendItem.isVisible shows them only when their
        // converted value is above zero. PV and grid pass true and always show.
        LegendItem dieselToConsumptionLegend = new LegendItem(getResources().getString(R.string.fragment_self_daily_diesel),
                                                              false, dieselGridToConsumptionValue,
                                                              ContextCompat.getColor(getContext(), R.color.FromDieselGridToConsumptionColor),
                                                              R.drawable.ic_chart_diesel, percentages[3]);
        LegendItem storageToConsumptionLegend = new LegendItem(getResources().getString(R.string.fragment_self_daily_discharge),
                                                               false, storageToConsumptionValue,
                                                               ContextCompat.getColor(getContext(), R.color.FromStorageToConsumptionColor),
                                                               R.drawable.ic_discharge, percentages[1]);
        LegendItem gridToConsumptionLegend = new LegendItem(getResources().getString(R.string.fragment_self_daily_grid),
                                                            true, gridToConsumptionValue,
                                                            ContextCompat.getColor(getContext(), R.color.FromGridToConsumptionColor),
                                                            R.drawable.ic_grid_consumption, percentages[2]);

        // Units are set after construction because LegendItem starts with an empty unit and
        // formats its value with whatever unit it holds.
        pvToConsumptionLegend.setUnit(energyUnit);
        storageToConsumptionLegend.setUnit(energyUnit);
        gridToConsumptionLegend.setUnit(energyUnit);
        dieselToConsumptionLegend.setUnit(energyUnit);
        // The list order, not the declaration order, sets the legend order: PV, discharge, grid,
        // diesel.
        return Arrays.asList(pvToConsumptionLegend, storageToConsumptionLegend, gridToConsumptionLegend, dieselToConsumptionLegend);
    }

    @Override
    public void drawChart() {
        barChart.setSegments(getValues(), getResources().getIntArray(R.array.horizontalConsumptionBarColors));
    }
}
