package app.core;

/**
 * What LoginPresenter asks of the login screen.
 */
public interface LoginView extends ContextProvider {

    void showUsernameError();

    void showPasswordError();

    void onPlantsReady();

    void showInvalidLogin();

    void showLoginForm();
}
