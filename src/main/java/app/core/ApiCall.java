/*
 * Extends Retrofit's Call, redeclaring execute without IOException, narrowing clone's return type
 * and adding an ApiCallback enqueue overload.
 */
package app.core;

import okhttp3.Request;
import retrofit2.Call;
import retrofit2.Response;

public interface ApiCall<T> extends Call<T> {

    Response<T> execute();

    Request request();

    void enqueue(ApiCallback<T> callback);

    void cancel();

    boolean isExecuted();

    ApiCall<T> clone();
}
