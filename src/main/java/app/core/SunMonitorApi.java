package app.core;

import com.norsanor.ingecon.sunmonitor.sunmonitor.model.PhotovoltaicChartData;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.PhotovoltaicIrradianceData;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.SelfConsumptionChartData;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.SunData;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.UserPhotovoltaicPlant;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.UserSelfConsumptionPlant;

import java.util.List;

public interface SunMonitorApi {

    /**
     * Sun data for one plant on one date.
     */
    @HttpGet(value = "suncalc/plant/{plantId}/date/{date}")
    Request<SunData> getSunData(@PathParam(value = "plantId") int plantId, @PathParam(value = "date") String date,
                                @RequestParam("isCacheable") boolean cacheable);

    /**
     * Irradiance samples for one start date, grouped by interval.
     */
    @HttpGet(value = "meteostation/plant/{plantId}/date/{startDate}/groupinterval/{interval}")
    Request<List<PhotovoltaicIrradianceData>> getIrradianceSamplesByInterval(@PathParam(value = "plantId") int plantId,
                                                                             @PathParam(value = "startDate") String startDate,
                                                                             @PathParam(value = "interval") int interval,
                                                                             @RequestParam("isCacheable") boolean cacheable);

    /**
     * Photovoltaic samples for a single date.
     */
    @HttpGet(value = "ingecon/samples/plant/{plantId}/date/{date}")
    Request<List<PhotovoltaicChartData>> getPhotovoltaicSamplesByDate(@PathParam(value = "plantId") int plantId, @PathParam(value = "date") String date,
                                                                      @RequestParam("isCacheable") boolean cacheable);

    /**
     * Photovoltaic samples from startDate to finalDate, grouped by day in the path.
     */
    @HttpGet(value = "ingecon/samples/groupbyday/plant/{plantId}/from/{startDate}/to/{finalDate}")
    Request<List<PhotovoltaicChartData>> getDailySamplesRangeGroupedByDay(@PathParam(value = "plantId") int plantId,
                                                                          @PathParam(value = "startDate") String startDate,
                                                                          @PathParam(value = "finalDate") String finalDate,
                                                                          @RequestParam("isCacheable") boolean cacheable);

    /**
     * This endpoint names its placeholders fromDate and toDate, unlike startDate and finalDate
     * elsewhere. Renaming one side alone breaks substitution.
     */
    @HttpGet(value = "ingecon/samples/groupbymonth/plant/{plantId}/from/{fromDate}/to/{toDate}")
    Request<List<PhotovoltaicChartData>> getMonthlySamplesRange(@PathParam("plantId") int plantId,
                                                                @PathParam("fromDate") String fromDate,
                                                                @PathParam("toDate") String toDate,
                                                                @RequestParam("isCacheable") boolean cacheable);

    /**
     * Self-consumption samples for one start date, grouped by interval.
     */
    @HttpGet(value = "ems/samples/plant/{plantId}/date/{startDate}/groupinterval/{interval}")
    Request<List<SelfConsumptionChartData>> getSamplesGroupedByInterval(@PathParam(value = "plantId") int plantId, @PathParam(value = "startDate") String startDate,
                                                                        @PathParam(value = "interval") int interval, @RequestParam("isCacheable") boolean cacheable);

    /**
     * Plain daily samples over a range. The groupbydate path below is a separate endpoint.
     */
    @HttpGet(value = "ems/dailysamples/plant/{plantId}/from/{startDate}/to/{finalDate}")
    Request<List<SelfConsumptionChartData>> getDailySamplesRange(@PathParam(value = "plantId") int plantId,
                                                                 @PathParam(value = "startDate") String startDate,
                                                                 @PathParam(value = "finalDate") String finalDate,
                                                                 @RequestParam("isCacheable") boolean cacheable);

    @HttpGet(value = "ems/dailysamples/groupbydate/plant/{plantId}/from/{startDate}/to/{finalDate}")
    Request<List<SelfConsumptionChartData>> getDailySamplesGroupedByDate(@PathParam(value = "plantId") int plantId,
                                                                         @PathParam(value = "startDate") String startDate,
                                                                         @PathParam(value = "finalDate") String finalDate,
                                                                         @RequestParam("isCacheable") boolean cacheable);

    /**
     * Same range form, grouped by month.
     */
    @HttpGet(value = "ems/dailysamples/groupbymonth/plant/{plantId}/from/{startDate}/to/{finalDate}")
    Request<List<SelfConsumptionChartData>> getDailySamplesRangeGroupedByMonth(@PathParam(value = "plantId") int plantId,
                                                                               @PathParam(value = "startDate") String startDate,
                                                                               @PathParam(value = "finalDate") String finalDate,
                                                                               @RequestParam("isCacheable") boolean cacheable);

    /**
     * Returns one object, not a list, for the whole range.
     */
    @HttpGet(value = "ems/dailysamples/total/plant/{plantId}/from/{startDate}/to/{finalDate}")
    Request<SelfConsumptionChartData> getDailyTotalByPlantRange(@PathParam(value = "plantId") int plantId,
                                                                @PathParam(value = "startDate") String startDate,
                                                                @PathParam(value = "finalDate") String finalDate,
                                                                @RequestParam("isCacheable") boolean cacheable);

    /**
     * Totals by phase for a single date, returned as a list.
     */
    @HttpGet(value = "ems/dailysamples/totalbyphase/plant/{plantId}/date/{startDate}")
    Request<List<SelfConsumptionChartData>> getDailyTotalByPhase(@PathParam(value = "plantId") int plantId, @PathParam(value = "startDate") String startDate,
                                                                 @RequestParam("isCacheable") boolean cacheable);

    @HttpGet(value = "ems/dailysamples/totalbyphase/plant/{plantId}/from/{startDate}/to/{finalDate}")
    Request<List<SelfConsumptionChartData>> getDailyTotalByPhaseRange(@PathParam(value = "plantId") int plantId,
                                                                      @PathParam(value = "startDate") String startDate,
                                                                      @PathParam(value = "finalDate") String finalDate,
                                                                      @RequestParam("isCacheable") boolean cacheable);

    /**
     * Single-date counterpart of the plant range total. It also returns one object.
     */
    @HttpGet(value = "ems/dailysamples/total/plant/{plantId}/date/{startDate}")
    Request<SelfConsumptionChartData> getDailyTotalByPlant(@PathParam(value = "plantId") int plantId, @PathParam(value = "startDate") String startDate,
                                                           @RequestParam("isCacheable") boolean cacheable);

    /**
     * Keyed by user id, not plant id. The lowercase "userid" placeholder must match the
     * annotation.
     */
    @HttpGet(value = "ingecon/samples/total/user/{userid}/date/{date}")
    Request<List<UserPhotovoltaicPlant>> getUserPhotovoltaicTotals(@PathParam(value = "userid") int userid, @PathParam(value = "date") String date,
                                                                   @RequestParam("isCacheable") boolean cacheable);

    /**
     * Self-consumption counterpart of the user totals above. It returns one entry per plant.
     */
    @HttpGet(value = "ems/dailysamples/total/user/{userid}/date/{date}")
    Request<List<UserSelfConsumptionPlant>> getUserSelfConsumptionTotals(@PathParam(value = "userid") int userid, @PathParam(value = "date") String date,
                                                                         @RequestParam("isCacheable") boolean cacheable);
}
