/*
 * Signs in through the login form with "keep connected" ticked, waits for the plants screen, then
 * picks logout from the drawer. The checks read SessionManager twice: once as the running app
 * holds it, and again after its static instance field is cleared by reflection. The second reading
 * shows only what outlives the old manager, which reveals whether the kept session was ended and
 * whether the email survived.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.android.material.navigation.NavigationView;
import com.norsanor.ingecon.sunmonitor.AppHost;
import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.ScreenTest;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.login.LoginActivity;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.plants.PlantsActivity;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.plants.PlantsActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import app.core.SessionManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Logout from the drawer ends the session, a kept one included, and closes the screen; the email
 * stays to fill the login form.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest extends ScreenTest {

    @Test
    public void logoutFromTheDrawerEndsTheSession() throws Exception {
        AppHost.servers();
        AppHost.startProcess();
        AppHost host = new AppHost();
        Activity login = host.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.loginEdtUserName)).setText("luis.martin@example.com");
        ((EditText) login.findViewById(R.id.loginEdtPassword)).setText("Sunny#77");
        ((CheckBox) login.findViewById(R.id.loginCbConnected)).setChecked(true);
        // The click starts the sign-in, and PlantsActivityTest.await returns once the plants
        // screen is on top.
        login.findViewById(R.id.btnLogin).performClick();
        PlantsActivity plants = (PlantsActivity) PlantsActivityTest.await(host, a -> a instanceof PlantsActivity);
        // 102 is the id the server returns for this account; seeing it confirms the sign-in went
        // through.
        assertEquals(102, SessionManager.getInstance().getUserId());

        NavigationView drawer = plants.findViewById(R.id.nav_view);
        // Calls the screen's drawer handler directly with the logout item, rather than tapping
        // through an open drawer.
        plants.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_logout));

        assertTrue(plants.isFinishing());
        // The running manager drops the token at once.
        assertNull(SessionManager.getInstance().getAccessToken());
        Field instance = SessionManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The field is private, so setAccessible is needed. Setting it to null makes the next
        // getInstance build a new manager.
        instance.set(null, null);
        // The box ticked before login kept the session, and a new manager must still not find it.
        assertFalse(SessionManager.getInstance().isLoggedIn());
        // The email is still there, so the login form can be filled with it.
        assertEquals("luis.martin@example.com", SessionManager.getInstance().getCredentials().getEmail());
    }
}
