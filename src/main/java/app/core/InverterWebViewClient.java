package app.core;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web client of an inverter page (the server at url): a load that has not finished within the
 * timeout, or that fails, ends in onLoadTimeout; a finished load of one of its pages ends in
 * onPageLoaded.
 */
public abstract class InverterWebViewClient extends WebViewClient {

    private static final long LOAD_TIMEOUT_MS = 20000L;

    private final String url;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeoutTask = this::onTimeout;
    private boolean failed;

    public InverterWebViewClient(String url) {
        this.url = url;
    }

    protected abstract void onLoadTimeout();

    protected abstract void onPageLoaded();

    public void startTimeout() {
        stopTimeout();
        failed = false;
        handler.postDelayed(timeoutTask, LOAD_TIMEOUT_MS);
    }

    public void stopTimeout() {
        handler.removeCallbacks(timeoutTask);
    }

    private void onTimeout() {
        failed = true;
        onLoadTimeout();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        failed = false;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Only the page itself counts, not one of its resources.
        if (request.isForMainFrame()) {
            stopTimeout();
            failed = true;
            onLoadTimeout();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        stopTimeout();
        // Only pages of the inverter's server count (not e.g. about:blank).
        if (!failed && url != null && url.startsWith(this.url)) {
            onPageLoaded();
        }
    }
}
