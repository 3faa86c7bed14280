package app.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.norsanor.ingecon.sunmonitor.sunmonitor.model.InverterCredentials;

import org.json.JSONObject;

/**
 * Settings of the inverter web views and the auto-login into the inverter's page.
 */
public final class WebViewHelper {

    private WebViewHelper() {
    }

    /**
     * Settings the inverter pages need: JavaScript and DOM storage on, no cache reuse.
     */
    public static Options defaultSettings() {
        return new Options(true, true, WebSettings.LOAD_NO_CACHE);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public static void applySettings(WebView webView, Options options) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(options.javaScript);
        settings.setDomStorageEnabled(options.domStorage);
        settings.setCacheMode(options.cacheMode);
    }

    public static void configure(WebView webView, WebChromeClient chromeClient) {
        applySettings(webView, defaultSettings());
        webView.setWebChromeClient(chromeClient);
    }

    /**
     * Types the credentials into the page's login form (its text and password inputs) and submits
     * it.
     */
    public static void fillCredentials(Context context, WebView webView, InverterCredentials credentials) {
        String script = "(function(){"
                + "var u=document.querySelector('input[name=user],input[name=username],input[type=text]');"
                + "var p=document.querySelector('input[type=password]');"
                + "if(!u||!p){return false;}"
                + "u.value=" + JSONObject.quote(credentials.getUser()) + ";"
                + "p.value=" + JSONObject.quote(credentials.getPassword()) + ";"
                + "if(u.form){u.form.submit();}"
                + "return true;})();";
        webView.evaluateJavascript(script, null);
    }

    /**
     * The web view settings applySettings writes.
     */
    public static final class Options {
        final boolean javaScript;
        final boolean domStorage;
        final int cacheMode;

        Options(boolean javaScript, boolean domStorage, int cacheMode) {
            this.javaScript = javaScript;
            this.domStorage = domStorage;
            this.cacheMode = cacheMode;
        }
    }
}
