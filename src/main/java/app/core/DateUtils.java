package app.core;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Date helpers. Dates in portal paths are "yyyyMMdd"; sample timestamps are ISO local date-times
 * ("yyyy-MM-dd'T'HH:mm:ss"). On line charts the x value of a time of day is its hour as a float
 * (13:30 is 13.5).
 */
public final class DateUtils {

    public static final String REQUEST_FORMAT = "yyyyMMdd";
    private static final String[] DATE_TIME_FORMATS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm", "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd", "yyyyMMdd", "HH:mm:ss", "HH:mm"};

    private DateUtils() {
    }

    private static SimpleDateFormat formatter(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    /**
     * Parses an ISO date-time, trying the known layouts in turn; null when none fits.
     */
    private static Date parseAny(String text, TimeZone zone) {
        if (text == null) {
            return null;
        }
        String value = text.trim();
        // A trailing offset or Z is dropped: the samples are in the plant's local time.
        int zoneIndex = value.indexOf('T') > 0 ? Math.max(value.lastIndexOf('+'), value.indexOf('Z')) : -1;
        if (zoneIndex > 10) {
            value = value.substring(0, zoneIndex);
        }
        for (String pattern : DATE_TIME_FORMATS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setLenient(false);
            if (zone != null) {
                format.setTimeZone(zone);
            }
            try {
                return format.parse(value);
            } catch (ParseException ignore) {
                // next layout
            }
        }
        return null;
    }

    public static String format(Calendar calendar) {
        return formatDate(calendar);
    }

    public static String format(Calendar calendar, String pattern) {
        return formatter(pattern).format(calendar.getTime());
    }

    public static String format(Date date, String pattern) {
        return formatter(pattern).format(date);
    }

    /**
     * The "yyyyMMdd" form the portal paths use.
     */
    public static String formatDate(Calendar calendar) {
        return new SimpleDateFormat(REQUEST_FORMAT, Locale.US).format(calendar.getTime());
    }

    public static String formatDate(Calendar calendar, String pattern) {
        return format(calendar, pattern);
    }

    public static String formatDate(Date date, String pattern) {
        return format(date, pattern);
    }

    /**
     * Reformats a sample timestamp, e.g. ("2024-05-03T10:00:00", "dd") gives "03".
     */
    public static String formatDate(String dateTime, String pattern) {
        Date date = parseAny(dateTime, null);
        return date == null ? "" : format(date, pattern);
    }

    public static String formatDateString(String dateTime, String pattern) {
        return formatDate(dateTime, pattern);
    }

    /**
     * "HH:mm" of an x value given in hours.
     */
    public static String formatTime(float hours) {
        int minutes = Math.round(hours * 60f);
        return String.format(Locale.US, "%02d:%02d", (minutes / 60) % 24, minutes % 60);
    }

    public static String formatHour(float hours) {
        return formatTime(hours);
    }

    public static Date parse(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static Calendar parseDate(String text) {
        return toCalendar(text);
    }

    public static Calendar parseDate(String text, String pattern) {
        return parseCalendar(text, pattern);
    }

    public static Calendar parseCalendar(String text) {
        return toCalendar(text);
    }

    /**
     * The second argument is either a date pattern (it holds "yy") or the time zone id the text is
     * in; the result is in the device's zone.
     */
    public static Calendar parseCalendar(String text, String patternOrZone) {
        Date date;
        if (patternOrZone != null && patternOrZone.contains("yy")) {
            date = parse(text, patternOrZone);
        } else {
            date = parseAny(text, patternOrZone == null ? null : TimeZone.getTimeZone(patternOrZone));
        }
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    public static Calendar toCalendar(String dateTime) {
        Date date = parseAny(dateTime, null);
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    public static String toDateString(Calendar calendar) {
        return formatDate(calendar);
    }

    /**
     * Hour of day of a timestamp as a float, the x value of the daily line charts.
     */
    public static float toTimeValue(String dateTime) {
        Calendar calendar = toCalendar(dateTime);
        return toTimeValue(calendar);
    }

    public static float toTimeValue(Calendar calendar) {
        if (calendar == null) {
            return 0f;
        }
        return calendar.get(Calendar.HOUR_OF_DAY) + calendar.get(Calendar.MINUTE) / 60f;
    }

    public static boolean isAfter(String first, String second, String pattern) {
        Date a = parse(first, pattern);
        Date b = parse(second, pattern);
        return a != null && b != null && a.after(b);
    }

    public static boolean isSameDate(Calendar a, Calendar b) {
        return isSameDay(a, b);
    }

    public static boolean isSameDay(Calendar a, Calendar b) {
        if (a == null || b == null) {
            return false;
        }
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Whole days from the first "yyyyMMdd" date to the second.
     */
    public static long daysBetween(String start, String end) {
        Date a = parse(start, REQUEST_FORMAT);
        Date b = parse(end, REQUEST_FORMAT);
        if (a == null || b == null) {
            return 0;
        }
        return Math.round((b.getTime() - a.getTime()) / (double) TimeUnit.DAYS.toMillis(1));
    }

    /**
     * Short month names, January first.
     */
    public static String[] getMonthNames() {
        String[] names = new DateFormatSymbols(Locale.getDefault()).getShortMonths();
        String[] months = new String[12];
        System.arraycopy(names, 0, months, 0, 12);
        return months;
    }

    /**
     * Labels of the yearly bars, one per month.
     */
    public static String[] getLabels() {
        return getMonthNames();
    }
}
