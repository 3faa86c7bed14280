/*
 * Shows the inverter's local web page in a WebView and keeps the phone on the inverter's Wi-Fi
 * while the page is open. initViews shows the loading state and, after a short delay, installs an
 * InverterWebViewClient; its timeout or page-loaded callback then switches to the message or to
 * the page, and a load also triggers a stored-credential login for the SSID passed in the intent.
 * The presenter reports Wi-Fi events back through the InverterPageView callbacks. On Android Q and
 * later the activity reacts with a WifiConnectTask or a ConnectDialog, while older versions go
 * through the password dialog. The loading and connectionAttempted flags and the two dialog fields
 * decide whether a refresh or a dialog may start.
 */
package com.norsanor.ingecon.sunmonitor.installer.activity.inverter_page;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;

import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.installer.activity.BaseInstallerActivity;
import com.norsanor.ingecon.sunmonitor.installer.viewholder.WifiConnectDialog;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.InverterCredentials;

import app.core.ConnectDialog;
import app.core.InverterPageView;
import app.core.InverterWebViewClient;
import app.core.NetworkBinder;
import app.core.WebViewHelper;
import app.core.WifiConnectTask;
import app.core.WifiNetworkInfo;

/**
 * This activity shows a single page extracted from an inverter
 */

public class InverterPageActivity extends BaseInstallerActivity<InverterPagePresenter> implements InverterPageView {

    /**
     * Delay in milliseconds (5 s) between connectAfterWifiCheck and the SSID check in
     * verifyNetworkAfterResume.
     */
    private static final int MAX_UNREACHABLE_SERVER_TIMEOUT = 5000;
    @BindView(R.id.inverter_page_webview)
    WebView mWebView;
    @BindView(R.id.inverter_page_loading_group)
    Group mLoadingGroup;
    @BindView(R.id.inverter_page_message_txt)
    TextView mMessage;

    /**
     * Password dialog; replaced on each showWifiPasswordDialog and checked through
     * isPasswordDialogShowing.
     */
    private WifiConnectDialog passwordDialog;
    /**
     * Set by showSimpleConnectDialog or showConfirmConnectDialog; while it is showing,
     * connectAfterWifiCheck does nothing.
     */
    private ConnectDialog connectDialog;
    private InverterWebViewClient webViewClient;
    private WifiConnectTask wifiConnectTask;
    private NetworkBinder networkBinder;
    private String url;

    /**
     * True while the loading group is visible; the refresh menu action is ignored in that state.
     */
    private boolean loading;
    private boolean networkChanged;
    /**
     * Set once connectToInverterNetwork passes its foreground check and cleared when the password
     * dialog is dismissed; while it is set, showNoInverterDialog shows nothing.
     */
    private boolean connectionAttempted;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_inverter_page;
    }

    @Override
    protected InverterPagePresenter createPresenter() {
        return new InverterPagePresenter(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Registered in onResume and unregistered in onStop.
        networkBinder = new NetworkBinder();

        // The inverter's own address; the setting points runs at another server.
        url = System.getProperty("sunmonitor.inverter.url", "http://169.254.1.1");
        // Hides the WebView until onPageLoaded or the load timeout picks the final state.
        showLoading();
        setWebChromeClient();
        // The WebView client and first load are set up 200 ms later, so webViewClient is still
        // null until then.
        loadWebPageDelayed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Puts the network from the launching intent into the presenter; refreshConnectedNetwork,
        // isOpen checks and SSID comparisons all start from this value.
        loadConnectedNetwork();
    }

    /**
     * Loads the network information
     */
    private void loadConnectedNetwork() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // If the extra is absent, the cast yields null and null is stored.
            WifiNetworkInfo network = (WifiNetworkInfo) extras.get("CONNECTED_NETWORK_DATA");
            presenter.setConnectedNetwork(network);
        }
    }

    /**
     * Loads a delayed web page
     */
    private void loadWebPageDelayed() {
        Handler handler = new Handler();
        handler.postDelayed(this::initWebViewAndLoad, 200);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Refresh acts only when no load is in progress: it reloads if the phone is on the
        // inverter network and otherwise offers the no-inverter dialog.
        if (item.getItemId() == R.id.webview_action_refresh && !loading) {
            if (isConnectedToInverterNetwork()) {
                showLoading();
                reloadWebView();
            } else {
                showNoInverterDialog();
            }

        } else if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Always falls through to the base class, including for items handled above.
        return super.onOptionsItemSelected(item);
    }


    // Connection manager
    private boolean isWifiConnecting() {
        return wifiConnectTask != null && wifiConnectTask.isRunning();
    }

    /**
     * Cancels any running task first. connectToInverterNetwork then returns early if the activity
     * is in the background.
     */
    private void resetConnection() {
        if (wifiConnectTask != null) {
            wifiConnectTask.cancel();
        }
        connectToInverterNetwork();
    }

    @Override
    public synchronized void onNetworkChanged() {
        networkChanged = true;
    }

    @Override
    public synchronized void onReconnectRequired() {
        // Q and later retry through a WifiConnectTask; older versions start over through
        // connectToInverterNetwork and the password dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            connectAfterWifiCheck();
        } else {
            resetConnection();
        }
    }

    /**
     * Starts a WifiConnectTask only when the activity is in the foreground, no dialog is showing
     * and no task is running; otherwise it cancels any task. In both cases it schedules an SSID
     * check 5000 ms later on the main looper. It returns before scheduling only when the connect
     * dialog is already up.
     */
    private void connectAfterWifiCheck() {
        if (isConnectDialogShowing()) return;
        boolean canConnect = !isPasswordDialogShowing() && !isConnectDialogShowing()
                && !isWifiConnecting();
        if (foreground && canConnect && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startWifiConnection();
        } else {
            if (wifiConnectTask != null) {
                wifiConnectTask.cancel();
            }
        }
        new Handler(Looper.getMainLooper()).postDelayed(createRetryRunnable(), MAX_UNREACHABLE_SERVER_TIMEOUT);
    }

    @Override
    public synchronized void onNetworkLost() {
        // showConnectionDialog itself does nothing below Q, in the background or while a connect
        // dialog is showing.
        showConnectionDialog();
    }

    @Override
    public void onRetriesExceeded() {
        // Called by the presenter once retryCount exceeds 3, i.e. from the fourth counted failure
        // on.
        showConnectionDialog();
    }

    @Override
    public void dismissConnectionProgress() {
        if (isConnectDialogShowing()) {
            connectDialog.dismiss();
        }

        if (wifiConnectTask != null) {
            wifiConnectTask.cancel();
        }
    }

    @Override
    public synchronized void onWifiConnected() {
        // Below Q the task is completed here explicitly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (wifiConnectTask != null) {
                wifiConnectTask.complete();
            }
        }

        networkChanged = true;
        if (passwordDialog != null) {
            passwordDialog.dismissDialog();
        }
    }

    @Override
    public void onWifiDisabled() {
        // The positive button opens the system Wi-Fi settings.
        showDialog(R.string.wifi_activity_wifi_off_title, getString(R.string.wifi_activity_wifi_off_msg), R.string.ok, createWifiSettingsListener());
    }

    @Override
    public void finish() {
        // Stops the presenter before finishing so its callbacks stop reaching the view, and
        // reports RESULT_OK; onBackPressed does the same.
        presenter.stop();
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    public void onBackPressed() {
        presenter.stop();
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    // Web loading

    @Override
    public void onCredentialsReady(InverterCredentials credentials) {
        WebViewHelper.fillCredentials(getContext(), mWebView, credentials);
    }

    /**
     * Reloads the web view
     */
    private void reloadWebView() {
        // Starts from an empty cache and a new client, so a reload gets a fresh timeout. The
        // client is installed before reload so that reload's callbacks reach the new instance.
        mWebView.clearCache(true);
        setWebChromeClient();
        webViewClient = createWebViewClient();
        mWebView.setWebViewClient(webViewClient);
        mWebView.reload();
        webViewClient.startTimeout();
    }

    /**
     * Sets the web chrome client
     */
    private void setWebChromeClient() {
        WebViewHelper.configure(mWebView, createChromeClient());
    }

    private void showAlert(String message) {
        // Closes any earlier alert so the inherited alertDialog field holds at most one; in the
        // background nothing is shown.
        dismissDialog();
        if (foreground) {
            alertDialog = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle).setMessage(message)
                    .setTitle(R.string.wifi_activity_enable_auto_start_title).setCancelable(false)
                    .setPositiveButton(R.string.ok, null).create();

            alertDialog.show();
        }
    }

    /**
     * Request network change on API below Q
     */
    private void startLegacyConnection() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            startWifiConnection();
        }
    }

    @Override
    protected synchronized void onResume() {
        super.onResume();
        // Each resume re-registers the scan receiver, which starts a scan and rechecks the SSID in
        // presenter.onScanResults.
        networkBinder.register();
        presenter.registerWifiReceiver();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Null if the activity stops before the delayed setup in loadWebPageDelayed has run.
        if (webViewClient != null) {
            webViewClient.stopTimeout();
        }
        networkBinder.unregister();
        presenter.unregisterWifiReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.stop();
        mWebView.clearCache(true);
        mWebView.destroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_inverter_page, menu);
        return true;
    }

    private void showWebView() {
        // showWebView, showLoading and showMessage each make exactly one of the three views
        // visible and keep the loading flag in step.
        loading = false;
        mMessage.setVisibility(View.GONE);
        mLoadingGroup.setVisibility(View.GONE);
        mWebView.setVisibility(View.VISIBLE);
    }

    private void showNoInverterDialog() {
        if (!connectionAttempted)
            showDialog(R.string.inverter_page_no_inverter_connection_title, getString(R.string.inverter_page_no_inverter_connection_msg), R.string.ok, (dialog, which) -> onNoInverterRetry(dialog, which));
    }

    private void showLoading() {
        loading = true;
        mLoadingGroup.setVisibility(View.VISIBLE);
        mMessage.setVisibility(View.GONE);
        mWebView.setVisibility(View.GONE);
    }

    private void connectToInverterNetwork() {
        if (!foreground) {
            return;
        }
        connectionAttempted = true;
        WifiNetworkInfo network = presenter.refreshConnectedNetwork();
        // An open network on Q or later connects directly. Any secured network, or any network
        // below Q, asks for a password; for example, an open network on Android 9 gets the
        // password dialog.
        if (network.isOpen() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            presenter.connectWifi(network);

        } else {
            showWifiPasswordDialog(network);
        }
    }

    private void showMessage() {
        loading = false;
        mLoadingGroup.setVisibility(View.GONE);
        mWebView.setVisibility(View.GONE);
        mMessage.setVisibility(View.VISIBLE);
    }

    /**
     * Initiates the connection to a given wifi network
     */
    private void startWifiConnection() {
        // Uses the refreshed network's SSID; the task's callback calls releaseNetwork, which stops
        // the presenter.
        String ssid = presenter.refreshConnectedNetwork().getSsid();
        wifiConnectTask = new WifiConnectTask(this, this::releaseNetwork, ssid);
        wifiConnectTask.start(true);
    }

    private void showWifiPasswordDialog(WifiNetworkInfo network) {

        if (isWifiConnecting()) {
            wifiConnectTask.cancel();
        }

        // && binds before ||, so this reads (Q+ and (connect dialog or password dialog showing))
        // or password dialog showing. The method returns whenever a password dialog is up on any
        // version, and also while a connect dialog is up on Q and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && (isConnectDialogShowing() || isPasswordDialogShowing())
                || isPasswordDialogShowing()) {
            return;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && passwordDialog != null) {
            passwordDialog.dismissDialog();
        }

        String ssid = network.getSsid();
        String password = network.getPassword();
        String title = getString(R.string.wifi_activity_dialog_connect_to_title);
        String networkName = getString(R.string.wifi_password_message_from_wifi_list);
        WifiConnectDialog.ConnectListener listener = createPasswordCallback();
        // Closing the dialog only sets networkChanged.
        DialogInterface.OnClickListener closeListener = (dialog, which) -> onDialogDismissed(dialog, which);

        passwordDialog = new WifiConnectDialog();
        passwordDialog.setTitle(title);
        passwordDialog.setNetworkName(networkName);
        passwordDialog.setListener(listener);
        passwordDialog.showDialog(this, ssid, password, true, false, getString(R.string.accept), closeListener);
    }

    private void showConnectionDialog() {
        // Open networks get a dialog with just a close action; secured ones also offer retry.
        // Either helper assigns connectDialog before show is called.
        if (!isConnectDialogShowing() && foreground && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            DialogInterface.OnClickListener closeListener = (dialog, which) -> onExitConfirmed(dialog, which);
            DialogInterface.OnClickListener retryListener = (dialog, which) -> onRetryConfirmed(dialog, which);
            if (presenter.getConnectedNetwork().isOpen()) {
                showSimpleConnectDialog(closeListener);
            } else {
                showConfirmConnectDialog(retryListener, closeListener);
            }
            connectDialog.show();
        }
    }

    private void showSimpleConnectDialog(DialogInterface.OnClickListener closeListener) {
        connectDialog = new ConnectDialog();
        connectDialog.create(this, false, null, closeListener);
    }

    private void showConfirmConnectDialog(DialogInterface.OnClickListener retryListener, DialogInterface.OnClickListener closeListener) {
        connectDialog = new ConnectDialog();
        connectDialog.createWithRetry(this, retryListener, closeListener);
    }

    // Connection listener

    private WebChromeClient createChromeClient() {
        return new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // The JavaScript alert becomes a native dialog. confirm() is called immediately,
                // so the page script does not wait for OK, and returning true marks the alert as
                // handled.
                showAlert(message);
                result.confirm();
                return true;
            }
        };
    }

    private WifiConnectDialog.ConnectListener createPasswordCallback() {
        WifiConnectDialog.ConnectListener listener = new WifiConnectDialog.ConnectListener() {

            @Override
            public void onPasswordEntered(String ssid, String password) {
                WifiNetworkInfo network;
                // Below Q the stored network gets the password and a WifiConnectTask starts before
                // connectWifi. On Q and later the network is refreshed from the scan cache first.
                // Both paths hand the password to connectWifi, and the presenter saves it on
                // success.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    network = presenter.getConnectedNetwork();
                    network.setPassword(password);
                    startLegacyConnection();
                } else {
                    network = presenter.refreshConnectedNetwork();
                    network.setPassword(password);
                }
                presenter.connectWifi(network);
            }

            @Override
            public void onDismissed() {
                // Allows showNoInverterDialog to appear again after the user closes the password
                // dialog.
                connectionAttempted = false;
            }

        };
        return listener;
    }

    private Runnable createRetryRunnable() {
        return this::verifyNetworkAfterResume;
    }

    private DialogInterface.OnClickListener createWifiSettingsListener() {
        return (dialog, which) -> openWifiSettings(dialog, which);
    }

    // Web client listener

    private InverterWebViewClient createWebViewClient() {
        // On timeout the message replaces the spinner and loading stops. On page load, the
        // INVERTER_SSID extra, if present, starts a stored-credential login before the page is
        // shown.
        return new InverterWebViewClient(url) {
            @Override
            protected void onLoadTimeout() {
                showMessage();
                mWebView.stopLoading();
            }

            @Override
            protected void onPageLoaded() {
                Bundle extras = getIntent().getExtras();
                if (extras != null) {
                    String ssid = extras.getString("INVERTER_SSID");
                    if (ssid != null) {
                        presenter.loginWithSsid(ssid);
                    }
                }
                showWebView();
            }
        };
    }

    // Util

    private boolean isPasswordDialogShowing() {
        return passwordDialog != null && passwordDialog.isDialogShowing();
    }

    private boolean isConnectDialogShowing() {
        return connectDialog != null && connectDialog.isShowing();
    }

    private void onDialogDismissed(DialogInterface dialog, int which) {
        networkChanged = true;
    }

    /**
     * Compares the SSID the phone is on with the presenter's refreshed target; for example,
     * current "A" against target "B" triggers resetConnection, and equal SSIDs do nothing.
     */
    private void verifyNetworkAfterResume() {
        networkChanged = false;
        String ssid = presenter.getCurrentSsid();
        if (!ssid.equals(presenter.refreshConnectedNetwork().getSsid())) {
            resetConnection();
        }
    }

    private void openWifiSettings(DialogInterface dialog, int which) {
        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        // The dialog field is cleared so later showDialog calls do not treat it as still open.
        alertDialog = null;
    }

    private void releaseNetwork() {
        presenter.stop();
    }

    /**
     * Needs webViewClient to be set, as initWebViewAndLoad does right before calling it.
     */
    public void loadInverterUrl() {
        mWebView.loadUrl(url);
        webViewClient.startTimeout();
    }

    private void onExitConfirmed(DialogInterface dialog, int which) {
        // After an exit confirmation, the retry count is reset once finish has stopped the
        // presenter.
        finish();
        presenter.resetRetryCount();
    }

    private void onRetryConfirmed(DialogInterface dialog, int which) {
        connectDialog.dismiss();
        // Resetting the count means four more counted failures are needed before the dialog
        // returns.
        presenter.resetRetryCount();
        networkChanged = true;
    }

    private void initWebViewAndLoad() {
        webViewClient = createWebViewClient();
        mWebView.setWebViewClient(webViewClient);
        loadInverterUrl();
    }

    private void onNoInverterRetry(DialogInterface dialog, int which) {
        // Below Q, clears the presenter's stopped flag so its connection callbacks reach the view
        // again.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            presenter.clearStopped();
        }
    }
}
