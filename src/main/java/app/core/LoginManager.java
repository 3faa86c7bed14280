package app.core;

import com.norsanor.ingecon.sunmonitor.sunmonitor.http_module.ApiClient;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.LoginResponse;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.UserCredentials;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Signs in against the portal and opens the session. login reports its outcome to the listener;
 * requestLogin silently renews the token of a kept session with the stored credentials.
 */
public class LoginManager {

    private final LoginListener listener;

    public LoginManager(LoginListener listener) {
        this.listener = listener;
    }

    /**
     * A 2xx answer with a token opens the session (saved when remember is set) and reports success;
     * any other answer reports a failed login; no answer at all reports an error.
     */
    public void login(final String username, final String password, final boolean remember) {
        final UserCredentials credentials = new UserCredentials(username, password);
        ApiClient.getInstance().accountService().login(credentials).enqueue(new ApiCallback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                LoginResponse body = response.body();
                if (response.isSuccessful() && body != null && body.getAccessToken() != null) {
                    SessionManager session = SessionManager.getInstance();
                    session.startSession(username, body.getAccessToken(), body.getUser(), remember);
                    session.setCredentials(credentials, remember);
                    listener.onLoginSuccess();
                } else {
                    listener.onLoginFailed();
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                super.onFailure(call, t);
                listener.onLoginError();
            }
        });
    }

    /**
     * Renews the access token of the current session. Without stored credentials (password included)
     * nothing is sent; a refused or failed renewal keeps the session as it is.
     */
    public void requestLogin() {
        final SessionManager session = SessionManager.getInstance();
        final UserCredentials credentials = session.getCredentials();
        if (credentials == null || credentials.getPassword() == null) {
            return;
        }
        ApiClient.getInstance().accountService().login(credentials).enqueue(new ApiCallback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                LoginResponse body = response.body();
                if (response.isSuccessful() && body != null && body.getAccessToken() != null) {
                    session.startSession(credentials.getEmail(), body.getAccessToken(), body.getUser(), true);
                }
            }
        });
    }
}
