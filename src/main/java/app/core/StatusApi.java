package app.core;

import com.norsanor.ingecon.sunmonitor.sunmonitor.model.StatusParameterModel;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Asks the portal for a device's state; the answer has no body (StatusCallFactory answers it
 * offline). Inferred paths, none is written in the code: status/inverter/{inverterIndex},
 * status/device/{inverterId}.
 */
public interface StatusApi {

    @POST("status/inverter/{inverterIndex}")
    Call<ResponseBody> fetchStatus(@Path("inverterIndex") int inverterIndex, @Body StatusParameterModel stateParams);

    @POST("status/device/{inverterId}")
    Call<ResponseBody> fetchStatusById(@Path("inverterId") String inverterId, @Body StatusParameterModel stateParams);
}
