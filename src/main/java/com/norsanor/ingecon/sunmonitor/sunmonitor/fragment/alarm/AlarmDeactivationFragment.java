/*
 * Alarm list for deactivations. It is built like the activation list, but the label for reversed
 * sorting is the deactivation date; the unreversed label still depends on whether the plant type
 * is SELF.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.alarm;

import android.os.Bundle;

import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.Plant;

import app.core.InverterType;

public class AlarmDeactivationFragment extends AlarmListFragment {

    public static AlarmListFragment newInstance(Plant plant,int errorMsgResId){
        AlarmListFragment fragment = new AlarmDeactivationFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("PLANT_KEY", plant);
        bundle.putInt("ALARM_ERROR_MSG_KEY", errorMsgResId);
        fragment.setArguments(bundle);
        // Overwrites the static plant that the base class and every sibling fragment read,
        // including any activation list already on screen.
        AlarmListFragment.plant = plant;

        return fragment;
    }

    @Override
    Integer getSortLabelResId() {
        if(AlarmListFragment.plant.getPlantType() == InverterType.SELF) {
            return sortReversed ? R.string.item_alarm_date_deactivation : R.string.alarm_label_self_consumption;
        } else {
            return sortReversed ? R.string.item_alarm_date_deactivation : R.string.label_inverter_gid;
        }
    }
}
