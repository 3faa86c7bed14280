/*
 * Year-chart version of BarChartDataSource that fixes the period to YEARLY and takes its samples
 * with each call instead of at construction. Each call swaps the inherited wrapper before running
 * the superclass builders. The consumption and generation calls keep the new wrapper afterwards,
 * while the charging-station calls put back the previous one.
 */
package app.core;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.SelfConsumptionChartData;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Stacked bars of the self-consumption year chart, one per month (x and the entry data are the
 * month, 0-11). The data comes with each call.
 */
public class ChartDataProvider extends BarChartDataSource {

    public ChartDataProvider() {
        super(new ChartDataWrapper());
    }

    @Override
    protected ChartEntryList<BarEntry> createEntries() {
        return new ChartEntryList<BarEntry>(Calendar.getInstance(), ChartPeriod.YEARLY) {
            @Override
            public BarEntry createEntry(int x, String value) {
                BarEntry entry = new BarEntry(x, new float[]{0f});
                // The entry data is the month index x rather than a date string, so a bar can be
                // matched directly to its key.
                entry.setData(x);
                return entry;
            }
        };
    }

    private void use(ChartDataWrapper data) {
        // Forcing YEARLY makes keyOf return the month (0-11), which matches each bar's x. For
        // example, a March sample gets key 2 and fills bar 2.
        wrapper = data.copy();
        wrapper.setPeriod(ChartPeriod.YEARLY);
    }

    private void use(List<SelfConsumptionChartData> data) {
        ChartDataWrapper list = new ChartDataWrapper();
        list.setCharts(data);
        use(list);
    }

    public BarData getConsumptionBarData(ChartDataWrapper data) {
        use(data);
        return getConsumptionBarData();
    }

    public BarData getGenerationBarData(ChartDataWrapper data) {
        use(data);
        return getGenerationBarData();
    }

    public boolean hasRevStationData(List<SelfConsumptionChartData> data) {
        // Restoring the previous wrapper means later reads, such as isConsumptionInMwh, still see
        // the data of the last consumption or generation bars.
        ChartDataWrapper previous = wrapper;
        use(data);
        boolean hasData = hasRevStationData();
        wrapper = previous;
        return hasData;
    }

    public BarData getRevStationBarData(List<SelfConsumptionChartData> data) {
        ChartDataWrapper previous = wrapper;
        use(data);
        BarData barData = getRevStationBarData();
        wrapper = previous;
        return barData;
    }

    /**
     * The tooltip values of each month of the last bars built.
     */
    public Map<Integer, float[]> getValuesByIndex() {
        // This is the same map that each consumption or generation build clears and refills, keyed
        // by month.
        return getValuesByKey();
    }
}
