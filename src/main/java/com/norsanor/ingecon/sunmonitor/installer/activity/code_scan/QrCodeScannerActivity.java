/*
 * Camera screen that scans a code and hands it to an InverterConnectionPresenter. It answers the
 * presenter's callbacks with dialogs, a loading spinner and Wi-Fi connection attempts. Scanning
 * starts in onResume only with camera permission and while alertDialog is null, and it stops in
 * onPause and onDestroy; the presenter is released in onStop. Dialog handlers set alertDialog back
 * to null, which marks that no dialog is pending and lets onResume restart scanning. retryCount
 * limits connection retries, and lastCode keeps the latest scan for error messages.
 */
package com.norsanor.ingecon.sunmonitor.installer.activity.code_scan;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import androidx.camera.view.PreviewView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.installer.viewholder.CameraScannerIconVH;
import com.norsanor.ingecon.sunmonitor.installer.viewholder.WifiConnectDialog;

import app.core.KeyboardUtils;
import app.core.CodeScannerView;
import app.core.DeviceStateChecker;
import app.core.InverterConnectionPresenter;
import app.core.NetworkCache;
import app.core.TorchController;
import app.core.WifiCheckActivity;
import app.core.WifiNetworkConnector;
import app.core.WifiNetworkInfo;

import java.util.List;

public class QrCodeScannerActivity extends WifiCheckActivity<InverterConnectionPresenter> implements CodeScannerView {

    private CameraScannerIconVH flashlightIcon;
    /**
     * Latest detected code, used by the invalid-model and invalid-code dialogs. resetScanState
     * resets it to an empty string.
     */
    private String lastCode;
    @BindView(R.id.camera_scanner_barcode_view)
    PreviewView scannerPreview;
    @BindView(R.id.camera_scanner_flashlight_icon)
    View mFlashlightView;
    @BindView(R.id.camera_scanner_loading_connection_pbar)
    ProgressBar mLoadingConnection;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_barcode_scan;
    }

    @Override
    protected void initViews() {
        super.initViews();

        // The icon holder is given onFlashlightIconClick, while the binding class also attaches
        // toggleFlashlight to the same view.
        flashlightIcon = new CameraScannerIconVH(
                mFlashlightView,
                R.drawable.ic_flashlight,
                R.string.camera_code_scan_flashlight_option,
                this::onFlashlightIconClick);
    }


    @Override
    protected InverterConnectionPresenter createPresenter() {
        // scannerPreview is already bound here, because the base onCreate calls initViews before
        // createPresenter.
        return new InverterConnectionPresenter(
                this,
                new TorchController(this.scannerPreview, this),
                new DeviceStateChecker(this));
    }

    private void setFlashlightEnabled(boolean isEnabled) {
        mFlashlightView.setClickable(isEnabled);
        flashlightIcon.setClickableEnabled(isEnabled);
    }

    private void resetScanState() {
        retryCount = 0;
        lastCode = "";
        presenter.resetScanCount();
    }

    private void enableFlashlightButton() {
        setFlashlightEnabled(true);
    }

    private void disableFlashlightBriefly() {
        setFlashlightEnabled(false);
        Handler handler = new Handler(getMainLooper());
        // Keeps the button disabled for 300 ms after a toggle, so rapid taps cannot toggle the
        // torch again straight away.
        handler.postDelayed(this::enableFlashlightButton, 300L);
    }

    private WifiConnectDialog.ConnectListener createWifiPasswordListener(WifiNetworkInfo wifiNetworkInfo) {
        return new WifiConnectDialog.ConnectListener() {
            @Override
            public void onDismissed() {
            }

            @Override
            public void onPasswordEntered(String ssid, String password) {
                // alertDialog is cleared before connecting, so a later onResume can restart
                // scanning.
                alertDialog = null;
                QrCodeScannerActivity.this.onCodeScanned(wifiNetworkInfo, password);
            }
        };
    }

    private boolean hasCameraPermission() {
        return androidx.core.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate, since resetting the scan count needs the presenter created
        // there.
        resetScanState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopScanning();
        NetworkCache.getInstance().setNetwork(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopScanning();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        resetScanState();
        setLoadingVisible(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While a dialog is pending the camera stays stopped. Dialog handlers restart scanning
        // themselves.
        if (hasCameraPermission() && alertDialog == null) {
            startScanning();
            presenter.resume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of the installation wizard started from this screen
        if (requestCode == 4834) {
            // Passes the wizard's result code and data on unchanged to this screen's caller, then
            // closes this screen.
            setResult(resultCode, data);
            finish();
        }
    }

    @Override
    public void showMaxRetryError() {
        showDialog(R.string.camera_code_scan_max_retry_error_title, getString(R.string.camera_code_scan_max_retry_error_msg), R.string.ok,
                (dialogInterface, i) -> onMaxRetryOkClick(dialogInterface, i));
    }

    private void onMaxRetryOkClick(DialogInterface dialogInterface, int i) {
        stopScanning();
        onBackPressed();
    }

    @Override
    public void showWifiPasswordDialog(WifiNetworkInfo wifiNetworkInfo, String message) {
        String ssidName = wifiNetworkInfo.getSsid();
        WifiConnectDialog wifiConnectDialog = new WifiConnectDialog();
        wifiConnectDialog.setListener(createWifiPasswordListener(wifiNetworkInfo));
        wifiConnectDialog.setNetworkName(getString(R.string.wifi_password_message_from_wifi_list));
        // Stored in alertDialog so onResume does not restart scanning behind the dialog.
        // Dismissing it restarts the scan through createDismissListener.
        alertDialog = wifiConnectDialog.showDialog(this, ssidName, message, true, false, getString(R.string.accept), createDismissListener());
    }

    @Override
    public void onInverterSerialScanned() {
    }

    protected DialogInterface.OnClickListener createDismissListener() {
        return (dialog, which) -> QrCodeScannerActivity.this.onDismissClick(dialog, which);
    }

    private void onDismissClick(DialogInterface dialog, int which) {
        resetAndRestartScan();
    }

    @Override
    public void onWifiPasswordRequired(WifiNetworkInfo wifiNetworkInfo, String validationStep) {
        // Ignored while foreground is false, that is, after onPause and before the next onResume
        // or onRestart.
        if (foreground) {
            showWifiPasswordDialog(wifiNetworkInfo, validationStep);
        }
    }

    @Override
    public void showOpenWebPageDialog(WifiNetworkInfo wifiNetworkInfo) {

        showDialogWithButtons(R.string.camera_code_scan_open_web_page_title,
                getString(R.string.camera_code_scan_open_web_page_for_network_msg, wifiNetworkInfo.getSsid()),
                R.string.ok, (dialog, which) -> onOpenWebPageClick(wifiNetworkInfo, dialog, which),
                android.R.string.cancel, createDismissListener());
    }

    private void onOpenWebPageClick(WifiNetworkInfo wifiNetworkInfo, DialogInterface dialog, int which) {
        connectWithDelay(wifiNetworkInfo, mLoadingConnection);
        alertDialog = null;
    }

    @Override
    public void showEnableLocationDialog() {
        showDialogWithButtons(R.string.wifi_activity_enable_location_title, getString(R.string.wifi_activity_enable_location_message),
                R.string.wifi_activity_open_location_settings,
                (dialog, which) -> onOpenLocationSettingsClick(dialog, which),
                android.R.string.cancel, (dialog, which) -> onLocationCancelClick(dialog, which));
    }

    private void onOpenLocationSettingsClick(DialogInterface dialog, int which) {
        alertDialog = null;
        // alertDialog is cleared first, so returning from the location settings lets onResume
        // start scanning again.
        startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    private void onLocationCancelClick(DialogInterface dialog, int which) {
        alertDialog = null;
        setLoadingVisible(false);
        startScanning();
    }

    private void setLoadingVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        // Posted to the UI thread so that callers on any thread can change the spinner.
        runOnUiThread(() -> setLoadingVisibility(visibility));
    }

    private void setLoadingVisibility(int visibility) {
        mLoadingConnection.setVisibility(visibility);
    }

    @Override
    public void showWifiPasswordError(WifiNetworkInfo wifiNetworkInfo, String errorMsg) {
        WifiConnectDialog wifiConnectDialog = new WifiConnectDialog();
        wifiConnectDialog.setListener(createWifiPasswordListener(wifiNetworkInfo));
        wifiConnectDialog.setNetworkName(getString(R.string.wifi_password_connection_error_on_android_q));
        String networkName = wifiNetworkInfo.getSsid();
        alertDialog = wifiConnectDialog.showDialog(this, networkName, errorMsg, true, false, getString(R.string.accept), createDismissListener());
    }

    @Override
    public void onCodeDetected(String code) {
        setFlashlightEnabled(false);
        lastCode = code;
        setLoadingVisible(true);
        // lastCode is recorded even when Wi-Fi is off. In that case the code is not processed; the
        // Wi-Fi-off dialog is shown and the camera stops 300 ms later.
        if (!isWifiOn()) {
            onWifiDisabled();
        } else {
            presenter.processCode(code);
        }
    }

    @Override
    public void onConnectFailed(WifiNetworkInfo wifiNetworkInfo) {
        retryCount++;

        // retryCount is incremented before canRetry() is read, so the dialog already counts this
        // failure. When canRetry() is false, the second button gets -1 and a null listener, as in
        // showDialog.
        int msgResId = canRetry() ? R.string.not_supported_local_inverter_error_retry_message : R.string.not_supported_local_inverter_error_no_retry_message;
        int buttonTextId = canRetry() ? R.string.cancel : -1;
        DialogInterface.OnClickListener dismissListener = canRetry() ? (dialog, which) -> onRescanClick(dialog, which) : null;
        showDialogWithButtons(R.string.not_supported_local_inverter_error_title, getString(msgResId),
                R.string.accept,
                (dialog, which) -> onRetryConnectClick(wifiNetworkInfo, dialog, which),
                buttonTextId, dismissListener);
    }

    private void onRetryConnectClick(WifiNetworkInfo wifiNetworkInfo, DialogInterface dialog, int which) {
        // Example: after the first and second failures retryCount is 1 and 2, so Accept
        // reconnects. After the third it is 3, so the count is reset and the screen is left.
        if (retryCount < 3) {
            connectWithDelay(wifiNetworkInfo, mLoadingConnection);
            alertDialog = null;
        } else {
            resetRetryCount();
            onBackPressed();
        }
    }

    private void onRescanClick(DialogInterface dialog, int which) {
        resetRetryCount();
        resetAndRestartScan();
    }

    @Override
    public void onWifiDisabled() {
        showWifiOffDialog();
        stopScanningDelayed();
    }

    @Override
    public void onInverterNetworkFound(WifiNetworkInfo wifiNetworkInfo) {
        // Only handled in the foreground; callbacks arriving in the background are dropped.
        if (foreground) {
            updateFlashlightIcon();
            connectWithDelay(wifiNetworkInfo, mLoadingConnection);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public DialogInterface.OnClickListener createUnsupportedListener(String code) {
        return (dialog, which) -> QrCodeScannerActivity.this.onInvalidModelOkClick(code, dialog, which);
    }

    private void onInvalidModelOkClick(String code, DialogInterface dialog, int which) {
        // Hands the code to a WifiNetworkConnector built with the base context and a null second
        // argument, then restarts scanning.
        new WifiNetworkConnector(this.getBaseContext(), null).handleCode(code);
        resetAndRestartScan();
    }

    @Override
    public void showInvalidModelError() {
        showDialog(R.string.camera_code_invalid_inverter_model_title,
                getString(R.string.camera_code_invalid_inverter_model_msg),
                R.string.ok, createUnsupportedListener(lastCode));
    }

    @Override
    public void onNetworksListed(List<WifiNetworkInfo> networks, boolean connected) {
    }

    @Override
    public void showInvalidCodeError() {
        // The error text names the SSID that the presenter extracts from the last scanned code.
        String serial = presenter.extractSsid(lastCode);
        String msg = getString(R.string.camera_code_scan_invalid_code, serial);
        showDialog(R.string.camera_code_scan_error_title, msg, R.string.ok, createDismissListener());
    }

    @OnClick(R.id.camera_scanner_flashlight_icon)
    public void toggleFlashlight() {
        // When toggleTorch returns false, the icon is left unchanged and a long snackbar shows the
        // flashlight-not-available message instead.
        if (presenter.toggleTorch()) {
            updateFlashlightIcon();
            disableFlashlightBriefly();
        } else {
            Snackbar.make(scannerPreview, R.string.camera_code_scan_flashlight_not_available, Snackbar.LENGTH_LONG).show();
        }
    }

    private void onFlashlightIconClick(View view) {
        toggleFlashlight();
    }

    @Override
    public void showScanError() {
        DialogInterface.OnClickListener dismissListener = createDismissListener();
        DialogInterface.OnClickListener cancelListener = (dialog, which) -> onScanErrorCancelClick(dialog, which);
        // Retry uses the common dismiss listener, which restarts the scan. Cancel closes the
        // screen.
        showDialogWithButtons(R.string.camera_code_scan_error_title, getString(R.string.camera_code_scan_scan_error_msg),
                R.string.retry_connection, dismissListener, android.R.string.cancel, cancelListener);
    }

    private void onScanErrorCancelClick(DialogInterface dialog, int which) {
        this.finish();
        alertDialog = null;
    }

    @Override
    public void showConnectWifiDialog(WifiNetworkInfo wifiNetworkInfo) {
        showDialogWithButtons(
                R.string.camera_code_scan_connect_wifi_title,
                getString(R.string.camera_code_scan_connect_wifi_msg, wifiNetworkInfo.getSsid()),
                android.R.string.ok,
                (dialog, which) -> onConnectWifiClick(wifiNetworkInfo, dialog, which),
                android.R.string.cancel, createDismissListener());

    }

    private void onConnectWifiClick(WifiNetworkInfo wifiNetworkInfo, DialogInterface dialog, int which) {
        // Stopping is delayed 300 ms, while the spinner is shown and the presenter starts
        // connecting.
        stopScanningDelayed();
        setLoadingVisible(true);
        presenter.connect(wifiNetworkInfo);
        alertDialog = null;
    }

    private void updateFlashlightIcon() {
        try {
            // Shows the off icon while the torch is on. Any exception is dropped,
            // leaving the icon unchanged.
            int flashlightIconDrawable = presenter.isTorchOn() ? R.drawable.ic_flashlight_off : R.drawable.ic_flashlight;
            flashlightIcon.setIconResource(flashlightIconDrawable);
        } catch (Exception ignored) {
        }
    }

    /**
     * Any exception while starting shows the scan error dialog.
     */
    private void startScanning() {
        try {
            // Before the presenter starts the camera, the flashlight button is re-enabled, its
            // icon is synced with the torch state and the spinner is hidden.
            setFlashlightEnabled(true);
            updateFlashlightIcon();
            setLoadingVisible(false);
            presenter.startScan();
        } catch (Exception e) {
            showScanError();
        }
    }

    private void stopScanning() {
        presenter.stopScan();
    }

    private void stopScanningDelayed() {
        scannerPreview.postDelayed(this::stopScanning, 300L);
    }

    private void resetAndRestartScan() {
        // Clears alertDialog last, so the next onResume can also restart scanning.
        startScanning();
        presenter.resume();
        setLoadingVisible(false);
        alertDialog = null;
    }

    private void onCodeScanned(WifiNetworkInfo wifiNetworkInfo, String wifiPassword) {
        // The keyboard is hidden first, and the password reaches the presenter 300 ms later.
        KeyboardUtils.hideKeyboard(QrCodeScannerActivity.this);
        Handler handler = new Handler(getMainLooper());
        handler.postDelayed(() -> connectToNetwork(wifiNetworkInfo, wifiPassword), 300L);
    }

    private void connectToNetwork(WifiNetworkInfo wifiNetworkInfo, String wifiPassword) {
        presenter.connectWithPassword(wifiNetworkInfo, wifiPassword);
    }
}
