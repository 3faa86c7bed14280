package com.norsanor.ingecon.sunmonitor.installer;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsanor.ingecon.sunmonitor.AppHost;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Reading the installer screens in tests: waiting for answers of the stand-in servers and reading
 * the texts of the dialog in front.
 */
public final class InstallerScreens {

    private InstallerScreens() {
    }

    /** Runs the app until the condition holds (answers from the servers arrive on other threads). */
    public static void runUntil(AppHost host, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            host.run(100);
            Thread.sleep(30);
        }
    }

    /** The top activity once it is of the given class, null if it never becomes one. */
    public static <A extends Activity> A waitFor(AppHost host, Class<A> type) throws InterruptedException {
        runUntil(host, () -> type.isInstance(host.top()));
        return type.isInstance(host.top()) ? type.cast(host.top()) : null;
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The visible texts of the latest dialog. */
    public static List<String> dialogTexts() {
        List<String> out = new ArrayList<>();
        Dialog dialog = dialog();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), out);
        }
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
