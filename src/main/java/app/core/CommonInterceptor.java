package app.core;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * First interceptor of every client: the headers all calls share (the app takes JSON).
 */
public class CommonInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request()
                .newBuilder()
                .header("Accept", "application/json")
                .build());
    }
}
