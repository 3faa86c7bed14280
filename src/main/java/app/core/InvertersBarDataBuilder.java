/*
 * build makes one bar data set per entry of dataSource.getInverterData, in map order: it first
 * fills the whole period with zero bars, then sets each record's bar to its EPvToGrid energy. Each
 * inverter's bar label to value map is added to inverterValues, so index i there matches data set
 * i. getInverterValues holds the maps of the last build.
 */
package app.core;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.PhotovoltaicChartData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds one bar data set per inverter of a period chart, in the inverter colours, and keeps each
 * inverter's energy by bar timestamp for the tooltip.
 */
public class InvertersBarDataBuilder extends ChartDataBuilder {

    private final ChartDataSource dataSource;
    private final List<Map<String, Float>> inverterValues = new ArrayList<>();

    public InvertersBarDataBuilder(ChartDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public List<Map<String, Float>> getInverterValues() {
        return inverterValues;
    }

    /**
     * The yearly chart uses the month (Calendar.MONTH, zero-based), other periods the day of the
     * month; a record of 15 March gives 2 in yearly charts and 15 otherwise.
     */
    private int getBarIndex(PhotovoltaicChartData item) {
        Calendar date = item.getDateTimeCalendar();
        return ChartPeriod.YEARLY == dataSource.getPeriod() ? date.get(Calendar.MONTH) : date.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public BarData build() {
        int[] colors = ContextProvider.get().getResources().getIntArray(R.array.inverterColors);
        List<IBarDataSet> dataSets = new ArrayList<>();
        // Cleared so that calling build again does not add to the maps of an earlier build.
        inverterValues.clear();
        for (Map.Entry<String, List<PhotovoltaicChartData>> inverter : dataSource.getInverterData().entrySet()) {
            ChartEntryList<BarEntry> entries = new ChartEntryList<BarEntry>(dataSource.getStartDate(), dataSource.getPeriod()) {
                @Override
                public BarEntry createEntry(int x, String value) {
                    // Each bar starts at zero so a slot without a record still shows; its label
                    // string is stored as data and later keys the value map.
                    BarEntry entry = new BarEntry(x, 0f);
                    entry.setData(value);
                    return entry;
                }
            };
            // Runs once per inverter, and the call for the last inverter is the one left applied.
            applyAxisData(createAxisData(entries));
            for (PhotovoltaicChartData item : inverter.getValue()) {
                BarEntry entry = entries.get(getBarIndex(item));
                // A null energy counts as 0; a later record for the same bar overwrites an earlier
                // one.
                entry.setY(item.getEPvToGrid() == null ? 0f : item.getEPvToGrid());
            }
            Map<String, Float> values = new LinkedHashMap<>();
            for (BarEntry entry : entries.getEntries()) {
                // The LinkedHashMap keeps bars in order; two bars with the same label would share
                // a key, and the later value would win.
                values.put((String) entry.getData(), entry.getY());
            }
            inverterValues.add(values);
            BarDataSet dataSet = new BarDataSet(entries.getEntries(), inverter.getKey());
            dataSet.setDrawValues(false);
            // Colours cycle by data set index: with five colours the seventh inverter (index 6)
            // gets colour 1.
            dataSet.setColor(colors[dataSets.size() % colors.length]);
            dataSets.add(dataSet);
        }
        return new BarData(dataSets);
    }
}
