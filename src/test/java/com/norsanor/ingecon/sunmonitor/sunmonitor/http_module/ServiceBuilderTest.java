/*
 * Starts a local HTTP server and points the portal URL system property at it, so Retrofit clients
 * built by ServiceBuilder send their calls there. Each request under /api/ records its
 * Authorization header, or "none" if there is none. It is answered with whatever status the test
 * last set. Tests count the recorded requests to see retries, and read the recorded headers to see
 * token handling. After each test the server stops, the session is cleared and the previous URL
 * property comes back.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.http_module;

import com.norsanor.ingecon.sunmonitor.sunmonitor.exception.ApiConnectionException;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.UserCredentials;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core.AccountApi;
import app.core.ConfigApi;
import app.core.ServerApi;
import app.core.SessionManager;
import app.core.SupportedInvertersApi;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

/**
 * The rules every portal call goes through: retries of server errors (none for a call marked so), error
 * code 1001, and the Bearer token only on calls that need it. A small local server answers with a chosen status.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceBuilderTest {

    private HttpServer server;
    /**
     * Written on the server's handler threads and read on the test thread, hence a thread-safe
     * list. It gets one entry per request that reaches the server, so its size counts attempts
     * including retries, and its order follows the order of the calls.
     */
    private final List<String> authorizations = new CopyOnWriteArrayList<>();
    /**
     * Volatile so the handler threads see the status the test sets between calls.
     */
    private volatile int status = 200;
    /**
     * The property's value before the test, or null if it was unset; stopServer restores it.
     */
    private String portalUrl;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, and backlog 0 means the system default backlog.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/", exchange -> {
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            authorizations.add(authorization == null ? "none" : authorization);
            String path = exchange.getRequestURI().getPath();
            // Paths ending in /login get an empty JSON object; every other path gets an empty JSON
            // array, which is what the list-typed calls parse.
            byte[] body = (path.endsWith("/login") ? "{}" : "[]").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        portalUrl = System.getProperty("sunmonitor.portal.url");
        // The base URL ends in a slash, as Retrofit requires, and its path matches the /api/
        // context above.
        System.setProperty("sunmonitor.portal.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/api/");
    }

    @After
    public void stopServer() {
        // Stops at once without waiting for open exchanges to finish.
        server.stop(0);
        // Clears the session so a token started in one test is not sent by the next.
        SessionManager.getInstance().clear();
        // Other tests of this JVM keep using the portal stand-in
        if (portalUrl == null) {
            System.clearProperty("sunmonitor.portal.url");
        } else {
            System.setProperty("sunmonitor.portal.url", portalUrl);
        }
    }

    private static ConfigApi configApi() {
        return ServiceBuilder.create().configureSsl().buildRetrofit().create(ConfigApi.class);
    }

    @Test
    public void serverErrorsAndTimeoutsAreTriedThreeTimesThenFailWith1001() throws IOException {
        // Both status codes go through the same checks. The list is cleared for each code so its
        // size counts only the attempts made for that status.
        for (int code : new int[]{503, 408}) {
            status = code;
            authorizations.clear();
            try {
                configApi().getRealTimeData(7).execute();
                fail("a " + code + " must not reach the caller");
            } catch (ApiConnectionException e) {
                // Once the attempts run out, the error is thrown as ApiConnectionException with
                // code 1001 rather than handed back as a Response.
                assertEquals(1001, e.getCode());
            }
            // OkHttp itself repeats a 408 once, so only the 5xx count is exact
            assertEquals(code == 503 ? 3 : 6, authorizations.size());
        }

        // a call marked not to be retried is sent once
        status = 503;
        authorizations.clear();
        // The arguments do not matter to the server, which answers every /api/ path the same way.
        // Only this API's retry handling differs.
        try {
            ServiceBuilder.create().configureSsl().buildRetrofit().create(SupportedInvertersApi.class)
                    .getSupportedInverters("1", true).execute();
            fail("a 503 must not reach the caller");
        } catch (ApiConnectionException e) {
            assertEquals(1001, e.getCode());
        }
        // Exactly one request arrived, so this call was not repeated even though the status was
        // 503.
        assertEquals(1, authorizations.size());
    }

    @Test
    public void clientErrorReachesTheCallerAfterOneAttempt() throws IOException {
        status = 404;
        // A 4xx is not turned into an exception. Retrofit hands back a Response that reports
        // failure.
        Response<String[]> response = configApi().getRealTimeData(7).execute();
        assertFalse(response.isSuccessful());
        assertEquals(404, response.code());
        // A single request means client errors are not retried.
        assertEquals(1, authorizations.size());
    }

    @Test
    public void bearerTokenOnlyOnCallsThatNeedIt() throws IOException {
        // Starts a session with token "token-42". The header expected later is "Bearer " followed
        // by this token.
        SessionManager.getInstance().startSession("ana@example.com", "token-42", null, false);
        AccountApi accountApi = ServiceBuilder.create().configureSsl().buildRetrofit().create(AccountApi.class);

        // The four calls run one after another, so entries 0 to 3 of the list belong to login,
        // password recovery, real-time data and the broker login, in that order.
        accountApi.login(new UserCredentials("ana@example.com", "secret")).execute();
        accountApi.recoverPassword(new UserCredentials("ana@example.com", null)).execute();
        // The server's "[]" body parses into an empty array, which is checked at the end.
        String[] realTime = configApi().getRealTimeData(7).execute().body();
        ServiceBuilder.create().configureSsl().buildRetrofit().create(ServerApi.class).getBrokerLogin().execute();

        assertEquals("none", authorizations.get(0));
        assertEquals("none", authorizations.get(1));
        assertEquals("Bearer token-42", authorizations.get(2));
        // the broker's login is a portal call of a signed-in user, not the sign-in itself
        assertEquals("Bearer token-42", authorizations.get(3));
        assertEquals(0, realTime.length);
    }
}
