/*
 * Loads per-plant data for a navigation screen and hands the results to a PlantDataView. Network
 * requests go through ApiClient's config service with enqueue, so each result arrives later in a
 * callback that acts only on successful responses. Alarm counts are read synchronously from the
 * AppSettings session, and logout clears that session.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity;

import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.saving.SavingActivity;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.settings.SettingsActivity;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.KeyValueModel;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.Plant;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.UserAlarms;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.helper.Settings;

import retrofit2.Call;
import app.core.ApiCallback;
import com.norsanor.ingecon.sunmonitor.sunmonitor.http_module.ApiClient;
import app.core.AppSettings;
import app.core.PlantDataView;
import app.core.PlantCache;
import app.core.Presenter;

import retrofit2.Response;

public class ActivityDataLoader extends Presenter {
    private final PlantDataView view;
    private final AppSettings userSession;

    ActivityDataLoader(PlantDataView view, AppSettings userSession) {
        this.view = view;
        this.userSession = userSession;
    }

    /**
     * An empty array means no real-time data, and a null body leaves everything
     * unchanged. The plant in the repository is updated only when present; the view is notified
     * either way.
     */
    private ApiCallback<String[]> buildRealTimeCallback(final int plantId) {
        return new ApiCallback<String[]>() {
            @Override
            public void onResponse(Call<String[]> call, Response<String[]> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // For example, a body of one element gives true and an empty array gives
                        // false.
                        boolean hasRealTimeData = response.body().length > 0;
                        Plant plant = PlantCache.getInstance().getPlant(plantId);
                        if (plant != null) {
                            plant.setHasRealTimeData(hasRealTimeData);
                        }
                        view.onRealTimeDataChanged(hasRealTimeData);
                    }
                }
            }
        };
    }

    public void logout() {
        userSession.clear();
    }

    /**
     * Walks the session's alarm entries and returns the alarms of the first one whose plant id
     * matches. For entries (5, 3) and (12, 7), plant 12 gives 7. It returns 0 when the session is
     * null or no entry matches.
     */
    int getAlarmCount(int plantId) {
        if (userSession != null) {
            for (UserAlarms plant : userSession.getUserAlarms()) {
                if (plantId == plant.getPlantId()) {
                    return plant.getAlarms();
                }
            }
        }
        return 0;
    }

    /**
     * The answer arrives through buildRealTimeCallback, which ends in view.onRealTimeDataChanged.
     */
    void requestRealTimeStatus(int plantId) {
        ApiClient.getInstance().configService().getRealTimeData(plantId).enqueue(buildRealTimeCallback(plantId));
    }

    /**
     * The body is passed to Settings.fromKeyValueModel as it is, even when null. Every view gets
     * onSettingsLoaded first, and then the settings screen also gets updateSettings. The savings
     * screen instead receives the raw key-value array for its prices, but only when the body is
     * non-null.
     */
    void loadSettings(int plantId, int reportingDeviceId) {
        ApiClient.getInstance().configService()
                .getSettings(plantId, reportingDeviceId)
                .enqueue(new ApiCallback<KeyValueModel[]>() {
                    @Override
                    public void onResponse(Call<KeyValueModel[]> call, Response<KeyValueModel[]> response) {
                        if (response.isSuccessful()) {
                            Settings settings = Settings.fromKeyValueModel(response.body());
                            view.onSettingsLoaded(settings);
                            if (view instanceof SettingsActivity) {
                                ((SettingsActivity) view).updateSettings(settings);
                            } else if (view instanceof SavingActivity) {
                                if (response.body() != null) {
                                    ((SavingActivity) view).showPrices(response.body());
                                }
                            }
                        }
                    }
                });
    }
}
