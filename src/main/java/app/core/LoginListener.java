package app.core;

/**
 * Outcome of a login: accepted, refused by the portal (wrong credentials), or not completed
 * (network or server error).
 */
public interface LoginListener {

    void onLoginSuccess();

    void onLoginFailed();

    void onLoginError();
}
