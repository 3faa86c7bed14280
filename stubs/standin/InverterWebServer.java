/*
 * Stand-in for the inverter's own local web server (the app names http://169.254.1.1; AuthApi and the
 * installer's InverterPageActivity WebView use it). A small working server on com.sun.net.httpserver with the
 * inverter's users and system information from the "inverter" part of portal-data.json:
 *   GET  /              login form (inputs username / password), or the inverter's page when signed in
 *   POST /login         signs in (cookie "session"), back to the form with an error when wrong; a user name that
 *                       is none of its users (the inverter's serial, as a scanned QR code fills it; this one
 *                       server answers for every inverter) signs in as the user whose password is given
 *   GET  /home          the inverter's page: its system information and a form to change the password
 *   POST /password      changes the signed-in user's password
 *   GET  /logout        signs out
 *   GET  /systeminfo    InverterSystemInfoDevice JSON
 *   GET  /usersettings  {"defaultuser": bool}: whether the factory default user still signs in with its
 *                       factory password (for the user of an HTTP Basic header or a session cookie if given)
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class InverterWebServer {

    private final HttpServer http;
    private final JsonObject info;
    /** user -> current password; factory -> the default user's factory password */
    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    private final Map<String, String> factory = new HashMap<>();
    /** session cookie -> user */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();

    private InverterWebServer(int port, JsonObject inverter) throws IOException {
        info = inverter.getAsJsonObject("info");
        for (JsonElement element : inverter.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            passwords.put(user.get("user").getAsString(), user.get("password").getAsString());
            if (user.get("defaultuser").getAsBoolean()) {
                factory.put(user.get("user").getAsString(), user.get("password").getAsString());
            }
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    /** Starts on the given port (0 = a free one). */
    public static InverterWebServer start(int port) {
        try {
            InverterWebServer server = new InverterWebServer(port, PortalServer.loadState().getAsJsonObject("inverter"));
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Base URL in the app's form, e.g. http://127.0.0.1:40124 */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String user = sessionUser(exchange);
        if ("GET".equals(method) && "/systeminfo".equals(path)) {
            send(exchange, 200, "application/json", info.toString());
        } else if ("GET".equals(method) && "/usersettings".equals(path)) {
            String asked = basicUser(exchange);
            JsonObject settings = new JsonObject();
            settings.addProperty("defaultuser", isDefault(asked != null ? asked : user));
            send(exchange, 200, "application/json", settings.toString());
        } else if ("GET".equals(method) && ("/".equals(path) || "/home".equals(path))) {
            if (user == null) {
                send(exchange, "/".equals(path) ? 200 : 401, "text/html", loginPage(""));
            } else {
                send(exchange, 200, "text/html", homePage(user, ""));
            }
        } else if ("POST".equals(method) && "/login".equals(path)) {
            String name = form.getOrDefault("username", "");
            String password = form.getOrDefault("password", "");
            if (!passwords.containsKey(name)) {
                // a scanned QR code "SERIAL/PASSWORD" fills the serial as the user: it signs in as the password's user
                name = passwords.entrySet().stream().filter(entry -> entry.getValue().equals(password))
                        .map(Map.Entry::getKey).findFirst().orElse(name);
            }
            if (password.equals(passwords.get(name))) {
                String session = UUID.randomUUID().toString();
                sessions.put(session, name);
                exchange.getResponseHeaders().add("Set-Cookie", "session=" + session + "; Path=/");
                exchange.getResponseHeaders().add("Location", "/home");
                send(exchange, 302, "text/html", "");
            } else {
                send(exchange, 401, "text/html", loginPage("Wrong user or password"));
            }
        } else if ("POST".equals(method) && "/password".equals(path) && user != null) {
            String password = form.getOrDefault("newpassword", "");
            if (password.length() < 6) {
                send(exchange, 400, "text/html", homePage(user, "The password needs at least 6 characters"));
            } else {
                passwords.put(user, password);
                send(exchange, 200, "text/html", homePage(user, "Password changed"));
            }
        } else if ("GET".equals(method) && "/logout".equals(path)) {
            if (user != null) {
                sessions.values().remove(user);
            }
            send(exchange, 200, "text/html", loginPage(""));
        } else {
            send(exchange, 404, "text/html", "<html><body><h1>Not found</h1></body></html>");
        }
    }

    private boolean isDefault(String user) {
        if (user != null) {
            return factory.containsKey(user) && factory.get(user).equals(passwords.get(user));
        }
        for (Map.Entry<String, String> entry : factory.entrySet()) {
            if (entry.getValue().equals(passwords.get(entry.getKey()))) {
                return true;
            }
        }
        return false;
    }

    private String sessionUser(HttpExchange exchange) {
        String cookies = exchange.getRequestHeaders().getFirst("Cookie");
        if (cookies == null) {
            return null;
        }
        for (String cookie : cookies.split(";")) {
            String[] kv = cookie.trim().split("=", 2);
            if (kv.length == 2 && "session".equals(kv[0])) {
                return sessions.get(kv[1]);
            }
        }
        return null;
    }

    private String basicUser(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.startsWith("Basic ")) {
            return null;
        }
        String[] pair = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8).split(":", 2);
        return pair.length == 2 && pair[1].equals(passwords.get(pair[0])) ? pair[0] : null;
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private String loginPage(String error) {
        return "<html><head><title>" + info.get("HwType").getAsString() + "</title></head><body>"
                + "<h1>" + info.get("HwType").getAsString() + " " + info.get("SerialNumber").getAsString() + "</h1>"
                + "<p id=\"error\">" + error + "</p>"
                + "<form id=\"login\" method=\"post\" action=\"/login\">"
                + "<input type=\"text\" name=\"username\" id=\"username\"/>"
                + "<input type=\"password\" name=\"password\" id=\"password\"/>"
                + "<button type=\"submit\">Sign in</button></form></body></html>";
    }

    private String homePage(String user, String message) {
        StringBuilder rows = new StringBuilder();
        for (Map.Entry<String, JsonElement> entry : info.entrySet()) {
            rows.append("<tr><td>").append(entry.getKey()).append("</td><td>").append(entry.getValue()).append("</td></tr>");
        }
        return "<html><head><title>" + info.get("HwType").getAsString() + "</title></head><body>"
                + "<h1>" + info.get("SerialNumber").getAsString() + "</h1><p id=\"user\">Signed in as " + user + "</p>"
                + "<p id=\"message\">" + message + "</p><table id=\"info\">" + rows + "</table>"
                + "<form id=\"password\" method=\"post\" action=\"/password\">"
                + "<input type=\"password\" name=\"newpassword\"/><button type=\"submit\">Change password</button></form>"
                + "<a href=\"/logout\">Sign out</a></body></html>";
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
