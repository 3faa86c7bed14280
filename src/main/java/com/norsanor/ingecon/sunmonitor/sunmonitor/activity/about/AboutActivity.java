package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.about;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.BaseActivityNavigation;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.intro.DisclaimerActivity;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.licenses.LicensesActivity;

import app.core.ContextProvider;
import app.core.DebouncingClickListener;
import app.core.ToastUtils;

import java.util.List;

public class AboutActivity extends BaseActivityNavigation<AboutPresenter> implements ContextProvider {


    /**
     * Bound by ButterKnife.bind in onExtrasApplied and null until then, so listeners can only be
     * attached after binding.
     */
    @BindView(R.id.about_buttons_rate_app)
    View rateAppView;

    @BindView(R.id.about_buttons_share)
    View shareAppView;

    @BindView(R.id.about_buttons_company_information)
    View companyInformation;


    /**
     * Opens the URL from the activity_about_company_url string with ACTION_VIEW and leaves the
     * choice of handler to the system.
     */
    private void setupCompanyClick() {
        companyInformation.setOnClickListener(new DebouncingClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW)
                        .setData(Uri.parse(getString(R.string.activity_about_company_url))));
            }
        });
    }

    private void openDisclaimer() {
        Intent openActivity = new Intent(this, DisclaimerActivity.class);
        startActivity(openActivity);
    }

    private void openLicenses() {
        Intent openActivity = new Intent(this, LicensesActivity.class);
        startActivity(openActivity);
    }

    /**
     * NEW_TASK, RESET_TASK_IF_NEEDED and CLEAR_TOP open the target in its own task rather than on
     * top of this one. Setting the component pins the intent to that single activity instead of
     * letting the system offer a choice.
     */
    private void launchWithComponent(Intent intent, ComponentName component) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setComponent(component);
        startActivity(intent);
    }


    /**
     * Asks the package manager for every activity that can handle the intent and keeps the one
     * whose package is com.android.vending. If several match, the last one in the list wins. Null
     * means none was found, which the caller turns into a toast.
     */
    public ComponentName findPlayStoreComponent(Intent intent) {
        ComponentName componentName = null;

        List<ResolveInfo> resolveInfoList = getContext().getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo resolveInfo : resolveInfoList) {
            if (resolveInfo.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                componentName = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
            }
        }

        return componentName;
    }

    private void setupRateClick() {
        rateAppView.setOnClickListener(new DebouncingClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                String url = String.format("market://details?id=%s", getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                ComponentName playStoreComponentName = findPlayStoreComponent(intent);
                if (playStoreComponentName == null) {
                    ToastUtils.show(getString(R.string.about_play_store_not_found), Toast.LENGTH_SHORT);
                } else {
                    launchWithComponent(intent, playStoreComponentName);
                }
            }
        });
    }

    private void setupShareClick() {
        shareAppView.setOnClickListener(new DebouncingClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                String url = getPackageName();
                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.setType("text/plain");

                // The activity_about_download string is a format with one slot, filled here with
                // the package name.
                String messageToShare = String.format(getString(R.string.activity_about_download), url);
                intent.putExtra(android.content.Intent.EXTRA_TEXT, messageToShare);
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.activity_about_download_subject));
                startActivity(Intent.createChooser(intent, getString(R.string.activity_about_share)));
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void onExtrasApplied(Bundle savedInstanceState, Intent intent) {
        super.onExtrasApplied(savedInstanceState, intent);

        // Binding must come before the setup calls below, because they attach listeners to the
        // bound fields.
        ButterKnife.bind(this);

        if (getIntent().getExtras() != null) {
            // getBoolean returns false when the key is absent, so fromPlantView is false for
            // intents without it.
            fromPlantView = getIntent().getExtras().getBoolean("isPlantViewActivity");
        }

        TextView areaVersion = findViewById(R.id.about_version);
        // Keeps only the text before the first hyphen. "2.4.4" has none, so the label shows 2.4.4
        // whole.
        String appVersion = "2.4.4".split("-")[0];
        areaVersion.setText(String.format(getString(R.string.activity_about_version), appVersion));

        setupRateClick();
        setupShareClick();
        setupCompanyClick();
    }

    @Override
    public Context getContext() {
        // Satisfies ContextProvider with the activity itself, which findPlayStoreComponent uses to
        // reach the package manager.
        return this;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_about_options_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both menu items start their screen and still fall through to super, whose result is
        // returned. Any other id goes to super alone.
        switch (item.getItemId()) {
            case R.id.disclaimer_item_menu:
                openDisclaimer();
                break;
            case R.id.licenses_item_menu:
                openLicenses();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected AboutPresenter createPresenter() {
        return new AboutPresenter();
    }
}
