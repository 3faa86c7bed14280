package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiManager;
import android.util.Log;

/**
 * Listens for Wifi connection broadcasts and fires the given handler if it a) times out or b)
 *  receives a confirmation message.
 */

public final class WifiConnectionWaiter extends BroadcastReceiver {
	private final WifiConnectionListener listener;

	/** Wifi manager. */
	private final WifiManager wifiManager;

	/** Handler for the Runnable. */
	private final DelayedRunner handler;

	/** Timeout in milliseconds. */
	private final long timeoutMillis;

	/** Wifi SSID */
	private String ssid;

	/** Whether a disconnect with an authentication error is reported as a failure. */
	private boolean authFailed;

	/** Runnable code associated with this broadcast receiver. */
	private final Runnable timeoutTask = new Runnable() {
		@Override
		public void run() {
			Log.d("Wifi-Connection", "Connection Timed out...");
			// At timeout the current link state decides the outcome, so a connection whose
			// broadcast was missed still reports success.
			if (isConnectedTo(wifiManager, ssid)) {
				listener.onConnected();
			} else {
				listener.onConnectionFailed();
			}
			handler.cancel(this);
		}
	};

	/** Constructor. */
	public WifiConnectionWaiter(WifiConnectionListener listener, WifiManager wifiManager, long timeoutMillis) {
		this.listener = listener;
		this.wifiManager = wifiManager;
		this.timeoutMillis = timeoutMillis;
		this.handler = new DelayedRunner();
	}

	/** Starts the timeout, given a ssid to watch for. Returns this. */
	public WifiConnectionWaiter start(String ssid) {
		this.ssid = ssid;
		// The timeout is armed only here. Before start, ssid is null and isConnectedTo always
		// returns false.
		handler.postDelayed(timeoutTask, timeoutMillis);
		return this;
	}

	protected void onSupplicantStateChanged(SupplicantState newState, int supplicantError) {
		// A supplicant broadcast without a new state counts as failure and stops the timeout.
		if (newState == null) {
			handler.cancel(timeoutTask);
			listener.onConnectionFailed();
			return;
		}

		Log.d("Wifi-Connection", "Connection Broadcast action: " + newState);
		switch (newState) {
			// The connected check also runs during the handshake. It succeeds only once the
			// connection info shows the SSID with an IP address.
			case FOUR_WAY_HANDSHAKE:
				// Fall through to connect case.

			case COMPLETED:
				if (isConnectedTo(wifiManager, ssid)) {
					handler.cancel(timeoutTask);
					listener.onConnected();
				}
				break;

			case DISCONNECTED:
				// An authentication error fails at once only after setAuthFailed(true). Any other disconnect
				// waits for a reconnect or the timeout.
				if (authFailed && supplicantError == WifiManager.ERROR_AUTHENTICATING) {
					Log.d("Wifi-Connection", "Authentication error...");
					handler.cancel(timeoutTask);
					listener.onConnectionFailed();
				} else {
					// Otherwise, we'll be connecting again soon.
					Log.d("Wifi-Connection", "Disconnected. Re-attempting to connect...");
				}
				break;

			default:
				// Ignore.
				break;
		}
	}

	/** Checks if connected to the given SSID. */
	public boolean isConnectedTo(WifiManager wifiManager, String SSID) {
		if (SSID != null && wifiManager != null) {
			// A zero IP address means the link has no address yet, so it does not count. The SSID
			// must equal exactly the form getSSID() reports.
			if (wifiManager.getConnectionInfo() != null &&
				wifiManager.getConnectionInfo().getSSID() != null &&
				wifiManager.getConnectionInfo().getIpAddress() != 0 &&
				SSID.equals(wifiManager.getConnectionInfo().getSSID())) {
				Log.d("Wifi-Connection", "Already connected to: " + wifiManager.getConnectionInfo().getSSID());
				return true;
			}
		}
		return false;
	}

	public void setAuthFailed(boolean authFailed) {
		this.authFailed = authFailed;
	}

	/** BroadcastReceiver overridden method. */
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Log.d("Wifi-Connection", "Connection Broadcast action: " + action);

		// Both this broadcast and the COMPLETED state can report success, so the listener may be
		// told it is connected more than once.
		if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
			if (isConnectedTo(wifiManager, ssid)) {
				handler.cancel(timeoutTask);
				listener.onConnected();
			}
		} else if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action)) {
			onSupplicantStateChanged(
				(SupplicantState) intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE),
				intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1));
		}
	}
}
