/*
 * Exercises password recovery. Each test starts the recovery screen on a new host, enters a user
 * name, taps continue, and checks the message and the state of the continue button.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.recover;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.norsanor.ingecon.sunmonitor.AppHost;
import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.ScreenTest;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.plants.PlantsActivityTest;
import com.norsanor.ingecon.sunmonitor.sunmonitor.ui.shared.views.CustomTextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Password recovery against the portal stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RecoverActivityTest extends ScreenTest {

    /**
     * Starts activities and runs their loopers. JUnit makes a new instance of the class per test,
     * so each test has its own host.
     */
    private final AppHost host = new AppHost();
    private Activity recover;

    @Before
    public void setUp() {
        // Brings up the servers the screen's requests go to before the screen is created.
        AppHost.servers();
        recover = host.start(new Intent(RuntimeEnvironment.getApplication(), RecoverActivity.class));
    }

    @Test
    public void knownUserIsToldTheMailIsOnItsWay() throws Exception {
        ((EditText) recover.findViewById(R.id.recoverEdtUserName)).setText("luis.martin@example.com");
        recover.findViewById(R.id.btn_continue).performClick();

        // Polls the host until an activity shows the sent message and returns it. It must be the
        // recovery screen itself, with continue left disabled.
        Activity top = PlantsActivityTest.await(host,
                a -> AppHost.texts(a).contains("We have sent you an email to recover your password"));

        assertEquals(recover, top);
        assertFalse(recover.findViewById(R.id.btn_continue).isEnabled());
    }

    @Test
    public void unknownUserIsToldItFailedAndMayRetry() throws Exception {
        ((EditText) recover.findViewById(R.id.recoverEdtUserName)).setText("nobody@example.com");
        recover.findViewById(R.id.btn_continue).performClick();

        PlantsActivityTest.await(host,
                a -> AppHost.texts(a).contains("The password could not be recovered for this user"));

        // After a failed recovery continue is enabled again, which is what lets the user retry.
        assertTrue(recover.findViewById(R.id.btn_continue).isEnabled());
    }

    @Test
    public void blankUserShowsTheFieldError() {
        ((EditText) recover.findViewById(R.id.recoverEdtUserName)).setText("   ");
        recover.findViewById(R.id.btn_continue).performClick();
        // Only a fixed step is run, without polling, because a blank name gets its error without a
        // server answer. Whitespace only counts as blank.
        host.run(100);

        assertEquals("Enter your email",
                String.valueOf(((CustomTextInputLayout) recover.findViewById(R.id.recoverUserName)).getError()));
        assertTrue(recover.findViewById(R.id.btn_continue).isEnabled());
    }
}
