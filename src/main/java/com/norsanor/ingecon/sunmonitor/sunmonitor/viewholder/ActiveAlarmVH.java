/*
 * Alarm row that shows the alarm message, its formatted start date and the device id chosen for
 * the plant type.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.Alarm;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.Plant;

public class ActiveAlarmVH extends AbstractAlarmVH {

    @BindView(R.id.item_alarm_tv_description)
    TextView mTvDescription;

    @BindView(R.id.item_alarm_tv_date_value)
    TextView mTvDate;

    @BindView(R.id.item_alarm_device_tv)
    TextView mTvDevice;

    public ActiveAlarmVH(View itemView) {
        super(itemView);
    }

    @Override
    public void bindAlarm(Alarm alarm, Plant plant) {
        mTvDescription.setText(alarm.getMessage());

        String date = formatStartDate(alarm.getStartDate());
        mTvDate.setText(date);

        String deviceId = getDeviceId(alarm, plant);
        mTvDevice.setText(deviceId);
    }

}
