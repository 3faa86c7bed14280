package app.core;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * One placeholder entry per bar of a period, made by createEntry: x counts the bars from the start
 * date (days, or months for a year) and the value is the bar's date as "yyyy-MM-dd'T'HH:mm:ss".
 * get() finds a bar by day of month, or by month index for a year.
 */
public abstract class ChartEntryList<T> {

    private final List<T> entries = new ArrayList<>();
    private final List<Calendar> dates = new ArrayList<>();
    private final ChartPeriod period;

    public ChartEntryList(Calendar start, ChartPeriod period) {
        this.period = period;
        Calendar date = (Calendar) start.clone();
        int count;
        switch (period) {
            case WEEKLY:
                count = 7;
                break;
            case MONTHLY:
                count = start.getActualMaximum(Calendar.DAY_OF_MONTH) - start.get(Calendar.DAY_OF_MONTH) + 1;
                break;
            case YEARLY:
                count = 12;
                date.set(Calendar.DAY_OF_MONTH, 1);
                break;
            default:
                count = 1;
                break;
        }
        for (int x = 0; x < count; x++) {
            dates.add((Calendar) date.clone());
            entries.add(createEntry(x, DateUtils.format(date, "yyyy-MM-dd'T'00:00:00")));
            if (period == ChartPeriod.YEARLY) {
                date.add(Calendar.MONTH, 1);
            } else {
                date.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
    }

    public abstract T createEntry(int x, String value);

    /**
     * The bar of a day of month (1-31), or of a month (0-11) in a year.
     *
     * @throws IndexOutOfBoundsException when the period has no such bar.
     */
    public T get(int key) {
        if (period == ChartPeriod.YEARLY) {
            return entries.get(key);
        }
        for (int i = 0; i < dates.size(); i++) {
            if (dates.get(i).get(Calendar.DAY_OF_MONTH) == key) {
                return entries.get(i);
            }
        }
        throw new IndexOutOfBoundsException("No bar for day " + key);
    }

    public List<T> getEntries() {
        return entries;
    }

    public List<Calendar> getDates() {
        return dates;
    }

    public ChartPeriod getPeriod() {
        return period;
    }
}
