/*
 * Signs in through the login screen against the servers that AppHost.servers sets up. The tests
 * cover empty fields, a wrong password, no network, and whether the session outlives a process
 * restart. setUp brings up the servers and the app process before each test. restartProcess clears
 * the SessionManager singleton, so the next getInstance builds a new one, as after a real restart.
 * A kept session sends the next launch straight to the plants list, while an unkept one lands on
 * the login form with only the email filled in and the saved Wi-Fi passwords gone.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.CheckBox;
import android.widget.EditText;

import com.norsanor.ingecon.sunmonitor.AppHost;
import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.ScreenTest;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.plants.PlantsActivity;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.plants.PlantsActivityTest;
import com.norsanor.ingecon.sunmonitor.sunmonitor.ui.shared.views.CustomTextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import app.core.JsonConverter;
import app.core.AppSettings;
import app.core.JsonStore;
import app.core.SessionManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sign-in against the portal stand-in: the form's checks, a refused login, and "keep me signed in".
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends ScreenTest {

    /**
     * A new host for each test, since JUnit creates a test instance for each test method.
     */
    private final AppHost host = new AppHost();

    @Before
    public void setUp() {
        AppHost.servers();
        AppHost.startProcess();
    }

    private Activity openLogin() {
        return host.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
    }

    private static void fill(Activity login, String email, String password) {
        ((EditText) login.findViewById(R.id.loginEdtUserName)).setText(email);
        ((EditText) login.findViewById(R.id.loginEdtPassword)).setText(password);
    }

    /** Drops the in-memory session, as a new start of the app's process would. */
    private static void restartProcess() throws Exception {
        // Reflection reaches the private static instance field; for a static field the target
        // passed to set is ignored, so null serves.
        Field instance = SessionManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void emptyFieldsShowTheirErrorsAndSendNothing() throws Exception {
        Activity login = openLogin();
        login.findViewById(R.id.btnLogin).performClick();
        // The login screen is still on top after the host runs, so the click started no other
        // screen.
        Activity top = host.run(200);

        assertEquals(login, top);
        assertEquals("Enter your email", String.valueOf(((CustomTextInputLayout) login.findViewById(R.id.loginTilUserName)).getError()));
        assertEquals("Enter your password", String.valueOf(((CustomTextInputLayout) login.findViewById(R.id.loginTilPassword)).getError()));
        assertTrue(login.findViewById(R.id.btnLogin).isShown());
    }

    @Test
    public void wrongPasswordShowsTheErrorAndClearsThePassword() throws Exception {
        Activity login = openLogin();
        fill(login, "luis.martin@example.com", "not-his-password");
        login.findViewById(R.id.btnLogin).performClick();

        // Waits until the refused-login message is among the screen's texts, with login still the
        // top activity.
        Activity top = PlantsActivityTest.await(host, a -> AppHost.texts(a).contains("Wrong email or password"));

        assertEquals(login, top);
        // The password field is emptied, the email field stays editable, and no access token is
        // stored.
        assertEquals("", ((EditText) login.findViewById(R.id.loginEdtPassword)).getText().toString());
        assertTrue(((EditText) login.findViewById(R.id.loginEdtUserName)).isEnabled());
        assertNull(SessionManager.getInstance().getAccessToken());
    }

    @Test
    public void withoutNetworkOnlyTheMessageShows() throws Exception {
        Activity login = openLogin();
        fill(login, "luis.martin@example.com", "Sunny#77");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network the app sees no connection, so the click only shows the
        // message and no token is stored.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        login.findViewById(R.id.btnLogin).performClick();
        Activity top = host.run(500);

        assertEquals(login, top);
        assertTrue(AppHost.texts(login).contains("No Internet connection"));
        assertNull(SessionManager.getInstance().getAccessToken());
    }

    @Test
    public void keptSessionGoesStraightToThePlantsOnTheNextStart() throws Exception {
        Activity login = openLogin();
        fill(login, "ana.garcia@example.com", "Solar-2024");
        ((CheckBox) login.findViewById(R.id.loginCbConnected)).setChecked(true);
        login.findViewById(R.id.btnLogin).performClick();
        assertTrue(PlantsActivityTest.await(host, a -> a instanceof PlantsActivity) instanceof PlantsActivity);
        // The server reports user id 101 for this account.
        assertEquals(101, SessionManager.getInstance().getUserId());

        restartProcess();
        // Marking the disclaimer and tutorial as done lets the launch skip both, leaving only the
        // choice between login and plants.
        JsonStore store = new JsonStore(new JsonConverter());
        store.putBoolean("HAS_ACCEPTED_DISCLAIMER", true);
        store.putBoolean("TUTORIAL_COMPLETED", true);
        AppHost next = new AppHost();
        // A second host launches the app as from the launcher; with the kept session it must reach
        // the plants screen and restore the username.
        next.launch();
        Activity top = PlantsActivityTest.await(next, a -> a instanceof PlantsActivity);

        assertTrue(top instanceof PlantsActivity);
        assertEquals("ana.garcia@example.com", SessionManager.getInstance().getUsername());
    }

    @Test
    public void sessionNotKeptAsksForTheFormOnTheNextStart() throws Exception {
        Activity login = openLogin();
        fill(login, "ana.garcia@example.com", "Solar-2024");
        login.findViewById(R.id.btnLogin).performClick();
        assertTrue(PlantsActivityTest.await(host, a -> a instanceof PlantsActivity) instanceof PlantsActivity);
        // Saves a Wi-Fi password under the session, so its removal can be checked after the
        // restart.
        AppSettings.getInstance().saveWifiPassword("Inverter-7", "Inv3rter!");

        restartProcess();
        Activity again = openLogin();
        // The new login screen must stay on top with its form shown and the email prefilled, while
        // the session reports not logged in.
        Activity top = host.run(1500);

        assertEquals(again, top);
        assertTrue(again.findViewById(R.id.login_form_layout).isShown());
        assertEquals("ana.garcia@example.com", ((EditText) again.findViewById(R.id.loginEdtUserName)).getText().toString());
        assertFalse(SessionManager.getInstance().isLoggedIn());
        // the Wi-Fi passwords saved in the session are forgotten with it
        assertNull(new JsonStore(new JsonConverter()).getString("WIFI_PASSWORD_Inverter-7", null));
    }
}
