/*
 * Callbacks the presenter uses to steer the inverter page screen through Wi-Fi and connection
 * states, plus the Context it needs; onCredentialsReady hands over the credentials for the
 * inverter.
 */
package app.core;

import android.content.Context;

import com.norsanor.ingecon.sunmonitor.sunmonitor.model.InverterCredentials;

/**
 * The inverter page screen as its presenter sees it.
 */
public interface InverterPageView {
    Context getContext();

    void onRetriesExceeded();

    void onNetworkChanged();

    void onWifiConnected();

    void dismissConnectionProgress();

    void onNetworkLost();

    void onReconnectRequired();

    void onWifiDisabled();

    void onCredentialsReady(InverterCredentials credentials);
}
