/*
 * Fills one row of a plant list: name, location, local clock, alarm badge, a headline value and,
 * for non-photovoltaic plants, a monitoring-problem marker. Views are injected once in the
 * constructor, and bindPlant is called for each plant the row shows. Since RecyclerView reuses
 * rows, bindPlant first resets the alarm badge and the problem marker to a known state and then
 * lets the plant data show them again.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.Plant;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.Presence;
import com.norsanor.ingecon.sunmonitor.sunmonitor.ui.shared.views.PlantLocationLegend;
import com.norsanor.ingecon.sunmonitor.sunmonitor.ui.shared.views.monitoring.MonitoringProblemLayout;

import app.core.EnergyFormatter;
import app.core.InverterType;
import app.core.PlantAlarmsListener;
import app.core.PowerFormatter;

public class PlantsVH extends RecyclerView.ViewHolder {

	@BindView(R.id.itemPlantTvName)
	TextView mTvName;

	@BindView(R.id.itemPlantTvValue)
	TextView mTvValue;

	@BindView(R.id.itemPlantImvNotifications)
	LinearLayout mAlarm;

	@BindView(R.id.alarm_text_qty)
	TextView mAlarmTextView;

	@BindView(R.id.tv_local_time)
	TextClock mLocalPlantHour;

	@BindView(R.id.img_clock)
	View mClockItem;

	@BindView(R.id.item_plant_location)
	PlantLocationLegend mPlantLocationView;

	@BindView(R.id.monitoring_problem_icon)
	MonitoringProblemLayout monitoringProblemLayout;

	public PlantsVH(View itemView) {
		super(itemView);
		// Injection must run before bindPlant, because every field used there is filled here.
		ButterKnife.bind(this, itemView);
	}

	public void bindPlant(final Plant plant, final PlantAlarmsListener callback) {

		mTvName.setText(String.valueOf(plant.getName()));
		mPlantLocationView.setPlantLocation(plant);
		if (plant.getTimezone() != null) {
			mLocalPlantHour.setTimeZone(plant.getTimezone());
		} else {
			// TextClock treats a null zone as the device's default, so plants without a timezone
			// show device time.
			mLocalPlantHour.setTimeZone(null);
		}
		mLocalPlantHour.setVisibility(View.VISIBLE);
		mClockItem.setVisibility(View.VISIBLE);
		// The count is written back to the plant unchanged; a count of 0 or less hides the badge,
		// and 3 shows "3".
		bindAlarmsCount(plant, mAlarmTextView, mAlarm, plant.getAlarmsCount());
		// The listener captures this plant, so it is replaced on every bind and a reused row never
		// reports the plant it showed before.
		mAlarm.setOnClickListener(v -> onAlarmClicked(callback, plant, v));
		// Cleared on every bind so that a reused row does not keep a marker from its previous
		// plant; only the non-photovoltaic branch can show it again.
		monitoringProblemLayout.setVisibility(View.INVISIBLE);

		// Photovoltaic plants show the energy exported to the grid, the rest their self-consumption ratio
		String value = null;
		if (plant.getPlantType() == InverterType.PHOTOVOLTAIC) {
			if (plant.getTotalEPvToGrid() != null) {
				value = EnergyFormatter.formatEnergy(plant.getTotalEPvToGrid());
			}
		} else {
			if(plant.getSelfConsumptionRatio()!=null) {
				value = PowerFormatter.formatRatio(plant.getSelfConsumptionRatio());
			}
			// Only non-photovoltaic plants can show the problem marker.
			bindMonitoringProblem(plant);
		}

		// A missing energy or ratio becomes an empty string so that a reused row does not keep the
		// previous plant's value.
		mTvValue.setText(value == null ? "" : value);
	}

	private static void onAlarmClicked(final PlantAlarmsListener callback, Plant plant, View v) {
		callback.onAlarmsClicked(plant);
	}

	private void bindAlarmsCount(Plant plant, TextView textView, LinearLayout alarmLayout, int alarmsCount){
		plant.setAlarmsCount(alarmsCount);
		if (alarmsCount <= 0) {
			alarmLayout.setVisibility(View.INVISIBLE);
		} else {
			textView.setText(String.valueOf(alarmsCount));
			alarmLayout.setVisibility(View.VISIBLE);
		}
	}

	private void bindMonitoringProblem(Plant plant) {
		// Online plants leave the marker invisible; offline ones show the presence, with a gray
		// state added when disconnected at night.
		if(plant.isOffline()) {
			Presence presence = plant.getPresence();
			monitoringProblemLayout.setVisibility(View.VISIBLE);
			monitoringProblemLayout.bindPresence(presence);
			if (plant.isDisconnectedAtNightTime()) {
				monitoringProblemLayout.showGrayState();
			}
		}
	}

}
