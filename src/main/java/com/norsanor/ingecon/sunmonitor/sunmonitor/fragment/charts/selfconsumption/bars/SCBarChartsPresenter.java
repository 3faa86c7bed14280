/*
 * Fetches self-consumption chart data and reports the results to a view. fetchChartById requests
 * one chart for the date range and passes it to setChartData. fetchChartsByPlant requests a list,
 * wraps it with the range's start date and period, and passes it to onChartDataLoaded. Each kind
 * of request keeps its last Call, so a new request of that kind or cancelRequests cancels the one
 * still pending. Failed responses and an empty single chart lead to resetCharts, and both
 * callbacks leave the view untouched unless it reports ready.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.charts.selfconsumption.bars;

import com.norsanor.ingecon.sunmonitor.sunmonitor.model.SelfConsumptionChartData;

import retrofit2.Call;
import app.core.ApiCallback;
import com.norsanor.ingecon.sunmonitor.sunmonitor.http_module.ApiClient;
import app.core.ChartDataWrapper;
import app.core.DateReportManager;
import app.core.DateUtils;
import app.core.ChartDataView;
import app.core.Presenter;

import java.util.List;

import retrofit2.Response;

public class SCBarChartsPresenter extends Presenter {


    private final ChartDataView view;
    /**
     * The last single-chart request, replaced on every fetchChartById.
     */
    private Call<SelfConsumptionChartData> singleChartCall;
    private Call<List<SelfConsumptionChartData>> listChartCall;


    SCBarChartsPresenter(ChartDataView view) {
        this.view = view;
    }


    /**
     * The null check covers the case before the first request of that kind.
     */
    private void cancelCall(Call apiCall) {
        if (apiCall != null) {
            apiCall.cancel();
        }
    }


    private ApiCallback<SelfConsumptionChartData> newSingleChartCallback() {

        return new ApiCallback<SelfConsumptionChartData>() {
            @Override
            public void onResponse(Call<SelfConsumptionChartData> call, Response<SelfConsumptionChartData> response) {
                // Readiness is checked first, so a response that arrives while the view is not
                // ready is dropped.
                if (view.isReady()) {
                    boolean hasResponse = response.isSuccessful();
                    if (hasResponse) {
                        SelfConsumptionChartData chart = response.body();
                        // A null body, or one whose isEmptyChartModel is true, is handled like a
                        // failure and resets the charts.
                        if (chart != null && !chart.isEmptyChartModel()) {
                            view.setChartData(chart);
                        } else {
                            view.resetCharts();
                        }
                    } else {
                        view.resetCharts();
                    }
                }
            }
        };
    }


    /**
     * Package-private so the weekly presenter can reuse it for its own request. The start date and
     * period are read from the captured date manager when the response arrives.
     */
    ApiCallback<List<SelfConsumptionChartData>> newListChartCallback(final DateReportManager dateReportManager) {
        return new ApiCallback<List<SelfConsumptionChartData>>() {
            @Override
            public void onResponse(Call<List<SelfConsumptionChartData>> call, Response<List<SelfConsumptionChartData>> response) {

                if (response.isSuccessful()) {
                    List<SelfConsumptionChartData> chartsList = response.body();
                    // A successful response with a null body leaves the view unchanged: nothing is
                    // loaded and nothing is reset.
                    if (view.isReady() && chartsList != null) {
                        ChartDataWrapper chartData = new ChartDataWrapper();
                        chartData.setCharts(chartsList);
                        chartData.setStartDate(dateReportManager.getStartDate());
                        chartData.setPeriod(dateReportManager.getPeriod());
                        view.onChartDataLoaded(chartData);
                    }
                } else {
                    if (view.isReady()) {
                        view.resetCharts();
                    }
                }
            }
        };
    }


    /**
     * chartId is passed as the first argument of getDailyTotalByPlantRange, and start and end are
     * the range bounds formatted by DateUtils.
     */
    public void fetchChartById(DateReportManager dateReportManager, Integer chartId) {

        //  Cancel last previous call
        cancelCall(singleChartCall);

        //  Set proper call parameters
        final String start = DateUtils.formatDate(dateReportManager.getStartDate());
        final String end = DateUtils.formatDate(dateReportManager.getEndDate());

        //  Generate call
        singleChartCall = ApiClient.getInstance().plantService()
                .getDailyTotalByPlantRange(chartId, start, end, view.isCacheable());

        //  Define call callback
        singleChartCall.enqueue(newSingleChartCallback());
    }


    /**
     * Follows the same cancel, format and enqueue steps as fetchChartById, but requests samples
     * grouped by date and builds the list callback around this date manager.
     */
    public void fetchChartsByPlant(DateReportManager dateReportManager, int plantId) {

        //  Cancel last previous call
        cancelCall(listChartCall);

        //  Set proper call parameters
        final String start = DateUtils.formatDate(dateReportManager.getStartDate());
        final String end = DateUtils.formatDate(dateReportManager.getEndDate());

        //  Generate call
        listChartCall = ApiClient.getInstance().plantService()
                .getDailySamplesGroupedByDate(plantId, start, end, view.isCacheable());

        //  List call callback
        listChartCall.enqueue(newListChartCallback(dateReportManager));
    }


    @Override
    public void cancelRequests() {
        // Cancel a pending network call
        cancelCall(singleChartCall);
        // cancelCall skips either call if it was never created.
        cancelCall(listChartCall);
    }


}
