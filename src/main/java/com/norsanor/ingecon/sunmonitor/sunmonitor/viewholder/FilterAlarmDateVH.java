/*
 * Holder for one alarm-filter date button that shows a label and a formatted date. The id of the
 * root view decides whether a click reports the start date or the end date to the listener.
 * setDate parses an eight-digit year-month-day string and shows it in the app's default date
 * format.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.viewholder;

import android.view.View;
import android.widget.TextView;

import java.util.Date;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsanor.ingecon.sunmonitor.NorsanorApp;
import com.norsanor.ingecon.sunmonitor.R;

import app.core.DateUtils;
import app.core.DateFilterListener;

public class FilterAlarmDateVH {

    @BindView(R.id.filter_alarm_date_label)
    TextView mDateLabel;

    @BindView(R.id.filter_alarm_date_txt)
    TextView mDateText;

    @BindView(R.id.btn_filter_alarm_date)
    View mLayout;

    private final DateFilterListener dateListener;
    /**
     * The id of the root view passed in, used only to choose the click callback.
     */
    private final int viewId;

    public FilterAlarmDateVH(View view, int labelId, DateFilterListener listener) {
        ButterKnife.bind(this, view);
        this.dateListener = listener;
        this.viewId = view.getId();

        // The label resource is applied once here. Clicks are wired once and are never replaced.
        setLabel(labelId);
        setupClickListener();
    }

    /**
     * A root view with neither filter id makes clicks do nothing.
     */
    private void onClick(View view) {
        //Choose callbacks to launch according to inflated layout: start or end date
        if (viewId == R.id.layout_filter_alarm_start_date) {
            dateListener.onStartDateClick();
        } else if (viewId == R.id.layout_filter_alarm_end_date) {
            dateListener.onEndDateClick();
        }
    }

    private void setupClickListener() {
        mLayout.setOnClickListener(this::onClick);
    }

    private void setLabel(int labelId) {
        mDateLabel.setText(labelId);
    }

    public void setDate(String date) {
        // The input must match yyyyMMdd. What happens on other text depends on DateUtils.parse.
        Date myDate = DateUtils.parse(date, "yyyyMMdd");
        String formattedDate = DateUtils.formatDate(myDate,
                NorsanorApp.getAppContext().getString(R.string.default_date_format));
        mDateText.setText(formattedDate);
    }
}
