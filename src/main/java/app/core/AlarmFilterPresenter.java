/*
 * Keeps an editable copy of an alarm filter and tracks which inverter ids are selected, so the
 * view can show an empty, partial or full selection. setData must run first: it sets the filter
 * every other method reads and saves a text snapshot of it. notifyIfChanged compares that snapshot
 * with the current state to flag edits. When inverters are loaded, onDevicesLoaded rebuilds the
 * inverter list and re-marks the selected ones. Selection and date edits also activate the filter.
 */
package app.core;

import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.dto.FilterAlarmDTO;
import com.norsanor.ingecon.sunmonitor.sunmonitor.dto.InverterGIdDTO;
import com.norsanor.ingecon.sunmonitor.sunmonitor.exception.InverterException;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.InverterDeviceModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class AlarmFilterPresenter extends PlantDeviceLoader<InverterGIdDTO> implements FilterContract {
	
	private final AlarmFilterView view;
	private final List<String> selectedIds;
	private FilterAlarmDTO filter;
	private String lastState;
	
	public AlarmFilterPresenter(AlarmFilterView view) {
		this.view = view;
		this.selectedIds = new ArrayList<>();
	}
	
	// keeps the end date from falling before the new start date
	private void adjustStartDate(Calendar start) {
		// Example: if the start becomes the 10th and the end is the 5th, the end is set to the
		// start's string, so it becomes the 10th too.
		Calendar end = DateUtils.parseDate(filter.getEndDate());
		if (end.before(start)) {
			filter.setEndDate(filter.getStartDate());
		}
	}
	
	private void updateSelection() {
		int selected = selectedIds.size();
		SelectionState state;
		
		if (selected == 0) {
			state = SelectionState.EMPTY;
		} else if (selected == filter.getInverterGIds().size()) {
			state = SelectionState.ALL;
		} else {
			state = SelectionState.SOME;
		}
		
		view.updateSelection(state);
	}
	
	private String buildState() {
		// Both the filter text and the selected ids are part of the snapshot, so a change to
		// either one is detected later.
		return filter.toString() + selectedIds.toString();
	}
	
	private void saveState() {
		lastState = buildState();
	}
	
	private void select(String id) {
		// A duplicate id returns early, so there is no view update or activation.
		if (selectedIds.contains(id)) return;
		
		selectedIds.add(id);
		
		updateSelection();
		filter.activate();
	}
	
	private void deselect(String id) {
		if (selectedIds.isEmpty()) return;
		
		// Removing an id that is not in the list changes nothing, but the view is still refreshed
		// and the filter activated.
		selectedIds.remove(id);
		
		updateSelection();
		filter.activate();
	}
	
	@Override
	public void onDevicesLoaded(List<InverterDeviceModel> devices) {
		// This is read before the list is replaced. An empty list means no inverters were known
		// yet, so every loaded device is selected and that becomes the baseline state.
		boolean empty = filter.getInverterGIds().isEmpty();
		
		List<InverterGIdDTO> inverters = ListStream.of(devices).map(device -> new InverterGIdDTO(device.getGId())).toList();
		
		if (empty) {
			List ids = ListStream.of(inverters).map(InverterGIdDTO::getGId).toList();
			selectedIds.addAll(ids);
			saveState();
		}
		
		// The DTOs were just created unselected, so the selected ones are marked again from the
		// tracked ids.
		for (InverterGIdDTO gId : inverters) {
			if (selectedIds.contains(gId.getGId())) {
				gId.select();
			}
		}
		
		filter.setInverterGIds(inverters);
		
		view.onDataLoaded();
		view.updateInvertersTitle();
		updateSelection();
	}
	
	@Override
	public void onLoadFailed() {
		view.showMessage(R.string.alarm_filter_no_inverter_message);
	}
	
	public void selectAll(boolean selected) {
		List<String> ids = new ArrayList<>();
		
		for (InverterGIdDTO gId : filter.getInverterGIds()) {
			gId.setSelected(selected);
			ids.add(gId.getGId());
		}
		
		// The view is not refreshed and the filter is not activated here; callers such as
		// resetSelection rely on later calls for that.
		selectedIds.clear();
		if (selected) selectedIds.addAll(ids);
	}
	
	public void notifyIfChanged() {
		// If lastState is still null, equalsIgnoreCase returns false, so the state counts as
		// changed.
		boolean changed = !buildState().equalsIgnoreCase(lastState);
		
		filter.setChanged(changed);
		if (changed) {
			filter.activate();
		}
	}
	
	public int getSelectedCount() {
		return selectedIds.size();
	}
	
	public int getInverterCount() {
		return filter.getInverterGIds().size();
	}
	
	public void applyFilter() {
		super.loadPlant(filter.getPlantId(), false);
	}
	
	public void resetSelection() {
		selectAll(true);
		filter.resetToToday();
	}
	
	public void setData(FilterAlarmDTO filter) {
		// The presenter edits the object returned by copy() and hands that same object out through
		// getData.
		this.filter = filter.copy();
		
		selectedIds.clear();
		
		for (InverterGIdDTO inverter : this.filter.getInverterGIds()) {
			if (inverter.isSelected()) {
				selectedIds.add(inverter.getGId());
			}
		}
		
		saveState();
	}
	
	public void onDateSelected(int year, int month, int day, String key) {
		// GregorianCalendar months start at zero, so month must already use that form (0 is
		// January).
		GregorianCalendar calendar = new GregorianCalendar(year, month, day);
		String simpleDate = DateUtils.format(calendar);
		switch (key) {
		case "FILTER_START_DATE_SELECTOR":
			filter.setStartDate(simpleDate);
			adjustStartDate(calendar);
			break;
		case "FILTER_END_DATE_SELECTOR":
		// Any key other than the start selector sets the end date, and no start/end check is made
		// for it.
		default:
			filter.setEndDate(simpleDate);
			break;
		}
		
		filter.activate();
	}
	
	@Override
	public void onError(InverterException exception) {
		view.showError(exception);
	}
	
	@Override
	public FilterAlarmDTO getData() {
		return filter;
	}
	
	@Override
	public void onInverterToggled(int position, boolean selected) {
		// position indexes the filter's inverter list; the tracked ids are updated before the DTO
		// flag is set.
		String id = filter.getInverterGIds().get(position).getGId();
		if (selected) {
			select(id);
		} else {
			deselect(id);
		}
		filter.getInverterGIds().get(position).setSelected(selected);
		
		view.updateInvertersTitle();
	}
}
