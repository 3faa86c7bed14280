/*
 * Builds Retrofit instances over an OkHttp client that each ServiceBuilder configures step by
 * step. create() sets 30-second connect and read timeouts plus a common interceptor. configureSsl
 * installs a TLS 1.2 trust manager and hostname check. withCache or withDefaultCache adds a cache
 * and a network interceptor that rewrites Cache-Control. One build method then adds the request
 * interceptor and fixes the base URL. That interceptor adds a bearer token where required, retries
 * failed or server-error attempts, and turns connection failures into ApiConnectionException codes
 * 1000 or 1001. Each build call adds the interceptor again, so one builder should produce one
 * Retrofit.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.http_module;

import android.util.Log;

import com.norsanor.ingecon.sunmonitor.NorsanorApp;
import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.exception.ApiConnectionException;

import app.core.CommonInterceptor;
import app.core.SsidUtils;
import app.core.SessionManager;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.Dispatcher;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit service builder
 */
public final class ServiceBuilder {

    private static final String CACHE_HEADER = "Cache-Control";
    private static final String AUTHORIZATION_HEADER = "Authorization";

    /**
     * Request header read as a boolean by the cache interceptor; removed before sending on the
     * online path.
     */
    private static final String CACHE_META = "isCacheable";
    /**
     * Request header whose value true limits a call to a single attempt; addAuthorization strips
     * it from authorized requests.
     */
    private static final String NO_RETRY_HEADER = "NOT_USE_RETRY_STRATEGY";

    /**
     * One mutable builder per instance. Every configuration call writes to it, and the build
     * methods call build() on it last, so earlier settings end up in the client.
     */
    private final OkHttpClient.Builder clientBuilder;

    /**
     * CommonInterceptor is added first, so it runs before the retry interceptor that the build
     * methods add later.
     */
    private ServiceBuilder() {
        clientBuilder = new OkHttpClient.Builder();
        clientBuilder.connectTimeout(30L, TimeUnit.SECONDS);
        clientBuilder.readTimeout(30L, TimeUnit.SECONDS);
        clientBuilder.addInterceptor(new CommonInterceptor());
    }

    /**
     * Add Auth header to token request
     *
     * @param request request
     * @return request
     */
    private static Request addAuthorization(Request request) {
        // Replaces the headers with a copy lacking the no-retry marker, then adds "Bearer " plus
        // the session's current access token. getRetryCount has already read the marker, so the
        // attempt limit still holds.
        Headers cacheMeta = buildNoRetryTag(request);
        String accessToken = "Bearer " + SessionManager.getInstance().getAccessToken();
        return request.newBuilder()
                .headers(cacheMeta)
                .addHeader(AUTHORIZATION_HEADER, accessToken)
                .build();
    }

    private Interceptor createInterceptor() {
        // Each built client calls interceptRequest on this builder instance.
        return chain -> interceptRequest(chain);
    }

    /**
     * Checks that the response is neither a timeout nor a server error
     *
     * @param response response
     * @return boolean
     */
    private boolean isAcceptableResponse(Response response) {
        // null, as when every attempt ended in a retried IOException, counts as a failure.
        if (response == null)
            return false;
        // Only 408 and 500 to 505 fail. Every other code, including 401 and 404, is accepted and
        // returned without retry.
        switch (response.code()) {
            case 500:
            case 501:
            case 502:
            case 503:
            case 504:
            case 505:
            case 408:
                return false;
            default:
                return true;
        }
    }

    /**
     * Calculates Cache-Control time
     *
     * @param online online
     * @return cacheControl
     */
    private String buildCacheControl(boolean online) {
        // When the device is offline and online is false, cached data up to 900 seconds stale is
        // allowed without network. Otherwise the response is marked storable for 900 seconds,
        // which is always the case when online is true.
        if (!SsidUtils.isNetworkAvailable() && !online) {
            // Cached data
            int maxStale = getMaxAgeSeconds();
            return "public, only-if-cached, max-stale=" + maxStale;
        } else {
            // Store cache
            int maxStale = getMaxAgeSeconds();
            return "public, max-age=" + maxStale;
        }
    }

    /**
     * Calculates cache age
     *
     * @return maxAgeSeconds
     */
    private static int getMaxAgeSeconds() {
        // 900 seconds, i.e. 15 minutes, used for both max-age and max-stale.
        return 900;
    }

    /**
     * Replaces the cache headers of the response
     *
     * @param cacheControl cacheControl
     * @param response     response
     * @return response
     */
    private Response withCacheHeaders(String cacheControl, Response response) {
        return response.newBuilder()
                .removeHeader("Pragma")
                .removeHeader(CACHE_HEADER)
                .header(CACHE_HEADER, cacheControl)
                .build();
    }

    /**
     * Removes the no-retry marker from the request headers
     *
     * @param request request
     * @return tag
     */
    private static Headers buildNoRetryTag(Request request) {
        // Every NO_RETRY_HEADER value is removed, so the marker is not sent once this copy
        // replaces the request headers.
        return request.headers()
                .newBuilder()
                .removeAll(NO_RETRY_HEADER)
                .build();
    }

    /**
     * Number of attempts: 1 when the request carries the no-retry marker, else 3
     *
     * @param request request
     * @return retryAttempts
     */
    private int getRetryCount(Request request) {
        // Boolean.valueOf is true only for the text "true" in any letter case. A missing header
        // gives false, leaving 3 attempts.
        int retryAttempts = 3;
        if (Boolean.valueOf(request.headers().get(NO_RETRY_HEADER)))
            retryAttempts = 1;
        return retryAttempts;
    }

    /**
     * Returns the platform default X509 trust manager
     *
     * @return trustManager
     */
    private static X509TrustManager platformTrustManager() {
        try {
            // Init with a null KeyStore loads the platform's default trust store; the first
            // X509TrustManager among the results is returned.
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager trustManager : factory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager;
                }
            }
        } catch (GeneralSecurityException e) {
            // Algorithm or init failures become IllegalStateException, which configureSsl catches
            // and logs.
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No X509TrustManager available");
    }

    /**
     * Create a trust manager that validates the chain against the platform trust store
     * and only accepts certificates of the expected organization
     *
     * @return trustManager
     */
    private X509TrustManager createTrustManager() {
        // Wraps the platform manager: a chain must pass normal validation first, then the
        // organization text check.
        final X509TrustManager platformTrustManager = platformTrustManager();
        return new X509TrustManager() {
            private void checkCertificateOrganization(X509Certificate[] chain) throws CertificateException {
                // Check if certificate is allowed
                String certificateChain = Arrays.toString(chain);
                if (!certificateChain.contains("O=Example Energy Systems Ltd")) {
                    String errorMessage = NorsanorApp.getAppContext().getString(R.string.certificate_now_allowed);
                    // Throwing here fails the TLS handshake, which proceedWithRetry reports as
                    // code 1000 or 1001 without retrying.
                    throw new CertificateException(errorMessage);
                }
            }

            @Override
            public void checkClientTrusted(X509Certificate[] xcs, String str) throws CertificateException {
                // Client certificate chains get the same two checks as server chains.
                platformTrustManager.checkClientTrusted(xcs, str);
                checkCertificateOrganization(xcs);
            }

            @Override
            public void checkServerTrusted(X509Certificate[] xcs, String str) throws CertificateException {
                platformTrustManager.checkServerTrusted(xcs, str);
                checkCertificateOrganization(xcs);
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return platformTrustManager.getAcceptedIssuers();
            }
        };
    }

    /**
     * Hostnames are checked only by the platform default verifier.
     */
    private static boolean verifyHostname(String hostname, SSLSession session) {
        // Defer to the default verifier
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }

    private Response interceptRequest(Interceptor.Chain chain) {
        Request request;
        try {
            // Get default request
            request = chain.request();
            // Read before addAuthorization, which removes the marker header.
            int retryAttempts = getRetryCount(request);

            // Add Auth header to token request
            if (SsidUtils.requiresAuthorization(request)) {
                request = addAuthorization(request);
            }

            // Retry strategy (repeat each failed request up to the retry count)
            int itemCount = 0;

            // Let's retry our request
            Response response = proceedWithRetry(chain, request, itemCount, retryAttempts);

            // After all attempts, a missing or unacceptable response is closed and reported as
            // code 1001.
            if (isAcceptableResponse(response)) {
                return response;
            } else {
                if (response != null)
                    response.close();
                throw new ApiConnectionException(1001);
            }

        } catch (Throwable error) {
            // Every throwable, including IOException and ApiConnectionException, leaves unchanged
            // through rethrowUnchecked.
            throw rethrowUnchecked(error);
        }
    }

    /**
     * Runs as a network interceptor, so the Cache-Control it writes is what OkHttp's cache reads
     * when deciding whether to store the response.
     */
    private Response interceptCachedRequest(boolean online, Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Headers cacheMeta = request.headers();
        String cacheControl = buildCacheControl(online);
        // With online true, the isCacheable flag is stripped and every response gets the max-age
        // directive.
        if (online) {
            // Request with goal to offer cache data
            cacheMeta = cacheMeta
                    .newBuilder()
                    .removeAll(CACHE_META)
                    .build();
            request = request
                    .newBuilder()
                    .headers(cacheMeta)
                    .build();
            return withCacheHeaders(cacheControl, chain.proceed(request));
        } else {
            // Request with cache data strategy
            boolean isCachedRequest = Boolean.valueOf(cacheMeta.get(CACHE_META));
            if (isCachedRequest)
                return withCacheHeaders(cacheControl, chain.proceed(request));
            else
                return chain.proceed(request);
        }
    }

    /** Callbacks run on the main thread, as Retrofit does by itself on a device. */
    private static final android.os.Handler MAIN_THREAD = new android.os.Handler(android.os.Looper.getMainLooper());

    /**
     * Each call gives a new builder with its own OkHttpClient.Builder.
     */
    static ServiceBuilder create() {
        return new ServiceBuilder();
    }

    /**
     * count is the number of attempts made so far. Each call makes one attempt and recurses until
     * a response is acceptable or count reaches retryCount. Example with retryCount 3 and three
     * 503 replies: count goes 1, 2, 3. The first two responses are closed before retrying, and the
     * third is returned for interceptRequest to close and report as 1001.
     */
    private Response proceedWithRetry(Interceptor.Chain chain, Request request, int count, int retryCount) throws IOException {
        Response response = null;
        try {
            response = chain.proceed(request);
            count++;
        } catch (ConnectException | UnknownHostException | SSLHandshakeException e1) {
            // Connection, DNS and handshake failures are not retried. They give 1000 when the
            // device has no network, otherwise 1001.
            if (!SsidUtils.isNetworkAvailable())
                throw new ApiConnectionException(1000);
            else
                throw new ApiConnectionException(1001);
        } catch (IOException e) {
            if (!SsidUtils.isNetworkAvailable())
                throw new ApiConnectionException(1000);
            else {
                String message = e.getMessage();
                // A null message or exactly "Canceled" is rethrown unchanged, so cancelled calls
                // end without a retry.
                boolean isCanceled = message == null || message.equals("Canceled");
                if (isCanceled) {
                    // Request canceled or failed without a message
                    throw e;
                } else {
                    // Wait 1 second and recreate the request before retrying
                    try {
                        // Other IO errors wait one second and count as an attempt with no
                        // response. If that was the last attempt, null is returned and
                        // interceptRequest reports 1001.
                        Thread.sleep(1000);
                        request = request
                                .newBuilder()
                                .build();
                    } catch (InterruptedException ex) {
                        // An interrupt ends the wait early and restores the interrupt flag; the
                        // retry still follows.
                        Thread.currentThread().interrupt();
                    }
                    count++;
                }
            }
        }

        boolean shouldRetry = false;
        // Check if we need to retry
        if (!isAcceptableResponse(response) && count < retryCount)
            shouldRetry = true;

        // The previous response must be closed before the request is sent again
        if (shouldRetry && response != null)
            response.close();

        // At the limit, the last response goes back even if it is unacceptable.
        if (count == retryCount)
            return response;
        else
            return shouldRetry ? proceedWithRetry(chain, request, count, retryCount) : response;
    }

    ServiceBuilder configureSsl() {
        try {
            X509TrustManager trustManager = createTrustManager();
            TrustManager[] trustManagers = new TrustManager[]{trustManager};
            // TLS 1.2 context whose only trust manager is the organization-checking one; the same
            // manager is handed to OkHttp with the socket factory.
            SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
            sslContext.init(null, trustManagers, new SecureRandom());
            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            clientBuilder.sslSocketFactory(sslSocketFactory, trustManager);
        } catch (Exception e) {
            // On failure only a log line is written and the client keeps OkHttp's default TLS
            // setup; the hostname verifier below is set either way.
            Log.e("ApiBuilder", String.valueOf(e.getMessage()));
        }

        // Custom hostname verification
        clientBuilder.hostnameVerifier((hostname, session) -> verifyHostname(hostname, session));

        return this;
    }

    /**
     * Retrofit configuration for the remote API
     *
     * @return Retrofit
     */
    public Retrofit buildRetrofit() {
        // Adds the request interceptor after the constructor's and any cache setup. The base URL
        // comes from the sunmonitor.portal.url system property or its default, and Retrofit
        // callbacks are posted to MAIN_THREAD.
        clientBuilder.addInterceptor(createInterceptor());
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("sunmonitor.portal.url", "https://www.solar-portal.example/api/"))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(MAIN_THREAD::post)
                .client(clientBuilder.build())
                .build();
    }

    public Retrofit buildRetrofitWithDispatcher(Dispatcher dispatcher) {
        // Same as buildRetrofit but with the caller's Dispatcher, which ApiClient stores so that
        // it can cancel this client's calls.
        clientBuilder
                .dispatcher(dispatcher)
                .addInterceptor(createInterceptor());

        return new Retrofit.Builder()
                .baseUrl(System.getProperty("sunmonitor.portal.url", "https://www.solar-portal.example/api/"))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(MAIN_THREAD::post)
                .client(clientBuilder.build())
                .build();
    }

    /**
     * Configure HTTP request for local network
     *
     * @return retrofit
     */
    public Retrofit buildLocalRetrofit() {
        // Same interceptor, converter and callback thread, with the base URL from the
        // sunmonitor.inverter.url system property or its fixed default.
        clientBuilder.addInterceptor(createInterceptor());
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("sunmonitor.inverter.url", "http://169.254.1.1"))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(MAIN_THREAD::post)
                .client(clientBuilder.build())
                .build();
    }

    /**
     * Set a cache in the app cache directory
     *
     * @return this builder
     */
    ServiceBuilder withDefaultCache() {
        // Each call creates a new Cache directly in the application cache directory, sized by
        // SsidUtils.getCacheSize().
        int CACHE_SIZE = SsidUtils.getCacheSize();
        final File baseDir = NorsanorApp.getInstance().getApplicationContext().getCacheDir();
        final Cache MY_CACHE = new Cache(baseDir, CACHE_SIZE);
        return this.withCache(false, MY_CACHE);
    }

    /**
     * Set the cache and the interceptor that adds cache headers
     *
     * @param data  flag passed to the cache interceptor
     * @param cache cache
     * @return this builder
     */
    ServiceBuilder withCache(boolean data, Cache cache) {
        // data becomes the online flag of interceptCachedRequest for every request this client
        // sends.
        clientBuilder.cache(cache);
        clientBuilder.addNetworkInterceptor(chain -> interceptCachedRequest(data, chain));
        return this;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable e) throws T {
        throw (T) e;
    }

}
