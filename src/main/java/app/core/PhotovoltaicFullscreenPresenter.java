/*
 * loadData cancels any request still running, reads the period's dates and picks one of three
 * sample requests. Weekly, monthly and yearly data go to the view as soon as they arrive. Daily
 * data runs a chain of requests: sun times, then plant info, then irradiance only if the plant can
 * supply it. Each step goes on even when the one before fails, unless that step was cancelled. The
 * view may be absent, and the field call always holds the step in flight.
 */
package app.core;

import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.chart_fullscreen.BasePlantFullscreenPresenter;
import com.norsanor.ingecon.sunmonitor.sunmonitor.dto.InverterGIdDTO;
import com.norsanor.ingecon.sunmonitor.sunmonitor.dto.PhotovoltaicChartFilterDTO;
import com.norsanor.ingecon.sunmonitor.sunmonitor.http_module.ApiClient;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.PhotovoltaicChartData;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.PhotovoltaicIrradianceData;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.PlantInfoModel;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.SunData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Loads the photovoltaic fullscreen chart of the filter's period from the portal: the day's samples
 * with the sun times and, where a device of the plant measures it, the irradiance (as the production
 * screen's day chart), or the energy per day (week, month) or per month (year), keeping only the
 * chosen inverters of a per-inverter chart.
 */
public class PhotovoltaicFullscreenPresenter extends BasePlantFullscreenPresenter {

    private final int plantId;
    private PhotovoltaicChartFilterDTO filter;
    /**
     * Null until attachView; sample responses that arrive without a view are dropped.
     */
    private PhotovoltaicFullscreenView view;
    /**
     * Each step of the daily chain overwrites this, so pause cancels whichever request is running.
     * Steps run one after another, so earlier ones have already finished.
     */
    private Call<?> call;

    public PhotovoltaicFullscreenPresenter(int plantId, ChartPeriod periodType) {
        super(plantId, periodType);
        this.plantId = plantId;
        // The default filter is per plant, so selectedInverters keeps every sample until a
        // per-inverter filter with choices is set.
        this.filter = new PhotovoltaicChartFilterDTO(plantId, periodType, ChartType.PER_PLANT);
    }

    public void attachView(PhotovoltaicFullscreenView view) {
        this.view = view;
    }

    public PhotovoltaicChartFilterDTO getFilter() {
        return filter;
    }

    public void setFilter(PhotovoltaicChartFilterDTO filter) {
        this.filter = filter;
    }

    public ChartPeriod getPeriod() {
        return getPeriodType();
    }

    public void setPeriod(ChartPeriod period) {
        // Updates the filter and the base class's period together, so the next loadData uses the
        // new period for both the dates and the request.
        filter.setPeriod(period);
        setPeriodType(period);
    }

    public void loadData() {
        // Stops the previous load, so a chain for an older period can't keep going.
        pause();
        updateChartData();
        ChartPeriod period = getPeriodType();
        Calendar start = getChartData().getStartDate();
        String from = DateUtils.format(start, DateUtils.REQUEST_FORMAT);
        String to = DateUtils.format(getChartData().getEndDate(), DateUtils.REQUEST_FORMAT);
        Call<List<PhotovoltaicChartData>> samples;
        // The daily chart asks for the single day given by the end date. Yearly asks for one value
        // per month over the range; weekly and monthly ask for one per day.
        if (period == ChartPeriod.DAILY) {
            samples = ApiClient.getInstance().plantService().getPhotovoltaicSamplesByDate(plantId, to, false);
        } else if (period == ChartPeriod.YEARLY) {
            samples = ApiClient.getInstance().plantService().getMonthlySamplesRange(plantId, from, to, false);
        } else {
            samples = ApiClient.getInstance().plantService().getDailySamplesRangeGroupedByDay(plantId, from, to, false);
        }
        call = samples;
        samples.enqueue(new ApiCallback<List<PhotovoltaicChartData>>() {
            @Override
            public void onResponse(Call<List<PhotovoltaicChartData>> call, Response<List<PhotovoltaicChartData>> response) {
                // Failed or empty sample responses show nothing and report nothing here.
                if (view == null || !response.isSuccessful() || response.body() == null) {
                    return;
                }
                List<PhotovoltaicChartData> data = selectedInverters(response.body());
                // The daily source carries the average of the kept samples. The others take the
                // start date and period instead.
                ChartDataSource dataSource = period == ChartPeriod.DAILY
                        ? new ChartDataSource(data, PhotovoltaicModelHelper.calculateAverage(data))
                        : new ChartDataSource(data, start, period);
                // The daily chart is shown only at the end of the sun and irradiance chain,
                // through showDay.
                if (period == ChartPeriod.DAILY) {
                    loadSunData(dataSource, to);
                } else {
                    view.showPhotovoltaicData(dataSource);
                }
            }
        });
    }

    private void loadSunData(ChartDataSource dataSource, String date) {
        Call<SunData> sunCall = ApiClient.getInstance().plantService().getSunData(plantId, date, true);
        call = sunCall;
        sunCall.enqueue(new ApiCallback<SunData>() {
            @Override
            public void onResponse(Call<SunData> call, Response<SunData> response) {
                // An unsuccessful answer still moves on; the sun data is simply left unset.
                if (response.isSuccessful()) {
                    dataSource.setSunData(response.body());
                }
                loadIrradiance(dataSource, date);
            }

            @Override
            public void onFailure(Call<SunData> call, Throwable t) {
                super.onFailure(call, t);
                // A call cancelled by pause or a new load ends the chain. Any other failure still
                // shows the day without sun data.
                if (!call.isCanceled()) {
                    loadIrradiance(dataSource, date);
                }
            }
        });
    }

    private void loadIrradiance(ChartDataSource dataSource, String date) {
        Call<PlantInfoModel> infoCall = ApiClient.getInstance().inverterService().getPlantInfo(plantId);
        call = infoCall;
        infoCall.enqueue(new ApiCallback<PlantInfoModel>() {
            @Override
            public void onResponse(Call<PlantInfoModel> call, Response<PlantInfoModel> response) {
                // True when any device on any board has a catalog entry that reports irradiance
                // data. For example, two boards with one such device on the second gives true. A
                // failed or empty answer gives false.
                boolean hasIrradiance = response.isSuccessful() && response.body() != null && response.body().getBoards().stream()
                        .anyMatch(b -> b.getDevices().stream().anyMatch(d -> d.getDevice().getDeviceCatalog().hasIrradianceData()));
                if (!hasIrradiance) {
                    showDay(dataSource);
                    return;
                }
                Call<List<PhotovoltaicIrradianceData>> irradianceCall =
                        ApiClient.getInstance().plantService().getIrradianceSamplesByInterval(plantId, date, 15, false);
                // The qualified name is needed because the callback parameter call hides the
                // field.
                PhotovoltaicFullscreenPresenter.this.call = irradianceCall;
                irradianceCall.enqueue(new ApiCallback<List<PhotovoltaicIrradianceData>>() {
                    @Override
                    public void onResponse(Call<List<PhotovoltaicIrradianceData>> call, Response<List<PhotovoltaicIrradianceData>> response) {
                        if (response.isSuccessful()) {
                            dataSource.setIrradianceData(response.body());
                        }
                        showDay(dataSource);
                    }

                    @Override
                    public void onFailure(Call<List<PhotovoltaicIrradianceData>> call, Throwable t) {
                        super.onFailure(call, t);
                        if (!call.isCanceled()) {
                            showDay(dataSource);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<PlantInfoModel> call, Throwable t) {
                super.onFailure(call, t);
                if (!call.isCanceled()) {
                    showDay(dataSource);
                }
            }
        });
    }

    private void showDay(ChartDataSource dataSource) {
        if (view != null) {
            view.showPhotovoltaicData(dataSource);
        }
    }

    /**
     * A per-inverter chart with inverters chosen in the filter shows only those.
     */
    private List<PhotovoltaicChartData> selectedInverters(List<PhotovoltaicChartData> data) {
        List<String> selected = new ArrayList<>();
        // Example: inverters A (selected) and B (not selected) keep only A's samples. A per-plant
        // chart, or one with nothing selected, returns the list it was given.
        if (filter.getType() == ChartType.PER_INVERTER && filter.getInverterGIds() != null) {
            for (InverterGIdDTO inverter : filter.getInverterGIds()) {
                if (inverter.isSelected()) {
                    selected.add(inverter.getGId());
                }
            }
        }
        if (selected.isEmpty()) {
            return data;
        }
        List<PhotovoltaicChartData> kept = new ArrayList<>();
        for (PhotovoltaicChartData item : data) {
            if (selected.contains(item.getGId())) {
                kept.add(item);
            }
        }
        return kept;
    }

    @Override
    public void reloadData() {
        loadData();
    }

    @Override
    public void pause() {
        // Cancelling a finished call has no effect, so pausing after a load ends does nothing.
        if (call != null) {
            call.cancel();
        }
    }
}
