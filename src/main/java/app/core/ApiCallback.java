package app.core;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Retrofit callback of the app: subclasses handle the response, a failure is logged unless they
 * handle it themselves (they may call super.onFailure first).
 */
public abstract class ApiCallback<T> implements Callback<T> {

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        Log.e("HTTP_STATUS", "Request failed: " + t.getMessage(), t);
    }
}
