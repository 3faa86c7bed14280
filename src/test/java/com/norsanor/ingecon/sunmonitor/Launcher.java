package com.norsanor.ingecon.sunmonitor;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: launches the app as Android would (see AppHost), prints what the screen shows and
 * saves a screenshot to target/screenshots/start.png. Not part of the test run (surefire excludes it).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher {
    @Test
    public void start() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        Activity screen = host.run(1000);
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        for (String text : AppHost.texts(screen)) {
            System.out.println("  " + text);
        }
        System.out.println("Screenshot: " + AppHost.screenshot(screen, "target/screenshots/start.png").getAbsolutePath());
    }
}
