/*
 * Presenter that holds the chart filter DTO and the ids of the selected inverters for the filter
 * screen. setFilterData must run first: it stores the DTO, seeds the id list from entries already
 * marked selected and snapshots a state key. loadData asks the inherited loader for the plant's
 * devices, and onDevicesLoaded keeps only inverters, marks those whose id is selected, stores them
 * in the DTO and notifies the view. setInverterSelected keeps the id list and the DTO flags in
 * step, and saveIfChanged compares the current state key with the snapshot.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.filter.photovoltaic;

import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.dto.InverterGIdDTO;
import com.norsanor.ingecon.sunmonitor.sunmonitor.dto.PhotovoltaicChartFilterDTO;
import com.norsanor.ingecon.sunmonitor.sunmonitor.exception.InverterException;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.InverterDeviceModel;

import app.core.ChartPeriod;
import app.core.ChartType;
import app.core.ChartFilterView;
import app.core.FilterContract;
import app.core.PlantDeviceLoader;
import app.core.PowerFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

class PhotovoltaicChartFilterPresenter
        extends PlantDeviceLoader<InverterGIdDTO>
        implements FilterContract<PhotovoltaicChartFilterDTO> {

    /**
     * Ids in selection order; addSelectedInverter caps the list at 10 and prevents duplicates, and
     * the list survives reloads of the device list.
     */
    private final List<String> selectedInverterIds;
    private final ChartFilterView view;
    private PhotovoltaicChartFilterDTO filterData;
    /**
     * Captured by setFilterData and compared against in saveIfChanged.
     */
    private String lastStateKey;

    PhotovoltaicChartFilterPresenter(ChartFilterView view) {
        this.view = view;
        this.selectedInverterIds = new ArrayList<>();
    }

    /**
     * Concatenates the DTO's string form with the id list's, so a change is detected only if it
     * shows in one of them; the same ids selected in another order give a different key.
     */
    private String buildStateKey() {
        return filterData.toString() + selectedInverterIds.toString();
    }

    /**
     * Case-sensitive match on the catalog's device type id.
     */
    private static boolean isInverter(InverterDeviceModel device) {
        return device
                .getDevice()
                .getDeviceCatalog()
                .getDeviceTypeId()
                .equals("inverter");
    }

    private void snapshotState() {
        lastStateKey = buildStateKey();
    }

    /**
     * An id already present is ignored before the limit check, so re-adding it never fails, even
     * with 10 selected.
     */
    private void addSelectedInverter(String gId) throws InverterException {
        if (!selectedInverterIds.contains(gId)) {
            // at most 10 inverters can be selected
            if (selectedInverterIds.size() >= 10)
                throw new InverterException(R.string.max_inverters_reached);
            selectedInverterIds.add(gId);
        }
    }

    /**
     * Removing an id that is not in the list leaves it unchanged.
     */
    private void removeSelectedInverter(String gId) {
        if (!selectedInverterIds.isEmpty())
            selectedInverterIds.remove(gId);
    }

    /**
     * Selection is restored by id, so it carries over even if device order changes; the new list
     * replaces the DTO's previous one.
     */
    @Override
    public void onDevicesLoaded(List<InverterDeviceModel> devices) {
        List<InverterGIdDTO> invertersDto = PowerFormatter
                .toGIdDtos(devices.stream()
                        .filter((device) -> isInverter(device))
                        .collect(Collectors.toList()));
        for (InverterGIdDTO inverterDto : invertersDto) {
            if (selectedInverterIds.contains(inverterDto.getGId())) {
                inverterDto.select();
            }
        }
        this.filterData.setInverterGIds(invertersDto);
        this.view.onInvertersLoaded();
    }

    @Override
    public void onLoadFailed() {
        this.view.showLoadFailed();
    }

    /**
     * Only ever sets the changed flag and never clears it.
     */
    public void saveIfChanged() {
        if (!buildStateKey().equalsIgnoreCase(lastStateKey))
            filterData.markChanged();
    }

    public int getSelectedCount() {
        return selectedInverterIds.size();
    }

    public void loadData() {
        super.loadPlantFiltered(filterData.getPlantId(), true, true);
    }

    /**
     * The snapshot is taken after the ids are seeded, so an untouched filter compares equal later
     * in saveIfChanged.
     */
    public void setFilterData(PhotovoltaicChartFilterDTO filterData) {
        this.filterData = filterData;
        for (InverterGIdDTO inverterDto : filterData.getInverterGIds()) {
            if (inverterDto.isSelected())
                selectedInverterIds.add(inverterDto.getGId());
        }
        snapshotState();
    }

    /**
     * Writes only into the DTO; the activity calls saveIfChanged afterwards so that the change is
     * detected.
     */
    public void applyFilter(ChartPeriod selectedPeriod, ChartType selectedType) {
        filterData.setPeriod(selectedPeriod);
        filterData.setType(selectedType);
    }

    /**
     * The id list is updated first, so if adding hits the limit the exception propagates before
     * the DTO flag or the title changes, and both stay in step with the list.
     */
    public void setInverterSelected(int index, boolean isSelected) throws InverterException {
        String gId = filterData.getInverterGIds().get(index).getGId();
        if (isSelected)
            addSelectedInverter(gId);
        else
            removeSelectedInverter(gId);
        filterData.getInverterGIds().get(index).setSelected(isSelected);
        this.view.updateInvertersTitle();
    }

    @Override
    public void onError(InverterException e) {
        this.view.handleError(e);
    }

    @Override
    public PhotovoltaicChartFilterDTO getData() {
        return filterData;
    }

    /**
     * Toggles made through the adapter also resync the select-all checkbox via onSelectionChanged;
     * exceptions reach the caller.
     */
    @Override
    public void onInverterToggled(int position, boolean isSelected) throws InverterException {
        setInverterSelected(position, isSelected);
        this.view.onSelectionChanged();
    }
}
