/*
 * Draws plants as clustered markers on a Google map. When a cluster's info window is tapped, it
 * fills a bottom-sheet list with that cluster's plants and expands the sheet after a short delay.
 * The map arrives asynchronously: onCreateView requests it, and onMapReady builds the cluster
 * manager and registers this fragment for cluster and map clicks. setPlants only stores the list
 * until then, so markers are drawn by whichever of setPlants or onMapReady runs last. Taps on a
 * single item, a cluster or empty map reset the selection, and each sheet change is mirrored to
 * the hosting PlantsActivity through its installer-fab show and hide calls.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.plants;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.algo.NonHierarchicalDistanceBasedAlgorithm;
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.plants.PlantsActivity;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.Plant;

import app.core.ActivityTracker;
import app.core.MarkerInfoAdapter;
import app.core.PlantAdapter;
import app.core.PlantClusterItem;
import app.core.PlantClusterRenderer;
import app.core.PlantListener;
import app.core.PlantSelection;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows plants as PlantClusterItem markers on a map, with a bottom sheet listing the plants of a
 * tapped cluster. The implemented interfaces are registered on map and clusterManager in onMapReady.
 */
public class PlantsMapFragment extends Fragment implements OnMapReadyCallback,
        ClusterManager.OnClusterItemInfoWindowClickListener<PlantClusterItem>,
        ClusterManager.OnClusterClickListener<PlantClusterItem>, GoogleMap.OnMapClickListener,
        ClusterManager.OnClusterItemClickListener<PlantClusterItem>,
        ClusterManager.OnClusterInfoWindowClickListener<PlantClusterItem> {

    /**
     * Root view of the sheet; its BottomSheetBehavior collapses and expands it, and
     * adjustBottomSheetHeight resizes it.
     */
    @BindView(R.id.bottom_sheet)
    View layoutBottomSheet;

    /**
     * Lists the plants of the selected cluster; resetSelection empties it.
     */
    @BindView(R.id.list_map_plants)
    RecyclerView plantsList;

    /**
     * Made visible by expandBottomSheet and hidden again by resetSelection.
     */
    @BindView(R.id.plants_open_installer_fab)
    FloatingActionButton fabOpenInstaller;

    private BottomSheetBehavior bottomSheetBehavior;
    private GoogleMap map;
    /**
     * Read once by setupPlantsList during onCreateView to build the adapter, and read on each
     * info-window click; a listener set after onCreateView reaches only the info-window path.
     */
    private PlantListener listener;
    private Unbinder unbinder;
    /**
     * This is the last list passed to setPlants. It is kept so onMapReady can draw the markers when the
     * list arrives before the map is ready.
     */
    private List<Plant> plants;
    /**
     * Built in onMapReady and null before that, which is why setPlants checks it before drawing.
     */
    private ClusterManager<PlantClusterItem> clusterManager;
    /**
     * Cluster whose plants the sheet currently lists; a second tap on the same cluster's info
     * window uses it to close the sheet.
     */
    private Cluster<PlantClusterItem> selectedCluster;
    private PlantAdapter plantsAdapter;
    /**
     * Runs the delayed sheet expansion on the main thread; onDestroyView drops its pending
     * callbacks so they never reach views that unbind has cleared.
     */
    private final Handler expandHandler = new Handler(Looper.getMainLooper());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final View view = inflater.inflate(R.layout.fragment_plants_map, container, false);

        // Views are bound first because BottomSheetBehavior.from and setupPlantsList both read the
        // bound fields.
        unbinder = ButterKnife.bind(this, view);
        final SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map_plants);

        // Returns before the map exists; onMapReady is called later with it.
        mapFragment.getMapAsync(this);
        bottomSheetBehavior = BottomSheetBehavior.from(layoutBottomSheet);

        setupPlantsList();

        return view;
    }

    @Override
    public void onDestroyView() {
        // Pending expansions are cancelled before unbinding, because expandBottomSheet
        // dereferences the views that unbind sets to null.
        expandHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public boolean onClusterClick(Cluster<PlantClusterItem> cluster) {
        resetSelection();
        // Returning false leaves the default handling of the tap to the map and cluster manager.
        return false;
    }

    @Override
    public Context getContext() {
        // When the fragment is not attached, this falls back to ActivityTracker.getCurrentActivity(), so code
        // called from map callbacks still gets a context.
        if (super.getContext() == null) {
            return ActivityTracker.getCurrentActivity();
        }
        return super.getContext();
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        map = googleMap;

        // Both the manager and the renderer take getContext, which falls back to the tracked
        // activity when the fragment is detached.
        clusterManager = new ClusterManager<>(getContext(), map);
        final PlantClusterRenderer renderer = new PlantClusterRenderer(getContext(), map, clusterManager);
        clusterManager.setRenderer(renderer);

        // The cluster manager receives camera-idle, marker-click and info-window-click events so
        // it can recluster after camera moves and route taps to the cluster callbacks registered
        // below.
        map.setOnCameraIdleListener(clusterManager);
        map.setOnMarkerClickListener(clusterManager);
        map.setOnInfoWindowClickListener(clusterManager);
        // Plain map clicks come straight to this fragment, so tapping empty map clears the
        // selection.
        map.setOnMapClickListener(this);
        map.getUiSettings().setMapToolbarEnabled(false);

        final MarkerInfoAdapter infoAdapter = new MarkerInfoAdapter(getLayoutInflater());
        map.setInfoWindowAdapter(infoAdapter);

        clusterManager.setOnClusterItemInfoWindowClickListener(this);
        clusterManager.setOnClusterClickListener(this);
        clusterManager.setOnClusterItemClickListener(this);
        clusterManager.setOnClusterInfoWindowClickListener(this);
        // Plants passed to setPlants before the map was ready are drawn here.
        if (null != this.plants) {
            this.updateMarkers(this.plants);
        }

        // Items within a distance of 30 of each other are grouped into one cluster by this
        // algorithm.
        final NonHierarchicalDistanceBasedAlgorithm config = new NonHierarchicalDistanceBasedAlgorithm<>();
        config.setMaxDistanceBetweenClusteredItems(30);

        clusterManager.setAlgorithm(config);
    }

    @Override
    public boolean onClusterItemClick(PlantClusterItem item) {
        resetSelection();
        return false;
    }

    /**
     * Stores the tapped plant's id in the shared PlantSelection, so the next updateMarkers centres
     * the camera on it, then forwards the plant to the listener; setListener must have been called
     * first, or this throws NullPointerException.
     */
    @Override
    public void onClusterItemInfoWindowClick(PlantClusterItem item) {
        final Plant plant = item.getPlant();
        PlantSelection.getInstance().setSelectedPlantId(plant.getPlantId()); // update selected plant
        listener.onPlantSelected(plant);
    }

    public void setListener(PlantListener listener) {
        this.listener = listener;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        resetSelection();
    }

    /**
     * The reference is stored as given, not copied, and is redrawn by onMapReady if the map is not
     * ready yet.
     */
    public void setPlants(List<Plant> plants) {
        this.plants = plants;
        // Until onMapReady has set map and clusterManager, only the list is kept; onMapReady draws it later.
        if (null != map && null != clusterManager) {
            updateMarkers(plants);
        }
    }

    /**
     * Casts the tracked current activity to PlantsActivity, so a different activity on top makes
     * the click throw ClassCastException.
     */
    @OnClick(R.id.plants_open_installer_fab)
    public void openInstaller() {
        ((PlantsActivity) ActivityTracker.getCurrentActivity()).openInstaller();
    }

    /**
     * RecyclerView adapter configuration
     */
    private void setupPlantsList() {
        // The adapter starts with an empty list; onClusterInfoWindowClick and resetSelection
        // replace its contents.
        plantsList.setLayoutManager(new LinearLayoutManager(getContext()));
        plantsAdapter = new PlantAdapter(listener, new ArrayList<>());
        plantsAdapter.setRecyclerView(plantsList);
        plantsList.setAdapter(plantsAdapter);
    }

    @Override
    public void onClusterInfoWindowClick(Cluster<PlantClusterItem> cluster) {
        // A second tap on the info window of the cluster already shown closes the sheet, with
        // sameness decided by the Cluster's equals.
        if (selectedCluster != null && selectedCluster.equals(cluster)) {
            resetSelection();
        } else {
            selectedCluster = cluster;
            final List<Plant> plants = plantsOfCluster(cluster);

            // The list is filled now, and the sheet opens only after the delay set in
            // scheduleExpandSheet.
            plantsAdapter.setPlants(plants);
            scheduleExpandSheet();
        }
    }

    private void scheduleExpandSheet() {
        // Posts expandBottomSheet to run 300 ms later; repeated taps can queue several expansions,
        // all of which are cancelled in onDestroyView.
        expandHandler.postDelayed(
                this::expandBottomSheet,
                300);
    }

    private void updateMarkers(List<Plant> plants) {
        // All existing markers are dropped, so each call replaces the whole set rather than adding
        // to it.
        clusterManager.clearItems();

        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        int plantCount = 0;
        for (Plant plant : plants) {
            LatLng position = plant.getPosition();
            // Plants without a position get no marker and are left out of the camera bounds.
            if (position == null) {
                continue;
            }

            PlantClusterItem item = new PlantClusterItem(plant);
            clusterManager.addItem(item);
            boundsBuilder.include(position);
            plantCount++;
        }

        // With no positioned plants the camera stays where it is, which also avoids building an
        // empty LatLngBounds, since its builder throws on build when no point was included.
        if (plantCount > 0) {
            int selectedId = PlantSelection.getInstance().getSelectedPlantId();
            final Plant plant = PlantSelection.getInstance().getPlant(selectedId);
            // When the selected id gives no plant, or a plant with no position, the camera fits
            // all drawn plants instead.
            if (plant != null && plant.getPosition() != null) {
                moveCameraToPlant(plant);
            } else {
                moveCameraToBounds(boundsBuilder.build());
            }
        }
    }

    private void moveCameraToPlant(Plant plant) {
        // Centres the camera on the plant at zoom level 10.
        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(plant.getPosition(), 10f);
        map.animateCamera(update);
    }

    /**
     * Move the camera to make the plants fit inside the map bounds.
     *
     * @param bounds Bounds that include the plants.
     */
    private void moveCameraToBounds(LatLngBounds bounds) {
        // Uses the full display size rather than the map view's size, so the fit is computed
        // against the screen dimensions.
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;

        // Example: a display 1080 px wide gives a padding of (int)(1080 * 0.12) = 129 px on each
        // edge.
        int padding = (int) (width * 0.12f); // offset from edges of the map 12% of screen width
        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding);

        map.animateCamera(cu);
    }

    private List<Plant> plantsOfCluster(Cluster<PlantClusterItem> cluster) {
        // Unwraps each cluster item into its Plant, in the order the cluster returns them.
        List<Plant> plants = new ArrayList<>();
        for (PlantClusterItem item : cluster.getItems()) {
            plants.add(item.getPlant());
        }
        return plants;
    }

    public void updateFabBehavior() {
        // Requires CoordinatorLayout.LayoutParams and a HideBottomViewOnScrollBehavior, or a null
        // behavior, on the fab; any other behaviour type throws ClassCastException.
        final HideBottomViewOnScrollBehavior hideView = (HideBottomViewOnScrollBehavior) ((CoordinatorLayout.LayoutParams) fabOpenInstaller.getLayoutParams()).getBehavior();
        if (hideView != null) {
            // Slides the fab back into view in case scrolling had hidden it.
            hideView.slideUp(fabOpenInstaller);
        }
    }

    public void adjustBottomSheetHeight() {
        // Does nothing when getActivity() returns null.
        if (getActivity() != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // Caps the sheet at 40% of the display height. Example: on a 2000 px display the cap
            // is 800, so a list 1000 px tall gives 800, while a 500 px list keeps 500.
            int contentHeight = plantsList.getHeight();
            int maxHeight = (int) (displayMetrics.heightPixels * 0.4f);

            int finalHeight = (contentHeight > maxHeight) ? maxHeight : contentHeight;
            ViewGroup.LayoutParams layoutParams = layoutBottomSheet.getLayoutParams();
            layoutParams.height = finalHeight;

            layoutBottomSheet.setLayoutParams(layoutParams);
            layoutBottomSheet.requestLayout();
        }
    }

    private void expandBottomSheet() {
        // Height is set before the state change, so the sheet expands to the capped size;
        // afterwards the fab is shown and the activity is told to hide its own installer fab.
        adjustBottomSheetHeight();
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        fabOpenInstaller.setVisibility(View.VISIBLE);
        updateFabBehavior();
        notifyPlantsActivity();
    }

    private void resetSelection() {
        // Undoes expandBottomSheet: it forgets the cluster, collapses the sheet, empties the list,
        // hides this fab and asks the activity to show its own.
        selectedCluster = null;
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        plantsAdapter.setPlants(new ArrayList<>());

        fabOpenInstaller.setVisibility(View.GONE);
        updateActivityLayout();
    }

    /**
     * Lets the activity update its layout after the selection is cleared.
     */
    private void updateActivityLayout() {
        ((PlantsActivity) ActivityTracker.getCurrentActivity()).showInstallerFab();
    }

    /**
     * Lets the activity update its layout after the plants sheet is expanded.
     */
    private void notifyPlantsActivity() {
        ((PlantsActivity) ActivityTracker.getCurrentActivity()).hideInstallerFab();
    }
}
