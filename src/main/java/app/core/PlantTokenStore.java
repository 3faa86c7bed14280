package app.core;

/**
 * The per-plant user token (needed to open a plant's remote inverter page) of one user, kept in
 * the JsonStore with the time it was saved. A token is considered expired one hour after saving.
 */
public class PlantTokenStore {

    static final long VALIDITY_MS = 60L * 60L * 1000L;

    /** What is saved for one user and plant. */
    private static class StoredToken {
        String token;
        long savedAt;
    }

    private final String key;
    private final JsonStore jsonStore = new JsonStore(new JsonConverter());

    public PlantTokenStore(int userId, int plantId) {
        this.key = "PLANT_TOKEN_" + userId + "_" + plantId;
    }

    public boolean hasToken() {
        StoredToken stored = jsonStore.get(key, StoredToken.class);
        return stored != null && stored.token != null;
    }

    /**
     * True when there is no token or it was saved more than an hour ago.
     */
    public boolean isExpired() {
        StoredToken stored = jsonStore.get(key, StoredToken.class);
        return stored == null || System.currentTimeMillis() - stored.savedAt > VALIDITY_MS;
    }

    public void saveToken(String token) {
        StoredToken stored = new StoredToken();
        stored.token = token;
        stored.savedAt = System.currentTimeMillis();
        jsonStore.put(key, stored);
    }

    public String getToken() {
        StoredToken stored = jsonStore.get(key, StoredToken.class);
        return stored == null ? null : stored.token;
    }
}
