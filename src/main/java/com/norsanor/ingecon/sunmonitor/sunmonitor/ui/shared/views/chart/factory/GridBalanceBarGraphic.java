package com.norsanor.ingecon.sunmonitor.sunmonitor.ui.shared.views.chart.factory;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.ui.shared.views.GridBalanceLegend;

import app.core.AppUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.List;

/**
 * Two-sided balance bar. The upper 50 holds grid imports and the lower 50 holds PV feed-in, so the
 * five segments sum to 100 before normalizing.
 */
public class GridBalanceBarGraphic extends BarGraphic {
    @BindView(R.id.grid_balance_legend)
    GridBalanceLegend accumulatedLegends;
    @BindView(R.id.middle_meter)
    TextView middleMeter;
    @BindView(R.id.middle_zero)
    TextView middleZero;

    private LayoutInflater inflater;

    public GridBalanceBarGraphic(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // region chart inflater
    @Override
    protected void inflateLayout(Context context) {
        // Runs from the BarGraphic constructor, before this class's constructor body. The total
        // text is hidden because this chart shows no single total.
        super.inflateLayout(context);
        tvTotal.setVisibility(GONE);
        initInflater();
    }

    /**
     * The accumulated legends are not re-shown here; getLegendItems shows them.
     */
    @Override
    public void showChart() {
        super.showChart();
        middleMeter.setVisibility(VISIBLE);
        middleZero.setVisibility(VISIBLE);
    }

    @Override
    public void showNoData() {
        super.showNoData();
        hideAccumulatedLegends();
    }

    public void hideAccumulatedLegends() {
        accumulatedLegends.setVisibility(GONE);
    }

    public void showAccumulatedLegends() {
        accumulatedLegends.setVisibility(VISIBLE);
    }

    // endregion

    @Override
    public int getChartTitle() {
        return R.string.grid_balance_label;
    }

    @Override
    protected int getInflaterLayoutId() {
        return R.layout.grid_balance_chart;
    }

    /**
     * Besides building legend items, this fills and shows accumulatedLegends, so calling it has a
     * visible side effect.
     */
    @Override
    protected List<LegendItem> getLegendItems() {
        float fromGridToStorageValue = convertValue(chartData.getFromGridToStorage());
        float fromGridToConsumptionValue = convertValue(chartData.getFromGridToConsumption());
        float fromPVToGridValue = convertValue(chartData.getFromPVToGrid());

        // These items get percentage -1 instead of a share of the bar.
        LegendItem gridToStorageLegend = new LegendItem(getResources().getString(R.string.grid_balance_legend_from_storage_to_consumption),
                                                        false, fromGridToStorageValue,
                                                        ContextCompat.getColor(getContext(), R.color.FromGridToStorageColor),
                                                        R.drawable.ic_charge, -1);
        gridToStorageLegend.setUnit(energyUnit);

        accumulatedLegends.setEnergyUnit(energyUnit);
        accumulatedLegends.setFromGridToConsumption(fromGridToConsumptionValue);
        accumulatedLegends.setFromGridToStorage(fromGridToStorageValue);
        accumulatedLegends.setFromPVToGrid(fromPVToGridValue);
        showAccumulatedLegends();

        LegendItem gridToConsumptionLegend = new LegendItem(getResources().getString(R.string.grid_balance_legend_from_grid_to_consumption),
                                                            true, fromGridToConsumptionValue,
                                                            ContextCompat.getColor(getContext(), R.color.FromGridToConsumptionColor),
                                                            R.drawable.ic_grid_consumption, -1);
        gridToConsumptionLegend.setUnit(energyUnit);

        LegendItem pvToGridLegend = new LegendItem(getResources().getString(R.string.grid_balance_legend_from_pv_to_grid),
                                                   true, fromPVToGridValue,
                                                   ContextCompat.getColor(getContext(), R.color.FromPVToGridColor),
                                                   R.drawable.ic_grid_feed_in, -1);
        pvToGridLegend.setUnit(energyUnit);

        // Order is grid to consumption, grid to storage, PV to grid. The storage item shows only
        // when its value is above zero.
        return Arrays.asList(gridToConsumptionLegend, gridToStorageLegend, pvToGridLegend);
    }

    @Override
    public void drawChart() {
        // Uses raw chartData values rather than convertValue, so getScScale must be in the same
        // units as those values.
        float[] normalizedSeg = AppUtils.normalizeValues(computeBalanceSegments(chartData.getFromGridToConsumption(),
                chartData.getFromGridToStorage(), chartData.getFromPVToGrid(), chartData.getScScale()));

        barChart.setSegments(normalizedSeg, getResources().getIntArray(R.array.gridBalanceColors));
    }

    /**
     * Calculate the segments percentage for the chart.
     *
     * @param gridToConsumption import from Grid value
     * @param gridToStorage storage charging value
     * @param pvToGrid feed in or PV to grid value
     * @param max scenario max value
     * @return list percentages for each chart part.
     * Values order:
     * 0 ==> PV Feed (Grid -> PV)
     * 1 ==> Grid Spending (Grid -> Consumption)
     * 2 ==> Charge (Grid -> Storage)
     * 3 ==> PV Spending (PV -> Grid)
     * 4 ==> PV Consumption (PV -> Consumption)
     */
    private float[] computeBalanceSegments(float gridToConsumption, float gridToStorage, float pvToGrid, float max) {
        // Charge that would display as 0.00 MWh is dropped before the scale is chosen, so it
        // cannot widen the upper side.
        boolean zeroEnergy = isZeroEnergy(gridToStorage);
        gridToStorage = zeroEnergy ? 0 : gridToStorage;

        // Without a positive scScale, the larger side fills its half. Example: 30 consumption, 10
        // charge and 20 feed-in give a max of 40, an upper split of 37.5/12.5 and a lower split of
        // 25/25.
        float finalMax = Math.max(gridToConsumption + gridToStorage, pvToGrid);
        finalMax = max > 0 ? max : finalMax;

        float[] gridToSeg = computeUpperSegments(gridToConsumption, gridToStorage, finalMax);
        float[] pvToGridSeg = computeLowerSegments(pvToGrid, finalMax);

        // Use computed segments
        return new float[]{
                gridToSeg[0], // Grid to PV
                gridToSeg[1], // Grid spending
                gridToSeg[2], // Charge
                pvToGridSeg[0], // PV spending
                pvToGridSeg[1] // PV consumption
        };
    }

    /**
     * Run segment build on the upper side of the chart (for values gridToPV gridSpending and Charge)
     *
     * @param gridSpending import from Grid value
     * @param charge storage charging value
     * @param max scenario max value
     * @return list percentages for each chart part
     * Values order:
     * 0 ==> PV Feed (Grid -> PV)
     * 1 ==> Grid Spending (Grid -> Consumption)
     * 2 ==> Charge (Grid -> Storage)
     */
    private float[] computeUpperSegments(float gridSpending, float charge, float max) {
        // check that energy is not 0
        if (gridSpending == 0 && charge == 0) {
            // With no import at all, the whole upper half goes to index 0.
            return new float[]{50, 0, 0};
        }

        // Round values to 2 decimals

        float gridToConsumptionRound = roundTwoDecimals(gridSpending);
        float gridToStorageRound = roundTwoDecimals(charge);

        float gridSpendingPercentage = 0;
        float chargePercentage = 0;
        float pvFeedPercentage = 0;

        // Only consider values greater than 0 after rounding value
        if (gridToConsumptionRound > 0) {
            // The zero test uses the rounded value but the share uses the unrounded one, so 0.004
            // counts as zero.
            gridSpendingPercentage = gridSpending / max * 50;
        }

        if (gridToStorageRound > 0) {
            chargePercentage = charge / max * 50;
        }

        // A value at or above max fills the whole half by itself, and the other upper value is
        // dropped.
        if (gridSpendingPercentage >= 50) {
            return new float[]{0, 50, 0};
        }
        if (chargePercentage >= 50) {
            return new float[]{0, 0, 50};
        }

        // Segments below 1% are shown as 1%
        gridSpendingPercentage = clampMinimum(gridSpendingPercentage);
        // clampMinimum leaves exact zeros at 0, so only non-empty segments are raised to 1.
        chargePercentage = clampMinimum(chargePercentage);

        // Adjust percentages on chart upper part
        float leftOverPrc = 50 - (gridSpendingPercentage + chargePercentage);

        // The sum can pass 50 when a fixed scScale is below the two values' total, or after the 1%
        // raise. The larger segment then absorbs the overshoot. Example: max 50 with 40 and 30
        // gives grid 20, charge 30 and no feed.
        if (leftOverPrc < 0) {
            if (gridSpendingPercentage < chargePercentage) {
                chargePercentage = chargePercentage + leftOverPrc;
            } else {
                gridSpendingPercentage = gridSpendingPercentage + leftOverPrc;
            }
        } else {
            pvFeedPercentage = leftOverPrc;
        }

        // Round segments percentage
        pvFeedPercentage = BigDecimal.valueOf(pvFeedPercentage).setScale(0, RoundingMode.HALF_DOWN).floatValue();
        gridSpendingPercentage = BigDecimal.valueOf(gridSpendingPercentage).setScale(0, RoundingMode.HALF_DOWN).floatValue();
        chargePercentage = BigDecimal.valueOf(chargePercentage).setScale(0, RoundingMode.HALF_DOWN).floatValue();

        float sumPercentage = pvFeedPercentage + chargePercentage + gridSpendingPercentage;

        // Fill left over percentages to complete 50%
        if (sumPercentage < 50) {
            // Rounding drift goes into index 0 so the half sums to exactly 50. For 37/12, index 0
            // becomes 1, giving {1, 37, 12}.
            pvFeedPercentage = pvFeedPercentage + (50 - sumPercentage);
        } else {
            pvFeedPercentage = pvFeedPercentage - (sumPercentage - 50);
        }

        return new float[]{pvFeedPercentage, gridSpendingPercentage, chargePercentage};
    }

    /**
     * Run segment build on the lower side of the chart (for the PV feed in and PV consumption values)
     *
     * @param pvProduction PV feed in value
     * @param max scenario max value
     * @return list percentages for each chart part
     * Values order:
     * 0 ==> PV Spending (PV -> Grid)
     * 1 ==> PV Consumption (PV -> Consumption)
     */
    private float[] computeLowerSegments(float pvProduction, float max) {
        // Feed-in that rounds to 0.00, or that displays as 0.00 MWh, leaves the lower half
        // entirely to PV consumption.
        float pvFeedRound = roundTwoDecimals(pvProduction);

        pvFeedRound = isZeroEnergy(pvFeedRound) ? 0 : pvFeedRound;

        if (pvFeedRound == 0) {
            return new float[]{0, 50};
        }

        // Example: 20 of a max of 40 gives 25, so the result is {25, 25}.
        pvProduction = pvProduction / max * 50;

        // Check that PV feed is not all segment
        if (pvProduction >= 50) {
            return new float[]{50, 0};
        }

        pvProduction = clampMinimum(pvProduction);

        float consumptionPercentage = 50 - pvProduction;

        // Round percentages
        pvProduction = BigDecimal.valueOf(pvProduction).setScale(0, RoundingMode.HALF_DOWN).floatValue();
        consumptionPercentage = BigDecimal.valueOf(consumptionPercentage).setScale(0, RoundingMode.HALF_DOWN).floatValue();

        float sumPercentage = pvProduction + consumptionPercentage;

        // Round and fill to complete 50%
        if (sumPercentage < 50) {
            // Rounding drift is absorbed by the consumption share so the lower half sums to
            // exactly 50.
            consumptionPercentage += 50 - sumPercentage;
        } else {
            consumptionPercentage -= sumPercentage - 50;
        }

        return new float[]{pvProduction, consumptionPercentage};
    }

    /**
     * Converts a kWh value to MWh rounded to two decimals.
     *
     * @param value Kwh value
     * @return the equivalent MWh energy value
     */
    private float roundToMWh(float value) {
        return roundTwoDecimals(value / 1000);
    }

    /**
     * BigDecimal.valueOf widens the float to double first, so the result is the float nearest the
     * two-decimal value.
     */
    private float roundTwoDecimals(float value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_EVEN).floatValue();
    }

    /**
     * Clamp the minimum to 1. This will have impact on the accuracy of the chart.
     *
     * @param percentage segment percentage
     * @return clamp the minimum percentage or return value
     */
    private float clampMinimum(float percentage) {
        float adj = percentage;
        adj = adj > 0 && adj < 1 ? 1 : percentage;
        return adj;
    }

    private void initInflater() {
        if (inflater != null) {
            return;
        }
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Applies only when chartData asks for MWh display. A value then counts as zero if value/1000
     * rounds to 0.00: 4 gives 0.004 and rounds to 0.00, while 6 gives 0.01.
     */
    private boolean isZeroEnergy(float energy) {
        if (!chartData.shouldConvertConsumptionToMWH()) {
            return false;
        }
        float mWToKWhRounded = roundToMWh(energy);
        return mWToKWhRounded == 0;
    }

    @Override
    public void hideChart() {
        // Also hides the middle markers and accumulated legends. showNoData reaches this through
        // super.showNoData.
        super.hideChart();
        middleMeter.setVisibility(INVISIBLE);
        middleZero.setVisibility(INVISIBLE);
        hideAccumulatedLegends();
    }
}
