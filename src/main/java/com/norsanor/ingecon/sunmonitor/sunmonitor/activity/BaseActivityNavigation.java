/*
 * Base for the drawer-based plant screens: it sets up the toolbar and drawer, fills the drawer
 * menu according to whether a plant was passed in, and routes drawer selections and back presses
 * to other activities. onCreate fixes the order: bind views, build the toolbar, menu and header,
 * read the intent's TransferObject and plant info, then update the alarm badge, settings-driven
 * items and real-time state. Menu items are reached by fixed positions (1, 2, 4 and 7 to 13), so
 * the order of the drawer menu resource must match them. Navigation to another screen is deferred
 * until the drawer has closed, and this activity then finishes.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.navigation.NavigationView;
import com.norsanor.ingecon.sunmonitor.NorsanorApp;
import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.about.AboutActivity;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.alarms.AlarmsActivity;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.help.HelpActivity;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.now.PhotovoltaicNowProductionActivity;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.plant_info.InfoActivity;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.plant_sharing.PlantSharingActivity;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.plants.PlantsActivity;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.production.ProductionActivityBase;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.production.photovoltaic.PhotovoltaicProductionActivity;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.production.selfconsumption.SelfConsumptionProductionActivity;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.remote_inverter_webpage.RemoteInverterWebPageActivity;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.saving.SavingActivity;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.settings.SettingsActivity;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.sustainability.SustainabilityActivity;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.PlantInfoModel;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.helper.Settings;

import app.core.AccessLevel;
import app.core.AppSettings;
import app.core.ConnectivityAlert;
import app.core.InverterType;
import app.core.JsonConverter;
import app.core.JsonStore;
import app.core.SessionManager;
import app.core.PlantDataView;
import app.core.Presenter;
import app.core.ActivityConfigurator;
import app.core.PlantCache;
import app.core.SsidUtils;
import app.core.TransferObject;

public abstract class BaseActivityNavigation<P extends Presenter> extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, PlantDataView,
        View.OnClickListener {
    static {
        // Runs once when the class loads and lets vector drawables be used from resources across
        // the app.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @BindView(R.id.drawer_layout)
    protected DrawerLayout mDrawer;
    @BindView(R.id.nav_view)
    protected NavigationView mNavigationView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Null when the screen was opened without a plant, as on the plants list; many methods branch
     * on it.
     */
    protected TransferObject plantData;
    protected P presenter;
    /**
     * False by default, so without a plant only help, about and logout stay visible. It is also
     * forwarded to the about and help screens.
     */
    protected boolean fromPlantView = false;

    private View navHeader;
    private View changePlantLayout;
    private ActivityDataLoader dataLoader;
    /**
     * Set in onPause and cleared in onResume; closeDrawer does nothing while it is true.
     */
    private boolean paused;
    private PlantInfoModel plantInfo;

    /**
     * True for installer or owner access; it needs plantData and its plant to be non-null.
     */
    private boolean hasInstallerAccess() {
        return (plantData.getPlant().getAccessLevelId().equals(AccessLevel.INSTALLER.getId())
                || plantData.getPlant().getAccessLevelId().equals(AccessLevel.OWNER.getId()));
    }

    protected abstract int getLayoutId();
    protected abstract P createPresenter();

    /**
     * Maps a drawer item id to the activity it opens. About and help also get the fromPlantView
     * flag added to the intent. Any id not listed, including logout, is logged and gives null,
     * which the caller treats as staying on this screen.
     */
    private Class<?> resolveMenuTarget(int itemId, Intent intent) {
        switch (itemId) {
                case R.id.nav_home:
                    return getHomeActivityClass();
                case R.id.nav_production_now:
                    return PhotovoltaicNowProductionActivity.class;
                case R.id.nav_alarms:
                    return AlarmsActivity.class;
                case R.id.nav_plant_info:
                    return InfoActivity.class;
                case R.id.nav_configurations:
                    return SettingsActivity.class;
                case R.id.nav_share_plant:
                    return PlantSharingActivity.class;
                case R.id.nav_savings:
                    return SavingActivity.class;
                case R.id.nav_sustainability:
                    return SustainabilityActivity.class;
                case R.id.nav_about:
                    intent.putExtra("isPlantViewActivity", fromPlantView);
                    return AboutActivity.class;
                case R.id.nav_help:
                    intent.putExtra("isPlantViewActivity", fromPlantView);
                    return HelpActivity.class;
                default:
                    Log.d("BaseActivityNavigation", "unknown menu item id= " + itemId);
                    return null;
            }
    }

    /**
     * Photovoltaic plants go to the photovoltaic production screen, and any other inverter type
     * goes to self-consumption.
     */
    private Class<?> getHomeActivityClass() {
        if (plantData.getInverterType() == InverterType.PHOTOVOLTAIC) {
            return PhotovoltaicProductionActivity.class;
        }
        return SelfConsumptionProductionActivity.class;
    }

    /**
     * The toolbar comes first, then the drawer items, which also create navHeader for
     * populateHeader and configureMenu later.
     */
    private void setupNavigation() {
        setupToolbarAndDrawer();
        setupDrawerItems();
    }

    /**
     * A null target counts as the current screen, so no navigation happens.
     */
    private boolean isSameActivity(Class type) {
        return type == null || type.isInstance(this);
    }

    private boolean isRemoteInverterPage() {
        return this instanceof RemoteInverterWebPageActivity;
    }

    private boolean isProductionPage() {
        return this instanceof PhotovoltaicProductionActivity
                || this instanceof SelfConsumptionProductionActivity;
    }

    /**
     * The configurator runs before the extras are read, and createPresenter runs after plantData
     * is set. The header and menu steps need navHeader from setupNavigation.
     */
    private void loadTransferData() {
        ActivityConfigurator.configure(this);
        plantData = (TransferObject) getIntent().getSerializableExtra("TRANSFER_OBJECT");
        presenter = createPresenter();
        dataLoader = new ActivityDataLoader(this, AppSettings.getInstance());
        populateHeader();
        configureMenu();
        loadPlantInfo();
    }

    /**
     * The remote inverter page skips loading settings, but the real-time state is still refreshed
     * whenever a plant is present.
     */
    private void refreshPlantStatus() {
        if (plantData != null) {
            int plantId = plantData.getPlantId();
            int userId = plantData.getUserId();
            if (!isRemoteInverterPage()) {
                dataLoader.loadSettings(plantId, userId);
            }
            updateRealTimeState();
        }
    }

    /**
     * Only photovoltaic plants tie the plant values item to real-time data. A null flag means it was
     * never fetched, so the server is asked; a known value is applied directly.
     */
    private void updateRealTimeState() {
        if (plantData.getInverterType().equals(InverterType.PHOTOVOLTAIC)) {
            if (plantData.getPlant().hasRealTimeData() == null) {
                dataLoader.requestRealTimeStatus(plantData.getPlantId());
            } else {
                setPlantValuesMenuVisible(plantData.getPlant().hasRealTimeData());
            }
        }
    }

    /**
     * Only the plants list clears checks, on items 0 through 13 inclusive, so the menu needs at
     * least 14 items.
     */
    private void uncheckMenuItems() {
        if (this instanceof PlantsActivity) {
            for (int i = 0; i <= 13; i++) {
                mNavigationView.getMenu().getItem(i).setChecked(false);
            }
        }
    }

    /**
     * For 0 or fewer alarms the badge is hidden and reset to the zero string. A count of 42 shows
     * "42", and 150 shows the more-than-99 string.
     */
    private void updateAlarmBadge(int activeAlarms) {
        TextView alarmCounterIcon =
                mNavigationView.getMenu().findItem(R.id.nav_alarms).getActionView()
                        .findViewById(R.id.tvAlarmCounter);
        if (activeAlarms <= 0) {
            alarmCounterIcon.setVisibility(View.GONE);
            alarmCounterIcon.setText(getString(R.string.value_0));
        } else if (activeAlarms <= 99) {
            alarmCounterIcon.setVisibility(View.VISIBLE);
            alarmCounterIcon.setText(String.valueOf(activeAlarms));
        } else {
            alarmCounterIcon.setVisibility(View.VISIBLE);
            alarmCounterIcon.setText(getString(R.string.more_than_99));
        }
    }

    /**
     * A value already given through setPlantInfo is kept; otherwise the intent extra is used,
     * which may be absent.
     */
    private void loadPlantInfo() {
        if (plantInfo == null) {
            plantInfo = getIntent().getParcelableExtra("PLANT_INFO_MODEL_KEY");
        }
    }

    /**
     * Index 7 is the savings item. Photovoltaic plants label it as earnings, and other types label
     * it as savings.
     */
    private void updateSavingsTitle() {
        if (plantData != null) {
            int index = 7;
            MenuItem savingsMenuItem = mNavigationView.getMenu().getItem(index);
            if (plantData.getInverterType() == InverterType.PHOTOVOLTAIC) {
                savingsMenuItem.setTitle(getString(R.string.title_activity_earning));
            } else {
                savingsMenuItem.setTitle(getString(R.string.title_activity_saving));
            }
        }
    }

    /**
     * Items are matched by their translated titles. Help, about and logout are always shown, and
     * the rest are hidden only when fromPlantView is false; otherwise their visibility is left
     * unchanged.
     */
    private void hideUnavailableMenuItems() {
        final String ABOUT = getString(R.string.menu_title_about);
        final String HELP = getString(R.string.menu_title_help);
        final String LOGOUT = getString(R.string.menu_title_logout);
        Menu menu = mNavigationView.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = mNavigationView.getMenu().getItem(i);
            String title = item.getTitle().toString();
            if (HELP.equals(title) || ABOUT.equals(title) || LOGOUT.equals(title)) {
                item.setVisible(true);
            } else {
                if (!fromPlantView) {
                    item.setVisible(false);
                }
            }
        }
    }

    /**
     * With a plant the full plant menu is set up; without one, items are hidden and the header is
     * trimmed per screen. Any exception is logged and skips the remaining steps, including the
     * help and about checks.
     */
    private void configureMenu() {
        try {
            mNavigationView.setItemIconTintList(null);
            if (plantData != null) {
                setupPlantMenu();
            } else {
                hideUnavailableMenuItems();
                if (this instanceof PlantsActivity) {
                    // The plants list hides the change-plant row, the header title and the divider
                    // entirely.
                    changePlantLayout.setVisibility(View.GONE);
                    navHeader.findViewById(R.id.mainNavHeader).setVisibility(View.GONE);
                    navHeader.findViewById(R.id.option_view_divider).setVisibility(View.GONE);
                } else if (this instanceof AboutActivity || this instanceof HelpActivity) {
                    // Keep the height of the cell
                    navHeader.findViewById(R.id.mainNavHeader).setVisibility(View.INVISIBLE);
                }
            }
            // Positions 12 and 13 are taken to be help and about.
            mNavigationView.getMenu().getItem(12).setChecked(this instanceof HelpActivity);
            mNavigationView.getMenu().getItem(13).setChecked(this instanceof AboutActivity);
        } catch (Exception e) {
            Log.e("BaseActivityNavigation", String.valueOf(e.getMessage()));
        }
    }

    /**
     * The menu is inflated only while empty and the header only once, so repeated calls do not
     * duplicate them. Savings and sustainability start from the last stored settings, hidden by
     * default, until onSettingsLoaded updates them.
     */
    private void setupDrawerItems() {
        // The layouts declare the navigation view without a menu; the drawer menu is the same for
        // every screen.
        if (mNavigationView.getMenu().size() == 0) {
            mNavigationView.inflateMenu(R.menu.activity_main_drawer);
        }
        JsonStore jsonStore = new JsonStore(new JsonConverter());
        mNavigationView.getMenu().getItem(8).setVisible(jsonStore.getBoolean("SUSTAINABILITY_ENABLED", false));
        mNavigationView.getMenu().getItem(7).setVisible(jsonStore.getBoolean("ENERGY_PRICE_ENABLED", false));
        mNavigationView.setNavigationItemSelectedListener(this);
        if (navHeader == null) {
            navHeader = mNavigationView.inflateHeaderView(R.layout.nav_header_main);
        }
        mNavigationView.refreshDrawableState();
        changePlantLayout = navHeader.findViewById(R.id.change_plant_layout);
        // Taps on the change-plant row arrive in onClick.
        changePlantLayout.setOnClickListener(this);
    }

    /**
     * The header shows the plant name, and the alarm badge starts hidden until updateAlarmCount
     * sets it.
     */
    private void populateHeader() {
        if (plantData != null) {
            ((TextView) navHeader.findViewById(R.id.mainNavHeader)).setText(
                    plantData.getPlant().getName());

            TextView alarmCounterIcon =
                    mNavigationView.getMenu().findItem(R.id.nav_alarms).getActionView()
                            .findViewById(R.id.tvAlarmCounter);
            alarmCounterIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Checks the item that matches the current screen and shows the plant items. Plant sharing is
     * shown only for installer or owner access and is otherwise left as inflated.
     */
    private void setupPlantMenu() {
        Menu menu = mNavigationView.getMenu();
        MenuItem production = menu.getItem(1), plantValues = menu.getItem(2),
                alarms = menu.getItem(4),
                plantInfo = menu.getItem(9), plantSharing = menu.getItem(10),
                settings = menu.getItem(11),
                savings = menu.getItem(7),
                sustainability = menu.getItem(8);
        production.setChecked(this instanceof ProductionActivityBase);
        plantValues.setChecked(this instanceof PhotovoltaicNowProductionActivity);
        alarms.setChecked(this instanceof AlarmsActivity);
        plantInfo.setChecked(this instanceof InfoActivity);
        plantSharing.setChecked(this instanceof PlantSharingActivity);
        settings.setChecked(this instanceof SettingsActivity);
        savings.setChecked(this instanceof SavingActivity);
        sustainability.setChecked(this instanceof SustainabilityActivity);
        production.setVisible(true);
        alarms.setVisible(true);
        plantInfo.setVisible(true);
        if (hasInstallerAccess()) {
            plantSharing.setVisible(true);
        }
        Drawable icon = plantInfo.getIcon();
        // mutate() gives this item its own drawable state, so the accent tint does not spread to
        // other uses of the same icon.
        icon.mutate();
        icon.setColorFilter(getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);
        navHeader.findViewById(R.id.option_view_divider).setVisibility(View.GONE);
        TextView changePlantTitle =
                navHeader.findViewById(R.id.mainNavHeaderTvChangePlant);
        changePlantTitle.setText(R.string.tutorial_item_change_plant_title);
        settings.setVisible(true);
        updateSavingsTitle();
    }

    private void setupToolbarAndDrawer() {
        setSupportActionBar(mToolbar);
        mToolbar.setTitleTextColor(Color.WHITE);
        mToolbar.setSubtitleTextColor(Color.WHITE);

        // Every close unlocks the drawer again, undoing the locked-closed mode that closeDrawer
        // uses to shut it.
        mDrawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, GravityCompat.START);
            }
        });

        ActionBarDrawerToggle toggle =
                new ActionBarDrawerToggle(this, mDrawer, mToolbar, R.string.navigation_drawer_open,
                        R.string.navigation_drawer_close);
        mDrawer.addDrawerListener(toggle);
        // syncState makes the toolbar indicator match the drawer's current open or closed state.
        toggle.syncState();
    }

    private void setPlantValuesMenuVisible(boolean enabled) {
        // Index 2 is the plant values item.
        mNavigationView.getMenu().getItem(2).setVisible(enabled);
    }

    /**
     * Without a connection only the connectivity alert is shown and nothing is started. The
     * emsDevice flag is sent under the DEVICE_TYPE key.
     */
    public static void startRemoteInverterPage(Context context, TransferObject transferObject,
                                               String boardDeviceId, boolean emsDevice) {
        if (!SsidUtils.isConnected()) {
            ConnectivityAlert.show();
            return;
        }
        Intent intent = new Intent(context, RemoteInverterWebPageActivity.class);
        intent.putExtra("IS_INVERTER_STORAGE_WEB_PAGE_ICON", false);
        intent.putExtra("HIDE_INVERTER_WEB_PAGE_ICON", true);
        intent.putExtra("PLANT_BOARD_DEVICE_ID", boardDeviceId);
        intent.putExtra("DEVICE_TYPE", emsDevice);
        intent.putExtra("TRANSFER_OBJECT", transferObject);
        context.startActivity(intent);
    }

    /**
     * Opens the home production screen for the same plant, without finishing this one.
     */
    private void returnToHome() {
        Intent i = new Intent();
        i.putExtra("TRANSFER_OBJECT", plantData);
        i.setClass(this, getHomeActivityClass());
        startActivity(i);
    }

    private void openPlantsList() {
        Intent i = new Intent(this, PlantsActivity.class);
        // Clear the activities above the plants list
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    private void updateAlarmCount() {
        if (plantData != null) {
            int plantId = plantData.getPlantId();
            int activeAlarms = dataLoader.getAlarmCount(plantId);
            updateAlarmBadge(activeAlarms);
        }
    }

    /**
     * The drawer is closed by locking it closed; the listener from setupToolbarAndDrawer unlocks
     * it once it has closed. Nothing happens while paused or when the drawer is already shut.
     */
    protected void closeDrawer() {
        if (!paused && mDrawer != null) {
            if (mDrawer.isDrawerOpen(mNavigationView)) {
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, GravityCompat.START);
                paused = false;
            }
        }
    }

    public void clearSessionCache() {
        // Drops the cached plant list by setting it to null.
        PlantCache.getInstance().setPlants(null);
    }

    @Override
    public void onSettingsLoaded(Settings settings) {
        JsonStore jsonStore = new JsonStore(new JsonConverter());
        jsonStore.putBoolean("SUSTAINABILITY_ENABLED", settings.isSustainabilityEnabled());
        jsonStore.putBoolean("ENERGY_PRICE_ENABLED", settings.isSavingsEnabled());
        Menu menu = mNavigationView.getMenu();
        menu.getItem(8).setVisible(settings.isSustainabilityEnabled());
        menu.getItem(7).setVisible(settings.isSavingsEnabled());
    }

    /**
     * A hook that runs after the real-time flag changes; the default does nothing.
     */
    public void onRealTimeUpdated() { }

    @Override
    public void onRealTimeDataChanged(boolean hasData) {
        plantData.getPlant().setHasRealTimeData(hasData);
        setPlantValuesMenuVisible(hasData);
        onRealTimeUpdated();
    }

    /**
     * A hook called last in onCreate with the saved state and the launching intent.
     */
    protected void onExtrasApplied(Bundle state, Intent intent) { }

    public void setPlantInfo(PlantInfoModel plantInfo) {
        this.plantInfo = plantInfo;
    }

    protected void setSustainabilityMenuVisible(boolean enabled) {
        mNavigationView.getMenu().getItem(8).setVisible(enabled);
    }

    @Override
    public void onBackPressed() {
        if (mDrawer.isDrawerOpen(mNavigationView)) {
            closeDrawer();
        } else if (this instanceof PlantsActivity) {
            moveTaskToBack(true);
        } else if (isProductionPage()) {
            openPlantsList();
        } else if (plantData != null) {
            returnToHome();
        } else {
            openPlantsList();
        }
    }

    @Override
    public void onClick(View view) {
        closeDrawer();
        changePlantLayout.setOnClickListener(null);
        mDrawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                clearSessionCache();
                openPlantsList();
            }
        });
    }

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(getLayoutId());
        SessionManager.getInstance().refresh();
        ButterKnife.bind(this);
        setupNavigation();
        loadTransferData();
        updateAlarmCount();
        refreshPlantStatus();
        onExtrasApplied(state, getIntent());
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        uncheckMenuItems();
        paused = false;
        // Runs on every resume, after the menu checks are cleared and paused is reset.
        NorsanorApp.redirectToLoginIfNeeded();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pending input events on the content view are cancelled once state is being saved.
        View focusedView = findViewById(android.R.id.content);
        if (focusedView != null) {
            focusedView.cancelPendingInputEvents();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        closeDrawer();
        int itemId = item.getItemId();
        if (itemId == R.id.nav_logout) {
            SessionManager.getInstance().setLoggedIn(false);
            dataLoader.logout();
            finish();
        }
        Intent intent = new Intent();
        if (plantData != null) {
            intent.putExtra("TRANSFER_OBJECT", plantData);
        }
        if (plantInfo != null) {
            intent.putExtra("PLANT_INFO_MODEL_KEY", plantInfo);
        }
        Class<?> type = resolveMenuTarget(itemId, intent);
        if (!isSameActivity(type)) {
            // Detaching the listener stops a second selection from queuing another navigation
            // before the drawer closes.
            mNavigationView.setNavigationItemSelectedListener(null);
            mDrawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
                @Override
                public void onDrawerClosed(View drawerView) {
                    intent.setClass(BaseActivityNavigation.this, type);
                    intent.putExtra("IS_INVERTER_STORAGE_WEB_PAGE_ICON", false);
                    intent.putExtra("HIDE_INVERTER_WEB_PAGE_ICON", true);

                    startActivity(intent);

                    // The cached plants are cleared and this screen finishes only after the new
                    // activity has been started.
                    clearSessionCache();
                    finish();
                }
            });
        }
        return true;
    }
}
