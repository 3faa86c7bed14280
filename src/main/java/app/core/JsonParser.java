package app.core;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.norsanor.ingecon.sunmonitor.NorsanorApp;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Reads a named JSON entry (the app asset "entry.json", e.g. "plant/charts/weekVertical.json") with Gson,
 * as one object or a list of them. A plant entry is an object keyed by plant id; a plant without its own
 * member reads the member under the fallback key (null when there is none either). A missing entry throws.
 */
public class JsonParser<T> {

    private final Gson gson = new Gson();

    public List<T> readList(String entry, Class<T> type) {
        return gson.fromJson(read(entry), TypeToken.getParameterized(List.class, type).getType());
    }

    public T readObject(Class<T> type, String entry) {
        return gson.fromJson(read(entry), type);
    }

    public List<T> readPlantList(Class<T> type, String plantId, String fallbackKey, String entry) {
        return gson.fromJson(readPlant(plantId, fallbackKey, entry), TypeToken.getParameterized(List.class, type).getType());
    }

    public T readPlantObject(Class<T> type, String plantId, String fallbackKey, String entry) {
        return gson.fromJson(readPlant(plantId, fallbackKey, entry), type);
    }

    private JsonElement readPlant(String plantId, String fallbackKey, String entry) {
        JsonObject plants = read(entry).getAsJsonObject();
        return plants.has(plantId) ? plants.get(plantId) : plants.get(fallbackKey);
    }

    private static JsonElement read(String entry) {
        try (Reader reader = new InputStreamReader(NorsanorApp.getAppContext().getAssets().open(entry + ".json"),
                StandardCharsets.UTF_8)) {
            return com.google.gson.JsonParser.parseReader(reader);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
