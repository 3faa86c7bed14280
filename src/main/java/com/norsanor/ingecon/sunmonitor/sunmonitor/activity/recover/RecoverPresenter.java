/*
 * Sends a password recovery request for a username and reports the result to a RecoverView.
 * requestRecover calls startRequest and then enqueues the call asynchronously. Its callback calls
 * finishRequest on both the failure path and the response path. A response with a non-successful
 * HTTP status counts as an error response, not a failure.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.recover;

import com.norsanor.ingecon.sunmonitor.sunmonitor.model.UserCredentials;

import retrofit2.Call;
import app.core.ApiCallback;
import com.norsanor.ingecon.sunmonitor.sunmonitor.http_module.ApiClient;
import okhttp3.ResponseBody;
import app.core.Presenter;

import retrofit2.Response;

public class RecoverPresenter extends Presenter {
    private final RecoverView view;

    RecoverPresenter(RecoverView view) {
        this.view = view;
    }

    private ApiCallback<ResponseBody> createRecoverCallback() {
        return new ApiCallback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                // Base handling runs first; then the view re-enables its button and hides
                // progress.
                super.onFailure(call, throwable);
                view.onRecoverFinished();
                finishRequest();
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // isSuccessful covers status codes 200 to 299, so a 404, for example, shows the
                // error message.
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
        // Only the username is set; the second credential value is passed as null.
        UserCredentials userCredentials = new UserCredentials(username, null);
        ApiClient.getInstance()
                 .accountService()
                 .recoverPassword(userCredentials)
                 .enqueue(createRecoverCallback());
    }

    public boolean isValidUsername(String username){
        // Whitespace-only input such as "  " is rejected; the string itself is not changed for
        // sending.
        return !username.trim().isEmpty();
    }
}
