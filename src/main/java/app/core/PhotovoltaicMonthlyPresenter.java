/*
 * Fetches one value per day between two dates from the plant service and hands the prepared list
 * and its average to the chart view. Each load calls cancelCalls, stores the new call in the
 * inherited chartCall, then enqueues it. Both callback paths do nothing to the view once it is no
 * longer ready.
 */
package app.core;

import com.norsanor.ingecon.sunmonitor.sunmonitor.http_module.ApiClient;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.PhotovoltaicChartData;

import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Loads the photovoltaic energy of each day of a week or month for the bar chart and passes it to
 * the view with its average.
 */
public class PhotovoltaicMonthlyPresenter extends BaseChartPresenter {

    private final ChartView view;

    public PhotovoltaicMonthlyPresenter(ChartView view) {
        super(view);
        this.view = view;
    }

    public void requestData(int plantId, Calendar startDate, Calendar endDate) {
        loadPeriod(plantId, startDate, endDate);
    }

    public void loadPeriod(int plantId, Calendar startDate, Calendar endDate) {
        // Runs before chartCall is reassigned, so the previous call can still be reached through
        // that field.
        cancelCalls();
        String fromDate = DateUtils.formatDate(startDate);
        String toDate = DateUtils.formatDate(endDate);
        chartCall = ApiClient.getInstance().plantService()
                .getDailySamplesRangeGroupedByDay(plantId, fromDate, toDate, view.isCacheable());
        chartCall.enqueue(new ApiCallback<List<PhotovoltaicChartData>>() {
            @Override
            public void onResponse(Call<List<PhotovoltaicChartData>> call, Response<List<PhotovoltaicChartData>> response) {
                // A view that is no longer ready gets nothing, neither data nor the no-data
                // message.
                if (!view.isReady()) {
                    return;
                }
                List<PhotovoltaicChartData> list = response.body();
                if (response.isSuccessful() && list != null) {
                    // The average is computed from the prepared list, not from the raw body.
                    List<PhotovoltaicChartData> values = PhotovoltaicModelHelper.prepareChartData(list);
                    view.setChartData(new ChartDataSource(values, PhotovoltaicModelHelper.calculateAverage(values)));
                } else {
                    view.showNoDataMessage();
                }
            }

            @Override
            public void onFailure(Call<List<PhotovoltaicChartData>> call, Throwable t) {
                super.onFailure(call, t);
                // A canceled call, as after a newer loadPeriod, shows no message, so it can't
                // cover the newer chart.
                if (view.isReady() && !call.isCanceled()) {
                    view.showNoDataMessage();
                }
            }
        });
    }
}
