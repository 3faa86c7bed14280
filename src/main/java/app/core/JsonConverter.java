package app.core;

import com.google.gson.Gson;

/**
 * JSON (de)serialisation of the values JsonStore keeps, through Gson.
 */
public class JsonConverter {

    private final Gson gson = new Gson();

    public JsonConverter() {
    }

    public String toJson(Object value) {
        return gson.toJson(value);
    }

    public <T> T fromJson(String json, Class<T> type) {
        return json == null ? null : gson.fromJson(json, type);
    }
}
