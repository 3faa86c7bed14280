package app.core;

import com.norsanor.ingecon.sunmonitor.sunmonitor.model.SupportedInverter;

import java.util.List;

/**
 * Endpoint that lists the inverters supported by an app version.
 */
public interface SupportedInvertersApi {
    /**
     * The app version fills the path segment. The boolean is sent as the NOT_USE_RETRY_STRATEGY
     * header.
     */
    @GetRequest("wifidiscover/{appversionnumber}")
    ApiCall<List<SupportedInverter>> getSupportedInverters(@PathParam("appversionnumber") String appversionNumber, @HeaderParam("NOT_USE_RETRY_STRATEGY") boolean useCache);
}
