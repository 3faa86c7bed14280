package app.core;

import com.norsanor.ingecon.sunmonitor.sunmonitor.model.PhotovoltaicChartData;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.PhotovoltaicIrradianceData;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.SunData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Photovoltaic samples of one chart with what goes with them: the period and its first day (bar
 * charts), the day's sun times and irradiance (line chart) and which lines the legend shows.
 * Powers are in W, energies in kWh.
 */
public class ChartDataSource {

    private final List<PhotovoltaicChartData> chartData;
    private float average;
    private Calendar startDate;
    private ChartPeriod period = ChartPeriod.DAILY;
    private SunData sunData;
    private List<PhotovoltaicIrradianceData> irradianceData = new ArrayList<>();
    private boolean irradianceVisible = true;
    private boolean powerVisible = true;

    public ChartDataSource(List<PhotovoltaicChartData> chartData, float average) {
        this.chartData = chartData;
        this.average = average;
    }

    public ChartDataSource(List<PhotovoltaicChartData> chartData, Calendar startDate, ChartPeriod period) {
        this.chartData = chartData;
        this.startDate = startDate;
        this.period = period;
    }

    public List<PhotovoltaicChartData> getChartData() {
        return chartData;
    }

    public List<PhotovoltaicChartData> getData() {
        return chartData;
    }

    public List<PhotovoltaicChartData> getSeries() {
        return chartData;
    }

    public List<PhotovoltaicChartData> getEntries() {
        return chartData;
    }

    public float getAverage() {
        return average;
    }

    public ChartPeriod getPeriod() {
        return period;
    }

    public Calendar getStartDate() {
        return startDate;
    }

    public Calendar getDate() {
        return startDate;
    }

    public boolean hasData() {
        return chartData != null && !chartData.isEmpty();
    }

    /**
     * Samples by inverter serial number, in order of first appearance.
     */
    public Map<String, List<PhotovoltaicChartData>> getDataByInverter() {
        Map<String, List<PhotovoltaicChartData>> byInverter = new LinkedHashMap<>();
        for (PhotovoltaicChartData item : chartData) {
            String key = item.getSerialNumber() != null ? item.getSerialNumber() : String.valueOf(item.getGId());
            List<PhotovoltaicChartData> list = byInverter.get(key);
            if (list == null) {
                list = new ArrayList<>();
                byInverter.put(key, list);
            }
            list.add(item);
        }
        return byInverter;
    }

    public Map<String, List<PhotovoltaicChartData>> getInverterData() {
        return getDataByInverter();
    }

    /**
     * Plant power (W, summed over the inverters) by time of day in hours.
     */
    public Map<Float, Float> getPowerByTime() {
        Map<Float, Float> byTime = new TreeMap<>();
        for (PhotovoltaicChartData item : chartData) {
            float x = DateUtils.toTimeValue(item.getDateTime());
            float pac = item.getPac() == null ? 0f : item.getPac();
            Float previous = byTime.get(x);
            byTime.put(x, previous == null ? pac : previous + pac);
        }
        return byTime;
    }

    /**
     * Energy of the day in kWh, from the inverters' energy counters.
     */
    public float getTotalEnergy() {
        return AppUtils.sumEnergy(chartData);
    }

    /**
     * Whether the legend offers irradiance, i.e. the day has irradiance samples.
     */
    public boolean hasIrradianceSamples() {
        return irradianceData != null && !irradianceData.isEmpty();
    }

    public void setIrradianceVisible(boolean visible) {
        irradianceVisible = visible;
    }

    public boolean isIrradianceVisible() {
        return irradianceVisible;
    }

    public void setPowerVisible(boolean visible) {
        powerVisible = visible;
    }

    public boolean isPowerVisible() {
        return powerVisible;
    }

    public SunData getSunData() {
        return sunData;
    }

    public void setSunData(SunData sunData) {
        this.sunData = sunData;
    }

    public List<PhotovoltaicIrradianceData> getIrradianceData() {
        return irradianceData;
    }

    public void setIrradianceData(List<PhotovoltaicIrradianceData> irradianceData) {
        this.irradianceData = irradianceData == null ? new ArrayList<>() : irradianceData;
    }
}
