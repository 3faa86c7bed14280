/*
 * Builds the whole screen in onExtrasApplied: it finds the views, wires the list adapter, attaches
 * or reuses the map fragment, sets up the two tabs and the search box, and asks the presenter for
 * the plants. The presenter answers through displayPlants or showError. displayPlants keeps a copy
 * of the list, overlays the stored alarm counts, and then feeds the filtered list and the map.
 * Both the search box and each new load go through applySearch, which also decides what the single
 * message view says. Taps on a plant or its alarm badge come back through PlantListener and start
 * a screen that carries a TransferObject.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.plants;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.installer.activity.wifi_scan.InverterNetworksActivity;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.BaseActivityNavigation;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.alarms.AlarmsActivity;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.production.photovoltaic.PhotovoltaicProductionActivity;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.production.selfconsumption.SelfConsumptionProductionActivity;
import com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.plants.PlantsMapFragment;
import com.norsanor.ingecon.sunmonitor.sunmonitor.http_module.ApiClient;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.Plant;

import app.core.AlarmCountStore;
import app.core.ContextProvider;
import app.core.InverterType;
import app.core.PlantAdapter;
import app.core.PlantListener;
import app.core.PlantView;
import app.core.SessionManager;
import app.core.TransferObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Home screen after login: the user's plants as a searchable list and on a map. A plant opens its
 * production screen; its alarm badge opens its alarms. Back moves the task to the background.
 */
public class PlantsActivity extends BaseActivityNavigation<PlantListPresenter>
        implements PlantView, PlantListener, ContextProvider {

    /**
     * Index of the list tab, which is the first tab added; any other position shows the map.
     */
    private static final int TAB_LIST = 0;

    private TabLayout tabs;
    private View listLayout;
    private View mapContainer;
    private EditText searchField;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView plantsList;
    private TextView messageText;
    private FloatingActionButton installerFab;

    /**
     * Built over the initial empty list, while each load replaces the plants field with a new
     * list, so later lists reach the adapter through filter in applySearch.
     */
    private PlantAdapter plantsAdapter;
    private PlantsMapFragment mapFragment;
    /**
     * The last list the presenter gave; the search filters it.
     */
    private List<Plant> plants = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plants;
    }

    @Override
    protected PlantListPresenter createPresenter() {
        return new PlantListPresenter(this, ApiClient.getInstance().inverterService());
    }

    @Override
    protected void onExtrasApplied(Bundle state, Intent intent) {
        super.onExtrasApplied(state, intent);
        tabs = findViewById(R.id.plants_tabs);
        listLayout = findViewById(R.id.plants_list_layout);
        mapContainer = findViewById(R.id.plants_map_container);
        searchField = findViewById(R.id.plants_search);
        refreshLayout = findViewById(R.id.plants_refresh);
        plantsList = findViewById(R.id.plants_list);
        messageText = findViewById(R.id.plants_message);
        installerFab = findViewById(R.id.plants_installer_fab);
        installerFab.setOnClickListener(v -> openInstaller());
        setTitle(R.string.plants_title);

        plantsList.setLayoutManager(new LinearLayoutManager(this));
        plantsAdapter = new PlantAdapter(this, plants);
        plantsAdapter.setRecyclerView(plantsList);
        plantsList.setAdapter(plantsAdapter);

        // The map fragment hands its adapter the listener when its view is created, so the
        // listener is set before the fragment is added (or, when restored, before its view).
        mapFragment = (PlantsMapFragment) getSupportFragmentManager().findFragmentById(R.id.plants_map_container);
        // Null on a fresh start; after recreation the fragment manager has already restored the
        // fragment into the container, so adding a new one would put a second map there.
        if (mapFragment == null) {
            mapFragment = new PlantsMapFragment();
            mapFragment.setListener(this);
            // commitNow attaches the fragment synchronously, so it is in place before a load
            // result reaches displayPlants and calls setPlants on it.
            getSupportFragmentManager().beginTransaction().replace(R.id.plants_map_container, mapFragment).commitNow();
        } else {
            mapFragment.setListener(this);
        }

        // The first tab added becomes the selected one before the listener below exists, so that
        // listener never hears of it.
        tabs.addTab(tabs.newTab().setText(R.string.plants_tab_list));
        tabs.addTab(tabs.newTab().setText(R.string.plants_tab_map));
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Called directly because the listener missed the first selection, and the two views would
        // otherwise keep the visibility the layout gives them.
        showTab(TAB_LIST);

        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, so the shown rows follow each keystroke.
                applySearch();
            }
        });

        // A pull repeats the same load as the first one; displayPlants or showError switches the
        // spinner off again.
        refreshLayout.setOnRefreshListener(() -> presenter.loadPlants(true, false));
        // Shows the spinner for the first load, which no swipe gesture started.
        refreshLayout.setRefreshing(true);
        // Always asks the portal: the cache may hold the plants of the user signed in before.
        presenter.loadPlants(true, false);
    }

    private void showTab(int position) {
        boolean list = position == TAB_LIST;
        listLayout.setVisibility(list ? View.VISIBLE : View.GONE);
        mapContainer.setVisibility(list ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows the plants whose name holds the search text, any case; a text matching none shows
     * the "no plants found" message.
     */
    private void applySearch() {
        // Trimmed and lowercased, so "  Solar " is searched as "solar".
        String text = searchField.getText().toString().trim().toLowerCase();
        boolean any = plantsAdapter.filter(plants, text);
        if (any) {
            messageText.setVisibility(View.GONE);
        } else {
            // The one message view separates an account with no plants from a search that matches
            // none of them.
            messageText.setText(plants.isEmpty() ? R.string.plants_empty_message : R.string.plants_no_match_message);
            messageText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void displayPlants(List<Plant> plants) {
        refreshLayout.setRefreshing(false);
        // Copied so that later changes to the presenter's list don't alter what the search
        // filters; a null list counts as no plants.
        this.plants = plants == null ? new ArrayList<>() : new ArrayList<>(plants);
        // Counts loaded since (e.g. on the alarms screen) replace those of the last load.
        for (Plant plant : this.plants) {
            // Null means no count is stored for this plant, and the loaded count stays; for
            // example, a load giving 5 with 2 stored shows 2.
            Integer count = AlarmCountStore.getInstance().getCount(plant.getPlantId());
            if (count != null) {
                plant.setAlarmsCount(count);
            }
        }
        // Filtering with the text already in the search box keeps the user's filter across
        // reloads.
        applySearch();
        // The map gets the whole list, not the search result.
        mapFragment.setPlants(this.plants);
    }

    @Override
    public void showError(int code) {
        refreshLayout.setRefreshing(false);
        // The error code is shown in the message view, which stays visible until the next
        // applySearch hides or replaces it.
        messageText.setText(getString(R.string.plants_error_message, code));
        messageText.setVisibility(View.VISIBLE);
    }

    @Override
    public String getSourceTag() {
        return "PlantsActivity";
    }

    /**
     * A photovoltaic plant opens its photovoltaic production screen, any other its
     * self-consumption one.
     */
    @Override
    public void onPlantSelected(Plant plant) {
        // Compared by identity with the enum constant, so a null plant type also takes the
        // self-consumption branch.
        Class<?> screen = plant.getPlantType() == InverterType.PHOTOVOLTAIC
                ? PhotovoltaicProductionActivity.class
                : SelfConsumptionProductionActivity.class;
        startPlantScreen(screen, plant);
    }

    @Override
    public void onAlarmsClicked(Plant plant) {
        startPlantScreen(AlarmsActivity.class, plant);
    }

    private void startPlantScreen(Class<?> screen, Plant plant) {
        Intent intent = new Intent(this, screen);
        // The plant goes with the user of the current session, read when the tap happens, under
        // the same key for all three target screens.
        intent.putExtra("TRANSFER_OBJECT", new TransferObject(plant, SessionManager.getInstance().getUser()));
        startActivity(intent);
    }

    public void openInstaller() {
        Intent intent = new Intent(this, InverterNetworksActivity.class);
        // Tags the request as coming from this screen.
        intent.putExtra("INSTALLER_REQUESTER", "REQUESTER_PLANTS");
        startActivity(intent);
    }

    public void showInstallerFab() {
        installerFab.setVisibility(View.VISIBLE);
    }

    public void hideInstallerFab() {
        installerFab.setVisibility(View.GONE);
    }

    @Override
    public android.content.Context getContext() {
        return this;
    }

    /**
     * Coming back to the list redraws the cached plants with the alarm counts loaded meanwhile.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        presenter.refresh();
    }

    @Override
    protected void onDestroy() {
        // The presenter is unregistered before the activity's own teardown runs.
        presenter.unregister();
        super.onDestroy();
    }
}
