/*
 * Loads monthly photovoltaic samples for a plant over a date range and hands them to the chart
 * view. loadPeriod cancels any earlier request, formats both dates and enqueues one range request.
 * The callback prepares the values and their average through PhotovoltaicModelHelper and passes
 * them to the view as a ChartDataSource. An unsuccessful response shows the no-data message
 * instead.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.charts.photovoltaic.bars;

import com.norsanor.ingecon.sunmonitor.sunmonitor.model.PhotovoltaicChartData;

import retrofit2.Call;
import com.norsanor.ingecon.sunmonitor.sunmonitor.http_module.ApiClient;
import app.core.ApiCallback;
import app.core.PhotovoltaicMonthlyPresenter;
import app.core.ChartDataSource;
import app.core.ChartView;
import app.core.DateUtils;
import app.core.PhotovoltaicModelHelper;

import java.util.Calendar;
import java.util.List;

import retrofit2.Response;

class PhotovoltaicBarsPresenter extends PhotovoltaicMonthlyPresenter {

    /**
     * Kept here as well as in the parent so the callback can check readiness and push results to
     * the same view.
     */
    private final ChartView view;

    PhotovoltaicBarsPresenter(ChartView view) {
        super(view);
        this.view = view;
    }

    private ApiCallback<List<PhotovoltaicChartData>> createChartCallback() {
        return new ApiCallback<List<PhotovoltaicChartData>>() {
            @Override
            public void onResponse(Call<List<PhotovoltaicChartData>> call, Response<List<PhotovoltaicChartData>> response) {
                List<PhotovoltaicChartData> list;
                if (response.isSuccessful()) {
                    list = response.body();
                    // Results that arrive after the view stops being ready are dropped, so a late
                    // response cannot touch a torn-down screen.
                    if (view.isReady() && list != null) {
                        List<PhotovoltaicChartData> values = PhotovoltaicModelHelper.prepareChartData(list);
                        // The average is computed from the prepared values, not the raw list, so
                        // it matches what the bars actually display.
                        ChartDataSource chartData = new ChartDataSource(values,  PhotovoltaicModelHelper.calculateAverage(values));
                        view.setChartData(chartData);
                    }
                } else if (view.isReady()) {
                    view.showNoDataMessage();
                }
            }
        };
    }

    @Override
    public void loadPeriod(int plantId, Calendar startDate, Calendar endDate) {
        // Cancelling first means a range picked quickly after another cannot be overwritten by the
        // slower, older response.
        cancelCalls();
        String fromDate = DateUtils.formatDate(startDate);
        String toDate = DateUtils.formatDate(endDate);
        chartCall = ApiClient.getInstance().plantService().getMonthlySamplesRange(plantId, fromDate, toDate, view.isCacheable());
        chartCall.enqueue(createChartCallback());
    }
}
