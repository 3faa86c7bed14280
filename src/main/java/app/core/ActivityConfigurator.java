package app.core;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.norsanor.ingecon.sunmonitor.R;

/**
 * Common window setup of the app's screens: the status bar takes the app's dark primary colour.
 */
public final class ActivityConfigurator {

    private ActivityConfigurator() {
    }

    public static void configure(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, R.color.colorPrimaryDark));
    }
}
