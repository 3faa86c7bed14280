/*
 * Loads one day of photovoltaic samples for a plant and enriches them step by step before showing
 * them. The sample response is turned into chart values by a ChartDataCalculator run through
 * requests. Then the sun data, the plant info and, only if some device reports irradiance, the
 * irradiance samples are fetched in sequence, each adding to the same ChartDataSource. Failed or
 * unsuccessful later steps still deliver the chart without their part, while a cancelled call ends
 * the chain silently. loadChart cancels all pending work for the previous day before starting.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.charts.photovoltaic.lines;

import com.norsanor.ingecon.sunmonitor.sunmonitor.model.CommBoard;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.InverterDeviceModel;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.PhotovoltaicChartData;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.PhotovoltaicIrradianceData;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.PlantInfoModel;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.SunData;

import retrofit2.Call;
import app.core.ApiCallback;
import com.norsanor.ingecon.sunmonitor.sunmonitor.http_module.ApiClient;
import app.core.BaseChartPresenter;
import app.core.ChartDataCalculator;
import app.core.ChartDataSource;
import app.core.ChartView;
import app.core.DateUtils;
import app.core.EnergyCache;
import app.core.LifecycleHelper;
import app.core.PhotovoltaicModelHelper;

import java.util.Calendar;
import java.util.List;

import retrofit2.Response;

public class PhotovoltaicLinesPresenter extends BaseChartPresenter {

    private final ChartView view;
    /**
     * Runs the ChartDataCalculator step and reports a (value, error) pair. Both loadChart and
     * cancelRequests cancel it so a stale calculation cannot deliver.
     */
    private final LifecycleHelper requests = new LifecycleHelper();

    /**
     * Set by loadChart and read when the calculator is built in the sample callback.
     */
    private Calendar selectedDate;

    /**
     * Held here so loadChart can cancel it, while chartCall, irradianceCall and plantInfoCall are
     * inherited fields.
     */
    private Call<SunData> sunDataCall;

    PhotovoltaicLinesPresenter(ChartView view) {
        super(view);
        this.view = view;
    }

    private ApiCallback<List<PhotovoltaicChartData>> createChartCallback(int plantId, String date) {
        return new ApiCallback<List<PhotovoltaicChartData>>() {

            @Override
            public void onResponse(Call<List<PhotovoltaicChartData>> call, Response<List<PhotovoltaicChartData>> response) {
                if (!view.isReady())
                    return;

                // An unsuccessful, missing or empty sample list ends the chain with the no-data
                // message, so sun data and plant info are not fetched.
                if (!response.isSuccessful() || response.body() == null || response.body().isEmpty()) {
                    view.showNoDataMessage();
                } else {
                    // The date and plantId captured by createChartCallback are passed on, so the
                    // later steps use the request's day even if selectedDate changes meanwhile.
                    requests.execute(new ChartDataCalculator(response.body(), selectedDate), (value, error) -> handleResult(date, plantId, value, error));
                }
            }

            private void handleResult(String date, int plantId, List<PhotovoltaicChartData> list, Exception error) {
                // A calculator error or a null result also ends in the no-data message, with the
                // readiness check repeated because time has passed.
                if (error != null || list == null) {
                    if (view.isReady())
                        view.showNoDataMessage();
                    return;
                }
                // This average is the one shown with the chart and the one cached for today.
                float average = PhotovoltaicModelHelper.calculateAverage(list);
                saveTodayAverage(average, date, plantId);
                ChartDataSource chartData = new ChartDataSource(list, average);
                loadSunData(plantId, date, chartData);
            }
        };
    }

    private void saveTodayAverage(float average, String date, int plantId) {
        // Compares the formatted strings. Only a load whose date string equals today's updates the
        // plant's cached value in EnergyCache.
        if (date.equals(DateUtils.formatDate(Calendar.getInstance()))) {
            EnergyCache.getInstance().setTodayValue(plantId, average);
        }
    }

    private void loadSunData(int plantId, String date, ChartDataSource chartData) {
        sunDataCall = ApiClient.getInstance().plantService()
                .getSunData(plantId, date, true);
        sunDataCall.enqueue(createSunDataCallback(plantId, date, chartData));
    }

    private ApiCallback<SunData> createSunDataCallback(int plantId, String date, ChartDataSource chartData) {
        return new ApiCallback<SunData>() {
            @Override
            public void onResponse(Call<SunData> call, Response<SunData> response) {
                // An unsuccessful response leaves the sun data unset but still continues to plant
                // info.
                if (response.isSuccessful()) {
                    SunData data = response.body();
                    chartData.setSunData(data);
                }
                loadPlantInfo(plantId, date, chartData);
            }

            @Override
            public void onFailure(Call<SunData> call, Throwable t) {
                // Cancellation, as loadChart does with sunDataCall, stops the chain without
                // notifying the view. Any other failure continues without sun data.
                if (call.isCanceled())
                    return;
                loadPlantInfo(plantId, date, chartData);
            }

        };
    }

    private void notifyChartData(ChartDataSource chartData) {
        // Every path of the chain ends here, and results for a view that is no longer ready are
        // dropped.
        if (view.isReady()) {
            view.setChartData(chartData);
        }
    }

    public ApiCallback<List<PhotovoltaicIrradianceData>> createIrradianceCallback(ChartDataSource chartData) {
        return new ApiCallback<List<PhotovoltaicIrradianceData>>() {
            @Override
            public void onFailure(Call<List<PhotovoltaicIrradianceData>> call, Throwable t) {
                if (call.isCanceled())
                    return;
                notifyChartData(chartData);
            }

            @Override
            public void onResponse(Call<List<PhotovoltaicIrradianceData>> call, Response<List<PhotovoltaicIrradianceData>> response) {
                if (response.isSuccessful()) {
                    chartData.setIrradianceData(response.body());
                }

                notifyChartData(chartData);
            }
        };
    }

    public ApiCallback<PlantInfoModel> createPlantInfoCallback(int plantId, String date, ChartDataSource chartData) {
        return new ApiCallback<PlantInfoModel>() {

            private static boolean hasIrradiance(InverterDeviceModel d) {
                return d.getDevice().getDeviceCatalog().hasIrradianceData();
            }

            private static boolean boardHasIrradiance(CommBoard commBoard) {
                return commBoard.getDevices().stream().anyMatch(d -> hasIrradiance(d));
            }

            @Override
            public void onResponse(Call<PlantInfoModel> call, Response<PlantInfoModel> response) {
                // Without plant info the presence of irradiance is unknown, so the chart is shown
                // without irradiance.
                if (!response.isSuccessful() || response.body() == null) {
                    notifyChartData(chartData);
                    return;
                }
                // Irradiance is loaded when any device on any board has a catalog flagged for
                // irradiance. For example, with two boards where only one device on the second is
                // flagged, the result is true.
                boolean hasIrradiance = response.body().getBoards().stream().anyMatch(b -> boardHasIrradiance(b));
                if (hasIrradiance) {
                    loadIrradiance(plantId, date, chartData);
                } else {
                    notifyChartData(chartData);
                }
            }

            @Override
            public void onFailure(Call<PlantInfoModel> call, Throwable t) {
                if (call.isCanceled())
                    return;
                notifyChartData(chartData);
            }
        };
    }

    public void loadChart(int plantId, Calendar today) {
        // Cancels the base-class calls, the calculator task and the sun-data call, so results for
        // an earlier date cannot reach the view after a new date is requested.
        cancelCalls();
        requests.cancel();
        if (sunDataCall != null)
            sunDataCall.cancel();

        selectedDate = today;
        String date = DateUtils.formatDate(today);
        chartCall = ApiClient.getInstance().plantService().getPhotovoltaicSamplesByDate(plantId, date, view.isCacheable());
        chartCall.enqueue(createChartCallback(plantId, date));
    }

    public void loadIrradiance(int plantId, String currentDate, final ChartDataSource chartData) {
        irradianceCall = ApiClient.getInstance().plantService().getIrradianceSamplesByInterval(plantId, currentDate, 15, false);
        irradianceCall.enqueue(createIrradianceCallback(chartData));
    }

    public void loadPlantInfo(int plantId, String currentDate, ChartDataSource chartData) {
        plantInfoCall = ApiClient.getInstance().inverterService().getPlantInfo(plantId);
        plantInfoCall.enqueue(createPlantInfoCallback(plantId, currentDate, chartData));
    }

    @Override
    public void cancelRequests() {
        // Also cancels the calculator task, which the base class does not manage.
        super.cancelRequests();
        requests.cancel();
    }
}
