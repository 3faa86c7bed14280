/*
 * Checks that the registration help link on the login form opens the static information page and
 * that the page's exit button finishes it. host.run advances the host so the started activity
 * comes up before it is inspected.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.register_user_info;

import android.app.Activity;
import android.content.Intent;

import com.norsanor.ingecon.sunmonitor.AppHost;
import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.ScreenTest;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

/**
 * "Learn how to register" opens the static page from the login form, and exit closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterUserInfoActivityTest extends ScreenTest {

    @Test
    public void opensFromTheLoginFormAndCloses() {
        AppHost.servers();
        AppHost host = new AppHost();
        Activity login = host.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        login.findViewById(R.id.tv_learn_how_to_register).performClick();
        // run returns the activity on top after the step, which must be the help page.
        Activity page = host.run(200);

        assertTrue(page instanceof RegisterUserInfoActivity);
        assertTrue(AppHost.texts(page).contains("Register and add your plant"));

        page.findViewById(R.id.btn_exit).performClick();
        host.run(100);
        // isFinishing turns true as soon as the exit button calls finish.
        assertTrue(page.isFinishing());
    }
}
