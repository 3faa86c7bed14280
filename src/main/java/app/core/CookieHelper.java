package app.core;

import android.webkit.CookieManager;

/**
 * Drops the web views' cookies (the session of a remote inverter page).
 */
public final class CookieHelper {

    private CookieHelper() {
    }

    public static void clearCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }
}
