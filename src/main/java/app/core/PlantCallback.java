package app.core;

import okhttp3.Request;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A call answered on the device, without the network: subclasses give execute() and
 * enqueue(ApiCallback); a plain retrofit Callback is answered through the latter.
 */
public abstract class PlantCallback<T> implements ApiCall<T> {

    private boolean canceled;

    @Override
    public void enqueue(final Callback<T> callback) {
        enqueue(new ApiCallback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                callback.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                callback.onFailure(call, t);
            }
        });
    }

    /**
     * The answer is made locally, so the request names the device itself.
     */
    @Override
    public Request request() {
        return new Request.Builder().url("http://localhost/").build();
    }

    @Override
    public void cancel() {
        canceled = true;
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    /**
     * Nothing is sent, so the call never counts as executed and can be answered again.
     */
    @Override
    public boolean isExecuted() {
        return false;
    }

    /**
     * A local answer keeps no state to copy.
     */
    @Override
    public ApiCall<T> clone() {
        return this;
    }

    @Override
    public Timeout timeout() {
        return Timeout.NONE;
    }
}
