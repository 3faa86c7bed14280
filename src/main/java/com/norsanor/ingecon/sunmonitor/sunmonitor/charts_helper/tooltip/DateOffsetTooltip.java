/*
 * Chart marker that labels a highlighted entry with a calendar date. The entry's x value is added
 * as a number of days to a fixed start date, and the result is formatted with the tooltip_date
 * pattern string. The y value is formatted by the base tooltip, and then the base class finishes
 * the refresh.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.charts_helper.tooltip;

import android.content.Context;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.norsanor.ingecon.sunmonitor.NorsanorApp;
import com.norsanor.ingecon.sunmonitor.R;

import app.core.ChartSettings;
import app.core.DateUtils;

import java.util.Calendar;
import java.util.Date;

public class DateOffsetTooltip extends PhotovoltaicTooltip {
    private final Date date;
    private final Calendar calendar;

    public DateOffsetTooltip(Context context, Calendar date, ChartSettings settings) {
        super(context, settings);
        // getTime takes the instant, so later changes to the caller's Calendar do not shift the
        // labels.
        this.date = date.getTime();
        calendar = Calendar.getInstance();
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The cast truncates toward zero, so an x of 2.7 becomes an offset of 2 days.
        String pointName = dateAtOffset((int) e.getX());
        tvTimestamp.setText(pointName);

        String pointValue = formatEntryValue(e);
        tvChartValue.setText(pointValue);

        super.refreshContent(e, highlight);
    }

    // The entry's x value is a day offset from the start date
    private String dateAtOffset(int offset) {
        // The shared calendar is reset to the start date first. Without that, offsets would pile
        // up across calls.
        calendar.setTime(date);
        calendar.add(Calendar.DATE, offset);

        return formatDate(calendar);
    }
    private String formatDate(Calendar calendar) {
        String format = NorsanorApp.getAppContext().getString(R.string.tooltip_date);
        return DateUtils.format(calendar, format);
    }
}
