/*
 * Fetches one plant's self-consumption chart for the current period in two chained portal
 * requests, first the samples and then the period totals, and hands both to the attached view in
 * one ChartDataWrapper. loadData cancels whatever is still in flight, builds the request dates
 * from the base presenter's chart range, and picks the sample endpoint by period. The samples
 * callback starts the totals request, and the totals callback calls show. samplesCall and
 * totalCall hold the latest requests so that pause can cancel them.
 */
package app.core;

import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.chart_fullscreen.BasePlantFullscreenPresenter;
import com.norsanor.ingecon.sunmonitor.sunmonitor.dto.SelfConsumptionChartFilterDTO;
import com.norsanor.ingecon.sunmonitor.sunmonitor.http_module.ApiClient;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.SelfConsumptionChartData;

import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Loads the self-consumption fullscreen chart of the filter's period from the portal: the day's
 * 5-minute samples, or the energy per day (week, month) or per month (year), with the period's totals;
 * with one phase chosen the totals are that phase's.
 */
public class SelfConsumptionFullscreenPresenter extends BasePlantFullscreenPresenter {

    private final int plantId;
    private SelfConsumptionChartFilterDTO filter;
    private SelfConsumptionFullscreenView view;
    private Call<List<SelfConsumptionChartData>> samplesCall;
    /**
     * totalCall is wildcard-typed because the all-phases and per-phase totals endpoints return
     * different types.
     */
    private Call<?> totalCall;

    public SelfConsumptionFullscreenPresenter(int plantId, ChartPeriod periodType) {
        super(plantId, periodType);
        this.plantId = plantId;
        // A new presenter starts with the totals of all phases and the battery shown as state of
        // charge.
        this.filter = new SelfConsumptionChartFilterDTO(periodType, Phase.TOTAL, BatteryMode.SELECT_SOC);
    }

    public void attachView(SelfConsumptionFullscreenView view) {
        this.view = view;
    }

    public SelfConsumptionChartFilterDTO getFilter() {
        return filter;
    }

    public void setFilter(SelfConsumptionChartFilterDTO filter) {
        this.filter = filter;
    }

    public void setPeriod(ChartPeriod period) {
        filter.setPeriod(period);
        // loadData reads the period from the base presenter, not from the filter, so both are
        // updated here.
        setPeriodType(period);
    }

    public void loadData() {
        // Cancels the previous requests first, so an older response can't overwrite the one asked
        // for now.
        pause();
        // The base presenter's chart data is refreshed before its start and end dates are read
        // below.
        updateChartData();
        ChartPeriod period = getPeriodType();
        Calendar start = getChartData().getStartDate();
        String from = DateUtils.format(start, DateUtils.REQUEST_FORMAT);
        String to = DateUtils.format(getChartData().getEndDate(), DateUtils.REQUEST_FORMAT);
        ChartDataWrapper wrapper = new ChartDataWrapper();
        wrapper.setPeriod(period);
        wrapper.setStartDate(start);
        wrapper.setBatteryMode(filter.getBatteryMode());
        if (period == ChartPeriod.DAILY) {
            // The day request sends only the end date, with an interval of 5; from is not used for
            // it.
            samplesCall = ApiClient.getInstance().plantService().getSamplesGroupedByInterval(plantId, to, 5, false);
        } else if (period == ChartPeriod.YEARLY) {
            samplesCall = ApiClient.getInstance().plantService().getDailySamplesRangeGroupedByMonth(plantId, from, to, false);
        } else {
            samplesCall = ApiClient.getInstance().plantService().getDailySamplesGroupedByDate(plantId, from, to, false);
        }
        samplesCall.enqueue(new ApiCallback<List<SelfConsumptionChartData>>() {
            @Override
            public void onResponse(Call<List<SelfConsumptionChartData>> call, Response<List<SelfConsumptionChartData>> response) {
                // A failed or empty response leaves the view untouched, and the totals are then
                // never requested.
                if (!response.isSuccessful() || response.body() == null) {
                    return;
                }
                wrapper.setCharts(response.body());
                // Totals are fetched only after the samples arrive, so the view receives charts
                // and summary together in one call.
                loadTotals(wrapper, from, to);
            }
        });
    }

    private void loadTotals(ChartDataWrapper wrapper, String from, String to) {
        Phase phase = filter.getPhase();
        if (phase == Phase.TOTAL) {
            Call<SelfConsumptionChartData> call = ApiClient.getInstance().plantService().getDailyTotalByPlantRange(plantId, from, to, false);
            totalCall = call;
            call.enqueue(new ApiCallback<SelfConsumptionChartData>() {
                @Override
                public void onResponse(Call<SelfConsumptionChartData> call, Response<SelfConsumptionChartData> response) {
                    wrapper.setSummary(response.body());
                    show(wrapper);
                }
            });
        } else {
            Call<List<SelfConsumptionChartData>> call = ApiClient.getInstance().plantService().getDailyTotalByPhaseRange(plantId, from, to, false);
            totalCall = call;
            call.enqueue(new ApiCallback<List<SelfConsumptionChartData>>() {
                @Override
                public void onResponse(Call<List<SelfConsumptionChartData>> call, Response<List<SelfConsumptionChartData>> response) {
                    if (response.body() != null) {
                        for (SelfConsumptionChartData total : response.body()) {
                            // Keeps the entry whose phase number equals the chosen phase's
                            // ordinal. For example, a phase with ordinal 1 picks the entry whose
                            // getPhase() is 1. With several matches the last one wins. With none,
                            // the summary stays unset but the chart is still shown.
                            if (total.getPhase() != null && total.getPhase().intValue() == phase.ordinal()) {
                                wrapper.setSummary(total);
                            }
                        }
                    }
                    show(wrapper);
                }
            });
        }
    }

    private void show(ChartDataWrapper wrapper) {
        // The view may not be attached yet, and the result is then dropped.
        if (view != null) {
            view.showSelfConsumptionData(wrapper);
        }
    }

    @Override
    public void reloadData() {
        // A reload is a full new load, which itself cancels the pending requests.
        loadData();
    }

    @Override
    public void pause() {
        if (samplesCall != null) {
            samplesCall.cancel();
        }
        if (totalCall != null) {
            totalCall.cancel();
        }
    }
}
