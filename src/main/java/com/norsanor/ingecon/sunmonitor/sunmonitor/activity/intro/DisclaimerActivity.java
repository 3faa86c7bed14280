/*
 * Shows the disclaimer text and records acceptance in a JsonStore under "HAS_ACCEPTED_DISCLAIMER".
 * On a first view, Accept becomes enabled only after the text has been scrolled to its end.
 * Accepting stores true, opens WelcomeActivity and closes this screen, while Cancel just closes
 * it. Once accepted, Cancel is hidden and the button reads OK and only closes the screen. Accept's
 * enabled state survives recreation through the saved bundle, except after a locale change caught
 * by the receiver.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.intro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Layout;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.norsanor.ingecon.sunmonitor.NorsanorApp;
import com.norsanor.ingecon.sunmonitor.R;

import app.core.ActivityConfigurator;
import app.core.JsonConverter;
import app.core.JsonStore;

public class DisclaimerActivity extends AppCompatActivity {

    /**
     * Bundle key holding whether Accept was enabled when the state was saved.
     */
    private static final String BTN_ACCEPT_STATE_KEY = "BTN_ACCEPT_STATE_KEY";

    private BroadcastReceiver localeReceiver;

    /**
     * Set by the locale receiver and consumed by onRestoreInstanceState, which skips one restore
     * and then clears it.
     */
    private boolean localeChanged;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disclaimer);
        ActivityConfigurator.configure(this);

        postShowDisclaimerText();

        ScrollView disclaimerTextContainer = findViewById(R.id.disclaimer_text_container);
        Button btnAccept = findViewById(R.id.disclaimer_accept_btn);
        Button btnCancel = findViewById(R.id.disclaimer_cancel_btn);

        JsonStore jsonStore = new JsonStore(new JsonConverter());
        boolean hasAcceptedDisclaimer = jsonStore.getBoolean("HAS_ACCEPTED_DISCLAIMER", false);

        if (hasAcceptedDisclaimer) {
            btnCancel.setVisibility(View.GONE);
            btnAccept.setEnabled(true);
            btnAccept.setText(R.string.ok);
            btnAccept.setOnClickListener(this::onCloseClicked);

        } else {
            // Registered only while the disclaimer is still unaccepted; onDestroy unregisters it.
            registerLocaleReceiver();

            btnCancel.setOnClickListener(this::onCancelClicked);
            btnAccept.setOnClickListener(view -> onAcceptClicked(jsonStore, view));

            // The accept button is enabled once the user has scrolled to the end of the text
            disclaimerTextContainer.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {

                    // The end is reached when the last child's bottom is no lower than the visible
                    // bottom edge, which is the height plus the scroll offset. Example: a child
                    // bottom of 2000, container height of 800 and scrollY of 1200 give a diff of
                    // 0. Accept is then enabled, and the listener removes itself so the check
                    // stops running.
                    View view = (View) disclaimerTextContainer.getChildAt(disclaimerTextContainer.getChildCount() - 1);
                    int diff = (view.getBottom() - (disclaimerTextContainer.getHeight()  + disclaimerTextContainer.getScrollY()));
                    if (diff <= 0) {
                        btnAccept.setEnabled(true);
                        disclaimerTextContainer.getViewTreeObserver().removeOnScrollChangedListener(this);
                    }
                }
            });
        }
    }

    private void postShowDisclaimerText() {
        Handler handler = new Handler(Looper.getMainLooper());
        // A zero delay still queues the call behind the current message on the main looper, so the
        // text is set after onCreate returns.
        handler.postDelayed(this::showDisclaimerText, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws if the receiver is not registered; the failure is only logged,
        // so destruction continues.
        try {
            if (localeReceiver != null) {
                unregisterReceiver(localeReceiver);
            }
        } catch (Exception e) {
            Log.e("ERROR", String.valueOf(e.getMessage()));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        NorsanorApp.redirectToLoginIfNeeded();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // After a locale change the saved Accept state is ignored, leaving the button as onCreate
        // set it. The flag is cleared either way, so only one restore is skipped.
        if (!localeChanged && savedInstanceState != null) {
            Button acceptButton = findViewById(R.id.disclaimer_accept_btn);
            acceptButton.setEnabled(savedInstanceState.getBoolean(BTN_ACCEPT_STATE_KEY));
        }
        localeChanged = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        Button acceptButton = findViewById(R.id.disclaimer_accept_btn);
        savedInstanceState.putBoolean(BTN_ACCEPT_STATE_KEY, acceptButton.isEnabled());
        super.onSaveInstanceState(savedInstanceState);
    }

    private void showDisclaimerText() {
        TextView tvContent = findViewById(R.id.disclaimer_document_view_content);

        tvContent.setText(Html.fromHtml(this.getString(R.string.disclaimer_text)));
        // Inter-word justification exists only from API 26 onward.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            tvContent.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
        }
    }

    private void onCloseClicked(View view) {
        finish();
    }

    private void onCancelClicked(View view) {
        finish();
    }

    /**
     * The flag is written before WelcomeActivity starts, so a later visit shows the OK-only
     * layout.
     */
    private void onAcceptClicked(JsonStore jsonStore, View view) {
        jsonStore.putBoolean("HAS_ACCEPTED_DISCLAIMER", true);

        startActivity(new Intent(this, WelcomeActivity.class));
        finish();
    }

    private void registerLocaleReceiver() {
        // The null guard keeps repeated calls from registering a second receiver.
        if (localeReceiver == null) {
            localeReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    localeChanged = true;
                }
            };
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_LOCALE_CHANGED);
            registerReceiver(localeReceiver, filter);
        }
    }
}
