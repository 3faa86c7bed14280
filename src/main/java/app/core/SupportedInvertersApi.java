package app.core;

import com.norsanor.ingecon.sunmonitor.sunmonitor.model.SupportedInverter;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

/**
 * Endpoint that lists the inverters supported by an app version.
 */
public interface SupportedInvertersApi {
    /**
     * The app version fills the path segment. The boolean is sent as the NOT_USE_RETRY_STRATEGY
     * header.
     */
    @GET("wifidiscover/{appversionnumber}")
    Call<List<SupportedInverter>> getSupportedInverters(@Path("appversionnumber") String appversionNumber, @Header("NOT_USE_RETRY_STRATEGY") boolean noRetry);
}
