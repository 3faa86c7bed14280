package app.core;

import android.net.Uri;

/**
 * Presenter of the remote inverter web page: builds the portal address of a device's web page.
 * The portal shows the page of the plant's board device (the EMS of a self-consumption plant, or
 * one inverter) and accepts it with the per-plant user token stored before the page is opened.
 */
public class RemoteInverterWebPagePresenter extends Presenter {

    public RemoteInverterWebPagePresenter() {
    }

    /**
     * E.g. (2001, "1AM0020001", true) gives
     * "https://www.solar-portal.example/api/plant/2001/device/1AM0020001/webpage?type=ems&amp;token=...".
     * The portal base address is the "sunmonitor.portal.url" setting.
     */
    public String buildUrl(int plantId, String boardDeviceId, boolean emsDevice) {
        int userId = SessionManager.getInstance().getUserId();
        String token = new PlantTokenStore(userId, plantId).getToken();
        return Uri.parse(System.getProperty("sunmonitor.portal.url", "https://www.solar-portal.example/api/"))
                .buildUpon()
                .appendPath("plant")
                .appendPath(String.valueOf(plantId))
                .appendPath("device")
                .appendPath(boardDeviceId)
                .appendPath("webpage")
                .appendQueryParameter("type", emsDevice ? "ems" : "inverter")
                .appendQueryParameter("token", token)
                .build()
                .toString();
    }
}
