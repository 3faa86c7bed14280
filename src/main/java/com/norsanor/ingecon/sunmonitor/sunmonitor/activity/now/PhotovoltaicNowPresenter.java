/*
 * Loads the plant's devices through the PlantDeviceLoader base and passes the result or the
 * failure to the view. It also manages the per-user, per-plant token needed to open an inverter's
 * device page. The token lives in a PlantTokenStore keyed by the session's user ID and the plant
 * ID. tokenReady records whether a usable token is saved, and the screen reads it to choose
 * between opening the page directly and fetching a token first. One token call is tracked at a
 * time.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.now;

import com.norsanor.ingecon.sunmonitor.sunmonitor.model.InverterDeviceModel;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.PlantUserToken;

import retrofit2.Call;
import app.core.ApiCallback;
import com.norsanor.ingecon.sunmonitor.sunmonitor.http_module.ApiClient;
import app.core.PlantDeviceLoader;
import app.core.PlantTokenStore;
import app.core.SessionManager;

import java.util.List;

import retrofit2.Response;

class PhotovoltaicNowPresenter extends PlantDeviceLoader<InverterDeviceModel> {

    private final PhotovoltaicNowView view;
    /**
     * Latest token request; it is replaced on every new request and cancelled by cancelRequests.
     */
    private Call<PlantUserToken> call;
    private final int plantId;
    /**
     * Set true at once when the stored token is still valid, otherwise only after a successful
     * non-empty response is saved; it keeps its last value while a request is in flight.
     */
    protected boolean tokenReady;
    private final PlantTokenStore tokenStore;

    PhotovoltaicNowPresenter(PhotovoltaicNowView view, int plantId) {
        this.view = view;
        this.plantId = plantId;
        final int userId = SessionManager.getInstance().getUserId();
        this.tokenStore = new PlantTokenStore(userId, plantId);
    }

    @Override
    public void onDevicesLoaded(List<InverterDeviceModel> inverters) {
        view.setInverters(inverters);
    }

    @Override
    public void onLoadFailed() {
        view.onNoInverters();
    }

    // A saved token is reused unless it is missing or expired
    public void refreshToken() {
        boolean noTokenSaved = !tokenStore.hasToken();

        if (noTokenSaved || tokenStore.isExpired()) {
            // Drops any earlier token call so a stale response cannot overwrite tokenReady after
            // this one.
            cancelRequests();
            call = ApiClient.getInstance().inverterService().getPlantUserToken(plantId);
            call.enqueue(new ApiCallback<PlantUserToken>() {
                @Override
                public void onResponse(Call<PlantUserToken> call,
                                       Response<PlantUserToken> response) {
                    // A successful response with an empty body counts as failure and leaves
                    // tokenReady false.
                    tokenReady = response.isSuccessful() && response.body() != null;
                    if (tokenReady) {
                        tokenStore.saveToken(response.body().getToken());
                    }
                }
            });
        } else {
            tokenReady = true;
        }
    }

    /**
     * Always fetches a fresh token, whatever the store holds. The device page opens only after the token
     * is saved. Otherwise an error is shown.
     */
    public void requestTokenAndOpenDevicePage(final String boardDeviceId) {
        cancelRequests();
        call = ApiClient.getInstance().inverterService().getPlantUserToken(plantId);
        call.enqueue(new ApiCallback<PlantUserToken>() {
            @Override
            public void onResponse(Call<PlantUserToken> call,
                                   Response<PlantUserToken> response) {
                // Same success test as refreshToken; the token is saved before the page is opened.
                tokenReady = response.isSuccessful() && response.body() != null;
                if (tokenReady) {
                    tokenStore.saveToken(response.body().getToken());
                    view.openDevicePage(boardDeviceId);
                } else {
                    view.showWebpageError();
                }
            }
        });
    }

    @Override
    public void cancelRequests() {
        // Cancels the loader's own requests as well as the token call; a null call means no token
        // request was ever started.
        super.cancelRequests();
        if (call != null) {
            call.cancel();
        }
    }
}
