/*
 * Fetches one day of a plant's self-consumption data and hands it to the daily chart view.
 * loadDailyChart gets the day's totals and passes them to setChartData, caching the
 * self-consumption ratio when the day is today. loadHistoricalData gets samples grouped by
 * interval, then sun data for the same day, and shows the combined chart only after the sun
 * request finishes. Each request is kept in a field, so a new load cancels the previous request of
 * its kind and cancelRequests can stop all three.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.charts.selfconsumption.lines;

import com.norsanor.ingecon.sunmonitor.sunmonitor.model.SelfConsumptionChartData;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.SunData;

import retrofit2.Call;
import app.core.ApiCallback;
import app.core.AppSettings;
import com.norsanor.ingecon.sunmonitor.sunmonitor.http_module.ApiClient;
import app.core.ChartDataWrapper;
import app.core.DateUtils;
import app.core.Presenter;
import app.core.SelfConsumptionRatioCache;

import java.util.Calendar;
import java.util.List;

import retrofit2.Response;

class SCChartDailyPresenter extends Presenter {

    /**
     * Callbacks check isViewActive because an answer can arrive after the view is gone.
     */
    private final SCChartDailyView view;
    private Call<SelfConsumptionChartData> chartRequest;
    private Call<List<SelfConsumptionChartData>> listRequest;
    private Call<SunData> sunRequest;

    SCChartDailyPresenter(SCChartDailyView view) {
        this.view = view;
    }

    /**
     * The null check covers the first load, when there is no earlier call to cancel.
     */
    private void cancelRequest(Call<?> request) {
        if (request != null) {
            request.cancel();
        }
    }

    /**
     * The sun request is kept in a field, so cancelRequests can cancel it.
     */
    private void fetchSunData(int plantId, String dateString, ChartDataWrapper chartData) {
        sunRequest = ApiClient.getInstance().plantService()
                .getSunData(plantId, dateString, true);
        sunRequest.enqueue(new ApiCallback<SunData>() {
                    @Override
                    public void onResponse(Call<SunData> call, Response<SunData> response) {
                        // An unsuccessful sun answer still shows the chart, only without sun data.
                        if (response.isSuccessful()) {
                            SunData sunData = response.body();
                            chartData.setSunData(sunData);
                        }
                        notifyChartReady(chartData);
                    }

                    @Override
                    public void onFailure(Call<SunData> call, Throwable t) {
                        // A cancelled sun request belongs to a load that has been replaced or
                        // stopped, so its chart is not shown; any other failure still shows the
                        // chart without sun data.
                        if (call.isCanceled()) {
                            return;
                        }
                        notifyChartReady(chartData);
                    }
                });
    }

    private void notifyChartReady(ChartDataWrapper chartData) {
        // Nothing is shown when the samples are null; loadHistoricalData only comes here with a
        // non-empty list.
        if (view.isViewActive() && chartData.getConsumptionData() != null) {
            view.showChartData(chartData);
        }
    }

    public void loadDailyChart(Calendar calendar, Integer plantId) {
        // Cancelling the earlier totals request stops an answer for a previously chosen date from
        // overwriting this one.
        cancelRequest(chartRequest);
        String dateString = DateUtils.formatDate(calendar);
        chartRequest = ApiClient.getInstance().plantService().getDailyTotalByPlant(plantId, dateString, view.isCacheable());
        chartRequest.enqueue(new ApiCallback<SelfConsumptionChartData>() {
            @Override
            public void onResponse(Call<SelfConsumptionChartData> call,
                                   Response<SelfConsumptionChartData> response) {
                if (!view.isViewActive()) {
                    return;
                }

                SelfConsumptionChartData responseBody = response.body();
                // A failed call, a missing body or an empty model each reset the charts to the
                // no-data state.
                if (!response.isSuccessful() || responseBody == null || responseBody.isEmptyChartModel()) {
                    view.resetCharts();
                } else {
                    view.setChartData(responseBody);
                    String currentDate = DateUtils.formatDate(Calendar.getInstance());
                    // Both dates are formatted the same way, so equal strings mean the requested
                    // day is today, and only then is the ratio cached for the plant.
                    if (dateString.equals(currentDate)) {
                        SelfConsumptionRatioCache.getInstance().putRatio(plantId, responseBody.getSelfConsumptionRatio());
                    }
                }
            }
        });
    }

    public void loadHistoricalData(Calendar calendar, int plantId) {
        cancelRequest(listRequest);
        // The pending sun request was started by the previous sample load, so it is cancelled
        // along with that load.
        cancelRequest(sunRequest);
        String dateString = DateUtils.formatDate(calendar);

        listRequest = ApiClient.getInstance().plantService().getSamplesGroupedByInterval(plantId, dateString, 5, view.isCacheable());

        listRequest.enqueue(new ApiCallback<List<SelfConsumptionChartData>>() {
            @Override
            public void onResponse(Call<List<SelfConsumptionChartData>> call,
                                   Response<List<SelfConsumptionChartData>> response) {
                List<SelfConsumptionChartData> query = response.body();
                // The wrapper is filled before the success check so the battery flag can be read
                // from it; when the body is null, the flag becomes false.
                ChartDataWrapper chartData = new ChartDataWrapper();
                chartData.setConsumptionData(query);
                // The day's samples tell whether the plant has a battery, whose state the chart
                // filter then offers to draw.
                AppSettings.getInstance().setHasBatteryData(query != null && chartData.hasBatteryData());

                // Null or empty lists stop here, so sun data is fetched only for a day that has
                // samples.
                if (!response.isSuccessful() || response.body() == null || response.body().isEmpty()) {
                    if (view.isViewActive()) {
                        view.resetCharts();
                    }
                    return;
                }

                fetchSunData(plantId, dateString, chartData);
            }
        });
    }

    @Override
    public void cancelRequests() {
        cancelRequest(chartRequest);
        cancelRequest(listRequest);
        cancelRequest(sunRequest);
    }
}
