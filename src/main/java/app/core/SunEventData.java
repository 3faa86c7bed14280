package app.core;

/**
 * Marks the point of a daily line chart at sunrise or sunset.
 */
public class SunEventData {

    public static final String SUNRISE = "SUNRISE";
    public static final String SUNSET = "SUNSET";

    private final String type;

    public SunEventData(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
