/*
 * Shows one resolved alarm: its message, start and end dates, and the device it came from. Date
 * formatting and device lookup come from the AbstractAlarmVH base, which also receives the plant
 * so the device can be named.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.Alarm;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.Plant;

public class ResolvedAlarmVH extends AbstractAlarmVH {

    @BindView(R.id.item_resolved_alarm_tv_description)
    TextView mTvDescription;

    @BindView(R.id.item_resolved_alarm_tv_date_value)
    TextView mTvDate;

    @BindView(R.id.item_resolved_alarm_tv_deactivation_date_value)
    TextView mTvDDate;

    @BindView(R.id.item_resolved_alarm_device)
    TextView mTvDevice;

    public ResolvedAlarmVH(View itemView) {
        super(itemView);
    }

    @Override
    public void bindAlarm(final Alarm alarm, Plant plant) {
            mTvDescription.setText(alarm.getMessage());
            String dateToShow = formatStartDate(alarm.getStartDate());
            // The end date goes through the same formatter as the start date, so both columns
            // share one format.
            String endDateToShow = formatStartDate(alarm.getEndDate());
            mTvDate.setText(dateToShow);
            mTvDDate.setText(endDateToShow);

            // The plant is passed along because the base derives the device text from the alarm
            // together with its plant.
            String device = getDeviceId(alarm, plant);
            mTvDevice.setText(device);
    }

}
