package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.plants;

import com.norsanor.ingecon.sunmonitor.sunmonitor.model.Plant;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.SunData;

import retrofit2.Call;
import app.core.ApiCallback;
import com.norsanor.ingecon.sunmonitor.sunmonitor.http_module.ApiClient;
import app.core.DateUtils;
import app.core.ErrorMapper;
import app.core.EventBus;
import app.core.EventBusRegistry;
import app.core.InverterType;
import app.core.PlantCache;
import app.core.PlantDetailsTask;
import app.core.PlantService;
import app.core.PlantView;
import app.core.PlantsReloadable;
import app.core.Presenter;
import app.core.SessionManager;
import app.core.SsidUtils;
import app.core.ValidationTask;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import retrofit2.Response;

/**
 * Presenter that loads the plants of the user and passes them to the view.
 */

public class PlantListPresenter extends Presenter implements PlantsReloadable {

    /**
     * Shared by every callback below; read and written without synchronization except inside
     * showPlants.
     */
    private final PlantView view;
    private final PlantService plantApi;
    private final PlantCache plantCache;
    private final EventBus eventBus;
    /**
     * Set together by loadPlants; validatePlants clears isFetching and
     * fetchSunDataForOfflinePlants clears isSyncing, and showPlants displays only once both are
     * false, so the list appears when the last of these steps finishes.
     */
    private boolean isFetching;
    private boolean isSyncing;

    /**
     * Counts successful sun data responses of the current load; it is reset to 0 whenever the
     * plants are shown or a request fails.
     */
    private final AtomicInteger answeredSunDataCount = new AtomicInteger(0);

    /**
     * Identifies the current sun data load; responses of an earlier load are ignored.
     */
    private final AtomicInteger sunDataLoad = new AtomicInteger(0);

    PlantListPresenter(PlantView view, PlantService plantService) {
        this.view = view;
        this.plantApi = plantService;
        this.plantCache = PlantCache.getInstance();
        this.eventBus = EventBus.getInstance();
    }

    /**
     * Creates a callback that handles the success and error responses for fetching the plants.
     *
     * @return The callback that handles the success and error responses
     */
    private ApiCallback<List<Plant>> createPlantsCallback() {
        return new ApiCallback<List<Plant>>() {
            @Override
            public void onFailure(Call<List<Plant>> call, Throwable t) {
                // A cancelled call shows no error and leaves both flags as they are.
                if (!call.isCanceled()) {
                    view.showError(ErrorMapper.toErrorCode(t));
                    isFetching = false;
                    isSyncing = false;
                    super.onFailure(call, t);
                    hideLoading();
                }
            }

            @Override
            public void onResponse(Call<List<Plant>> call, Response<List<Plant>> response) {
                if (response.isSuccessful()) {
                    List<Plant> plants = response.body();

                    // An empty list is shown directly. A null body goes to the else branch, where
                    // fetchSunDataForOfflinePlants clears isSyncing on null.
                    if (plants != null && plants.isEmpty()) {
                        view.displayPlants(plants);
                        hideLoading();
                        isFetching = false;
                        isSyncing = false;
                    } else {

                        // These start together; each completion calls showPlants, which displays
                        // only when both flags are cleared by then.
                        validatePlants(plants);

                        loadPlantDetails(plants);

                        fetchSunDataForOfflinePlants(plants);

                    }

                } else {
                    int errorCode = getErrorCode();
                    view.showError(errorCode);
                    isFetching = false;
                    isSyncing = false;
                    hideLoading();
                }
            }
        };
    }

    /**
     * Method that shows the plants in the view. It checks if the plants are already being fetched or synced before showing them.
     *
     * @param plants The list of plants to be shown.
     */
    private synchronized void showPlants(List<Plant> plants) {
        if (!isFetching && !isSyncing) {
            plantCache.setPlants(plants);
            EventBusRegistry.getInstance().attach(eventBus);
            eventBus.register(this);
            plantCache.cachePlants(plants);
            view.displayPlants(plants);
            hideLoading();
        }
    }

    /**
     * Returns the error code to report when the plants can't be loaded.
     *
     * @return The error code.
     */
    private int getErrorCode() {
        // 1001 when connected, 1003 otherwise.
        return SsidUtils.isConnected() ? 1001 : 1003;
    }

    /**
     * Method that handles the reset of state and display of an error.
     */
    private void resetStateAndShowError() {
        isFetching = false;
        isSyncing = false;
        view.showError(getErrorCode());
        hideLoading();
    }

    /**
     * Requests the sun data of a plant. The plants are shown once every offline self plant
     * has answered, or as soon as a response is unsuccessful.
     */
    private void fetchSunData(List<Plant> plants, Plant plant, String currentDayText, int offlineSelfPlants) {

        int plantId = plant.getPlantId();
        int load = sunDataLoad.get();

        ApiClient.getInstance()
                .plantService()
                .getSunData(plantId, currentDayText, true)
                .enqueue(new ApiCallback<SunData>() {
                    @Override
                    public void onFailure(Call<SunData> call, Throwable t) {
                        if (load != sunDataLoad.get()) {
                            return;
                        }
                        // Reset state, report error
                        answeredSunDataCount.set(0);
                        isSyncing = false;
                        resetStateAndShowError();
                    }

                    @Override
                    public void onResponse(Call<SunData> call, Response<SunData> response) {
                        if (load != sunDataLoad.get()) {
                            return;
                        }
                        if (response.isSuccessful()) {
                            SunData sunData = response.body();

                            plant.setSunData(sunData);
                            answeredSunDataCount.incrementAndGet();
                            // With 3 offline self plants, the third successful response shows the
                            // list. Responses from a previous load that arrive late are ignored.
                            if (answeredSunDataCount.intValue() == offlineSelfPlants) {
                                answeredSunDataCount.set(0);
                                isSyncing = false;
                                showPlants(plants);
                            }
                        } else {
                            // An unsuccessful response stops the wait and shows the plants,
                            // including those without sun data.
                            answeredSunDataCount.set(0);
                            isSyncing = false;
                            showPlants(plants);
                        }
                    }
                });
    }

    /**
     * Checks whether the plant is offline, has self inverter type
     * and has not been offline for more than 25 hours.
     */
    private static boolean isOfflineSelfPlant(Plant plant) {
        // Plants offline for more than 25 hours get no sun data request.
        return plant.getPlantType() == InverterType.SELF
                && plant.isOffline()
                && !plant.getPresence().offlineForMoreThan25Hours();
    }

    /**
     * Requests the sun data of one of the offline self plants.
     */
    private void fetchSunDataFor(List plants, String currentDayText, List offlineSelfPlants, Plant plant) {
        fetchSunData(plants, plant, currentDayText, offlineSelfPlants.size());
    }

    /**
     * Creates a PlantDetailsTask instance with the user ID and the list of plants and executes it.
     * The callback delegates the success and error responses to the corresponding methods.
     *
     * @param plants The list of plants to load the details.
     */
    private void loadPlantDetails(List<Plant> plants) {
        new PlantDetailsTask(SessionManager.getInstance().getUserId(), plants) {

            @Override
            public void onResult(List<Plant> response) {
                // A null result means the details could not be loaded.
                if (response == null) {
                    resetStateAndShowError();
                } else {
                    showPlants(response);
                }
            }

        }.execute();
    }

    /**
     * Creates a ValidationTask instance with the given list of plants and executes it.
     * The callback delegates the success and error responses to the corresponding methods.
     *
     * @param plants The list of plants to be validated.
     */
    private void validatePlants(List<Plant> plants) {
        new ValidationTask(plants) {
            @Override
            public void onResult(List<Plant> response) {
                if (response == null) {
                    resetStateAndShowError();
                } else {
                    isFetching = false;
                    showPlants(response);
                }
            }
        }.execute();
    }

    /**
     * Requests the plants of the current user from the backend.
     */
    private void requestPlants(boolean isUpcoming) {

        int userId = SessionManager.getInstance().getUserId();

        Call<List<Plant>> call = plantApi.fetchPlants(userId, isUpcoming);

        call.enqueue(createPlantsCallback());
    }

    /**
     * Filters the given list of plants to include only offline self plants,
     * then calls the endpoint with GetSunData for each selected plant
     * if there are any offline self plants.
     * If the plants list is null, updates isSyncing flag to false and returns without further processing.
     *
     * @param plants The list of plants to check for offline self plants and fetch sun data for them.
     */
    private void fetchSunDataForOfflinePlants(List<Plant> plants) {
        if (plants == null) {
            isSyncing = false;
            return;
        }

        List offlineSelfPlants = plants.stream()
                .filter(Plant -> isOfflineSelfPlant(Plant))
                .collect(Collectors.toList());

        if (offlineSelfPlants.isEmpty()) {
            isSyncing = false;
            showPlants(plants);
        } else {

            // Computed once so every sun data request of this load asks for the same day.
            String currentDayText = DateUtils.formatDate(Calendar.getInstance());

            offlineSelfPlants.forEach((Consumer<Plant>) plant -> fetchSunDataFor(plants, currentDayText, offlineSelfPlants, plant));
        }
    }

    /**
     * Unregister on event bus.
     */
    public void unregister() {
        eventBus.unregister(this);
    }

    /**
     * Loads the plants, using the cached ones if there are any.
     */
    public void refresh() {
        loadPlants(false, false);
    }


    /**
     * Make the call to get the plants if needed.
     * <p>
     * Force reload avoids cache and always ask to backend to get data.
     *
     * @param forceReload True if load data must ask to backend
     * @param upcoming    Flag passed on to the plants request
     */
    public void loadPlants(boolean forceReload, boolean upcoming) {
        // Loading is shown even when a load is already running; that load hides it when it ends.
        showLoading();

        if (!isFetching && !isSyncing) {
            isFetching = true;
            isSyncing = true;
            sunDataLoad.incrementAndGet();
            answeredSunDataCount.set(0);
            // Clearing the cache first means a failed request leaves no old plants in it.
            if (forceReload) {
                plantCache.setPlants(null);
                requestPlants(upcoming);
            } else {
                List<Plant> plants = plantCache.getPlants();

                // A cache hit needs no request, so both flags are cleared here.
                if (plants != null) {
                    isFetching = false;
                    isSyncing = false;

                    view.displayPlants(plants);
                    hideLoading();
                } else {
                    requestPlants(upcoming);
                }
            }
            eventBus.register(this);
        }
    }

    @Override
    public void onPlantsUpdated() {
        // The cache may hold null here, for example after a forced reload that has not finished.
        List<Plant> plants = plantCache.getPlants();
        view.displayPlants(plants);
    }
}
