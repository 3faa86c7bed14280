package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.recover;

import com.norsanor.ingecon.sunmonitor.sunmonitor.model.UserCredentials;

import app.core.ApiCall;
import app.core.ApiCallback;
import app.core.ApiClient;
import app.core.EmptyResult;
import app.core.Presenter;

import retrofit2.Response;

public class RecoverPresenter extends Presenter {
    private final RecoverView view;

    RecoverPresenter(RecoverView view) {
        this.view = view;
    }

    /**
     * Every path calls finishRequest exactly once, pairing the startRequest in requestRecover.
     */
    private ApiCallback<EmptyResult> createRecoverCallback() {
        return new ApiCallback<EmptyResult>() {
            @Override
            public void onFailure(ApiCall<EmptyResult> call, Throwable throwable) {
                super.onFailure(call, throwable);
                // On failure the button is re-enabled; on a successful response it stays disabled.
                view.onRecoverFinished();
                finishRequest();
            }

            @Override
            public void onResponse(ApiCall<EmptyResult> call, Response<EmptyResult> response) {
                // A non-2xx response counts as an error, not as a failure.
                if (response.isSuccessful()) {
                    view.showRecoverSuccess();
                } else {
                    view.showRecoverError();
                }
                view.hideProgress();
                finishRequest();
            }
        };
    }

    public void requestRecover(String username) {
        startRequest();
        // Only the username is sent; the password is left null.
        UserCredentials userCredentials = new UserCredentials(username, null);
        ApiClient.getInstance()
                 .getUserService()
                 .recoverPassword(userCredentials)
                 .enqueue(createRecoverCallback());
    }

    /**
     * A null username throws; "  " gives false and " a " gives true.
     */
    public boolean isValidUsername(String username){
        return !username.trim().isEmpty();
    }
}
