/*
 * Base RecyclerView holder for alarm rows. bind sets a special label for SELF plants and then
 * hands the row to the subclass's bindAlarm. The base also gives subclasses a date formatter and a
 * rule for choosing which device id to show.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsanor.ingecon.sunmonitor.NorsanorApp;
import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.Alarm;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.Plant;

import app.core.InverterType;
import app.core.DateUtils;

public abstract class AbstractAlarmVH extends RecyclerView.ViewHolder {

    @BindView(R.id.alarm_label)
    TextView alarmLabel;

    AbstractAlarmVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Uses the default datetime format string from the application context, so it does not depend
     * on this item's context.
     */
    static String formatStartDate(String startDate) {
        return DateUtils.formatDateString(startDate,
                NorsanorApp.getAppContext().getString(R.string.default_datetime_format));
    }

    public void bind(Alarm alarm, Plant plant) {
        // For any other plant type the label keeps the text it already has.
        if (plant.getPlantType() == InverterType.SELF) {
            alarmLabel.setText(R.string.alarm_label_self_consumption);
        }
        bindAlarm(alarm, plant);
    }

    String getDeviceId(Alarm alarm, Plant plant) {
        // Photovoltaic plants identify the device by GId. Every other type uses the serial number.
        if (plant.getPlantType() == InverterType.PHOTOVOLTAIC) {
            return alarm.getGId();
        }
        return alarm.getSerialNumber();
    }

    public abstract void bindAlarm(Alarm alarm, Plant plant);
}
