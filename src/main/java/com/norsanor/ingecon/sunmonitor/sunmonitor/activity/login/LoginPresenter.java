/*
 * Presents the login screen by forwarding credentials and login requests to a LoginManager that
 * reports back through the LoginListener callbacks. Each callback switches the view to plants, an
 * invalid-login message or the login form. Around that, it validates empty fields, checks the
 * session singleton for an existing login, and clears alarm data and app settings held by shared
 * singletons.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.login;

import android.text.format.DateFormat;

import app.core.AlarmPresenter;
import app.core.AppSettings;
import app.core.JsonConverter;
import app.core.JsonStore;
import app.core.LoginListener;
import app.core.LoginManager;
import app.core.LoginView;
import app.core.Presenter;
import app.core.SessionManager;

import java.util.Locale;
import java.util.TimeZone;

public class LoginPresenter extends Presenter implements LoginListener
{
    private final LoginView view;
    private final LoginManager loginManager;

    public LoginPresenter(LoginView view)
    {
        this.view = view;
        // Passes itself as the listener, so the manager's results arrive in onLoginSuccess,
        // onLoginFailed and onLoginError.
        loginManager = new LoginManager(this);
    }

    public void clearCachedData()
    {
        var cache = AlarmPresenter.getInstance();
        cache.setPhotovoltaicData(null);
        cache.setBatteryData(null);
        cache.setConsumptionData(null);
    }

    public void clearSettings()
    {
        AppSettings.getInstance().setSettings(null);
        AppSettings.getInstance().clear();
    }

    public boolean isLoggedIn()
    {
        var session = SessionManager.getInstance();
        // Counts as logged in only when both username and access token are set; a username alone
        // is not enough.
        return session.getUsername() != null && session.getAccessToken() != null;
    }

    void login(String username, String password, boolean remember)
    {
        loginManager.login(username, password, remember);
    }

    public void reportDeviceSettings()
    {
        // Writes the current language, time zone ID and 12/24-hour clock setting into a JsonStore.
        var jsonStore = new JsonStore(new JsonConverter());
        jsonStore.putString("CURRENT_LANG", Locale.getDefault().getLanguage());
        jsonStore.putString("CURRENT_TZ", TimeZone.getDefault().getID());
        boolean is24hr = DateFormat.is24HourFormat(view.getContext());
        jsonStore.putBoolean("IS_PHONE_24_HOUR_FORMAT", is24hr);
        AppSettings.getInstance().setSettings(null);
    }

    public void requestLogin()
    {
        loginManager.requestLogin();
    }

    public boolean hasEmptyCredentials(String inputUsername, String inputPassword)
    {
        // Both fields are checked without stopping early, so an empty username and an empty
        // password show both errors at once; a null input would throw NullPointerException.
        boolean anyFieldMissing = false;

        if (inputUsername.isEmpty()) {
            view.showUsernameError();
            anyFieldMissing = true;
        }

        if (inputPassword.isEmpty()) {
            view.showPasswordError();
            anyFieldMissing = true;
        }

        return anyFieldMissing;
    }

    @Override
    public void onLoginSuccess()
    {
        view.onPlantsReady();
    }

    @Override
    public void onLoginFailed()
    {
        view.showInvalidLogin();
    }

    @Override
    public void onLoginError()
    {
        view.showLoginForm();
    }
}
