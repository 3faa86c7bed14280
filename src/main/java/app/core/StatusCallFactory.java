/*
 * Answers both status requests with call objects that ignore their arguments and return one shared
 * successful response.
 */
package app.core;

import com.norsanor.ingecon.sunmonitor.sunmonitor.model.StatusParameterModel;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Stub that answers every status request with the same empty successful response.
 */

public class StatusCallFactory implements StatusApi {
    private final Response<ResponseBody> placeholder;

    public StatusCallFactory() {
        // Built once with a null media type and zero bytes; every call object returned hands out
        // this same instance.
        placeholder = Response.success(ResponseBody.create(null, new byte[0]));
    }

    @Override
    public ApiCall<ResponseBody> fetchStatus(int inverterIndex, final StatusParameterModel sateParams) {
        return new PlantCallback<ResponseBody>() {
            @Override
            public Response<ResponseBody> execute() {
                return placeholder;
            }

            @Override
            public void enqueue(ApiCallback<ResponseBody> callback) {
                // Calls back at once on the calling thread instead of on a background thread.
                callback.onResponse(this, placeholder);
            }
        };
    }

    @Override
    public ApiCall<ResponseBody> fetchStatusById(String inverterId, StatusParameterModel sateParams) {
        return new PlantCallback<ResponseBody>() {
            @Override
            public Response<ResponseBody> execute() {
                return placeholder;
            }

            @Override
            public void enqueue(ApiCallback<ResponseBody> callback) {
                callback.onResponse(this, placeholder);
            }
        };
    }
}
