/*
 * Shows a plant's live photovoltaic production as a compact summary card and a list of inverter
 * rows with power, energy and status. Setup runs in onExtrasApplied. Inverter models come from
 * saved state or from the presenter's filtered load and are narrowed to devices of type
 * "inverter". They are turned into InverterItem rows and filled from the MQTT data cached in
 * AlarmPresenter, and later refresh calls update those rows in place from the same cache. Rows
 * sort by GID or by status, a choice kept across recreation, and a tap opens the inverter's remote
 * page once the presenter holds a token.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.now;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.BaseActivityNavigation;
import com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.summary.photovoltaic.PVSummaryCardFragment;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.InverterDeviceModel;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.PhotovoltaicInverterData;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.PhotovoltaicMqttData;

import app.core.AlarmPresenter;
import app.core.InverterAdapter;
import app.core.InverterItem;
import app.core.JsonConverter;
import app.core.JsonStore;
import app.core.AppUtils;
import app.core.Refreshable;
import app.core.SessionManager;
import app.core.SpacingDecoration;
import app.core.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class PhotovoltaicNowProductionActivity extends BaseActivityNavigation<PhotovoltaicNowPresenter>
        implements PhotovoltaicNowView, Refreshable {

    @BindView(R.id.rv_inverters)
    RecyclerView rvInverters;

    @BindView(R.id.inverters_sort_button)
    View invertersSortButton;

    @BindView(R.id.inverters_sort_layout)
    View sortLayout;

    /**
     * Device models after the inverter filter; saved to the bundle so a recreated screen can
     * rebuild rows without reloading.
     */
    private List<InverterDeviceModel> inverterModels;
    /**
     * Rows given to the adapter; sorting and value updates change this list in place before the
     * adapter is told to redraw.
     */
    private List<InverterItem> inverterItems = new ArrayList<>();
    /**
     * false sorts by status, true by GID.
     */
    private boolean sortByGid = false;

    private static boolean matchesInverter(PhotovoltaicInverterData data, InverterItem item) {
        // Matches a live data entry to a row by device ID; the row's device ID must be non-null.
        return item.getDeviceId().equals(data.getId());
    }

    private void restoreInverters(Bundle savedInstanceState) {
        // A fresh start always loads from the presenter; a restored state reuses the saved list
        // unless it is missing or empty, in which case it loads again.
        if (savedInstanceState == null) {
            inverterModels = new ArrayList<>();
            presenter.loadPlantFiltered(plantData.getPlantId(), false, true);
        } else {
            inverterModels = savedInstanceState.getParcelableArrayList("INVERTERS_LIST");
            if (inverterModels == null || inverterModels.isEmpty()) {
                presenter.loadPlantFiltered(plantData.getPlantId(), false, true);
            } else {
                this.setInverters(inverterModels);
            }
        }
    }

    private void buildInverterList(PhotovoltaicMqttData data) {
        for (InverterDeviceModel inverter : inverterModels) {
            // The Modbus address is kept as text, e.g. 3 becomes "3".
            InverterItem item = new InverterItem(inverter.getGId(), String.valueOf
                    (inverter.getModbusAddress()), inverter.getPresence(), inverter.getDevice().getId());
            // A missing or empty board ID becomes "" so the row never holds null.
            item.setBoardId(inverter.getBoardId() != null && AppUtils.isNotEmpty(inverter.getBoardId()) ?
                    inverter.getBoardId() : "");
            inverterItems.add(item);
        }

        // Values are filled and the list sorted before the adapter is created, so the first draw
        // already shows sorted data.
        updateInverterValues(data);

        updateSortButton();

        InverterAdapter adapter = new InverterAdapter(inverterItems);
        adapter.setListener(this::openInverterPage);
        rvInverters.setAdapter(adapter);
        sortLayout.setVisibility(View.VISIBLE);
    }

    private void setupRecyclerView() {
        // Vertical scrolling is turned off, so the list does not scroll on its own.
        rvInverters.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        // getDimension returns pixels as a float; the cast truncates, e.g. 12.75 becomes 12.
        final int marginSize = (int) getResources().getDimension(R.dimen.inverter_item_margin);
        rvInverters.addItemDecoration(new SpacingDecoration(marginSize));
    }

    /**
     * Updates the existing items in place and redraws the adapter once buildInverterList has attached it.
     */
    private void refreshInverters(PhotovoltaicMqttData pvData) {
        InverterAdapter adapter = (InverterAdapter) rvInverters.getAdapter();

        updateInverterValues(pvData);

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void updateInverterValues(PhotovoltaicMqttData pvData) {
        // With no live data, every row keeps the values it was built with.
        if (pvData != null) {
            for (PhotovoltaicInverterData inverterData : pvData.getDevices()) {
                // Each data entry may match several rows with the same device ID, and all of them
                // are updated.
                List<InverterItem> updatedInverters =
                        inverterItems.stream()
                                .filter(i -> matchesInverter(inverterData, i))
                                .collect(Collectors.toList());
                for (InverterItem updatedInverter : updatedInverters) {
                    // Offline rows show the placeholder string for both power and energy even when
                    // the data carries numbers.
                    if (updatedInverter.isOnline()) {
                        updatedInverter.setPower(inverterData.getFormattedPower());
                        updatedInverter.setEnergy(inverterData.getFormattedEnergy());
                    } else {
                        updatedInverter.setPower(getString(R.string.no_data_table_row_item));
                        updatedInverter.setEnergy(getString(R.string.no_data_table_row_item));
                    }
                }
            }
        }
    }

    private void addSummaryCard() {
        PVSummaryCardFragment fragment = PVSummaryCardFragment
                .newCompactInstance(this.plantData, true);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.summary_card_content, fragment)
                .commit();
        fragment.setOpenNowEnabled(false);
        // The activity receives the card's summary events.
        fragment.setSummaryListener(this);
    }

    private static boolean isInverter(InverterDeviceModel deviceModel) {
        return deviceModel.getDevice().getDeviceCatalog().getDeviceTypeId()
                .equals("inverter");
    }

    private void openInverterPage(String boardDeviceId) {
        // Demo users get a toast and no page is opened.
        if (SessionManager.getInstance().isDemoUser()) {
            ToastUtils.show(getString(R.string.permission_action_not_allowed_for_demo_user), Toast.LENGTH_SHORT);
        } else {
            // Without a valid token one is fetched first, then the page is opened
            if (!presenter.tokenReady) {
                presenter.requestTokenAndOpenDevicePage(boardDeviceId);
            } else {
                this.openDevicePage(boardDeviceId);
            }

        }
    }

    @Override
    public void showWebpageError() {
        ToastUtils.show(getString(R.string.problem_to_open_inverter_webpage), Toast.LENGTH_SHORT);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photovoltaic_now_production;
    }

    @Override
    protected void onExtrasApplied(Bundle savedInstanceState, Intent intent) {
        super.onExtrasApplied(savedInstanceState, intent);
        // Views must be bound before restoreInverters, which may build the list at once from saved
        // state.
        ButterKnife.bind(this);
        // A fresh start resets KEEP_RETRY_CARD in the JSON store; a restore instead brings back
        // the sort choice.
        if (savedInstanceState == null) {
            JsonStore jsonStore = new JsonStore(new JsonConverter());
            jsonStore.putBoolean("KEEP_RETRY_CARD", false);
        } else {
            sortByGid = savedInstanceState.getBoolean("INVERTERS_SORT");
        }
        addSummaryCard();
        restoreInverters(savedInstanceState);
        // Checks or fetches the page token up front, so a tap opens the page directly when
        // tokenReady is already true.
        presenter.refreshToken();
    }

    @Override
    protected PhotovoltaicNowPresenter createPresenter() {
        return new PhotovoltaicNowPresenter(this, plantData.getPlantId());
    }

    @Override
    public void refresh() {
        final AlarmPresenter alarmPresenter = AlarmPresenter.getInstance();
        // Uses the cached MQTT snapshot; without one the rows are left untouched.
        PhotovoltaicMqttData pvData = alarmPresenter.getPhotovoltaicData();
        if (pvData != null) {
            refreshInverters(pvData);
        }
    }

    @Override
    public void setInverters(List<InverterDeviceModel> inverters) {
        // Replaces the models with the inverter-only subset, which is what onSaveInstanceState
        // later stores.
        inverterModels = inverters.stream()
                .filter(PhotovoltaicNowProductionActivity::isInverter)
                .collect(Collectors.toList());
        setupRecyclerView();

        // Cached live data may be null here; rows are then built with the values InverterItem
        // starts with.
        buildInverterList(AlarmPresenter.getInstance().getPhotovoltaicData());
    }

    @Override
    public void onNoInverters() {

    }

    @Override
    public Context getContext() {
        // Supplies this activity as the Context the presenter asks for through the view.
        return this;
    }

    @Override
    public void openDevicePage(String boardDeviceId) {
        BaseActivityNavigation.startRemoteInverterPage(this, this.plantData, boardDeviceId, false);
    }

    @Override
    public void onBackPressed() {
        // The session cache is cleared before the default back handling runs.
        clearSessionCache();
        super.onBackPressed();
    }

    @OnClick(R.id.inverters_sort_button)
    public void onClickSortInverters() {
        // Toggles the mode, re-sorts the rows in place and redraws, e.g. status order becomes GID
        // order.
        sortByGid = !sortByGid;
        updateSortButton();
        rvInverters.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Models and sort mode are the state that restoreInverters and onExtrasApplied read back.
        outState.putParcelableArrayList("INVERTERS_LIST", (ArrayList<InverterDeviceModel>) inverterModels);
        outState.putBoolean("INVERTERS_SORT", sortByGid);
        super.onSaveInstanceState(outState);
    }

    public void updateSortButton() {
        // The label names the active mode and the matching sort runs right after, so the two stay
        // in step.
        TextView sortButtonText = invertersSortButton.findViewById(R.id.inverters_sort_button_text);
        if (sortByGid) {
            sortButtonText.setText(R.string.label_inverter_gid);
            sortItemsByGid();
        } else {
            sortButtonText.setText(R.string.inverter_sort_button_status);
            sortItemsByStatus();
        }
    }

    public void sortItemsByGid() {
        inverterItems.sort((itemOne, itemTwo) -> compareByGid(itemOne, itemTwo));
    }

    public void sortItemsByStatus() {
        inverterItems.sort((itemOne, itemTwo) -> compareByStatus(itemOne, itemTwo));
    }

    private static int compareByGid(InverterItem one, InverterItem other) {
        return AppUtils.compare(one.getGid(), other.getGid());
    }

    // Items with presence first, then online ones, then by last log, falling back to the GID
    private static int compareByStatus(InverterItem one, InverterItem other) {
        // Rows without presence go to the end, ordered among themselves by GID.
        if (!one.hasPresence() && !other.hasPresence()) {
            return AppUtils.compare(one.getGid(), other.getGid());
        }
        if (!other.hasPresence())
            return -1;
        if (!one.hasPresence())
            return 1;
        if (one.isOnline() && other.isOnline()) {
            return AppUtils.compare(one.getGid(), other.getGid());
        } else if (one.isOnline()) {
            return -1;
        } else if (other.isOnline()) {
            return 1;
        }
        // Example: A with presence and online sorts before B with presence but offline; two
        // offline rows with last logs 100 and 200 give 100 first; if either log is null, GID
        // decides.
        boolean differentLastLog = one.getPresence().getLastLog() != null && other.getPresence().getLastLog() != null
                && !one.getPresence().getLastLog().equals(other.getPresence().getLastLog());
        if (differentLastLog) {
            return Long.compare(one.getPresence().getLastLog(), other.getPresence().getLastLog());
        } else {
            return AppUtils.compare(one.getGid(), other.getGid());
        }
    }
}
