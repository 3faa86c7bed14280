/*
 * Builds chart legend entries as LegendItemView objects and places them into layouts. Each create
 * method decides which entries to include by testing the chart data with hasEnergyFlow, then
 * collects them in a Deque. Most push onto the head, so the last pushed entry is popped first,
 * while createPowerLegends appends to the tail. The populate and split methods, and
 * distributeIntoColumns, pop entries into a FlexboxLayout or LinearLayout columns, emptying the
 * deque. createFullLegends also rebalances each entry's left-column flag, which
 * splitLegendsByColumn reads to choose a column.
 */
package app.core;

import android.content.Context;
import android.widget.LinearLayout;

import com.google.android.flexbox.FlexboxLayout;
import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.SelfConsumptionChartData;

import java.util.Deque;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class LegendFactory {

    /**
     * Power comes first and irradiance second because add appends to the tail; with showIrradiance
     * false the deque holds only the power entry.
     */
    public static Deque<LegendItemView> createPowerLegends(
            Context ctx, boolean showIrradiance, LegendToggleListener listener) {
        Deque<LegendItemView> items = new LinkedList<>();

        LegendItemView powerLegend = createLegend(ctx, listener, R.string.power_label, R.color.powerColor, false);

        items.add(powerLegend);

        if (!showIrradiance) {
            return items;
        }

        // Only the irradiance entry is refreshed and restyled through applyLegendColor; the power
        // entry stays as createLegend configured it.
        LegendItemView irradiance = createLegend(ctx, listener, R.string.irradiance_label, R.color.irradianceColor, false);
        irradiance.refresh();
        applyLegendColor(irradiance, R.color.irradianceColor);

        items.add(irradiance);
        return items;
    }

    /**
     * Sets color, title, column flag and toggle listener on a new view; leftColumn is the flag
     * that splitLegendsByColumn later uses to pick a column.
     */
    private static LegendItemView createLegend(Context ctx, LegendToggleListener listener,
                                               int titleResId, int colorId, boolean leftColumn) {
        LegendItemView ic = new LegendItemView(ctx);
        ic.setLegendColor(colorId);
        ic.setLegendTitle(titleResId);
        ic.setDrawOnLeftColumn(leftColumn);
        ic.setOnToggleLegendListener(listener);
        return ic;
    }

    public static void distributeIntoColumns(LinearLayout layout, Deque<LegendItemView> items) {
        // Returning before removeAllViews means an empty deque leaves the layout's current
        // children in place.
        if (items.isEmpty()) {
            return;
        }

        layout.removeAllViews();

        int total = items.size();

        // Two new columns are built on each call from the layout's context, after all previous
        // children were removed.
        LinearLayout leftCol = new LinearLayout(layout.getContext());
        LinearLayout rightCol = new LinearLayout(layout.getContext());

        // Weight 1 on both columns splits the width evenly. The same params object is set on both
        // columns.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);

        // Each column stacks its items.
        leftCol.setOrientation(LinearLayout.VERTICAL);
        rightCol.setOrientation(LinearLayout.VERTICAL);
        leftCol.setLayoutParams(params);
        rightCol.setLayoutParams(params);

        // Popping removes items from the head, so the deque is empty afterwards; even positions go
        // left and odd right, e.g. five items put 0, 2 and 4 in the left column and 1 and 3 in the
        // right.
        for (int i = 0; i < total; i++) {
            LegendItemView item = items.pop();
            if (i % 2 == 0) {
                leftCol.addView(item);
            } else {
                rightCol.addView(item);
            }
        }

        layout.addView(leftCol);
        layout.addView(rightCol);
    }

    // True if any entry has a positive value for the given flow.
    private static boolean hasEnergyFlow(List<SelfConsumptionChartData> data, boolean isKw, EnergyFlow flow) {
        // Values are divided by unitScale(isKw) and rounded with AppUtils.roundValue before the
        // positive test; the loop stops at the first positive value, and an empty list yields
        // false.
        float scale = unitScale(isKw);
        for (SelfConsumptionChartData d : data) {
            float value = AppUtils.roundValue(AxisUtils.getEnergyValue(d, flow) / scale);
            if (value > 0.0f) {
                return true;
            }
        }
        return false;
    }

    private static Deque<LegendItemView> createPvLegendsAlt(
            Context ctx, LegendToggleListener listener,
            List<SelfConsumptionChartData> data, boolean isKw) {
        Deque<LegendItemView> items = new LinkedList<>();

        // Pushed first, so grid feed-in ends up last: the pop order is photovoltaic, charge when
        // present, then feed-in.
        items.push(createLegend(ctx, listener, R.string.fragment_self_daily_grid_feed_in_legend, R.color.FromPVToGridColor, false));

        if (hasEnergyFlow(data, isKw, EnergyFlow.CHARGE)) {
            items.push(createLegend(ctx, listener, R.string.fragment_self_daily_charge_legend, R.color.FromPVToStorageColor, false));
        }

        items.push(createLegend(ctx, listener, R.string.fragment_self_daily_photovoltaic_legend, R.color.FromPVToConsumptionColor, false));

        return items;
    }

    private static Deque<LegendItemView> createLegendsForType(
            ChartMode mode, Context ctx, LegendToggleListener listener,
            List<SelfConsumptionChartData> data, boolean isKw, boolean showRevStation) {
        // Any mode other than CONSUMPTION falls through to createPvLegendsAlt, which takes no
        // showRevStation argument.
        switch (mode) {
            case CONSUMPTION:
                return createConsumptionLegends(ctx, listener, data, isKw, showRevStation);
            default:
                return createPvLegendsAlt(ctx, listener, data, isKw);
        }
    }

    public static Deque<LegendItemView> createConsumptionLegends(
            Context ctx, LegendToggleListener listener,
            List<SelfConsumptionChartData> data, boolean isKw, boolean showRevStation) {
        Deque<LegendItemView> items = new LinkedList<>();

        // The rev-station check passes false, so its values are never divided by 1000, while
        // discharge and diesel use isKw; showRevStation forces the entry even without data.
        boolean hasDischarge = hasEnergyFlow(data, isKw, EnergyFlow.DISCHARGE);
        boolean hasDiesel = hasEnergyFlow(data, isKw, EnergyFlow.DIESEL);
        boolean hasRevStation = hasEnergyFlow(data, false, EnergyFlow.REV_STATION) || showRevStation;

        // Pushing in reverse makes the popped order photovoltaic, discharge, diesel, grid,
        // rev-station, with absent flows skipped.
        if (hasRevStation) {
            LegendItemView item = createLegend(ctx, listener, R.string.rev_station_charge, R.color.revStationChargeColor, false);
            item.refresh();
            items.push(item);
        }

        items.push(createLegend(ctx, listener, R.string.fragment_self_daily_grid_legend, R.color.FromGridToConsumptionColor, false));

        if (hasDiesel) {
            items.push(createLegend(ctx, listener, R.string.fragment_self_daily_diesel, R.color.FromDieselGridToConsumptionColor, false));
        }
        if (hasDischarge) {
            items.push(
                    createLegend(ctx,
                            listener,
                            R.string.fragment_self_daily_discharge_legend,
                            R.color.FromStorageToConsumptionColor, false)
            );
        }

        items.push(createLegend(ctx, listener, R.string.fragment_self_daily_photovoltaic_legend, R.color.FromPVToConsumptionColor, false));

        return items;
    }

    public static Deque<LegendItemView> createDailyLegends(
            Context ctx, LegendToggleListener listener,
            List<SelfConsumptionChartData> data, boolean isKw, boolean showRevStation) {

        Deque<LegendItemView> items = new LinkedList<>();

        // All three checks here use isKw, including the rev-station one.
        boolean hasDischarge = hasEnergyFlow(data, isKw, EnergyFlow.DISCHARGE);
        boolean hasDiesel = hasEnergyFlow(data, isKw, EnergyFlow.DIESEL);
        boolean hasRevStation = hasEnergyFlow(data, isKw, EnergyFlow.REV_STATION) || showRevStation;

        if (hasRevStation) {
            LegendItemView item = createLegend(ctx, listener, R.string.rev_station_charge, R.color.revStationChargeColor, false);
            item.refresh();
            items.push(item);
        }

        if (hasDiesel) {
            items.push(createLegend(ctx, listener, R.string.fragment_self_daily_diesel, R.color.FromDieselGridToConsumptionColor, false));
        }

        if (hasDischarge) {
            items.push(
                    createLegend(ctx,
                            listener,
                            R.string.fragment_self_daily_discharge_legend,
                            R.color.FromStorageToConsumptionColor, false)
            );
        }

        // Grid and photovoltaic are pushed last, so they pop first: photovoltaic, grid, then
        // discharge, diesel and rev-station as present.
        items.push(createLegend(ctx, listener, R.string.fragment_self_daily_grid_legend, R.color.FromGridToConsumptionColor, false));
        items.push(createLegend(ctx, listener, R.string.fragment_self_daily_photovoltaic_legend, R.color.FromPVToConsumptionColor, false));

        return items;
    }

    /**
     * Divisor for displayed values: 1000 when useKw is true, 1 otherwise; e.g. 2500 becomes 2.5 in
     * kW mode.
     */
    public static float unitScale(boolean useKw) {
        return useKw ? 1000.0f : 1.0f;
    }

    private static void applyLegendColor(LegendItemView item, int colorId) {
        // applyStyle runs when the color is not light, or when it is both light and dark; only a
        // color that is light but not dark skips it.
        if (!ColorUtils.isLightColor(colorId)) {
            item.applyStyle();
        } else if (ColorUtils.isDarkColor(colorId)) {
            item.applyStyle();
        }
    }

    public static Deque<LegendItemView> createFullLegends(
            Context ctx, List<SelfConsumptionChartData> data,
            boolean isKw, boolean showRevStation, LegendToggleListener listener) {

        Deque<LegendItemView> items = new LinkedList<>();

        // Every flow check here passes false, so the scale is 1 regardless of isKw; isKw only
        // decides whether the state entry is added.
        boolean hasCharge = hasEnergyFlow(data, false, EnergyFlow.CHARGE);
        boolean hasRecharge = hasEnergyFlow(data, false, EnergyFlow.RECHARGE);
        boolean hasDischarge = hasEnergyFlow(data, false, EnergyFlow.DISCHARGE);
        boolean hasDiesel = hasEnergyFlow(data, false, EnergyFlow.DIESEL);
        boolean hasRevStation = hasEnergyFlow(data, false, EnergyFlow.REV_STATION) || showRevStation;
        boolean hasConsumption = hasEnergyFlow(data, false, EnergyFlow.CONSUMPTION);
        boolean hasPvGen = hasEnergyFlow(data, false, EnergyFlow.PV_GENERATION);

        // Only the rev-station, state, consumption and PV generation entries are refreshed; the
        // last two also go through applyLegendColor.
        if (hasRevStation) {
            LegendItemView item = createLegend(ctx, listener, R.string.rev_station_charge, R.color.revStationChargeColor, false);
            item.refresh();
            items.push(item);
        }

        if (isKw) {
            LegendItemView item = createLegend(ctx, listener, R.string.fragment_self_daily_state_legend, R.color.SOCColor, false);
            item.refresh();
            items.push(item);
        }

        if (hasConsumption) {
            LegendItemView item = createLegend(ctx, listener, R.string.consumption, R.color.consumption, false);
            item.refresh();
            applyLegendColor(item, R.color.consumption);
            items.push(item);
        }

        if (hasPvGen) {
            // pvGeneration, feed-in, charge and photovoltaic request the left column, but
            // balanceColumns overwrites every flag before returning.
            LegendItemView item = createLegend(ctx, listener, R.string.pvGeneration, R.color.pvGeneration, true);
            item.refresh();
            applyLegendColor(item, R.color.pvGeneration);
            items.push(item);
        }

        if (hasDischarge) {
            items.push(createLegend(ctx, listener, R.string.fragment_self_daily_discharge_legend, R.color.FromStorageToConsumptionColor, false));
        }

        if (hasRecharge) {
            items.push(createLegend(ctx, listener, R.string.fragment_self_daily_grid_recharge_legend, R.color.FromGridToStorageColor, false));
        }

        if (hasDiesel) {
            items.push(createLegend(ctx, listener, R.string.fragment_self_daily_diesel, R.color.FromDieselGridToConsumptionColor, false));
        }

        // Pop order starts with photovoltaic, charge, feed-in and grid, then the optional diesel,
        // recharge, discharge, PV generation, consumption, state and rev-station entries.
        items.push(createLegend(ctx, listener, R.string.fragment_self_daily_grid_legend, R.color.FromGridToConsumptionColor, false));
        items.push(createLegend(ctx, listener, R.string.fragment_self_daily_grid_feed_in_legend, R.color.FromPVToGridColor, true));

        if (hasCharge) {
            items.push(createLegend(ctx, listener, R.string.fragment_self_daily_charge_legend, R.color.FromPVToStorageColor, true));
        }

        items.push(createLegend(ctx, listener, R.string.fragment_self_daily_photovoltaic_legend, R.color.FromPVToConsumptionColor, true));

        balanceColumns(items);
        return items;
    }

    // The first half of the items goes to the left column, the rest to the right.
    private static void balanceColumns(Deque<LegendItemView> items) {
        // Iteration starts at the head, the last pushed entry; with 7 entries half is 3, so the
        // first three go left and four go right, giving the right column the extra entry on odd
        // counts.
        int half = items.size() / 2;
        int i = 0;
        Iterator<LegendItemView> it = items.iterator();
        while (it.hasNext()) {
            LegendItemView item = it.next();
            if (i < half) {
                item.setDrawOnLeftColumn(true);
            } else {
                item.setDrawOnLeftColumn(false);
            }
            i++;
        }
    }

    private static Deque<LegendItemView> createStateLegends(
            Context ctx, List<SelfConsumptionChartData> data,
            boolean isKw, boolean useSoC, boolean showRevStation,
            LegendToggleListener listener) {

        Deque<LegendItemView> items = new LinkedList<>();

        // Same entry set and push order as createFullLegends, except that useSoC can swap the
        // state entry for the vBat entry and the column flags from createLegend are kept without
        // rebalancing.
        boolean hasCharge = hasEnergyFlow(data, false, EnergyFlow.CHARGE);
        boolean hasRecharge = hasEnergyFlow(data, false, EnergyFlow.RECHARGE);
        boolean hasDischarge = hasEnergyFlow(data, false, EnergyFlow.DISCHARGE);
        boolean hasDiesel = hasEnergyFlow(data, false, EnergyFlow.DIESEL);
        boolean hasRevStation = hasEnergyFlow(data, false, EnergyFlow.REV_STATION) || showRevStation;
        boolean hasPvGen = hasEnergyFlow(data, false, EnergyFlow.PV_GENERATION);
        boolean hasConsumption = hasEnergyFlow(data, false, EnergyFlow.CONSUMPTION);

        if (hasRevStation) {
            LegendItemView item = createLegend(ctx, listener, R.string.rev_station_charge, R.color.revStationChargeColor, false);
            item.refresh();
            items.push(item);
        }

        if (isKw) {
            // useSoC picks the state legend with SOCColor, otherwise the vBat legend with
            // V_BATColor.
            int titleRes = useSoC ? R.string.fragment_self_daily_state_legend : R.string.fragment_self_daily_vBat_legend;
            int colorRes = useSoC ? R.color.SOCColor : R.color.V_BATColor;
            LegendItemView item = createLegend(ctx, listener, titleRes, colorRes, false);
            item.refresh();
            items.push(item);
        }

        if (hasConsumption) {
            LegendItemView item = createLegend(ctx, listener, R.string.consumption, R.color.consumption, false);
            item.refresh();
            applyLegendColor(item, R.color.consumption);
            items.push(item);
        }

        if (hasPvGen) {
            LegendItemView item = createLegend(ctx, listener, R.string.pvGeneration, R.color.pvGeneration, true);
            item.refresh();
            applyLegendColor(item, R.color.pvGeneration);
            items.push(item);
        }

        if (hasDischarge) {
            items.push(createLegend(ctx, listener, R.string.fragment_self_daily_discharge_legend, R.color.FromStorageToConsumptionColor, false));
        }

        if (hasRecharge) {
            items.push(createLegend(ctx, listener, R.string.fragment_self_daily_grid_recharge_legend, R.color.FromGridToStorageColor, false));
        }

        if (hasDiesel) {
            items.push(createLegend(ctx, listener, R.string.fragment_self_daily_diesel, R.color.FromDieselGridToConsumptionColor, false));
        }

        items.push(createLegend(ctx, listener, R.string.fragment_self_daily_grid_legend, R.color.FromGridToConsumptionColor, false));
        items.push(createLegend(ctx, listener, R.string.fragment_self_daily_grid_feed_in_legend, R.color.FromPVToGridColor, true));

        if (hasCharge) {
            items.push(createLegend(ctx, listener, R.string.fragment_self_daily_charge_legend, R.color.FromPVToStorageColor, true));
        }

        items.push(createLegend(ctx, listener, R.string.fragment_self_daily_photovoltaic_legend, R.color.FromPVToConsumptionColor, true));

        return items;
    }

    /**
     * Pop order is photovoltaic, feed-in, then charge when present, the reverse of
     * createPvLegendsAlt's charge-before-feed-in.
     */
    public static Deque<LegendItemView> createPvLegends(
            Context ctx, LegendToggleListener listener,
            List<SelfConsumptionChartData> data, boolean isKw) {

        Deque<LegendItemView> items = new LinkedList<>();

        if (hasEnergyFlow(data, isKw, EnergyFlow.CHARGE)) {
            items.push(createLegend(ctx, listener, R.string.fragment_self_daily_charge_legend, R.color.FromPVToStorageColor, false));
        }

        items.push(createLegend(ctx, listener, R.string.fragment_self_daily_grid_feed_in_legend, R.color.FromPVToGridColor, false));
        items.push(createLegend(ctx, listener, R.string.fragment_self_daily_photovoltaic_legend, R.color.FromPVToConsumptionColor, false));

        return items;
    }

    public static void populateLegends(
            FlexboxLayout layout, Context ctx,
            List<SelfConsumptionChartData> data,
            boolean isKw, boolean useSoC, boolean showRevStation,
            LegendToggleListener listener) {

        layout.removeAllViews();

        Deque<LegendItemView> items;
        // Entries are always built by createStateLegends and popped in order, so photovoltaic,
        // popped first, becomes the first flex child.
        items = createStateLegends(ctx, data, isKw, useSoC, showRevStation, listener);

        while (!items.isEmpty()) {
            LegendItemView item = items.pop();

            // Each item gets its own LayoutParams with WRAP_CONTENT size and margins of 2 dp left,
            // 4 dp top, 2 dp right and 2 dp bottom, converted by ChartStyler.dpToPx.
            FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT,
                    FlexboxLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(ChartStyler.dpToPx(2), ChartStyler.dpToPx(4), ChartStyler.dpToPx(2), ChartStyler.dpToPx(2));

            item.setLayoutParams(lp);
            layout.addView(item);
        }
    }

    public static void populateLegendsByType(
            FlexboxLayout layout, ChartMode mode, Context ctx,
            LegendToggleListener listener,
            List<SelfConsumptionChartData> data,
            boolean isKw, boolean showRevStation) {

        layout.removeAllViews();

        Deque<LegendItemView> items;
        // Entries come from createLegendsForType, so the mode chooses consumption or PV legends;
        // placement matches populateLegends.
        items = createLegendsForType(mode, ctx, listener, data, isKw, showRevStation);

        while (!items.isEmpty()) {
            LegendItemView item = items.pop();

            FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT,
                    FlexboxLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(ChartStyler.dpToPx(2), ChartStyler.dpToPx(4), ChartStyler.dpToPx(2), ChartStyler.dpToPx(2));

            item.setLayoutParams(lp);
            layout.addView(item);
        }
    }

    public static void splitLegendsByColumn(
            LinearLayout leftColumn, LinearLayout rightColumn,
            Deque<LegendItemView> items) {

        // Both columns are cleared first, and the deque is emptied by pop; each entry goes to the
        // column named by its isDrawOnLeftColumn flag.
        leftColumn.removeAllViews();
        rightColumn.removeAllViews();

        while (!items.isEmpty()) {
            LegendItemView item = items.pop();
            if (item.isDrawOnLeftColumn()) {
                leftColumn.addView(item);
            } else {
                rightColumn.addView(item);
            }
        }
    }
}
