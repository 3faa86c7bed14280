/*
 * Shows one solar plant's details: its name, registration date and location on a map, and, for
 * photovoltaic plants, a list of active inverter models with counts and the names of their comm
 * boards. onExtrasApplied binds the views, shows the spinner and reads the Plant from the intent.
 * It then renders a PlantInfoModel passed in the intent, or asks PlantInfoPresenter to fetch one,
 * which returns through showPlantInfo. showPlantInfo turns the boards into the commboard text and
 * the inverters list, which showPlantDetails, showInverters and the save/restore handlers share.
 * The map type picked in a dialog is kept in mapType and applied to MapFragment.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.plant_info;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.BaseActivityNavigation;
import com.norsanor.ingecon.sunmonitor.sunmonitor.dto.InverterDTO;
import com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.plant_info.MapFragment;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.CommBoard;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.InverterDeviceModel;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.Plant;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.PlantInfoModel;
import com.norsanor.ingecon.sunmonitor.sunmonitor.viewholder.InverterVH;

import app.core.ListStream;
import app.core.TransferObject;
import app.core.InverterType;
import app.core.DateUtils;
import app.core.InvertersAdapter;
import app.core.TextHelper;
import app.core.MapTypeOption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InfoActivity extends BaseActivityNavigation<PlantInfoPresenter> implements PlantInfoView {

    @BindView(R.id.plant_info_content)
    View mLayout;
    @BindView(R.id.plant_info_name_txt)
    TextView mName;
    @BindView(R.id.plant_info_select_map_type_btn)
    ImageView mMapTypeBtn;
    @BindView(R.id.plant_info_start_date_operation_txt)
    TextView mStartOperationDate;
    @BindView(R.id.plant_info_location_txt)
    TextView mLocation;
    @BindView(R.id.plant_info_location_icon)
    ImageView mLocationIcon;
    @BindView(R.id.plant_info_loading_pbar)
    ProgressBar mProgressBar;
    @BindView(R.id.plant_info_inverter_list)
    RecyclerView mInvertersList;
    @BindView(R.id.plant_info_commboard_txt)
    TextView mCommboard;
    /**
     * Set from the intent's transfer object before anything reads it; showPlantInfo may replace
     * its location with the server's.
     */
    private Plant plant;
    private MapFragment mapFragment;
    /**
     * Used until the user picks a type in the dialog; it is saved and restored with instance
     * state.
     */
    private int mapType = 1;
    private Dialog mapTypeDialog;
    /**
     * Null until processCommBoards runs or state is restored; a non-null value at initPlantInfo
     * skips the network load.
     */
    private ArrayList<InverterDTO> inverters;
    private String commboard;

    protected @Override
    int getLayoutId() {
        return R.layout.activity_plant_info;
    }

    protected @Override
    void onExtrasApplied(Bundle intentState, Intent intent) {
        super.onExtrasApplied(intentState, intent); // do not delete
        ButterKnife.bind(this);
        // The spinner covers the content until showPlantDetails ends, whether it succeeds or
        // fails.
        showLoading(true);
        setupMapTypeDialog();

        // Must be looked up before setupScrollView and showPlantDetails, which both call into the
        // fragment.
        mapFragment = (MapFragment) getSupportFragmentManager().findFragmentById(R.id.plant_info_location_map);

        // Must run before initPlantInfo, because both the intent model path and the fetch read
        // plant.
        readTransferredPlant();
        setupScrollView();
        initPlantInfo();
    }

    public @Override
    Context getContext() {
        return this;
    }

    private void initPlantInfo() {
        PlantInfoModel plantInfo = getIntent().getParcelableExtra("PLANT_INFO_MODEL_KEY");
        if (plantInfo != null) {
            showPlantInfo(plantInfo);
        }

        // When an intent model was processed above, inverters is already filled, so the fetch is
        // skipped.
        if (inverters == null) {
            presenter.loadPlantInfo(plant.getPlantId());
        }
    }

    private void readTransferredPlant() {
        // The plant arrives wrapped in a serialized transfer object under the "TRANSFER_OBJECT"
        // key.
        TransferObject transferListener = (TransferObject) getIntent().getSerializableExtra("TRANSFER_OBJECT");
        plant = transferListener.getPlant();
    }

    @OnClick(R.id.plant_info_select_map_type_btn)
    public void openMapTypeDialog() {
        mapTypeDialog.show();
    }

    /**
     * Stored so the choice survives save/restore, then pushed to the fragment.
     */
    private void setMapType(int mapType) {
        this.mapType = mapType;
        mapFragment.lockMap(mapType);
    }

    private void bindMapTypeButtons() {
        // Each MapTypeOption has its own clickable row in the dialog layout, found by that
        // option's button id.
        for (MapTypeOption btn : MapTypeOption.values()) {
            LinearLayout row = mapTypeDialog.findViewById(btn.getButtonId());
            row.setOnClickListener(v -> {
                onMapTypeSelected(btn, v);
            });
        }
    }

    private void setupMapTypeDialog() {
        mapTypeDialog = new Dialog(this);
        // Android requires requestWindowFeature before setContentView, so the title bar is removed
        // first.
        mapTypeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mapTypeDialog.setContentView(R.layout.snack_bar_map_types);
        bindMapTypeButtons();
    }

    private void updateMap() {
        // Map errors are swallowed so the text details below still render.
        try {
            mapFragment.showPlant(plant, mapType);
        } catch (Exception e) {
        }
    }

    private void showLoading(boolean show) {
        // INVISIBLE rather than GONE keeps both views' layout space while toggling.
        int loadingView = show ? View.VISIBLE : View.INVISIBLE;
        int contentView = show ? View.INVISIBLE : View.VISIBLE;

        mProgressBar.setVisibility(loadingView);
        mLayout.setVisibility(contentView);
    }

    private void showPlantDetails() {
        try {
            updateMap();
            final String DATE_FORMAT = getString(R.string.default_datetime_format);

            String plantName = plant.getName();
            String plantRegistration = DateUtils.formatDateString(plant.getRegistrationDate(), DATE_FORMAT);
            String plantLocation = plant.getLocationInfo();

            // A missing or blank location shows the no-data text and a greyed no-location icon.
            if (plantLocation == null || plantLocation.trim().isEmpty()) {
                plantLocation = getString(R.string.no_data);
                mLocationIcon.setImageResource(R.drawable.icon_no_location_avaliable);
                mLocationIcon.setColorFilter(ContextCompat.getColor(this, R.color.color_icon_disabled));
            }

            mName.setText(plantName);
            mStartOperationDate.setText(plantRegistration);
            mLocation.setText(plantLocation);

            // Only photovoltaic plants get the inverter list and its header.
            if (InverterType.PHOTOVOLTAIC.equals(plant.getPlantType())) {
                View headerPv = findViewById(R.id.plant_info_pv_inverters);
                showInverters();
                headerPv.setVisibility(View.VISIBLE);
            }

            showLoading(false);
        } catch (Exception e) {
            Log.e("InfoActivity", "Could not show plant details", e);
            showLoading(false);
        }
    }

    private void setupScrollView() {
        NestedScrollView scrollView = this.findViewById(R.id.content_plant_scroll);
        if (scrollView != null) {
            // Each touch on the map stops the scroll view from intercepting, so drags pan the map
            // instead of scrolling the page.
            mapFragment.setTouchListener(() -> disallowScrollInterception(scrollView));
        }
    }

    @Override
    public void showPlantInfo(PlantInfoModel plantInfo) {
        setPlantInfo(plantInfo);
        // Boards are processed before showPlantDetails so commboard and inverters are ready for
        // showInverters.
        processCommBoards(plantInfo.getBoards());

        String plantLocation = plantInfo.getPlantInfo().getLocation();
        // The server location replaces the plant's only when Plant.hasCoordinates accepts it.
        if (Plant.hasCoordinates(plantLocation)) {
            this.plant.setLocation(plantLocation);
        }

        showPlantDetails();
    }

    /**
     * Gathers every board's devices and the distinct non-null board names in first-seen order. It
     * then counts devices with no end value by commercial name. For example, active devices A, A,
     * B and an ended A give {A: 2, B: 1}.
     */
    private void processCommBoards(List<CommBoard> commBoards) {
        List<InverterDeviceModel> devices = new ArrayList<>();
        List<String> commboardsNames = new ArrayList<>();
        for (CommBoard cb : commBoards) {
            devices.addAll(cb.getDevices());
            // Only the name lookup is guarded; a board whose name chain fails still contributes
            // its devices.
            try {
                String deviceName = cb.getBoard().getDevice().getDeviceCatalog().getComercialName();
                if (deviceName != null && !commboardsNames.contains(deviceName)) {
                    commboardsNames.add(deviceName);
                }
            } catch (Exception ex) {
            }
        }

        Map<String, Integer> invertersCounter = new HashMap<>();

        for (InverterDeviceModel inverter : devices) {
            if (inverter.getEnd() == null) {
                String invName = inverter.getDevice().getDeviceCatalog().getComercialName();
                int count = 0;

                if (invertersCounter.containsKey(invName)) {
                    count = invertersCounter.get(invName);
                }
                count++;
                invertersCounter.put(invName, count);
            }
        }

        // The joined board names become the text that showInverters displays.
        commboard = TextHelper.join(commboardsNames);
        inverters = toInverterDtos(invertersCounter);
    }

    /**
     * Each name/count entry becomes InverterDTO(count, name), sorted in InverterDTO's natural
     * order. The result is copied into an ArrayList so it can be stored in the Bundle.
     */
    private ArrayList<InverterDTO> toInverterDtos(Map<String, Integer> invertersCounter) {
        List<InverterDTO> invertersList = ListStream.of(invertersCounter.entrySet())
                .map(InfoActivity::toInverterDto)
                .sorted()
                .toList();

        return new ArrayList<>(invertersList);
    }

    private static InverterDTO toInverterDto(Map.Entry<String, Integer> e) {
        return new InverterDTO(e.getValue(), e.getKey());
    }

    /**
     * Builds a fresh adapter over the current inverters each time, so repeated calls replace the
     * list shown.
     */
    public void showInverters() {
        mCommboard.setText(commboard);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mInvertersList.setLayoutManager(layoutManager);

        RecyclerView.Adapter<InverterVH> invertersAdapter = new InvertersAdapter(inverters);
        mInvertersList.setAdapter(invertersAdapter);
        mInvertersList.invalidateItemDecorations();
        invertersAdapter.notifyDataSetChanged();
    }

    /**
     * Restores mapType, inverters and commboard, then redraws. The plant itself is not saved and
     * comes from the intent again.
     */
    protected @Override
    void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        mapType = savedInstanceState.getInt("mapType");
        inverters = savedInstanceState.getParcelableArrayList("invertersList");
        commboard = savedInstanceState.getString("commboard");

        showPlantDetails();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt("mapType", mapType);
        outState.putString("commboard", commboard);
        outState.putParcelableArrayList("invertersList", inverters);

        // After the state is written, pending input events on the content root are cancelled.
        final View root = findViewById(android.R.id.content);

        if (root != null) {
            root.cancelPendingInputEvents();
        }
    }

    private static void disallowScrollInterception(NestedScrollView scrollView) {
        scrollView.requestDisallowInterceptTouchEvent(true);
    }

    @Override
    protected PlantInfoPresenter createPresenter() {
        return new PlantInfoPresenter(this);
    }

    /**
     * Updates the button icon to match the option, applies its map type and closes the dialog.
     */
    private void onMapTypeSelected(MapTypeOption selectedMapType, View clickedButtonRow) {
        mMapTypeBtn.setImageResource(selectedMapType.getIconRes());
        setMapType(selectedMapType.getMapType());
        mapTypeDialog.dismiss();
    }
}
