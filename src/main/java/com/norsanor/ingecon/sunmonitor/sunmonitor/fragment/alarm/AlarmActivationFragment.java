/*
 * Alarm list for activations. newInstance puts the plant and an error-message resource id into the
 * fragment's arguments. The sort button shows the activation-date label when sorting is reversed,
 * and otherwise a label chosen by the plant's type.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.alarm;

import android.os.Bundle;

import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.Plant;

import app.core.InverterType;

public class AlarmActivationFragment extends AlarmListFragment {
    public static AlarmListFragment newInstance(Plant plant, int errorMsgResId) {
        AlarmListFragment fragment = new AlarmActivationFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("PLANT_KEY", plant);
        bundle.putInt("ALARM_ERROR_MSG_KEY", errorMsgResId);
        fragment.setArguments(bundle);
        // Also writes the static plant shared by every AlarmListFragment instance, so each
        // newInstance call replaces the plant that all of them read.
        AlarmListFragment.plant = plant;

        return fragment;
    }

    @Override
    Integer getSortLabelResId() {
        if(AlarmListFragment.plant.getPlantType() == InverterType.SELF) {
            return sortReversed ? R.string.item_alarm_date_activation : R.string.alarm_label_self_consumption;
        } else {
            return sortReversed ? R.string.item_alarm_date_activation : R.string.label_inverter_gid;
        }
    }
}
