/*
 * About screen variant that runs after the parent has applied its intent extras. It then turns on
 * up navigation and makes the toolbar's navigation button close the screen.
 */
package com.norsanor.ingecon.sunmonitor.installer.activity.about;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.about.AboutActivity;

public class AgileInstallerAboutActivity extends AboutActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private void setupToolbar() {
        // The action bar may be null, so it is checked. The toolbar click listener is set either
        // way.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        toolbar.setNavigationOnClickListener(this::onNavigationClick);
    }

    private void onNavigationClick(View __) {
        this.onBackPressed();
    }

    @Override
    protected void onExtrasApplied(Bundle bundle, Intent intent) {
        super.onExtrasApplied(bundle, intent);
        setupToolbar();
    }

    @Override
    public void onBackPressed() {
        // Back simply finishes the screen, without the parent's back handling.
        this.finish();
    }
}
