package app.core;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.PhotovoltaicChartData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Builds the bar data of a photovoltaic period chart and keeps its bottom axis labels: the day of
 * month of each bar, or the month name in a year.
 */
public abstract class ChartDataBuilder {

    private List<String> labels = new ArrayList<>();

    public abstract BarData build();

    /**
     * A single series gets narrow bars.
     */
    protected boolean useNarrowBars(int dataSetCount) {
        return dataSetCount <= 1;
    }

    protected List<String> createAxisData(ChartEntryList<? extends BarEntry> entries) {
        List<String> axisLabels = new ArrayList<>();
        String[] months = DateUtils.getMonthNames();
        boolean yearly = entries.getPeriod() == ChartPeriod.YEARLY;
        for (Calendar date : entries.getDates()) {
            axisLabels.add(yearly ? months[date.get(Calendar.MONTH)] : DateUtils.format(date, "dd"));
        }
        return axisLabels;
    }

    protected void applyAxisData(List<String> axisLabels) {
        this.labels = axisLabels;
    }

    public List<String> getXAxisLabels() {
        return labels;
    }

    public List<String> getLabels() {
        return labels;
    }

    /**
     * Energy of the samples in kWh.
     */
    public float sumEnergy(List<PhotovoltaicChartData> data) {
        float total = 0f;
        for (PhotovoltaicChartData item : data) {
            total += item.getEPvToGrid() == null ? 0f : item.getEPvToGrid();
        }
        return total;
    }

    public float getTotal(List<PhotovoltaicChartData> data) {
        return sumEnergy(data);
    }
}
