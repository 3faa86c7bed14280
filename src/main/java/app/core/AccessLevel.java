package app.core;

/**
 * Access level of the user on a plant, as the portal's accessLevelId gives it.
 */
public enum AccessLevel {
    OWNER("owner"),
    INSTALLER("installer");

    private final String id;

    AccessLevel(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
