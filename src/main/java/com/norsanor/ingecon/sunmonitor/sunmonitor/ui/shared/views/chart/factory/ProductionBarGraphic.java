/*
 * Production bar chart that splits PV output three ways: direct consumption, storage charge and
 * grid feed-in. getValues converts each flow with the current unit and normalizes the results.
 * drawChart passes those values with the production colour array. getLegendItems builds one legend
 * per flow, with its converted amount and its normalized share taken by index.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.ui.shared.views.chart.factory;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.norsanor.ingecon.sunmonitor.R;

import app.core.AppUtils;

import java.util.Arrays;
import java.util.List;

public class ProductionBarGraphic extends BarGraphic {
    public ProductionBarGraphic(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The index order is 0 consumption, 1 storage, 2 grid, which matches the percentages indexes
     * used in getLegendItems.
     */
    private float[] getValues() {
        return AppUtils.normalizeValues(new float[]{
                convertValue(chartData.getFromPVToConsumption()),
                convertValue(chartData.getFromPVToStorage()),
                convertValue(chartData.getFromPVToGrid())
        });
    }

    @Override
    public int getChartTitle() {
        return R.string.fragment_self_daily_solar_production;
    }

    @Override
    protected List<LegendItem> getLegendItems() {
        // This calls getValues again, so chartData and energyUnit must already be set, and each
        // flow is converted twice.
        float[] percentages = getValues();
        float pvToConsumptionValue = convertValue(chartData.getFromPVToConsumption());
        float pvToStorageValue = convertValue(chartData.getFromPVToStorage());
        float pvToGridValue = convertValue(chartData.getFromPVToGrid());

        LegendItem pvToConsumptionLegend = new LegendItem(getResources().getString(R.string.fragment_self_daily_direct_pv_production),
                                                          true, pvToConsumptionValue,
                                                          ContextCompat.getColor(getContext(), R.color.FromPVToConsumptionColor),
                                                          R.drawable.ic_pv_consumption, percentages[0]);
        // Only the charge legend passes false, so it appears only when its amount is positive. The
        // other two legends always appear.
        LegendItem pvToStorageLegend = new LegendItem(getResources().getString(R.string.fragment_self_daily_charge),
                                                      false, pvToStorageValue,
                                                      ContextCompat.getColor(getContext(), R.color.FromPVToStorageColor),
                                                      R.drawable.ic_charge, percentages[1]);
        LegendItem pvToGridLegend = new LegendItem(getResources().getString(R.string.fragment_self_daily_grid_feed_in_production_legend),
                                                   true, pvToGridValue,
                                                   ContextCompat.getColor(getContext(), R.color.FromPVToGridColor),
                                                   R.drawable.ic_grid_feed_in, percentages[2]);

        // LegendItem starts with an empty unit, so each entry gets energyUnit before it is
        // formatted.
        pvToConsumptionLegend.setUnit(energyUnit);
        pvToStorageLegend.setUnit(energyUnit);
        pvToGridLegend.setUnit(energyUnit);
        return Arrays.asList(pvToConsumptionLegend, pvToStorageLegend, pvToGridLegend);
    }

    @Override
    public void drawChart() {
        // The colours come from a resource array that is read on every draw, and the segment
        // values keep the getValues order.
        barChart.setSegments(getValues(), getResources().getIntArray(R.array.horizontalProductionBarColors));
    }
}
