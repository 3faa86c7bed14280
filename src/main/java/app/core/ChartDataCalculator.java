/*
 * Background Callable for the day chart that keeps only the samples whose date falls on the same
 * calendar day as selectedDate. Samples with no date are skipped, and the kept ones are returned
 * in a new list in ascending time order. Empty input gives an empty list.
 */
package app.core;

import com.norsanor.ingecon.sunmonitor.sunmonitor.model.PhotovoltaicChartData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Background task of the day chart: keeps the samples of the selected day, in time order.
 */
public class ChartDataCalculator implements Callable<List<PhotovoltaicChartData>> {

    private final List<PhotovoltaicChartData> samples;
    private final Calendar selectedDate;

    public ChartDataCalculator(List<PhotovoltaicChartData> samples, Calendar selectedDate) {
        this.samples = samples;
        this.selectedDate = selectedDate;
    }

    @Override
    public List<PhotovoltaicChartData> call() {
        List<PhotovoltaicChartData> result = new ArrayList<>();
        for (PhotovoltaicChartData item : samples) {
            Calendar date = item.getDateTimeCalendar();
            if (date != null && DateUtils.isSameDay(date, selectedDate)) {
                result.add(item);
            }
        }
        // Sorting only the new list leaves the input order as it was. Every kept sample passed the
        // null date check above.
        result.sort((a, b) -> a.getDateTimeCalendar().compareTo(b.getDateTimeCalendar()));
        return result;
    }
}
