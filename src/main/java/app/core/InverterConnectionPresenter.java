package app.core;

import android.content.Context;
import android.location.LocationManager;
import android.net.wifi.WifiManager;

import com.norsanor.ingecon.sunmonitor.sunmonitor.model.InverterCredentials;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class InverterConnectionPresenter extends ViewPresenter implements CaptureListener, WifiConnectionListener {

	private final CodeScannerView view;
	private final ControlSurface scanner;
	private final DeviceStateChecker timer;
	private WifiNetworkConnector connector;
	/** The network being connected to. */
	private WifiNetworkInfo pendingNetwork;

	/**
	 * @param view    Vista asociada.
	 * @param manager Escáner de códigos con linterna.
	 * @param timer   Vigilante del Wi-Fi durante la conexión.
	 */
	public InverterConnectionPresenter(CodeScannerView view, ControlSurface manager, DeviceStateChecker timer) {
		super(view);
		this.view = view;
		this.scanner = manager;
		this.timer = timer;
		// Registers this presenter as the scan listener, so scan callbacks arrive from
		// construction on.
		scanner.setCaptureListener(this);
	}

	private boolean isLocationProviderDisabled() {
		Context context = view.getContext();
		LocationManager mLocationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
		// A missing LocationManager counts as enabled. Only a present manager with GPS off returns
		// true.
		return mLocationManager != null && !mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	@Override
	public void onCodeScanned(String SSID) {
		this.stopScan();
		this.view.onCodeDetected(SSID);
	}

	@Override
	public void onScanTimeout(int networkId) {
		this.stopScan();
		this.view.showScanError();
	}

	private void connectWithCredentials(InverterCredentials credentials) {
		JsonStore store = new JsonStore(new JsonConverter());
		store.save(credentials.getUser(), credentials);
	}

	private void parseInverterCredentials(String ssid) {
		// Credentials are stored only when the SSID splits into exactly two parts on "/": "a/b" is
		// stored, but "a/b/c" is not.
		String[] parts = ssid.split("/");
		if ( parts.length == 2 ) {
			String userName = parts[0];
			String password = parts[1];
			InverterCredentials credentials = new InverterCredentials(userName, password);
			connectWithCredentials(credentials);
		}
	}

	public void processCode(String SSID) {
		if ( this.isLocationProviderDisabled() ) {
			this.view.showEnableLocationDialog();
			return;
		}

		HashMap<String, String> parameters = this.buildConnectionParams(SSID);
		// The lookup uses the SSID entry, which holds only the first 12 characters when the input
		// is at least that long.
		WifiNetworkInfo accessPoint = NetworkCache.getInstance().find(parameters.get("SSID"));
		if ( accessPoint != null ) {
			this.scanner.resetCount();
			// A password already on the cached entry is kept. The fixed default only fills a null
			// one.
			if ( accessPoint.getPassword() == null ) {
				accessPoint.setPassword(parameters.get("PASSWORD"));
			}
			this.connectToAccessPoint(accessPoint);
		} else {
			this.handleUnmatchedNetwork(SSID);
		}
	}

	private void connectToAccessPoint(WifiNetworkInfo accessPoint) {
		// The timer starts before the already-connected check, so it is running even on that early
		// return.
		this.timer.start();
		String connectedSSID = this.getCurrentSsid();
		String accessPointSSID = accessPoint.getSsid();

		if ( SsidUtils.isWifiConnected() && connectedSSID.equals(accessPointSSID) ) {
			this.view.showOpenWebPageDialog(accessPoint);
			return;
		}

		if ( accessPoint.isConfigured() ) {
			this.view.showConnectWifiDialog(accessPoint);
		} else {
			this.view.onWifiPasswordRequired(accessPoint, accessPoint.getPassword());
		}
	}

	private String getCurrentSsid() {
		WifiManager manager = (WifiManager)this.view.getContext().getSystemService(Context.WIFI_SERVICE);
		// The reported SSID may be wrapped in double quotes, so they are stripped before
		// comparing.
		return manager.getConnectionInfo().getSSID().replace("\"", "");
	}

	private void handleUnmatchedNetwork(String SSID) {
		boolean hasProxyKey = false;

		// Access point name format of an inverter
		String pattern = "([eE]xampleco_){0,1}(\\w){2}M(\\w){6}A(\\w){2}(_\\w{4}){0,1}";
		Pattern devicePattern = Pattern.compile(pattern);

		List<String> devices = AppUtils.getSsidPatterns();
		for ( String device : devices ) {
			// Every pattern is recompiled on each call. The SSID tested is the full input, not the
			// shortened one.
			Pattern currentPattern = Pattern.compile(device);
			if ( currentPattern.matcher(SSID).matches() ) {
				hasProxyKey = true;
				break;
			}
		}

		// "Not found" is shown only when the SSID fits the device pattern and no pattern from
		// getSsidPatterns matches.
		if ( devicePattern.matcher(SSID).matches() && !hasProxyKey ) {
			this.view.showInvalidModelError();
		} else {
			this.handleConnectionFailure();
		}
	}

	private void handleConnectionFailure() {
		// Retry counts 0 to 2 offer a retry, and 3 or more show the error.
		if ( this.scanner.getScanCount() < 3 ) {
			this.view.showInvalidCodeError();
		} else {
			this.view.showMaxRetryError();
		}
	}

	/**
	 * Enciende o apaga la linterna.
	 *
	 * @return false si no se pudo (sin flash o sin cámara activa).
	 */
	public boolean toggleTorch() {
		return this.scanner.toggleTorch();
	}

	/**
	 * Pone a cero la cuenta de escaneos.
	 */
	public void resetScanCount() {
		this.scanner.resetCount();
	}

	/**
	 * Para un escaneo.
	 */
	public void stopScan() {
		this.scanner.stop();
	}

	/**
	 * Inicia un escaneo.
	 */
	public void startScan() {
		this.scanner.start();
	}

	/**
	 * @param ssid SSID a entrar.
	 * @return SSID correspondiente.
	 */
	public String extractSsid(String ssid) {
		Map<String, String> params = this.buildConnectionParams(ssid);
		return params.get("SSID");
	}

	/**
	 * When the SSID has 12 or more characters this also stores parsed credentials, so extractSsid
	 * has that side effect too.
	 */
	private HashMap<String, String> buildConnectionParams(String ssid) {
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("SSID", ssid);
		parameters.put("PASSWORD", "WIFI_PASSWORD_PLACEHOLDER");
		// A null SSID, or one shorter than 12 characters, is kept whole in the map.
		if ( ssid != null && ssid.length() >= 12 ) {
			String shortenedSsid = ssid.substring(0, 12);
			parameters.put("SSID", shortenedSsid);
			this.parseInverterCredentials(ssid);
		}
		return parameters;
	}

	/**
	 * @return Indicador de si la linterna está encendida.
	 */
	public boolean isTorchOn() {
		return this.scanner.isTorchOn();
	}

	/**
	 * The screen is in front again: connection outcomes are reported from now on.
	 */
	public void resume() {
		if ( this.connector == null ) {
			this.connector = new WifiNetworkConnector(this.view.getContext(), this);
		}
	}

	/**
	 * The screen left the front: a pending connection is no longer waited for.
	 */
	public void release() {
		if ( this.connector != null ) {
			this.connector.release();
			this.connector = null;
		}
	}

	/**
	 * Connects to the network with its password (an open one without); the view hears of it
	 * through onInverterNetworkFound or showWifiPasswordError.
	 */
	public void connect(WifiNetworkInfo accessPoint) {
		this.resume();
		this.pendingNetwork = accessPoint;
		String password = accessPoint.getPassword();
		if ( accessPoint.isOpen() || password == null || password.isEmpty() ) {
			this.connector.connectOpen(accessPoint.getSsid());
		} else {
			this.connector.connectWithPassword(accessPoint.getSsid(), password);
		}
	}

	public void connectWithPassword(WifiNetworkInfo accessPoint, String password) {
		accessPoint.setPassword(password);
		this.connect(accessPoint);
	}

	@Override
	public void onConnected() {
		this.view.onInverterNetworkFound(this.pendingNetwork);
	}

	@Override
	public void onConnectionFailed() {
		this.view.showWifiPasswordError(this.pendingNetwork, this.pendingNetwork.getPassword());
	}
}
