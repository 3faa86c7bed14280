/*
 * Shows the splash layout, starts the application lifecycle service, and then, after a short
 * delay, opens the first screen that still applies. StartupRouter supplies the flags, which it
 * reads from Preferences and JsonStore. The router must be built and prepared before the delayed
 * navigation reads it.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.installer.service.ApplicationLifecycleService;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.intro.DisclaimerActivity;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.intro.WelcomeActivity;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.login.LoginActivity;

import app.core.JsonStore;
import app.core.Preferences;
import app.core.ActivityConfigurator;
import app.core.StartupRouter;
import app.core.JsonConverter;

public class SplashActivity extends AppCompatActivity {
    private StartupRouter router;

    private void scheduleNavigation() {
        router.prepare();

        // Handler() with no arguments uses the looper of the current thread, which is the main
        // thread in onCreate. Navigation therefore runs on the UI thread 500 ms later.
        new Handler().postDelayed(() -> navigateToNextScreen(), 500);
    }

    private void navigateToNextScreen() {
        final Class<?> target;
        // The checks run in order: disclaimer first, then welcome, then login. A user who accepted
        // the disclaimer but never saw the welcome screen goes to WelcomeActivity.
        if (!router.isDisclaimerAccepted()) {
            target = DisclaimerActivity.class;
        } else if (!router.isWelcomeShown()) {
            target = WelcomeActivity.class;
        } else {
            target = LoginActivity.class;
        }
        startActivity(new Intent(this, target));
        // Finishing the splash keeps Back from returning to it.
        finish();
    }

    private void initPresenter() {
        this.router = new StartupRouter(Preferences.getInstance(), new JsonStore(new JsonConverter()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ActivityConfigurator.configure(this);
        startService(new Intent(this, ApplicationLifecycleService.class));
        // Must run before scheduleNavigation, which calls router.prepare().
        initPresenter();
        scheduleNavigation();
    }
}
