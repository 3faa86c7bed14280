/*
 * Shows the open source license list. onCreate inflates the layout, binds the annotated views
 * through ButterKnife, registers with ActivityTracker and then sets up the toolbar; it must run in
 * that order because setupToolbar reads the bound toolbar field. The presenter comes from
 * createPresenter. showLicenses, the LicenseListView callback, fills the RecyclerView from
 * presenter.getLicenses() and then swaps the progress bar for the list.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.licenses;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsanor.ingecon.sunmonitor.R;

import app.core.ActivityTracker;
import app.core.BaseMvpActivity;
import app.core.DebouncingClickListener;
import app.core.LicenseListAdapter;
import app.core.LicenseListPresenter;
import app.core.LicenseListView;

public class LicensesActivity extends BaseMvpActivity<LicenseListPresenter> implements LicenseListView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.licenses_list)
    RecyclerView licensesList;
    @BindView(R.id.licenses_progress_bar)
    ProgressBar licensesPB;

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        // getSupportActionBar() is non-null here because setSupportActionBar has just installed
        // the toolbar. The up arrow it enables is wired to onBackPressed through onDebouncedClick.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new DebouncingClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected LicenseListPresenter createPresenter(Context context) {
        return new LicenseListPresenter(this);
    }

    @Override
    public void showLicenses() {
        LicenseListAdapter adapter = new LicenseListAdapter(presenter.getLicenses());
        // The layout manager is a subclass that overrides canScrollVertically() to return false. Keep that override
        // if the layout manager is replaced.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this) {
            // With vertical scrolling off, the RecyclerView does not consume vertical drags
            // itself.
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        licensesList.setLayoutManager(mLayoutManager);
        licensesList.setAdapter(adapter);
        // Visibility is switched only after the adapter is set, so the progress bar is replaced by
        // the already filled list.
        licensesPB.setVisibility(View.GONE);
        licensesList.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_licenses);
        ButterKnife.bind(this);
        ActivityTracker.track(this);
        setupToolbar();
    }
}
