/*
 * Displays a plant inverter's web page inside a WebView and switches between loading, content and
 * error states. onCreate reads the plant id from the intent, binds the views, and builds the page
 * URL through the presenter from the plant id, a board device id and a device type flag. Each load
 * installs a new InverterWebViewClient for that URL, starts the load and then starts its timeout.
 * The client reports either a loaded page, which shows the content, or a timeout, which shows the
 * error message. The loading flag blocks the refresh menu action until one of those outcomes
 * clears it.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.remote_inverter_webpage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.BaseActivityNavigation;

import app.core.CookieHelper;
import app.core.InverterWebViewClient;
import app.core.RemoteInverterWebPagePresenter;
import app.core.SsidUtils;
import app.core.TransferObject;
import app.core.WebViewHelper;

public class RemoteInverterWebPageActivity extends BaseActivityNavigation<RemoteInverterWebPagePresenter> {

    @BindView(R.id.inverter_page_webview) WebView mWebView;
    @BindView(R.id.inverter_page_loading_group) Group mLoadingGroup;
    @BindView(R.id.inverter_page_message_txt) TextView mMessage;

    InverterWebViewClient pageLoader;
    /**
     * True from showLoadingState until showWebContent or showErrorState runs; while it is set, the
     * refresh menu item is ignored.
     */
    private boolean loading;
    private int plantId;
    private String pageUrl;

    private void showWebContent() {
        loading = false;
        mMessage.setVisibility(View.GONE);
        mLoadingGroup.setVisibility(View.GONE);
        mWebView.setVisibility(View.VISIBLE);
    }

    private void showErrorState() {
        loading = false;
        // The views are bound as optional, so this check covers a layout that lacks the web view.
        if (mWebView != null) {
            mLoadingGroup.setVisibility(View.GONE);
            mWebView.setVisibility(View.GONE);
            mMessage.setVisibility(View.VISIBLE);
            mMessage.setText(getString(R.string.inverter_page_error_message));
        }
    }

    private void releaseWebView() {
        mWebView.clearCache(true);
        mWebView.stopLoading();
        CookieHelper.clearCookies();
    }

    private void readTransferObject() {
        Intent intent = getIntent();
        // The extra must hold a TransferObject; only its plant id is kept.
        final TransferObject transferObject = (TransferObject) intent.getSerializableExtra("TRANSFER_OBJECT");
        plantId = transferObject.getPlantId();
    }

    private void loadInverterPage() {
        showLoadingState();

        String boardDeviceId = getIntent().getStringExtra("PLANT_BOARD_DEVICE_ID");
        // A missing DEVICE_TYPE extra counts as false.
        final boolean emsDevice = this.getIntent().getBooleanExtra("DEVICE_TYPE", false);
        pageUrl = presenter.buildUrl(plantId, boardDeviceId, emsDevice);

        loadPage();
    }

    private void loadPage() {
        // Configuring first installs a new client built with the current pageUrl before loading
        // begins.
        configureWebView();
        mWebView.loadUrl(pageUrl);
        // The timeout starts after loadUrl, so the client's timeout callback covers this load.
        pageLoader.startTimeout();
    }

    // Reloads only while connected, otherwise clears the web view's data
    private void refreshPage() {
        showLoadingState();
        // When disconnected, no load is started and the error state is shown.
        if (SsidUtils.isConnected()) {
            loadPage();
        } else {
            releaseWebView();
            showErrorState();
        }
    }

    private void setupWebViewClient() {
        // The client is created with pageUrl, so pageUrl must be set first; loadInverterPage and
        // refreshPage both keep that order.
        pageLoader = new InverterWebViewClient(pageUrl) {
            @Override
            protected void onLoadTimeout() {
                showErrorState();
            }

            @Override
            protected void onPageLoaded() {
                showWebContent();
            }
        };

        mWebView.setWebViewClient(pageLoader);
    }

    private void configureWebView() {
        WebViewHelper.applySettings(mWebView, WebViewHelper.defaultSettings());
        setupWebViewClient();
    }

    private void showLoadingState() {
        loading = true;
        mLoadingGroup.setVisibility(View.VISIBLE);
        mMessage.setVisibility(View.GONE);
        mWebView.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        // Layout resource id supplied through the base class hook.
        return R.layout.activity_remote_inverter_web_page;
    }

    public Context getContext() {
        return this;
    }

    @Override
    public void onBackPressed() {
        // An open drawer is closed first; back finishes the activity only when the drawer is
        // already closed.
        if (mDrawer.isDrawerOpen(mNavigationView)) {
            closeDrawer();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // plantId must be read before loadInverterPage builds the URL.
        readTransferObject();
        ButterKnife.bind(this);
        loadInverterPage();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_inverter_page, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // The web view is stopped and emptied, then destroyed, which leaves it unusable;
        // super.onDestroy runs last.
        mWebView.clearCache(true);
        mWebView.stopLoading();
        mWebView.clearHistory();
        mWebView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A refresh request while a load is pending is ignored, so the menu cannot start a second
        // load on top of it.
        if (item.getItemId() == R.id.webview_action_refresh && !loading) {
            refreshPage();
        } else if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // The base handling still runs for every item, including the refresh and home items
        // handled above.
        return super.onOptionsItemSelected(item);

    }

    @Override
    protected RemoteInverterWebPagePresenter createPresenter() {
        return new RemoteInverterWebPagePresenter();
    }
}
