package com.norsanor.ingecon.sunmonitor;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.InverterWebServer;
import standin.PortalServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, as Android would do it: starts the stand-in servers and points the app at them, starts what
 * Android starts from the manifest, launches the launcher activity and every activity the app starts after it, starts
 * the services it starts, runs the main looper, and reads what the screen shows. Used by the launcher and the tests.
 */
public final class AppHost {
    private static PortalServer portal;
    private static InverterWebServer inverter;
    private static android.app.Application started;
    private static final List<ActivityController<? extends Activity>> OPEN = new ArrayList<>();
    private static final Map<Class<?>, ServiceController<? extends Service>> SERVICES = new LinkedHashMap<>();
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    /**
     * ButterKnife enables clicks again through a main-looper message, which the end of a previous test
     * drops: each host starts with clicks enabled, as a new process would. The device clock reads the
     * host's time, as a phone's does (its clock widgets show it).
     */
    public AppHost() {
        newProcess();
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
    }

    /** The app's process-wide singletons and stores, which a new process starts empty. */
    private static final String[] PROCESS_STATE = {"app.core.Preferences", "app.core.SessionManager", "app.core.AppSettings",
            "app.core.EventBus", "app.core.ReportSelection", "app.core.Dispatcher", "app.core.AlarmCountStore", "app.core.PlantCache",
            "app.core.NetworkCache", "app.core.ChartDateRepository", "app.core.PresenceNotifier", "app.core.ChartDateHolder",
            "app.core.EnergyCache", "app.core.ChartPeriodManager", "app.core.EventBusRegistry", "app.core.AlarmPresenter",
            "app.core.SelectedDateStore", "app.core.SelfConsumptionRatioCache", "app.core.PlantRepository", "app.core.ColorUtils",
            "app.core.AppUtils", "app.core.MemoryCache", "app.core.FeatureFlags",
            "com.norsanor.ingecon.sunmonitor.sunmonitor.http_module.ApiClient"};

    /** Starts the app's static state over, as a new process would: lazy singletons unset, stores emptied. */
    private static void newProcess() {
        try {
            for (String name : PROCESS_STATE) {
                Class<?> type = Class.forName(name);
                for (Field field : type.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (!Modifier.isStatic(modifiers)) {
                        continue;
                    }
                    field.setAccessible(true);
                    Object value = field.get(null);
                    if (field.getType() == type && !Modifier.isFinal(modifiers)) {
                        field.set(null, null);
                    } else if (field.getType() == type) {
                        Object fresh = ReflectionHelpers.callConstructor(type);
                        for (Field member : type.getDeclaredFields()) {
                            if (!Modifier.isStatic(member.getModifiers())) {
                                member.setAccessible(true);
                                member.set(value, member.get(fresh));
                            }
                        }
                    } else if (value instanceof java.util.Map && Modifier.isFinal(modifiers)) {
                        ((java.util.Map<?, ?>) value).clear();
                    } else if (value instanceof java.util.Collection && Modifier.isFinal(modifiers)) {
                        ((java.util.Collection<?>) value).clear();
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Closes every screen the test opened, newest first, and the services it started, as the system does when the
     * app is left: their windows go, so nothing of them runs on in the next test.
     */
    public static void closeAll() {
        // no screen is left within its first half second
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        for (int i = OPEN.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = OPEN.get(i);
            Lifecycle.State state = ((LifecycleOwner) controller.get()).getLifecycle().getCurrentState();
            if (state.isAtLeast(Lifecycle.State.RESUMED)) {
                controller.pause();
            }
            if (state.isAtLeast(Lifecycle.State.STARTED)) {
                controller.stop();
            }
            if (state.isAtLeast(Lifecycle.State.CREATED)) {
                controller.destroy();
            }
        }
        OPEN.clear();
        for (ServiceController<? extends Service> controller : SERVICES.values()) {
            controller.destroy();
        }
        SERVICES.clear();
    }

    /** Starts what Android starts from the manifest before any screen, once for the test's application. */
    public static void startProcess() {
        if (started != RuntimeEnvironment.getApplication()) {
            started = RuntimeEnvironment.getApplication();
            Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        }
    }

    /** Starts the stand-ins once per JVM and points the app's settings at them. */
    public static synchronized PortalServer servers() {
        if (portal == null) {
            portal = PortalServer.start(0);
            inverter = InverterWebServer.start(0);
            System.setProperty("sunmonitor.portal.url", portal.baseUrl());
            System.setProperty("sunmonitor.inverter.url", inverter.baseUrl());
        }
        return portal;
    }

    /** Starts what Android starts from the manifest before the first activity, then the launcher activity. */
    public Activity launch() {
        servers();
        startProcess();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        main.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name);
        return start(main);
    }

    /** Builds and resumes the activity an intent names, as the system would on startActivity. */
    @SuppressWarnings("unchecked")
    public Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            controllers.add(controller);
            OPEN.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper for the given time, then creates and starts each service and opens each activity started
     * meanwhile; returns the top one.
     */
    public Activity run(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null
                || (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                continue;
            }
            if (!startService(next)) {
                start(next);
            }
            ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        return top();
    }

    /**
     * Creates the service an intent names and runs its start command, as the system would on startService (a running
     * one only gets the command); false when the intent names no service.
     */
    @SuppressWarnings("unchecked")
    private static boolean startService(Intent intent) {
        try {
            Class<?> type = Class.forName(intent.getComponent().getClassName());
            if (!Service.class.isAssignableFrom(type)) {
                return false;
            }
            ServiceController<? extends Service> controller = SERVICES.get(type);
            if (controller == null) {
                controller = Robolectric.buildService((Class<? extends Service>) type, intent).create();
                SERVICES.put(type, controller);
            }
            controller.withIntent(intent).startCommand(0, 1);
            return true;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The user removes the app's task (swipes it away): each running service is told, as the system does. */
    public static void removeTask() {
        for (ServiceController<? extends Service> controller : SERVICES.values()) {
            controller.get().onTaskRemoved(null);
        }
    }

    /** The last activity started that has not finished. */
    public Activity top() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            Activity activity = controllers.get(i).get();
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    /** The texts of every visible TextView (buttons included) in the activity's window, top to bottom. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the activity's window at 720x1280 and saves it as a PNG. */
    public static File screenshot(Activity activity, String path) throws java.io.IOException {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File(path);
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        return out;
    }
}
