/*
 * Loads on the background executor and delivers on the UI executor. loadDetails validates the
 * plants, then makes at most two blocking totals requests, one per plant kind present, writing
 * figures into the matching plant objects. It then makes one alarm request per plant. Any thrown
 * exception or unsuccessful totals response turns the whole result into null; alarm failures
 * don't.
 */
package app.core;

import com.norsanor.ingecon.sunmonitor.sunmonitor.http_module.ApiClient;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.Alarm;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.Plant;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.UserPhotovoltaicPlant;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.UserSelfConsumptionPlant;

import java.util.Calendar;
import java.util.List;

import retrofit2.Response;

/**
 * Fills the figures of the plant list off the UI thread: today's energy sent to the grid of the
 * photovoltaic plants and today's self-consumption ratio of the others (from the user's daily
 * totals), and each plant's count of active alarms of today. onResult gets the plants (valid
 * ones, sorted by name) on the UI thread, or null when the totals could not be loaded.
 */
public abstract class PlantDetailsTask {

    private final int userId;
    private final List<Plant> plants;

    public PlantDetailsTask(int userId, List<Plant> plants) {
        this.userId = userId;
        this.plants = plants;
    }

    /**
     * Runs on the UI thread with the filled list, or with null after any failure of validation or
     * totals.
     */
    public abstract void onResult(List<Plant> response);

    public void execute() {
        AppExecutors.background().execute(() -> {
            List<Plant> result;
            try {
                result = loadDetails();
            } catch (Exception e) {
                result = null;
            }
            final List<Plant> response = result;
            // Back on the UI executor so onResult can touch views.
            AppExecutors.ui().execute(() -> onResult(response));
        });
    }

    private List<Plant> loadDetails() throws Exception {
        List<Plant> valid = ValidationTask.validate(plants);
        if (valid == null) {
            return null;
        }
        // Today's date, formatted by DateUtils, is both the day of the totals and the start and
        // end of the alarm range.
        String today = DateUtils.formatDate(Calendar.getInstance());
        boolean hasPhotovoltaic = false;
        boolean hasSelf = false;
        for (Plant plant : valid) {
            // Any type other than PHOTOVOLTAIC counts as self-consumption.
            if (plant.getPlantType() == InverterType.PHOTOVOLTAIC) {
                hasPhotovoltaic = true;
            } else {
                hasSelf = true;
            }
        }

        // Each totals request is skipped when no plant of that kind is listed, so a list of one
        // kind makes one totals call.
        if (hasPhotovoltaic) {
            Response<List<UserPhotovoltaicPlant>> response = ApiClient.getInstance().plantService()
                    .getUserPhotovoltaicTotals(userId, today, false).execute();
            // An HTTP error aborts everything with null, while a successful empty body just leaves
            // the figures unset.
            if (!response.isSuccessful()) {
                return null;
            }
            if (response.body() != null) {
                for (UserPhotovoltaicPlant total : response.body()) {
                    Plant plant = find(valid, total.getPlantId());
                    if (plant != null && total.getSample() != null && total.getSample().getEPvToGrid() != null) {
                        // The API gives the energy as text; a non-numeric value throws here and
                        // ends in a null result.
                        plant.setTotalEPvToGrid(Float.parseFloat(total.getSample().getEPvToGrid()));
                    }
                }
            }
        }

        if (hasSelf) {
            Response<List<UserSelfConsumptionPlant>> response = ApiClient.getInstance().plantService()
                    .getUserSelfConsumptionTotals(userId, today, false).execute();
            if (!response.isSuccessful()) {
                return null;
            }
            if (response.body() != null) {
                for (UserSelfConsumptionPlant total : response.body()) {
                    Plant plant = find(valid, total.getPlantId());
                    if (plant != null && total.getSample() != null && total.getSample().getSelfConsumptionRatio() != null) {
                        plant.setSelfConsumptionRatio(total.getSample().getSelfConsumptionRatio().floatValue());
                    }
                }
            }
        }

        for (Plant plant : valid) {
            // Alarms load one plant at a time after the totals, each a separate blocking request.
            loadAlarmCount(plant, today);
        }
        return valid;
    }

    /**
     * A plant whose alarms can't be loaded keeps its last known count.
     */
    private static void loadAlarmCount(Plant plant, String today) {
        try {
            Response<List<Alarm>> response = ApiClient.getInstance().deviceService()
                    .getAlarms(plant.getPlantId(), plant.getType(), today, today).execute();
            if (response.isSuccessful() && response.body() != null) {
                int active = 0;
                for (Alarm alarm : response.body()) {
                    // An alarm with no end date is still active; three alarms of which one has
                    // ended give 2.
                    if (alarm.getEndDate() == null) {
                        active++;
                    }
                }
                // Both the count store and the summary in AppSettings receive the fresh count.
                AlarmCountStore.getInstance().updateCount(plant.getPlantId(), active);
                AppSettings.getInstance().updateSummary(active, plant.getPlantId());
            }
        } catch (Exception e) {
            // keeps the stored count
        }
        // Read back from the store, so a failed request leaves the plant with any count stored
        // earlier, or its own value if none.
        Integer count = AlarmCountStore.getInstance().getCount(plant.getPlantId());
        if (count != null) {
            plant.setAlarmsCount(count);
        }
    }

    /**
     * Linear search by id; a null id matches nothing and gives null.
     */
    private static Plant find(List<Plant> plants, Integer plantId) {
        if (plantId != null) {
            for (Plant plant : plants) {
                if (plant.getPlantId() == plantId) {
                    return plant;
                }
            }
        }
        return null;
    }
}
