package app.core;

/**
 * Text of a map info window: a title and an optional subtitle.
 */
public class ClusterInfo {

    private final String title;
    private final String subtitle;

    public ClusterInfo(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
