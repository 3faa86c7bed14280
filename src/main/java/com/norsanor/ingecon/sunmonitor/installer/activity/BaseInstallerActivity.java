/*
 * Base screen for installer activities. onCreate sets the layout from getLayoutId, then initViews
 * binds views, sets up the toolbar and fetches the WifiManager, and only then is createPresenter
 * called, so a subclass's presenter can use bound views. The foreground flag is false from onPause
 * until onResume or onRestart, and it is passed to AppUtils.showAlert. The current-SSID and
 * inverter-network checks need wifiManager, which initViews sets.
 */
package com.norsanor.ingecon.sunmonitor.installer.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.AlertActionButton;

import app.core.BasePresenter;
import app.core.AppUtils;
import app.core.SsidUtils;

import java.util.regex.Pattern;

public abstract class BaseInstallerActivity<P extends BasePresenter> extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    protected P presenter;
    protected AlertDialog alertDialog;
    protected boolean foreground;

    protected WifiManager wifiManager;

    protected abstract int getLayoutId();

    protected abstract P createPresenter();

    protected void dismissDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    protected String getCurrentSsid() {
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        return SsidUtils.stripQuotes(wifiInfo.getSSID());
    }

    protected void initViews() {
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // The action bar is non-null here because the required bound toolbar was set as the action
        // bar on the line above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public boolean isConnectedToInverterNetwork() {
        if(SsidUtils.isWifiConnected()) {
            // Same SSID pattern as the application class. It is only tested while Wi-Fi is
            // connected; otherwise the result is false.
            Pattern inverterSsidRegex = Pattern.compile("([aA]cmesolar_){0,1}(\\w){2}M(\\w){6}A(\\w){2}(_\\w{4}){0,1}");
            return inverterSsidRegex.matcher(getCurrentSsid()).matches();
        }else {
            return false;
        }
    }

    public void showDialog(int titleResId, String message, int buttonTextResId, DialogInterface.OnClickListener onClickListener) {
        // Passes -1 and a null listener for the second button.
        showDialogWithButtons(titleResId, message, buttonTextResId, onClickListener, -1, null);
    }

    public void showDialogWithButtons(int titleResId, String message, int positiveButtonTextResId, DialogInterface.OnClickListener positiveOnClickListener, int negativeButtonTextResId, DialogInterface.OnClickListener negativeOnClickListener) {
        // The previous dialog is handed in together with the foreground flag. Whatever showAlert
        // returns becomes the new alertDialog.
        alertDialog = AppUtils.showAlert(this,
                foreground,
                alertDialog,
                titleResId,
                message,
                new AlertActionButton(positiveButtonTextResId, positiveOnClickListener),
                new AlertActionButton(negativeButtonTextResId, negativeOnClickListener));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutId());
        initViews();
        presenter = createPresenter();
    }

    @Override
    protected void onPause() {
        super.onPause();
        foreground = false;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        foreground = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        foreground = true;
    }
}
