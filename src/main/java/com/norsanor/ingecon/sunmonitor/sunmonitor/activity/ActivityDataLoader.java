package com.norsanor.ingecon.sunmonitor.sunmonitor.activity;

import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.saving.SavingActivity;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.settings.SettingsActivity;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.KeyValueModel;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.Plant;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.UserAlarms;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.helper.Settings;

import app.core.ApiCall;
import app.core.ApiCallback;
import app.core.ApiClient;
import app.core.AppSettings;
import app.core.PlantDataView;
import app.core.PlantRepository;
import app.core.Presenter;

import retrofit2.Response;

/**
 * Loads plant settings, real-time status and stored alarm counts for a navigation screen and
 * reports back through its view.
 */
public class ActivityDataLoader extends Presenter {
    private final PlantDataView view;
    private final AppSettings userSession;

    ActivityDataLoader(PlantDataView view, AppSettings userSession) {
        this.view = view;
        this.userSession = userSession;
    }

    /**
     * An empty array means no real-time data, and a null array from a() leaves everything
     * unchanged. The plant in the repository is updated only when present; the view is notified
     * either way.
     */
    private ApiCallback<String[]> buildRealTimeCallback(final int plantId) {
        return new ApiCallback<String[]>() {
            @Override
            public void onResponse(ApiCall<String[]> call, Response<String[]> response) {
                if (response.e()) {
                    if (response.a() != null) {
                        boolean hasRealTimeData = response.a().length > 0;
                        Plant plant = PlantRepository.getInstance().getPlant(plantId);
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
     * Returns the count of the first entry matching the plant, or 0 when none matches or there is
     * no session.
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

    void requestRealTimeStatus(int plantId) {
        ApiClient.getInstance().getService().getRealTimeData(plantId).enqueue(buildRealTimeCallback(plantId));
    }

    /**
     * Every view gets onSettingsLoaded. Settings and savings screens additionally get the full
     * result.
     */
    void loadSettings(int plantId, int reportingDeviceId) {
        ApiClient.getInstance().getService()
                .getSettings(plantId, reportingDeviceId)
                .enqueue(new ApiCallback<KeyValueModel[]>() {
                    @Override
                    public void onResponse(ApiCall<KeyValueModel[]> call, Response<KeyValueModel[]> response) {
                        if (response.e()) {
                            Settings settings = Settings.fromKeyValueModel(response.a());
                            view.onSettingsLoaded(settings);
                            if (view instanceof SettingsActivity) {
                                ((SettingsActivity) view).updateSettings(settings);
                            } else if (view instanceof SavingActivity) {
                                if (response.a() != null) {
                                    ((SavingActivity) view).showPrices(response.a());
                                }
                            }
                        }
                    }
                });
    }
}
