/*
 * Stand-in for the solar portal's REST server (the app's remote base URL
 * https://www.solar-portal.example/api/, see http_module/ServiceBuilder). The real portal can't be had here.
 * A small working server on com.sun.net.httpserver: state is seeded from portal-data.json (users, plants,
 * boards and devices, alarms, settings, prices, shared users, invitations) and changed by the calls; samples
 * are generated from each plant's peak power, consumption and the time of day (PlantModel), so any date
 * answers. Login returns a Bearer token that the calls needing it check. It also starts the live-data broker
 * (LiveBroker) whose login and plant topics it hands out.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves the app's REST calls from an in-memory JSON state. handle strips the /api/ prefix and
 * picks the first route whose method and path pattern both match. It then checks the bearer token
 * against the sessions that login fills, and runs the handler under the shared lock: the read lock
 * for GET calls other than usertoken, the write lock for all the rest. A handler returns an object
 * sent as JSON, a Page sent as HTML, a Reply carrying another status, or null for an empty body.
 * SecurityException becomes 403, other runtime errors 400, and checked exceptions 500. Whether a
 * user can see a plant comes from that plant's users list, and changing who a plant is shared with
 * needs an owner or installer entry.
 */
public final class PortalServer {

    static final DateTimeFormatter PATH_DATE = DateTimeFormatter.ofPattern("yyyyMMdd");
    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    static {
        // Answers go out at once instead of waiting on the client's delayed ACK
        System.setProperty("sun.net.httpserver.nodelay", "true");
    }

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();
    /** access token -> user id */
    private final Map<String, Integer> sessions = new ConcurrentHashMap<>();
    final ReadWriteLock stateLock = new ReentrantReadWriteLock();
    final JsonObject state;
    final PlantModel model;
    private LiveBroker broker;
    private int invitationSeq = 100;

    private PortalServer(int port, JsonObject state) throws IOException {
        this.state = state;
        this.model = new PlantModel();
        // Each device carries its board's id, as InverterDeviceModel.boardId
        for (JsonElement plant : plants()) {
            for (JsonElement board : plant.getAsJsonObject().getAsJsonArray("boards")) {
                for (JsonElement device : board.getAsJsonObject().getAsJsonArray("devices")) {
                    device.getAsJsonObject().add("boardId", board.getAsJsonObject().getAsJsonObject("board").get("id"));
                }
            }
        }
        // Listens only on the loopback address over plain HTTP, unlike the https base URL the app
        // uses for the remote portal, so the app has to be pointed at baseUrl for its calls to
        // reach this server.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/api/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "standin-portal");
            thread.setDaemon(true);
            return thread;
        }));
        defineRoutes();
    }

    /**
     * Starts the portal on the given port (0 = a free one) and the live-data broker beside it.
     */
    public static PortalServer start(int port) {
        try {
            PortalServer server = new PortalServer(port, loadState());
            server.http.start();
            server.broker = LiveBroker.start(server);
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Base URL in the app's form, e.g. http://127.0.0.1:40123/api/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/api/";
    }

    public LiveBroker broker() {
        return broker;
    }

    public void stop() {
        if (broker != null) {
            broker.stop();
        }
        http.stop(0);
    }

    /** Runs the portal alone: java standin.PortalServer [port] */
    public static void main(String[] args) {
        PortalServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("portal " + server.baseUrl() + " broker " + server.broker.uri());
    }

    /**
     * The seed file is read next to this class on the classpath, else from stubs/standin/ under the working
     * directory (or the file named by the system property sunmonitor.portal.data).
     */
    static JsonObject loadState() throws IOException {
        try (InputStream in = PortalServer.class.getResourceAsStream("portal-data.json")) {
            if (in != null) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        }
        File file = new File(System.getProperty("sunmonitor.portal.data", "stubs/standin/portal-data.json"));
        return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    // ---------------------------------------------------------------- routing

    private interface Handler {
        Object handle(Call call) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final boolean auth;
        final Handler handler;

        Route(String method, String path, boolean auth, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile(path.replaceAll("\\{[a-zA-Z]+}", "([^/]+)"));
            this.auth = auth;
            this.handler = handler;
        }
    }

    /** One request: its path parameters, query, body and signed-in user. */
    static final class Call {
        final Matcher params;
        final Map<String, String> query = new ConcurrentHashMap<>();
        final String body;
        int userId;

        Call(Matcher params, String rawQuery, String body) {
            this.params = params;
            this.body = body;
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    String[] kv = pair.split("=", 2);
                    query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                            kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
                }
            }
        }

        String str(int group) {
            return URLDecoder.decode(params.group(group), StandardCharsets.UTF_8);
        }

        int num(int group) {
            return Integer.parseInt(str(group));
        }

        LocalDate date(int group) {
            return LocalDate.parse(str(group), PATH_DATE);
        }

        JsonElement json() {
            return body == null || body.isEmpty() ? new JsonObject() : JsonParser.parseString(body);
        }
    }

    /** An HTML page (the remote inverter web page). */
    static final class Page {
        final String html;

        Page(String html) {
            this.html = html;
        }
    }

    /** A reply with a status other than 200. */
    static final class Reply {
        final int status;
        final Object body;

        Reply(int status, Object body) {
            this.status = status;
            this.body = body;
        }
    }

    private void route(String method, String path, boolean auth, Handler handler) {
        routes.add(new Route(method, path, auth, handler));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath().substring("/api/".length());
        String method = exchange.getRequestMethod();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        int status = 404;
        Object answer = error("no such path: " + method + " " + path);
        for (Route route : routes) {
            Matcher matcher = route.pattern.matcher(path);
            if (!route.method.equals(method) || !matcher.matches()) {
                continue;
            }
            Call call = new Call(matcher, exchange.getRequestURI().getRawQuery(), body);
            Integer user = bearerUser(exchange.getRequestHeaders().getFirst("Authorization"));
            if (route.auth && user == null) {
                status = 401;
                answer = error("missing or unknown bearer token");
                break;
            }
            call.userId = user == null ? 0 : user;
            try {
                // Calls that change the state run alone; the others (and the broker's publisher) read together
                Lock lock = route.method.equals("GET") && !path.endsWith("usertoken") ? stateLock.readLock() : stateLock.writeLock();
                lock.lock();
                try {
                    answer = route.handler.handle(call);
                } finally {
                    lock.unlock();
                }
                status = 200;
                if (answer instanceof Reply) {
                    status = ((Reply) answer).status;
                    answer = ((Reply) answer).body;
                }
            } catch (SecurityException e) {
                status = 403;
                answer = error(e.getMessage());
            } catch (RuntimeException e) {
                status = 400;
                answer = error(e.toString());
            } catch (Exception e) {
                status = 500;
                answer = error(e.toString());
            }
            break;
        }
        boolean page = answer instanceof Page;
        byte[] bytes = answer == null ? new byte[0] : (page ? ((Page) answer).html : gson.toJson(answer)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (page ? "text/html" : "application/json") + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Integer bearerUser(String header) {
        if (header == null || !header.startsWith("Bearer ")) {
            return null;
        }
        return sessions.get(header.substring("Bearer ".length()).trim());
    }

    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        return error;
    }

    // ---------------------------------------------------------------- state access

    JsonArray plants() {
        return state.getAsJsonArray("plants");
    }

    JsonObject plant(int plantId) {
        for (JsonElement plant : plants()) {
            if (plant.getAsJsonObject().get("id").getAsInt() == plantId) {
                return plant.getAsJsonObject();
            }
        }
        throw new IllegalArgumentException("unknown plant " + plantId);
    }

    private JsonObject user(int userId) {
        for (JsonElement user : state.getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("id").getAsInt() == userId) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject userByEmail(String email) {
        for (JsonElement user : state.getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("email").getAsString().equalsIgnoreCase(email.trim())) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user's access level on the plant, or null when the plant isn't theirs nor shared with them. */
    private String accessLevel(JsonObject plant, int userId) {
        for (JsonElement entry : plant.getAsJsonArray("users")) {
            if (entry.getAsJsonObject().get("userId").getAsInt() == userId) {
                return entry.getAsJsonObject().get("accessLevelId").getAsString();
            }
        }
        return null;
    }

    /** The plant, when the signed-in user may see it; otherwise the call ends in 403. */
    private JsonObject visiblePlant(Call call, int plantId) {
        JsonObject plant = plant(plantId);
        if (accessLevel(plant, call.userId) == null) {
            throw new SecurityException("plant " + plantId + " is not shared with user " + call.userId);
        }
        return plant;
    }

    private static JsonObject publicUser(JsonObject user) {
        JsonObject out = new JsonObject();
        for (String key : new String[]{"id", "email", "name", "lastName", "language"}) {
            out.add(key, user.get(key));
        }
        out.addProperty("demo", false);
        return out;
    }

    private static JsonObject keyValue(String key, String value) {
        JsonObject pair = new JsonObject();
        pair.addProperty("key", key);
        pair.addProperty("value", value);
        return pair;
    }

    private static String setting(JsonObject plant, String key) {
        return plant.getAsJsonObject("settings").get(key).getAsString();
    }

    /** Plant in the list/detail shape of model.Plant, seen by the given user. */
    private JsonObject plantView(JsonObject plant, int userId) {
        JsonObject out = new JsonObject();
        for (String key : new String[]{"id", "name", "enabled", "ownerId", "type", "plantTypeId", "location",
                "timezone", "registrationDate"}) {
            out.add(key, plant.get(key));
        }
        out.addProperty("userId", userId);
        out.addProperty("accessLevelId", accessLevel(plant, userId));
        out.addProperty("value", round(model.energyUntil(plant, model.now(plant))));
        out.addProperty("notifications", activeAlarms(plant.get("id").getAsInt()));
        JsonArray boards = new JsonArray();
        for (JsonElement board : plant.getAsJsonArray("boards")) {
            boards.add(board.getAsJsonObject().getAsJsonObject("board").get("id"));
        }
        out.add("boards", boards);
        JsonObject settings = new JsonObject();
        settings.addProperty("hasSavingsEnabled", Boolean.parseBoolean(setting(plant, "SavingsEnergyPriceEnabled")));
        settings.addProperty("hasSustainabilityEnabled", Boolean.parseBoolean(setting(plant, "SavingsSustainabilityEnabled")));
        out.addProperty("settingsJson", settings.toString());
        out.add("presence", presence(plant));
        return out;
    }

    JsonObject presence(JsonObject plant) {
        JsonObject presence = new JsonObject();
        boolean connected = plant.get("connected").getAsBoolean();
        presence.addProperty("connected", connected);
        presence.addProperty("lastLog", connected ? 1 : plant.has("lastLogMinutes") ? plant.get("lastLogMinutes").getAsLong() : 60);
        return presence;
    }

    private int activeAlarms(int plantId) {
        int count = 0;
        for (JsonElement alarm : state.getAsJsonArray("alarms")) {
            JsonObject a = alarm.getAsJsonObject();
            if (a.get("plantId").getAsInt() == plantId && a.get("endDaysAgo").isJsonNull()) {
                count++;
            }
        }
        return count;
    }

    static double round(double value) {
        return Math.round(value * 100.0) / 100.0;
    }

    // ---------------------------------------------------------------- routes

    private void defineRoutes() {
        // --- session and account
        route("POST", "login", false, this::login);
        route("POST", "account/recover", false, call -> {
            JsonObject body = call.json().getAsJsonObject();
            String email = body.has("email") && !body.get("email").isJsonNull() ? body.get("email").getAsString() : "";
            return userByEmail(email) == null ? new Reply(404, error("unknown user")) : null;
        });

        // --- plants
        route("GET", "plants/user/{userId}", true, call -> {
            if (call.num(1) != call.userId) {
                return new Reply(403, error("other user's plants"));
            }
            JsonArray out = new JsonArray();
            for (JsonElement plant : plants()) {
                if (accessLevel(plant.getAsJsonObject(), call.userId) != null) {
                    out.add(plantView(plant.getAsJsonObject(), call.userId));
                }
            }
            return out;
        });
        route("GET", "plant/{plantId}/info", true, call -> {
            JsonObject plant = visiblePlant(call, call.num(1));
            JsonObject info = new JsonObject();
            info.add("plant", plantView(plant, call.userId));
            JsonArray boards = plant.getAsJsonArray("boards").deepCopy();
            for (JsonElement board : boards) {
                for (JsonElement device : board.getAsJsonObject().getAsJsonArray("devices")) {
                    if (!device.getAsJsonObject().has("presence")) {
                        device.getAsJsonObject().add("presence", presence(plant));
                    }
                }
            }
            info.add("boards", boards);
            return info;
        });
        route("GET", "plant/{plantId}/usertoken", true, call -> {
            JsonObject plant = visiblePlant(call, call.num(1));
            String token = UUID.randomUUID().toString();
            if (!plant.has("tokens")) {
                plant.add("tokens", new JsonObject());
            }
            plant.getAsJsonObject("tokens").addProperty(String.valueOf(call.userId), token);
            JsonObject out = new JsonObject();
            out.addProperty("token", token);
            return out;
        });
        route("GET", "plant/{plantId}/subtypeicon", true, call -> {
            JsonObject plant = visiblePlant(call, call.num(1));
            JsonArray out = new JsonArray();
            if (plant.has("subtypeIcon")) {
                out.add(keyValue("SCPlantSubtypeIcon", plant.get("subtypeIcon").getAsString()));
            }
            return out;
        });
        route("GET", "plant/{plantId}/realtime", true, call -> {
            JsonArray out = new JsonArray();
            for (JsonObject device : model.activeInverters(visiblePlant(call, call.num(1)), LocalDate.now())) {
                out.add(device.getAsJsonObject("device").get("id"));
            }
            return out;
        });
        route("GET", "plant/{plantId}/device/{deviceId}/webpage", false, this::devicePage);
        route("GET", "weather/plant/{plantId}", true, call -> model.weather(visiblePlant(call, call.num(1))));

        // --- settings, savings, prices
        route("GET", "settings/plant/{plantId}/device/{deviceId}", true, call -> {
            JsonArray out = new JsonArray();
            for (Map.Entry<String, JsonElement> entry : visiblePlant(call, call.num(1)).getAsJsonObject("settings").entrySet()) {
                out.add(keyValue(entry.getKey(), entry.getValue().getAsString()));
            }
            return out;
        });
        route("PUT", "settings/plant/{plantId}/device/{deviceId}", true, call -> {
            JsonObject settings = visiblePlant(call, call.num(1)).getAsJsonObject("settings");
            for (JsonElement pair : call.json().getAsJsonArray()) {
                String key = pair.getAsJsonObject().get("key").getAsString();
                if (!settings.has(key)) {
                    return new Reply(400, error("unknown setting " + key));
                }
                settings.addProperty(key, pair.getAsJsonObject().get("value").getAsString());
            }
            return null;
        });
        route("GET", "savings/prices/plant/{plantId}/user/{userId}", true, call -> {
            JsonObject plant = visiblePlant(call, call.num(1));
            JsonArray out = new JsonArray();
            out.add(keyValue("SavingsKwhPriceCurrency", setting(plant, "SavingsKwhPriceCurrency")));
            out.add(keyValue("SavingsKwhPriceValue", setting(plant, "SavingsKwhPriceValue")));
            return out;
        });
        route("GET", "savings/plant/{plantId}/user/{userId}", true, call -> savings(visiblePlant(call, call.num(1))));

        // --- alarms
        route("GET", "alarms/plant/{plantId}/type/{type}/from/{start}/to/{end}", true, call -> {
            visiblePlant(call, call.num(1));
            return alarms(call.num(1), call.date(3), call.date(4));
        });

        // --- sharing
        route("GET", "plant/{plantId}/users", true, call -> {
            JsonArray out = new JsonArray();
            for (JsonElement entry : visiblePlant(call, call.num(1)).getAsJsonArray("users")) {
                int userId = entry.getAsJsonObject().get("userId").getAsInt();
                if (userId != call.userId) {
                    JsonObject shared = new JsonObject();
                    shared.add("accessLevelId", entry.getAsJsonObject().get("accessLevelId"));
                    shared.add("user", publicUser(user(userId)));
                    out.add(shared);
                }
            }
            return out;
        });
        route("GET", "plant/{plantId}/invitations", true, call -> {
            JsonObject plant = visiblePlant(call, call.num(1));
            JsonArray out = new JsonArray();
            for (JsonElement invitation : plant.getAsJsonArray("invitations")) {
                JsonObject copy = invitation.getAsJsonObject().deepCopy();
                copy.addProperty("plantId", call.num(1));
                out.add(copy);
            }
            return out;
        });
        route("POST", "plant/{plantId}/invitations", true, this::invite);
        route("PUT", "plant/{plantId}/users/{userId}", true, call -> {
            JsonObject entry = sharedEntry(manageablePlant(call), call.num(2));
            entry.addProperty("accessLevelId", call.json().getAsJsonObject().get("accessLevel").getAsString().toLowerCase());
            return null;
        });
        route("DELETE", "plant/{plantId}/users/{userId}", true, call -> {
            JsonObject plant = manageablePlant(call);
            plant.getAsJsonArray("users").remove(sharedEntry(plant, call.num(2)));
            return null;
        });

        // --- live data (broker login and plant topic)
        route("GET", "mqtt/login", true, call -> {
            JsonObject out = new JsonObject();
            out.addProperty("broker", broker.uri());
            out.addProperty("username", state.getAsJsonObject("broker").get("username").getAsString());
            out.addProperty("password", state.getAsJsonObject("broker").get("password").getAsString());
            return out;
        });
        route("GET", "mqtt/topic/plant/{plantId}", true, call -> {
            visiblePlant(call, call.num(1));
            JsonObject out = new JsonObject();
            out.addProperty("topic", LiveBroker.topic(call.num(1)));
            return out;
        });

        // --- device state requests (StatusApi): accepted for a device of one of the user's plants
        route("POST", "status/inverter/{inverterIndex}", true, call -> call.num(1) >= 0 ? null : new Reply(404, error("no such inverter")));
        route("POST", "status/device/{inverterId}", true, call -> {
            for (JsonElement plant : plants()) {
                if (accessLevel(plant.getAsJsonObject(), call.userId) != null && plant.toString().contains("\"id\":\"" + call.str(1) + "\"")) {
                    return null;
                }
            }
            return new Reply(404, error("no such device"));
        });

        // --- supported inverters (installer)
        route("GET", "wifidiscover/{appversionnumber}", false, call -> {
            JsonArray out = new JsonArray();
            for (JsonElement inverter : state.getAsJsonArray("supportedInverters")) {
                if (inverter.getAsJsonObject().get("appVersion").getAsString().compareTo(call.str(1)) <= 0) {
                    out.add(inverter);
                }
            }
            return out;
        });

        // --- samples (SunMonitorApi)
        route("GET", "suncalc/plant/{plantId}/date/{date}", true, call -> model.sunData(visiblePlant(call, call.num(1)), call.date(2)));
        route("GET", "meteostation/plant/{plantId}/date/{startDate}/groupinterval/{interval}", true,
                call -> model.irradiance(visiblePlant(call, call.num(1)), call.date(2), call.num(3)));
        route("GET", "ingecon/samples/plant/{plantId}/date/{date}", true,
                call -> model.pvSamples(visiblePlant(call, call.num(1)), call.date(2)));
        route("GET", "ingecon/samples/groupbyday/plant/{plantId}/from/{startDate}/to/{finalDate}", true,
                call -> model.pvGrouped(visiblePlant(call, call.num(1)), call.date(2), call.date(3), false));
        route("GET", "ingecon/samples/groupbymonth/plant/{plantId}/from/{fromDate}/to/{toDate}", true,
                call -> model.pvGrouped(visiblePlant(call, call.num(1)), call.date(2), call.date(3), true));
        route("GET", "ems/samples/plant/{plantId}/date/{startDate}/groupinterval/{interval}", true,
                call -> model.scSamples(visiblePlant(call, call.num(1)), call.date(2), call.num(3)));
        route("GET", "ems/dailysamples/plant/{plantId}/from/{startDate}/to/{finalDate}", true,
                call -> model.scGrouped(visiblePlant(call, call.num(1)), call.date(2), call.date(3), false));
        route("GET", "ems/dailysamples/groupbydate/plant/{plantId}/from/{startDate}/to/{finalDate}", true,
                call -> model.scGrouped(visiblePlant(call, call.num(1)), call.date(2), call.date(3), false));
        route("GET", "ems/dailysamples/groupbymonth/plant/{plantId}/from/{startDate}/to/{finalDate}", true,
                call -> model.scGrouped(visiblePlant(call, call.num(1)), call.date(2), call.date(3), true));
        route("GET", "ems/dailysamples/total/plant/{plantId}/from/{startDate}/to/{finalDate}", true,
                call -> model.scTotal(visiblePlant(call, call.num(1)), call.date(2), call.date(3)));
        route("GET", "ems/dailysamples/total/plant/{plantId}/date/{startDate}", true,
                call -> model.scTotal(visiblePlant(call, call.num(1)), call.date(2), call.date(2)));
        route("GET", "ems/dailysamples/totalbyphase/plant/{plantId}/date/{startDate}", true,
                call -> model.scByPhase(visiblePlant(call, call.num(1)), call.date(2), call.date(2)));
        route("GET", "ems/dailysamples/totalbyphase/plant/{plantId}/from/{startDate}/to/{finalDate}", true,
                call -> model.scByPhase(visiblePlant(call, call.num(1)), call.date(2), call.date(3)));
        route("GET", "ingecon/samples/total/user/{userid}/date/{date}", true, call -> userTotals(call, true));
        route("GET", "ems/dailysamples/total/user/{userid}/date/{date}", true, call -> userTotals(call, false));
    }

    private Object login(Call call) {
        JsonObject body = call.json().getAsJsonObject();
        String name = null;
        for (String key : new String[]{"email", "username", "userName", "user"}) {
            if (body.has(key) && !body.get(key).isJsonNull()) {
                name = body.get(key).getAsString();
            }
        }
        String password = body.has("password") && !body.get("password").isJsonNull() ? body.get("password").getAsString() : "";
        JsonObject user = name == null ? null : userByEmail(name);
        if (user == null || !user.get("password").getAsString().equals(password)) {
            return new Reply(401, error("invalid user or password"));
        }
        String token = UUID.randomUUID().toString();
        sessions.put(token, user.get("id").getAsInt());
        JsonObject out = new JsonObject();
        out.addProperty("accessToken", token);
        out.addProperty("tokenType", "Bearer");
        out.addProperty("expiresIn", 86400);
        out.add("userId", user.get("id"));
        out.add("user", publicUser(user));
        return out;
    }

    /**
     * The remote web page of a plant's board device, opened with a per-plant user token (usertoken): the
     * device, its board and the plant's live reading.
     */
    private Object devicePage(Call call) {
        JsonObject plant = plant(call.num(1));
        String token = call.query.getOrDefault("token", "");
        boolean valid = plant.has("tokens") && plant.getAsJsonObject("tokens").entrySet().stream()
                .anyMatch(entry -> entry.getValue().getAsString().equals(token));
        if (!valid) {
            return new Reply(403, new Page("<html><body><h1>Access denied</h1><p>Invalid or expired token</p></body></html>"));
        }
        for (JsonElement board : plant.getAsJsonArray("boards")) {
            // the devices under the board, then the board itself
            JsonArray devices = board.getAsJsonObject().getAsJsonArray("devices").deepCopy();
            devices.add(board.getAsJsonObject().get("board"));
            for (JsonElement device : devices) {
                JsonObject d = device.getAsJsonObject().getAsJsonObject("device");
                if (d.get("id").getAsString().equals(call.str(2))) {
                    JsonObject live = PlantModel.isPv(plant) ? model.livePv(plant) : model.liveSc(plant);
                    return new Page("<html><head><title>" + d.get("id").getAsString() + "</title></head><body>"
                            + "<h1>" + d.getAsJsonObject("deviceCatalog").get("comercialName").getAsString() + "</h1>"
                            + "<p id=\"device\">" + d.get("id").getAsString() + " (" + call.query.getOrDefault("type", "") + ")</p>"
                            + "<p id=\"plant\">" + plant.get("name").getAsString() + "</p>"
                            + "<pre id=\"live\">" + live + "</pre></body></html>");
                }
            }
        }
        return new Reply(404, new Page("<html><body><h1>Unknown device</h1></body></html>"));
    }

    private JsonObject savings(JsonObject plant) {
        LocalDate today = model.now(plant).toLocalDate();
        double price = Double.parseDouble(setting(plant, "SavingsKwhPriceValue"));
        double day = model.energyUntil(plant, model.now(plant));
        double month = day + model.energyBetween(plant, today.withDayOfMonth(1), today.minusDays(1));
        double year = day + model.energyBetween(plant, today.withDayOfYear(1), today.minusDays(1));
        LocalDate registered = LocalDateTime.parse(plant.get("registrationDate").getAsString(), DATE_TIME).toLocalDate();
        double total = day + model.energyBetween(plant, registered, today.minusDays(1));
        JsonObject out = new JsonObject();
        out.addProperty("moneyDaily", round(day * price));
        out.addProperty("moneyMonthly", round(month * price));
        out.addProperty("moneyYearly", round(year * price));
        out.addProperty("moneyTotal", round(total * price));
        out.addProperty("currency", setting(plant, "SavingsKwhPriceCurrency"));
        // 0.25 kg of CO2 avoided per kWh produced
        out.addProperty("kgCO2", round(total * 0.25));
        return out;
    }

    /** Alarms of the plant active at some time between the two days (both included). */
    private JsonArray alarms(int plantId, LocalDate from, LocalDate to) {
        JsonArray out = new JsonArray();
        LocalDate today = LocalDate.now();
        for (JsonElement element : state.getAsJsonArray("alarms")) {
            JsonObject alarm = element.getAsJsonObject();
            if (alarm.get("plantId").getAsInt() != plantId) {
                continue;
            }
            LocalDate start = today.minusDays(alarm.get("startDaysAgo").getAsInt());
            LocalDate end = alarm.get("endDaysAgo").isJsonNull() ? null : today.minusDays(alarm.get("endDaysAgo").getAsInt());
            if (start.isAfter(to) || (end != null && end.isBefore(from))) {
                continue;
            }
            JsonObject out1 = new JsonObject();
            for (String key : new String[]{"alarmAction", "alarmGroup", "alarmLevel", "alarmOrigin", "bit", "fwDefinition", "gid", "message", "sn"}) {
                out1.add(key, alarm.get(key));
            }
            out1.addProperty("startDate", start + "T" + alarm.get("startTime").getAsString());
            out1.addProperty("endDate", end == null ? null : end + "T" + alarm.get("startTime").getAsString().replaceFirst("^\\d\\d", "23"));
            out.add(out1);
        }
        return out;
    }

    /** Each plant of the user of the asked type with its total of the day. */
    private JsonArray userTotals(Call call, boolean photovoltaic) {
        if (call.num(1) != call.userId) {
            throw new SecurityException("other user's totals");
        }
        JsonArray out = new JsonArray();
        for (JsonElement element : plants()) {
            JsonObject plant = element.getAsJsonObject();
            if (accessLevel(plant, call.userId) == null || PlantModel.isPv(plant) != photovoltaic) {
                continue;
            }
            JsonObject entry = new JsonObject();
            entry.add("plantId", plant.get("id"));
            entry.add("sample", photovoltaic ? model.pvDayTotal(plant, call.date(2)) : model.scTotal(plant, call.date(2), call.date(2)));
            out.add(entry);
        }
        return out;
    }

    private Object invite(Call call) {
        JsonObject plant = manageablePlant(call);
        JsonObject body = call.json().getAsJsonObject();
        String email = body.get("email").getAsString().trim().toLowerCase();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return new Reply(400, error("invalid email"));
        }
        JsonObject invited = userByEmail(email);
        if (invited != null && accessLevel(plant, invited.get("id").getAsInt()) != null) {
            return new Reply(409, error("already shared"));
        }
        JsonObject invitation = new JsonObject();
        invitation.addProperty("id", "inv-" + (++invitationSeq));
        invitation.addProperty("email", email);
        invitation.addProperty("accessLevelId", body.get("accessLevelId").getAsString().toLowerCase());
        invitation.addProperty("senderId", call.userId);
        plant.getAsJsonArray("invitations").add(invitation);
        JsonObject out = invitation.deepCopy();
        out.addProperty("plantId", plant.get("id").getAsInt());
        return out;
    }

    /** Sharing changes need the owner or installer of the plant. */
    private JsonObject manageablePlant(Call call) {
        JsonObject plant = visiblePlant(call, call.num(1));
        String level = accessLevel(plant, call.userId);
        if (!"owner".equals(level) && !"installer".equals(level)) {
            throw new SecurityException("only the owner or installer shares the plant");
        }
        return plant;
    }

    private JsonObject sharedEntry(JsonObject plant, int userId) {
        for (JsonElement entry : plant.getAsJsonArray("users")) {
            if (entry.getAsJsonObject().get("userId").getAsInt() == userId) {
                if ("owner".equals(entry.getAsJsonObject().get("accessLevelId").getAsString())) {
                    throw new SecurityException("the owner can't be changed");
                }
                return entry.getAsJsonObject();
            }
        }
        throw new IllegalArgumentException("user " + userId + " has no share of the plant");
    }
}
