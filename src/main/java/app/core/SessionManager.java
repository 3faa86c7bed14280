package app.core;

import com.norsanor.ingecon.sunmonitor.NorsanorApp;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.User;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.UserCredentials;

/**
 * The signed-in session: user name, access token (sent as Bearer) and user, plus the credentials
 * of the last login. A session opened with "keep me signed in" is saved in the JsonStore and
 * restored on the next start; otherwise it lives only in memory. Logging out clears both.
 */
public final class SessionManager {

    private static final String KEY_SESSION = "SESSION";
    private static final String KEY_CREDENTIALS = "CREDENTIALS";

    private static SessionManager instance;

    /** What is saved under "SESSION". */
    private static class StoredSession {
        String username;
        String accessToken;
        User user;
    }

    private String username;
    private String accessToken;
    private User user;
    private UserCredentials credentials;
    private boolean loggedIn;
    private boolean loaded;

    /** The application this session belongs to: a new application (process) starts from the store. */
    private final NorsanorApp application = NorsanorApp.getInstance();

    private SessionManager() {
    }

    public static synchronized SessionManager getInstance() {
        if (instance == null || instance.application != NorsanorApp.getInstance()) {
            instance = new SessionManager();
        }
        instance.loadIfNeeded();
        return instance;
    }

    private static JsonStore store() {
        return new JsonStore(new JsonConverter());
    }

    private void loadIfNeeded() {
        if (!loaded) {
            refresh();
        }
    }

    /**
     * Re-reads the saved session and credentials. An in-memory session (not kept) stays as it is.
     */
    public synchronized void refresh() {
        loaded = true;
        JsonStore store = store();
        StoredSession stored = store.get(KEY_SESSION, StoredSession.class);
        if (stored != null && stored.accessToken != null) {
            username = stored.username;
            accessToken = stored.accessToken;
            user = stored.user;
            loggedIn = true;
        }
        UserCredentials storedCredentials = store.get(KEY_CREDENTIALS, UserCredentials.class);
        if (storedCredentials != null) {
            credentials = storedCredentials;
        }
    }

    /**
     * Opens the session after a successful login; keep saves it for the next start.
     */
    public synchronized void startSession(String username, String accessToken, User user, boolean keep) {
        this.username = username;
        this.accessToken = accessToken;
        this.user = user;
        this.loggedIn = true;
        JsonStore store = store();
        if (keep) {
            StoredSession stored = new StoredSession();
            stored.username = username;
            stored.accessToken = accessToken;
            stored.user = user;
            store.put(KEY_SESSION, stored);
        } else {
            store.remove(KEY_SESSION);
        }
    }

    /**
     * Keeps the credentials of the last login: the email fills the login form, and a kept session
     * signs in again with them.
     */
    public synchronized void setCredentials(UserCredentials credentials, boolean keep) {
        this.credentials = keep ? credentials : new UserCredentials(credentials.getEmail(), null);
        store().put(KEY_CREDENTIALS, this.credentials);
    }

    public String getUsername() {
        return username;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * The session token of the last login (same as the access token), null when signed out.
     */
    public String getSessionToken() {
        return accessToken;
    }

    public User getUser() {
        return user;
    }

    /**
     * The signed-in user's id, -1 when there is none.
     */
    public int getUserId() {
        return user != null ? user.getId() : -1;
    }

    public boolean isDemoUser() {
        return user != null && user.isDemo();
    }

    public UserCredentials getCredentials() {
        return credentials;
    }

    public boolean isLoggedIn() {
        return loggedIn && accessToken != null;
    }

    /**
     * Replaces the user of the session; null ends the session (user, name and token).
     */
    public synchronized void setSession(User user) {
        this.user = user;
        if (user == null) {
            username = null;
            accessToken = null;
            store().remove(KEY_SESSION);
        } else {
            JsonStore store = store();
            StoredSession stored = store.get(KEY_SESSION, StoredSession.class);
            if (stored != null) {
                stored.user = user;
                store.put(KEY_SESSION, stored);
            }
        }
    }

    /**
     * false signs out: the session is dropped from memory and from the store.
     */
    public synchronized void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
        if (!loggedIn) {
            setSession(null);
        }
    }

    /**
     * Forgets the session and the stored credentials.
     */
    public synchronized void clear() {
        setLoggedIn(false);
        credentials = null;
        store().remove(KEY_CREDENTIALS);
    }
}
