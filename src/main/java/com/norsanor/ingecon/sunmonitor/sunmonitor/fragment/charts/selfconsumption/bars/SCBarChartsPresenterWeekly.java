/*
 * Presenter variant whose list request asks for daily samples grouped by month over the date
 * range, handled by the parent's list callback. fetchChartById and its single-chart handling are
 * inherited. It keeps its own reference to the view and its own pending list call.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.charts.selfconsumption.bars;

import com.norsanor.ingecon.sunmonitor.sunmonitor.model.SelfConsumptionChartData;

import retrofit2.Call;
import com.norsanor.ingecon.sunmonitor.sunmonitor.http_module.ApiClient;
import app.core.DateReportManager;
import app.core.DateUtils;
import app.core.ChartDataView;

import java.util.List;

class SCBarChartsPresenterWeekly extends SCBarChartsPresenter {


    private final ChartDataView view;
    /**
     * The pending grouped-by-month request, held apart from the parent's list call field.
     */
    private Call<List<SelfConsumptionChartData>> listCall;


    SCBarChartsPresenterWeekly(ChartDataView view) {
        super(view);
        this.view = view;
    }


    /**
     * Calls the overridden cancelRequests, which cancels listCall, before the next request starts.
     */
    @Override
    public void fetchChartsByPlant(DateReportManager dateManager, int plantId) {
        //  Cancel last previous calls
        cancelRequests();
        //  Define requesting params
        final String start = DateUtils.formatDate(dateManager.getStartDate());
        final String end = DateUtils.formatDate(dateManager.getEndDate());
        //  Enqueue requesting
        listCall = ApiClient.getInstance().plantService()
                .getDailySamplesRangeGroupedByMonth(plantId, start, end, view.isCacheable());
        listCall.enqueue(newListChartCallback(dateManager));
    }


    /**
     * Cancels listCall when one exists.
     */
    @Override
    public void cancelRequests() {
        if (listCall != null) {
            listCall.cancel();
        }
    }

}
