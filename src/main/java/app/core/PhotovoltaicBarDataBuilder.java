/*
 * Builds MPAndroidChart bar data for grid feed-in energy from a ChartDataSource. build creates an
 * entry list for the source's start date and period and applies axis data derived from it. It then
 * writes each sample's getEPvToGrid value into the entry at its month or day index. Finally it
 * wraps the entries in one coloured BarDataSet that draws no values.
 */
package app.core;

import android.content.Context;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.charts_helper.photovoltaic.AccumulatedBarEntry;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.PhotovoltaicChartData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PhotovoltaicBarDataBuilder extends ChartDataBuilder {
    private final Context context;

    private final ChartDataSource dataSource;

    public PhotovoltaicBarDataBuilder(Context context, ChartDataSource dataSource) {
        this.dataSource = dataSource;
        this.context = context;
    }

    // Yearly charts have one bar per month, the others one bar per day of the month.
    private int getBarIndex(PhotovoltaicChartData chartData) {
        if (ChartPeriod.YEARLY == this.dataSource.getPeriod()) {

            // Calendar.MONTH counts from 0, so a January sample gets index 0 and a December sample
            // gets 11.
            return chartData.getDateTimeCalendar().get(Calendar.MONTH);
        } else {
            // The two-digit day parses to a number from 1 to 31, so a sample dated the 7th gets
            // index 7.
            return Integer.parseInt(DateUtils.formatDate(chartData.getDateTime(), "dd"));
        }
    }

    @Override
    public BarData build() {
        List<PhotovoltaicChartData> chartData = this.dataSource.getChartData();

        ChartEntryList<BarEntry> chartEntries = new ChartEntryList<BarEntry>(this.dataSource.getStartDate(), this.dataSource.getPeriod()) {
            // Each slot is an AccumulatedBarEntry at x with a one-element value array and the
            // given string stored as its data.
            @Override
            public BarEntry createEntry(int x, String value) {
                AccumulatedBarEntry entry = new AccumulatedBarEntry(x, new float[1]);
                entry.setData(value);
                return entry;
            }
        };

        this.applyAxisData(this.createAxisData(chartEntries));

        float value;
        for (int i = 0; i < chartData.size(); i++) {
            PhotovoltaicChartData item = chartData.get(i);
            value = item.getEPvToGrid();

            // An index outside the entry list is logged and that sample is skipped, so later
            // samples are still drawn.
            try {
                // Only getEPvToGrid is plotted. The portal sends one sample per inverter and bar;
                // the entry adds each to the earlier ones, so the bar is the plant's sum.
                chartEntries.get(this.getBarIndex(item)).setVals(new float[]{value});

            } catch (IndexOutOfBoundsException ex) {
                Log.e("ERROR", "IndexOutOfBounds retrieving the default BarEntry for the day: " + ex.getMessage());
            }
        }

        BarDataSet barDataSet = new BarDataSet(chartEntries.getEntries(), "");
        barDataSet.setDrawValues(false);
        barDataSet.setColors(new int[]{ContextCompat.getColor(context, R.color.GridFeedInColor)});

        List<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(barDataSet);

        BarData data = new BarData(dataSets);
        // Only one data set is added, so useNarrowBars decides from a size of 1 whether the bars
        // get a width of 0.5.
        if (this.useNarrowBars(dataSets.size()))
            data.setBarWidth(0.5f);
        return data;
    }
}
