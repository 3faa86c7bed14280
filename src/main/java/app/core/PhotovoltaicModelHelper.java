package app.core;

import com.norsanor.ingecon.sunmonitor.sunmonitor.model.PhotovoltaicChartData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Helpers over photovoltaic samples.
 */
public final class PhotovoltaicModelHelper {

    private PhotovoltaicModelHelper() {
    }

    private static float valueOf(PhotovoltaicChartData item) {
        if (item.getEPvToGrid() != null) {
            return item.getEPvToGrid();
        }
        return item.getPac() == null ? 0f : item.getPac();
    }

    /**
     * Mean of the samples' energy (or power when a sample has no energy); 0 for an empty list.
     */
    public static float calculateAverage(List<PhotovoltaicChartData> list) {
        if (list == null || list.isEmpty()) {
            return 0f;
        }
        float sum = 0f;
        for (PhotovoltaicChartData item : list) {
            sum += valueOf(item);
        }
        return sum / list.size();
    }

    /**
     * One sample per day (per month for monthly samples), summing the energy of the plant's
     * inverters, in date order.
     */
    public static List<PhotovoltaicChartData> prepareChartData(List<PhotovoltaicChartData> list) {
        Map<String, PhotovoltaicChartData> byDay = new LinkedHashMap<>();
        for (PhotovoltaicChartData item : list) {
            Calendar date = item.getDateTimeCalendar();
            if (date == null) {
                continue;
            }
            String key = DateUtils.formatDate(date);
            PhotovoltaicChartData merged = byDay.get(key);
            if (merged == null) {
                merged = new PhotovoltaicChartData();
                merged.setDateTime(item.getDateTime());
                merged.setEPvToGrid(0f);
                byDay.put(key, merged);
            }
            float energy = item.getEPvToGrid() == null ? 0f : item.getEPvToGrid();
            merged.setEPvToGrid(merged.getEPvToGrid() + energy);
        }
        List<PhotovoltaicChartData> result = new ArrayList<>(byDay.values());
        result.sort((a, b) -> a.getDateTimeCalendar().compareTo(b.getDateTimeCalendar()));
        return result;
    }
}
