/*
 * Shows a plant's alarms in two tabs, active and resolved, each backed by an AlarmListFragment. On
 * extras it builds the pager and tabs, gives the presenter the plant id and asks it to load. The
 * presenter calls back showAlarms, which waits on a background thread until both fragments are
 * ready. Then, on the UI thread, it splits the list by end date into the two adapters and
 * reapplies the current filter. Filter changes and refreshes both go through the presenter's
 * loadAlarms, so every result returns by the same path.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.alarms;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.filter.alarm.BaseAlarmFilter;
import com.norsanor.ingecon.sunmonitor.sunmonitor.dto.FilterAlarmDTO;
import com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.alarm.AlarmActivationFragment;
import com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.alarm.AlarmDeactivationFragment;
import com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.alarm.AlarmListFragment;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.Alarm;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.Plant;

import app.core.ActiveAlarmsAdapter;
import app.core.AlarmsView;
import app.core.AppExecutors;
import app.core.AppSettings;
import app.core.FragmentTabsAdapter;
import app.core.ResolvedAlarmsAdapter;

import java.util.List;

public class AlarmsActivity extends BaseAlarmFilter<AlarmsPresenter> implements AlarmsView {

  @BindView(R.id.container)
  ViewPager mViewPager;

  @BindView(R.id.tabs)
  TabLayout tabLayout;

  /**
   * Tab 0 in the pager; assigned in setupViewPager and null until then.
   */
  private AlarmListFragment activeFragment;

  private AlarmListFragment resolvedFragment;

  @Override
  protected AlarmsPresenter createPresenter() {
    return new AlarmsPresenter(this, AppSettings.getInstance());
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_alarms;
  }

  @Override
  protected void onExtrasApplied(Bundle savedInstanceState, Intent intent) {
    super.onExtrasApplied(savedInstanceState, intent);

    ButterKnife.bind(this);

    try {
      // Without plant data nothing is built or loaded. Any exception during setup is only logged,
      // and the screen stays as far as it got.
      if (plantData != null) {
        setupViewPager(plantData.getPlant());
        setupTabs();

        // The id is set before loading, because the presenter's default filter and its stored
        // alarm count both read it.
        presenter.setPlantId(plantData.getPlantId());
        reloadAlarms();
      }
    } catch (Exception e) {
      Log.e("ERROR", String.valueOf(e.getMessage()));
    }

  }

    @Override
    public Context getContext() {
        return this;
    }

  private void setupTabs() {
    try {
        tabLayout.setupWithViewPager(mViewPager);
        tabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.tab_secondary_text_color), Color.WHITE);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 is the active tab and any other position is the resolved one. Calling
                // onResume reruns the shown fragment's resume logic.
                Fragment fragment = tab.getPosition() == 0 ? activeFragment : resolvedFragment;
                fragment.onResume();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    } catch (Exception e) {
        Log.e("ERROR", String.valueOf(e.getMessage()));
    }
  }

  private void setupViewPager(Plant plant) {
    try {
        activeFragment = AlarmActivationFragment.newInstance(plant, R.string.fragment_active_alarms_text);
        resolvedFragment = AlarmDeactivationFragment.newInstance(plant, R.string.fragment_resolved_alarms_text);

        // Tabs take the order of the addTab calls, which is why position 0 maps to activeFragment
        // in the tab listener.
        FragmentTabsAdapter adapter = new FragmentTabsAdapter(getSupportFragmentManager());
        adapter.addTab(activeFragment, getResources().getString(R.string.fragment_active_alarms_title));
        adapter.addTab(resolvedFragment, getResources().getString(R.string.fragment_resolved_alarms_title));

        mViewPager.setAdapter(adapter);
    } catch(Exception e) {
        Log.e("ERROR", String.valueOf(e.getMessage()));
    }
  }

  private void applyFilterToFragments() {
    FilterAlarmDTO filter = presenter.getFilter();
    // Both fragments get the same filter. isPhotovoltaic decides whether the inverter part of the
    // filter applies, the same answer isInverterFilterEnabled gives.
    activeFragment.applyFilter(filter, isPhotovoltaic());
    resolvedFragment.applyFilter(filter, isPhotovoltaic());
  }

  @Override
  public FilterAlarmDTO getCurrentFilter() {
    return presenter.getFilter();
  }

  @Override
  public boolean isInverterFilterEnabled() {
    return isPhotovoltaic();
  }

  @Override
  public void applyFilter(FilterAlarmDTO filter) {
    // Only a changed filter triggers a reload. An unchanged one is ignored here.
    if (filter.isChanged()) {
      presenter.setFilter(filter);
      // Both tabs show loading until showAlarms delivers the new list.
      presenter.loadAlarms(plantData.getPlantId(), plantData.getPlant().getType());
      activeFragment.showLoading();
      resolvedFragment.showLoading();
    }
  }

  @Override
  public void showAlarms(List<Alarm> alarms) {
    AppExecutors.background().execute(() -> {
      // Wait until both fragments are ready before handing them the alarms
      while (!activeFragment.isReady() || !resolvedFragment.isReady()) {
        try {
          // Checks again once a second. An interrupt is logged, the interrupt flag is set again,
          // and the loop continues.
          java.lang.Thread.sleep(1000);
        } catch (InterruptedException e) {
          Log.e("ERROR", String.valueOf(e.getMessage()));
          java.lang.Thread.currentThread().interrupt();
        }
      }

        // The fragments' adapters are only touched on the UI thread, hence the hand-off back.
        AppExecutors.ui().execute(() -> showAlarmsInFragments(alarms));
    });
  }

  private void showAlarmsInFragments(List<Alarm> alarms) {
    // Alarms without an end date go to the active tab and the rest go to resolved. For example, 5
    // alarms of which 2 are still open give 2 active and 3 resolved.
    List<Alarm> activeAlarms = presenter.getActiveAlarms(alarms);
    Plant plant = plantData.getPlant();
    activeFragment.setAlarmAdapter(new ActiveAlarmsAdapter(plant, activeAlarms));


    List<Alarm> resolvedAlarms = presenter.getResolvedAlarms(alarms);
    resolvedFragment.setAlarmAdapter(new ResolvedAlarmsAdapter(plant, resolvedAlarms));

    // Runs after both adapters are set, so the filter acts on the new lists.
    applyFilterToFragments();
  }

  private void reloadAlarms() {
    presenter.loadAlarms(plantData.getPlantId(), plantData.getPlant().getType());
  }

  @Override
  public void onRefresh() {
    // Both tabs show refreshing while the load runs; its result arrives through showAlarms.
    activeFragment.showRefreshing();
    resolvedFragment.showRefreshing();
    reloadAlarms();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.activity_default_filter_menu, menu);
    return super.onCreateOptionsMenu(menu);
  }

}
