/*
 * Sums the grid feed-in energy of the samples by calendar month into twelve bars, and totals it
 * for the whole list. Samples lacking a date or a value are skipped in build. The year is not
 * checked, so samples from different years add into the same month slot.
 */
package app.core;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.ChartData;
import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.PhotovoltaicChartData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Bar data of the photovoltaic year chart: twelve bars, x = month (0-11), kWh fed to the grid.
 */
public class PhotovoltaicYearDataBuilder {

    public ChartData build(Context context, List<PhotovoltaicChartData> data) {
        // One slot per Calendar.MONTH value, 0 for January to 11 for December; e.g. March samples
        // of 3.0 and 2.5 give months[2] = 5.5.
        float[] months = new float[12];
        for (PhotovoltaicChartData item : data) {
            Calendar date = item.getDateTimeCalendar();
            if (date != null && item.getEPvToGrid() != null) {
                months[date.get(Calendar.MONTH)] += item.getEPvToGrid();
            }
        }
        List<BarEntry> entries = new ArrayList<>();
        // Every month gets a bar, a month without samples at zero, so x always runs 0 to 11.
        for (int month = 0; month < 12; month++) {
            entries.add(new BarEntry(month, months[month]));
        }
        BarDataSet dataSet = new BarDataSet(entries, "");
        dataSet.setDrawValues(false);
        dataSet.setColor(ContextCompat.getColor(context, R.color.GridFeedInColor));
        BarData barData = new BarData(dataSet);
        // Half of the one-unit spacing between month positions, which leaves a gap between bars.
        barData.setBarWidth(0.5f);
        return barData;
    }

    /**
     * Energy of the year in kWh.
     */
    public static float getTotal(List<PhotovoltaicChartData> data) {
        float total = 0f;
        for (PhotovoltaicChartData item : data) {
            // Null values count as zero; unlike build, samples without a date still count here.
            total += item.getEPvToGrid() == null ? 0f : item.getEPvToGrid();
        }
        return total;
    }
}
