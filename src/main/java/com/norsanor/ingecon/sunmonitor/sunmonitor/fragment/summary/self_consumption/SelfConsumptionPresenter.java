/*
 * Drives the self-consumption summary card for one plant. It loads plant info over HTTP, and the
 * callback records rev-station presence and the EMS device id, then may fetch a per-user plant
 * token that decides which board icon is shown. Presence changes arrive from the shared notifier
 * and from plant info; they update the repository's stored plant and toggle the online, offline
 * and alarm views. Live readings come through an MQTT client whose events are forwarded to the
 * view unchanged. `detach` cancels the tracked HTTP calls, and `unregisterEventBus` must be called
 * to drop the listener registered in the constructor.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.summary.self_consumption;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.norsanor.ingecon.sunmonitor.sunmonitor.model.InverterDevice;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.InverterDeviceModel;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.KeyValueModel;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.Plant;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.PlantInfoModel;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.PlantUserToken;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.Presence;

import app.core.TransferObject;
import app.core.MqttListener;
import app.core.MqttClient;
import app.core.AlarmController;
import retrofit2.Call;
import app.core.ApiCallback;
import com.norsanor.ingecon.sunmonitor.sunmonitor.http_module.ApiClient;
import app.core.DeviceStatusMonitor;
import app.core.PlantRepository;
import app.core.PlantSubtypeIcon;
import app.core.PlantTokenStore;
import app.core.PresenceListener;
import app.core.PresenceNotifier;
import app.core.SelfConsumptionView;
import app.core.ShiftCodes;
import app.core.SessionManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import retrofit2.Response;

public class SelfConsumptionPresenter extends AlarmController implements PresenceListener {

    private final SelfConsumptionView view;
    private Plant plant;
    private final Handler handler;
    /**
     * Running it calls `schedulePoll`, which posts it again after 60000 ms.
     */
    private final Runnable pollRunnable;
    private final PlantRepository plantStore;
    private final PresenceNotifier presenceNotifier;
    private final PlantTokenStore tokenStore;

    /**
     * Cached from the last successful plant-info response; false until one arrives.
     */
    private boolean revStationPresent = false;
    /**
     * Empty until plant info names a supported web board. The board checks and the inverter page
     * both read it.
     */
    private String emsDeviceId = "";
    private PlantInfoModel plantInfo;
    /**
     * Last presence the presenter acted on; compared with incoming presence to detect a change.
     */
    private Presence presence;
    /**
     * Only calls added here are cancelled by `detach`.
     */
    private final List<Call<?>> pendingCalls;
    private Call<PlantUserToken> userTokenCall;
    /**
     * Each broker event maps one-to-one onto a view call, and the payload bytes are passed through
     * undecoded.
     */
    private final MqttClient mqttClient = new MqttClient(new MqttListener() {
        @Override
        public void onConnecting() {
            view.showConnecting();
        }

        @Override
        public void onConnected() {
            view.onLoadStarted();
        }

        @Override
        public void onReconnected() {
            view.onLoadStarted();
        }

        @Override
        public void onWaiting() {
            view.hideConnecting();
        }

        @Override
        public void onNoData() {
            view.showEmptyState();
        }

        @Override
        public void onError(int statusCode) {
            view.onError(statusCode);
        }

        @Override
        public void onMessageArrived(byte[] payload) {
            view.onMqttMessage(payload);
        }
    });

    SelfConsumptionPresenter(SelfConsumptionView view, Plant selectedPlant) {
        super(view);

        this.view = view;
        this.plant = selectedPlant;
        // Seeds the cache from the selected plant, so the first plant-info presence counts as a
        // change only if it differs or either side is null.
        this.presence = this.plant.getPresence();

        this.handler = new Handler(Looper.getMainLooper());
        this.pollRunnable = () -> this.schedulePoll();

        this.plantStore = PlantRepository.getInstance();

        this.presenceNotifier = PresenceNotifier.getInstance();
        this.presenceNotifier.addListener(this);

        int activeUserId = SessionManager.getInstance().getUserId();
        // The token cache is keyed by the constructor's user and plant ids; `setPlant` does not
        // rebuild it.
        this.tokenStore = new PlantTokenStore(activeUserId, selectedPlant.getPlantId());

        this.pendingCalls = new ArrayList<>();
    }

    /**
     * The last matching key wins, and null is returned when none matches. A value whose uppercased
     * form names no PlantSubtypeIcon constant is skipped.
     */
    private PlantSubtypeIcon parseSubtypeIcon(KeyValueModel[] models) {
        PlantSubtypeIcon subtypeIcon = null;

        for (KeyValueModel model : models) {
            if (model.getKey().equals("SCPlantSubtypeIcon")) {
                String iconNameUppercase = model.getValue().toUpperCase();
                try {
                    // An unknown name throws and is swallowed, so an earlier valid match survives:
                    // a valid value followed by an unknown one returns the constant of the first.
                    subtypeIcon = PlantSubtypeIcon.valueOf(iconNameUppercase);
                } catch (IllegalArgumentException e) {
                    // Unknown icon names are skipped.
                }
            }
        }

        return subtypeIcon;
    }

    private String getEmsDeviceId(){
        // Requires `plantInfo` to be set; `startMonitoring` guards this. A board entry without a
        // device yields "".
        InverterDeviceModel emsDeviceFromBoards = plantInfo.getEMSDeviceFromBoards();
        InverterDevice mainEmsDevice = emsDeviceFromBoards.getDevice();

        if (mainEmsDevice != null) {
            return mainEmsDevice.getId();
        }

        return "";
    }

    private ApiCallback<PlantInfoModel> createPlantInfoCallback(){
        return new ApiCallback<PlantInfoModel>() {
            @Override
            public void onResponse(Call<PlantInfoModel> call, Response<PlantInfoModel> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    // Failed or empty responses leave `plantInfo` and every flag at their previous
                    // values.
                    return;
                }

                // Assigned before the view calls; `startMonitoring` returns early until this
                // assignment has happened.
                plantInfo = response.body();

                view.publishPlantInfo(plantInfo);
                view.onPlantReady();

                revStationPresent = plantInfo.hasRevStation();

                if (revStationPresent) {
                    view.showRevStation();
                    view.showRevStationPage();
                } else {
                    view.hideRevStation();
                }

                InverterDeviceModel emsDeviceFromSupportedWebBoard =
                        plantInfo.getEMSDeviceFromSupportedWebBoard();

                if (emsDeviceFromSupportedWebBoard != null) {
                    // Set before `fetchUserToken` because `updateBoardView`, reached from it,
                    // reads `emsDeviceId` through `isSupportedBoard` and `isGridMeter`.
                    emsDeviceId = emsDeviceFromSupportedWebBoard.getDevice().getId();
                    fetchUserToken();
                }

                if (isPresenceChanged(plantInfo.getPresence())) {
                    // Writes the presence into the stored plant before notifying, because
                    // `onPresenceChanged` reads presence back from the repository.
                    updatePlantPresence(plantInfo.getPresence());
                    onPresenceChanged();
                }
            }
        };
    }

    private ApiCallback<KeyValueModel[]> createIconCallback(){
        return new ApiCallback<KeyValueModel[]>() {
            @Override
            public void onResponse(Call<KeyValueModel[]> call, Response<KeyValueModel[]> response) {
                KeyValueModel[] responseValue = response.body();

                if (!response.isSuccessful() || responseValue == null || responseValue.length == 0) {
                    return;
                }

                PlantSubtypeIcon iconEnum = parseSubtypeIcon(responseValue);
                // A null icon (no valid match) is still pushed to both the view and the
                // repository.
                view.setSubtypeIcon(iconEnum);
                plantStore.setSubtypeIcon(plant.getPlantId(), iconEnum);
            }
        };
    }

    private boolean isPresenceChanged(Presence newPresence){
        // A missing value on either side counts as a change, so a null never suppresses an update.
        if (presence == null || newPresence == null) {
            return true;
        }

        return ! presence.equals(newPresence);
    }

    private void setPresenceCache(Presence newPresence){
        presence = newPresence;
    }

    private void updateBoardView(){
        // A supported board takes precedence; if it is neither a supported board nor a grid meter,
        // the icon is left as it is.
        if (isSupportedBoard()) {
            view.showEmsInverterIcon();
        } else if (isGridMeter()) {
            view.showStorageInverterIcon();
        }
    }

    // Re-checks the plant presence one minute later
    private void schedulePoll(){
        // Removing first keeps at most one pending post, so repeated calls restart the 60-second
        // delay.
        handler.removeCallbacks(pollRunnable);
        handler.postDelayed(pollRunnable, 60000);
    }

    private void cancelPoll(){
        handler.removeCallbacks(pollRunnable);
    }

    private void updatePlantPresence(Presence newPresence){
        presence = newPresence;

        Plant storedPlant = plantStore.getPlant(plant.getPlantId());

        if (storedPlant != null) {
            storedPlant.setPresence(presence);
        }
    }

    /**
     * Called before `setPresenceCache` in `onPresenceChanged`, so `presence` here is the value
     * cached before this change, checked against the stored one.
     */
    private void storeLastLog() {
        Plant storedPlant = plantStore.getPlant(plant.getPlantId());

        if (storedPlant == null || presence == null) {
            return;
        }

        Presence storedPlantPresence = storedPlant.getPresence();
        Long newLastLog = presence.getLastLog();

        if (newLastLog == null || storedPlantPresence == null || storedPlantPresence.getLastLog() == null) {
            return;
        }

        // Only a strictly newer log is copied. For example, a stored 100 with a cached 150 updates
        // the store, timestamped with `elapsedRealtime`; a cached 100 or lower schedules a poll
        // instead.
        if (newLastLog > storedPlantPresence.getLastLog()) {
            storedPlantPresence.setLastLog(newLastLog);
            storedPlantPresence.setConnected(presence.isConnected());
            long presenceTime = SystemClock.elapsedRealtime();
            plantStore.updatePresence(storedPlant.getPlantId(), storedPlantPresence, presenceTime);
        } else {
            schedulePoll();
        }
    }

    public void loadPlantData(){
        if (! view.isViewAvailable()){
            return;
        }

        // Disabled until the page opens or the token fetch settles; `fetchUserTokenAndUpdate`
        // re-enables it.
        view.disableInverterButton();

        // A cached, unexpired token skips the network and opens the page at once.
        boolean pvCache = tokenStore.hasToken() && !tokenStore.isExpired();

        if (!pvCache) {
            fetchUserTokenAndUpdate();
        } else {
            view.enableInverterButton();
            view.goToInverterWebpage(emsDeviceId, isSupportedBoard());
        }
    }

    public void startMonitoring(){
        if (plantInfo == null){
            return;
        }

        // Created once with the device id known at that moment; later calls restart the same
        // monitor even if the id has changed.
        if (statusMonitor == null){
            statusMonitor = new DeviceStatusMonitor(getEmsDeviceId());
        }

        statusMonitor.start(this);
    }

    public boolean isSupportedBoard() {
        // An emsDeviceId shorter than three characters names no supported board.
        if (emsDeviceId.length() < 3) {
            return false;
        }
        // For example, an id of "ABC123" is matched against the codes by its prefix "ABC".
        String boardCode = emsDeviceId.substring(0, 3);
        List<String> validBoards = Arrays.asList(ShiftCodes.CODES);

        return validBoards.contains(boardCode);
    }

    public boolean isRevStation() {
        return revStationPresent;
    }

    public boolean isGridMeter() {
        String boardCode = emsDeviceId.substring(0, 3);

        // True only when the id starts with "1GM".
        return boardCode.equals("1GM");
    }

    public void unregisterEventBus() {
        // Counterpart of the constructor's `addListener`; until it runs, the notifier keeps
        // calling this presenter.
        presenceNotifier.removeListener(this);
    }

    public void fetchPlantInfo(){
        Call<PlantInfoModel> plantInfoCall = ApiClient.getInstance().inverterService()
                .getPlantInfo(plant.getPlantId());

        // Tracked so `detach` can cancel it.
        pendingCalls.add(plantInfoCall);
        plantInfoCall.enqueue(createPlantInfoCallback());
    }

    /**
     * Reached both from the notifier and from the plant-info callback after it has updated the
     * stored plant.
     */
    @Override
    public void onPresenceChanged() {
        if (view == null) {
            return;
        }

        Plant storedPlant = PlantRepository
                .getInstance()
                .getPlant(plant.getPlantId());

        if (storedPlant == null) {
            return;
        }

        Presence plantPresence = storedPlant.getPresence();

        if (plantPresence != null) {
            // Connected cancels any pending poll. Offline runs `storeLastLog` first, which may
            // schedule one.
            if (plantPresence.isConnected()) {
                cancelPoll();
                view.hideMonitoringProblem();
                view.onPlantChanged(storedPlant);
            } else {
                storeLastLog();
                view.showOffline(storedPlant);
                view.onPlantUnavailable(storedPlant);
            }

            setPresenceCache(plantPresence);
        }

        // Alarms are refreshed whenever the stored plant exists, even when its presence is null.
        updateAlarms(storedPlant);
    }

    public void fetchSubtypeIcon() {
        Call<KeyValueModel[]> subtypeIconCall = ApiClient.getInstance().inverterService()
                .getPlantSubtypeIcon(plant.getPlantId());

        // Not added to `pendingCalls`, so `detach` does not cancel it.
        subtypeIconCall.enqueue(createIconCallback());
    }

    public void fetchUserToken() {
        boolean tokenValid = tokenStore.hasToken() && !tokenStore.isExpired();

        // A valid cached token needs no request; only the board icon is refreshed.
        if (tokenValid) {
            updateBoardView();
            return;
        }

        userTokenCall = ApiClient.getInstance().inverterService()
                .getPlantUserToken(plant.getPlantId());

        userTokenCall.enqueue(new ApiCallback<PlantUserToken>() {
            @Override
            public void onFailure(Call<PlantUserToken> call, Throwable throwable) {
                // Even on failure the board icon is refreshed from `emsDeviceId`. An unsuccessful
                // response, by contrast, changes nothing.
                updateBoardView();
                super.onFailure(call, throwable);
            }

            @Override
            public void onResponse(Call<PlantUserToken> call, Response<PlantUserToken> response) {
                if (response.isSuccessful() && response.body() != null) {
                    tokenStore.saveToken(response.body().getToken());
                    updateBoardView();
                }
            }
        });
    }

    public void fetchUserTokenAndUpdate() {
        // Always requests a fresh token, unlike `fetchUserToken`, and is tracked so `detach`
        // cancels it.
        userTokenCall = ApiClient.getInstance().inverterService()
                .getPlantUserToken(plant.getPlantId());

        pendingCalls.add(userTokenCall);
        userTokenCall.enqueue(new ApiCallback<PlantUserToken>() {
            @Override
            public void onFailure(Call<PlantUserToken> call, Throwable throwable) {
                // A call cancelled by `detach` skips the view updates; this is the only outcome
                // that leaves the inverter button disabled.
                if (!call.isCanceled()) {
                    view.onInverterPageUnavailable();
                    view.enableInverterButton();
                }
                super.onFailure(call, throwable);
            }

            @Override
            public void onResponse(Call<PlantUserToken> call, Response<PlantUserToken> response) {
                if (response.isSuccessful() && response.body() != null) {
                    tokenStore.saveToken(response.body().getToken());
                    view.goToInverterWebpage(emsDeviceId, isSupportedBoard());
                } else {
                    view.onInverterPageUnavailable();
                }

                view.enableInverterButton();
            }
        });
    }

    public void setPlant(Plant plant) {
        // Affects later requests and `subscribe`, but not the token cache or the cached presence.
        this.plant = plant;
    }

    /**
     * Starts the live readings of the plant: broker login, the plant's topic, then the connection.
     */
    public void subscribe() {
        // Built from the plant and user current at call time.
        mqttClient.setTransferObject(new TransferObject(plant, SessionManager.getInstance().getUser()));
        mqttClient.configure();
        mqttClient.subscribe();
        mqttClient.connect();
    }

    public void reloadData() {
        // Reuses the configuration from `subscribe`.
        mqttClient.reconnect();
    }

    /**
     * Stops the live readings and the status monitor.
     */
    public void resetState() {
        mqttClient.release();
        cancelPoll();
        // The monitor exists only after `startMonitoring` ran with plant info loaded.
        if (statusMonitor != null) {
            statusMonitor.stop();
        }
    }

    public void openInverterPage() {
        if (view.canOpenInverterPage()) {
            loadPlantData();
        }
    }

    @Override
    public synchronized void detach() {
        super.detach();
        pendingCalls
                .stream()
                .filter(Objects::nonNull)
                .forEach(Call::cancel);
    }
}
