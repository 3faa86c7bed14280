package app.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.norsanor.ingecon.sunmonitor.NorsanorApp;

import java.lang.ref.WeakReference;

/**
 * Holds the activity the user is looking at, or last looked at, weakly. Activities report
 * themselves through track; once register has run, every created or resumed activity is tracked
 * as well.
 */
public final class ActivityTracker {

    private static WeakReference<Activity> currentActivity = new WeakReference<>(null);

    private ActivityTracker() {
    }

    public static void track(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    public static Activity getCurrentActivity() {
        return currentActivity.get();
    }

    /**
     * The current activity, or the application context when no activity is tracked.
     */
    public static Context get() {
        Activity activity = getCurrentActivity();
        return activity != null ? activity : NorsanorApp.getAppContext();
    }

    public static void register(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                track(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                track(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
