package app.core;

import android.content.Context;
import android.content.Intent;

import com.norsanor.ingecon.sunmonitor.NorsanorApp;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.login.LoginActivity;

/**
 * Ends the session and sends the user to the login screen, which says the session has expired.
 */
public final class SessionNavigator {

    private SessionNavigator() {
    }

    public static void redirectToLogin() {
        SessionManager.getInstance().setLoggedIn(false);
        Context context = NorsanorApp.getAppContext();
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("SESSION_EXPIRED", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
