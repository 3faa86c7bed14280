package app.core;

/**
 * Decides which first screen is pending at start: the disclaimer until it is accepted, then the
 * welcome tutorial until it is completed, then login.
 */
public class StartupRouter {

    private final Preferences preferences;
    private final JsonStore jsonStore;

    private boolean disclaimerAccepted;
    private boolean welcomeShown;

    public StartupRouter(Preferences preferences, JsonStore jsonStore) {
        this.preferences = preferences;
        this.jsonStore = jsonStore;
    }

    /**
     * Counts the start and reads the stored flags; call before the is* checks.
     */
    public void prepare() {
        preferences.countAppStart();
        disclaimerAccepted = jsonStore.getBoolean("HAS_ACCEPTED_DISCLAIMER", false);
        welcomeShown = jsonStore.getBoolean("TUTORIAL_COMPLETED", false);
    }

    public boolean isDisclaimerAccepted() {
        return disclaimerAccepted;
    }

    public boolean isWelcomeShown() {
        return welcomeShown;
    }
}
