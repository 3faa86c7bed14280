/*
 * Retrofit service for the plant monitoring backend. Each method maps to a GET path relative to
 * the configured base URL. Its int and String arguments fill the matching braces, and Retrofit
 * URL-encodes them unless told otherwise. Every method also sends an isCacheable header whose text
 * is "true" or "false". Each method returns a Call that does nothing until it is executed or
 * enqueued, and the response body is converted to the declared model type or list.
 */
package app.core;

import com.norsanor.ingecon.sunmonitor.sunmonitor.model.PhotovoltaicChartData;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.PhotovoltaicIrradianceData;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.SelfConsumptionChartData;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.SunData;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.UserPhotovoltaicPlant;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.UserSelfConsumptionPlant;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

public interface SunMonitorApi {

    /**
     * Fetches one SunData object for a plant and date. The date string goes into the path as
     * given, so its format is up to the caller.
     */
    @GET(value = "suncalc/plant/{plantId}/date/{date}")
    Call<SunData> getSunData(@Path(value = "plantId") int plantId, @Path(value = "date") String date,
                                @Header("isCacheable") boolean cacheable);

    /**
     * Fetches irradiance samples from startDate grouped by interval. The int interval is written
     * into the path as a decimal number, so 15 becomes the segment 15.
     */
    @GET(value = "meteostation/plant/{plantId}/date/{startDate}/groupinterval/{interval}")
    Call<List<PhotovoltaicIrradianceData>> getIrradianceSamplesByInterval(@Path(value = "plantId") int plantId,
                                                                             @Path(value = "startDate") String startDate,
                                                                             @Path(value = "interval") int interval,
                                                                             @Header("isCacheable") boolean cacheable);

    /**
     * Fetches photovoltaic samples for a single date, under the ingecon path rather than ems.
     */
    @GET(value = "ingecon/samples/plant/{plantId}/date/{date}")
    Call<List<PhotovoltaicChartData>> getPhotovoltaicSamplesByDate(@Path(value = "plantId") int plantId, @Path(value = "date") String date,
                                                                      @Header("isCacheable") boolean cacheable);

    /**
     * Fetches photovoltaic samples between startDate and finalDate on the groupbyday path. The two
     * dates fill separate segments in from/to order.
     */
    @GET(value = "ingecon/samples/groupbyday/plant/{plantId}/from/{startDate}/to/{finalDate}")
    Call<List<PhotovoltaicChartData>> getDailySamplesRangeGroupedByDay(@Path(value = "plantId") int plantId,
                                                                          @Path(value = "startDate") String startDate,
                                                                          @Path(value = "finalDate") String finalDate,
                                                                          @Header("isCacheable") boolean cacheable);

    @GET(value = "ingecon/samples/groupbymonth/plant/{plantId}/from/{fromDate}/to/{toDate}")
    Call<List<PhotovoltaicChartData>> getMonthlySamplesRange(@Path("plantId") int plantId,
                                                                @Path("fromDate") String fromDate,
                                                                @Path("toDate") String toDate,
                                                                @Header("isCacheable") boolean cacheable);

    /**
     * Self-consumption counterpart of the irradiance query: samples from startDate grouped by
     * interval, under the ems path.
     */
    @GET(value = "ems/samples/plant/{plantId}/date/{startDate}/groupinterval/{interval}")
    Call<List<SelfConsumptionChartData>> getSamplesGroupedByInterval(@Path(value = "plantId") int plantId, @Path(value = "startDate") String startDate,
                                                                        @Path(value = "interval") int interval, @Header("isCacheable") boolean cacheable);

    /**
     * Fetches self-consumption daily samples between two dates, with no grouping segment in the
     * path.
     */
    @GET(value = "ems/dailysamples/plant/{plantId}/from/{startDate}/to/{finalDate}")
    Call<List<SelfConsumptionChartData>> getDailySamplesRange(@Path(value = "plantId") int plantId,
                                                                 @Path(value = "startDate") String startDate,
                                                                 @Path(value = "finalDate") String finalDate,
                                                                 @Header("isCacheable") boolean cacheable);

    /**
     * Like the plain daily range, but on the groupbydate path.
     */
    @GET(value = "ems/dailysamples/groupbydate/plant/{plantId}/from/{startDate}/to/{finalDate}")
    Call<List<SelfConsumptionChartData>> getDailySamplesGroupedByDate(@Path(value = "plantId") int plantId,
                                                                         @Path(value = "startDate") String startDate,
                                                                         @Path(value = "finalDate") String finalDate,
                                                                         @Header("isCacheable") boolean cacheable);

    /**
     * Like the plain daily range, but on the groupbymonth path.
     */
    @GET(value = "ems/dailysamples/groupbymonth/plant/{plantId}/from/{startDate}/to/{finalDate}")
    Call<List<SelfConsumptionChartData>> getDailySamplesRangeGroupedByMonth(@Path(value = "plantId") int plantId,
                                                                               @Path(value = "startDate") String startDate,
                                                                               @Path(value = "finalDate") String finalDate,
                                                                               @Header("isCacheable") boolean cacheable);

    /**
     * Returns a single SelfConsumptionChartData rather than a list, from the total path, for a
     * date range.
     */
    @GET(value = "ems/dailysamples/total/plant/{plantId}/from/{startDate}/to/{finalDate}")
    Call<SelfConsumptionChartData> getDailyTotalByPlantRange(@Path(value = "plantId") int plantId,
                                                                @Path(value = "startDate") String startDate,
                                                                @Path(value = "finalDate") String finalDate,
                                                                @Header("isCacheable") boolean cacheable);

    /**
     * Fetches totals by phase for one date, returned as a list.
     */
    @GET(value = "ems/dailysamples/totalbyphase/plant/{plantId}/date/{startDate}")
    Call<List<SelfConsumptionChartData>> getDailyTotalByPhase(@Path(value = "plantId") int plantId, @Path(value = "startDate") String startDate,
                                                                 @Header("isCacheable") boolean cacheable);

    /**
     * Range form of the per-phase totals, with from and to segments.
     */
    @GET(value = "ems/dailysamples/totalbyphase/plant/{plantId}/from/{startDate}/to/{finalDate}")
    Call<List<SelfConsumptionChartData>> getDailyTotalByPhaseRange(@Path(value = "plantId") int plantId,
                                                                      @Path(value = "startDate") String startDate,
                                                                      @Path(value = "finalDate") String finalDate,
                                                                      @Header("isCacheable") boolean cacheable);

    /**
     * Single-date form of the plant total, again returning one object.
     */
    @GET(value = "ems/dailysamples/total/plant/{plantId}/date/{startDate}")
    Call<SelfConsumptionChartData> getDailyTotalByPlant(@Path(value = "plantId") int plantId, @Path(value = "startDate") String startDate,
                                                           @Header("isCacheable") boolean cacheable);

    /**
     * Keyed by user id rather than plant id, and returns a list of UserPhotovoltaicPlant for the
     * date.
     */
    @GET(value = "ingecon/samples/total/user/{userid}/date/{date}")
    Call<List<UserPhotovoltaicPlant>> getUserPhotovoltaicTotals(@Path(value = "userid") int userid, @Path(value = "date") String date,
                                                                   @Header("isCacheable") boolean cacheable);

    /**
     * Fetches user-level self-consumption totals for a date, from the ems path.
     */
    @GET(value = "ems/dailysamples/total/user/{userid}/date/{date}")
    Call<List<UserSelfConsumptionPlant>> getUserSelfConsumptionTotals(@Path(value = "userid") int userid, @Path(value = "date") String date,
                                                                         @Header("isCacheable") boolean cacheable);
}
