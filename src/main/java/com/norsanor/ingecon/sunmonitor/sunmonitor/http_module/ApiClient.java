/*
 * Hands out Retrofit service proxies. Server, auth and config proxies are built once and kept for
 * the whole app. The other proxies are built per activity so that their calls can be cancelled
 * together. Each per-activity proxy gets its own OkHttp Dispatcher, and the pair is stored as a
 * ServiceEntry in a list keyed by the decimal string of the activity's hashCode. Each per-activity
 * getter first calls trackCurrentActivity, which picks the key and registers an ON_DESTROY
 * observer that cancels and drops that key's entries unless the current activity has the same
 * local class name. The getter then returns the stored proxy of its type, or builds one and
 * appends it. cancelAllRequests and clearPlantInvertersCache act across all keys.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.http_module;

import android.app.Activity;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import app.core.AccountApi;
import app.core.ActivityTracker;
import app.core.ApiProvider;
import app.core.AuthApi;
import app.core.ConfigApi;
import app.core.DeviceApi;
import app.core.PlantService;
import app.core.ServerApi;
import app.core.SsidUtils;
import app.core.SunMonitorApi;
import app.core.SupportedInvertersApi;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import okhttp3.Cache;
import okhttp3.Dispatcher;

/**
 * App http module configuration
 *
 */
public final class ApiClient implements ApiProvider {

    /**
     * Created on the first getInstance call and returned by every later one.
     */
    private static ApiClient instance;

    /**
     * These three are built lazily, once each, and are never put in requestsByKey, so neither
     * cancelAllRequests nor activity cleanup touches their calls.
     */
    private ServerApi serverService;
    private AuthApi authService;
    private ConfigApi configService;

    /**
     * Class and hashCode of the last activity recorded by trackCurrentActivity. The string form of
     * activityHash is the key every per-activity getter uses. Both change only when the current
     * activity's class differs from activityClass, so a new instance of the same class keeps the
     * older hash as its key.
     */
    private Class activityClass;
    private int activityHash;

    /**
     * Shared by each PlantService built in getOrCreateInverterService until
     * clearPlantInvertersCache closes it and sets it to null. After that, the next inverter
     * service creates a fresh one.
     */
    private Cache plantInverterCache;

    // Service by activity
    private final Map<String, List<ServiceEntry>> requestsByKey = new ConcurrentHashMap<>();

    /**
     * Private so the only instance comes from getInstance.
     */
    private ApiClient() {
    /*
    Singleton class
     */
    }

    /**
     * Cancel http request
     *
     * @param entry entry
     */
    @SuppressWarnings("unchecked")
    private static void cancelEntry(ServiceEntry entry) {
        // Cancels the queued and running calls of the one OkHttp client that uses this dispatcher;
        // services with other dispatchers are untouched.
        entry.dispatcher.cancelAll();
    }

    /**
     * Cancels the dispatcher of each entry in one per-activity list. It is used by
     * cancelAllRequests, which leaves the lists registered.
     */
    private static void cancelAll(List list) {
        list.forEach(new Consumer() {

            @Override
            public void accept(Object entry) {
                cancelEntry((ServiceEntry) entry);
            }
        });
    }

    /**
     * Register activity on destroy event listener
     *
     * @param activity activity
     */
    private void registerActivityCleanup(Activity activity) {
        // The cast requires the activity to implement LifecycleOwner, otherwise ClassCastException
        // is thrown before any observer is added.
        LifecycleOwner owner = (LifecycleOwner) activity;
        owner.getLifecycle()
                .addObserver(new LifecycleObserver() {
                    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                    public void removeActivity() {
                        // Cleanup runs only when the activity now current has a different local
                        // class name. If an activity of the same class is current, the destroyed
                        // one's entries stay registered and their calls keep running.
                        if (!activity.getLocalClassName().equals(ActivityTracker.getCurrentActivity().getLocalClassName())) {
                            // Builds the key the same way the getters do: hashCode 12345 gives the
                            // key "12345".
                            String hashKey = String.valueOf(activity.hashCode());
                            if (requestsByKey.containsKey(hashKey)) {
                                List<ServiceEntry> entries = requestsByKey.get(hashKey);
                                for (ServiceEntry entry : entries) {
                                    // Each entry has its own dispatcher, so every service created
                                    // under this key has its calls cancelled before the list is
                                    // dropped.
                                    entry.dispatcher.cancelAll();
                                }
                                // Remove from entry list
                                requestsByKey.remove(hashKey);
                            }
                        }
                    }
                });
    }

    /**
     * Tracks the current activity when its class changes and registers its cleanup
     */
    public void trackCurrentActivity() {
        // Nothing changes when there is no current activity or its class matches activityClass.
        // This keeps registration to one observer per class change rather than one per getter
        // call. Going A, then B, then A again registers a new observer on the second A instance.
        Activity activity = ActivityTracker.getCurrentActivity();
        if (activity != null && activityClass != activity.getClass()) {
            activityClass = activity.getClass();
            activityHash = activity.hashCode();
            registerActivityCleanup(activity);
        }
    }

    /**
     * Close cache
     *
     * @param cache cache
     */
    private void closeCache(Cache cache) {
        // A null cache, as before the first inverter service or right after clearing, is skipped.
        if (cache != null) {
            try {
                cache.close();
            } catch (IOException e) {
                // A close failure is only logged; the caller still drops its reference.
                Log.e("ERROR", String.valueOf(e.getMessage()));
            }
        }
    }

    /**
     * Create and store an account service associated with current activity
     *
     * @return account service
     */
    private AccountApi getOrCreateAccountService(String activityHash) {
        // A fresh Dispatcher per service lets cleanup cancel this service's calls without
        // affecting others.
        Dispatcher dispatcher = new Dispatcher();
        // A new ServiceBuilder is used each time, so the TLS settings and interceptors belong to
        // this client alone.
        AccountApi service = ServiceBuilder.create()
                .configureSsl()
                .buildRetrofitWithDispatcher(dispatcher)
                .create(AccountApi.class);
        ServiceEntry entry = new ServiceEntry<>(service, dispatcher);

        List<ServiceEntry> entries = new CopyOnWriteArrayList<>();
        // Appends to the key's existing list when there is one; otherwise the new
        // CopyOnWriteArrayList starts it. This keeps one list per key, and put on an existing key
        // simply stores the same list again.
        if (requestsByKey.containsKey(activityHash)) {
            entries = requestsByKey.get(activityHash);
        }

        entries.add(entry);
        requestsByKey.put(activityHash, entries);
        return service;
    }

    /**
     * Create and store a device service associated with current activity
     *
     * @return device service
     */
    private DeviceApi getOrCreateDeviceService(String activityHash) {
        // Same steps as the account service, producing a DeviceApi proxy.
        Dispatcher dispatcher = new Dispatcher();
        DeviceApi service = ServiceBuilder.create()
                .configureSsl()
                .buildRetrofitWithDispatcher(dispatcher)
                .create(DeviceApi.class);

        ServiceEntry entry = new ServiceEntry(service, dispatcher);
        List<ServiceEntry> entries = new CopyOnWriteArrayList<>();
        if (requestsByKey.containsKey(activityHash)) {
            entries = requestsByKey.get(activityHash);
        }

        entries.add(entry);
        requestsByKey.put(activityHash, entries);
        return service;
    }

    /**
     * Create and store a plant service associated with current activity
     *
     * @return plant service
     */
    private SunMonitorApi getOrCreatePlantService(String activityHash) {
        Dispatcher dispatcher = new Dispatcher();
        // Unlike the other per-activity clients, this one gets withDefaultCache, an OkHttp cache
        // in the app cache directory, so plant responses can be answered from it.
        SunMonitorApi service = ServiceBuilder.create()
                .configureSsl()
                .withDefaultCache()
                .buildRetrofitWithDispatcher(dispatcher)
                .create(SunMonitorApi.class);

        ServiceEntry entry = new ServiceEntry(service, dispatcher);

        List<ServiceEntry> entries = new CopyOnWriteArrayList<>();
        if (requestsByKey.containsKey(activityHash)) {
            entries = requestsByKey.get(activityHash);
        }

        entries.add(entry);
        requestsByKey.put(activityHash, entries);
        return service;
    }

    /**
     * Create and store a supported inverters service associated with current activity
     *
     * @return supported inverters service
     */
    private SupportedInvertersApi getOrCreateSupportedInvertersService(String activityHash) {
        // Same steps as the account service, producing a SupportedInvertersApi proxy.
        Dispatcher dispatcher = new Dispatcher();
        SupportedInvertersApi service = ServiceBuilder.create()
                .configureSsl()
                .buildRetrofitWithDispatcher(dispatcher)
                .create(SupportedInvertersApi.class);

        ServiceEntry entry = new ServiceEntry(service, dispatcher);

        List<ServiceEntry> entries = new CopyOnWriteArrayList<>();
        if (requestsByKey.containsKey(activityHash)) {
            entries = requestsByKey.get(activityHash);
        }

        entries.add(entry);
        requestsByKey.put(activityHash, entries);
        return service;
    }

    /**
     * Create and store an inverter service associated with current activity
     *
     * @return inverter service
     */
    private PlantService getOrCreateInverterService(String activityHash) {
        Dispatcher dispatcher = new Dispatcher();
        // The inverter cache is built on first need and reused by each later PlantService.
        // createCache reads the current activity's cache directory, so a current activity must
        // exist here.
        if (plantInverterCache == null) {
            plantInverterCache = createCache("/plantInverters");
        }
        PlantService service = ServiceBuilder.create()
                .configureSsl()
                .withCache(false, plantInverterCache)
                .buildRetrofitWithDispatcher(dispatcher)
                .create(PlantService.class);
        ServiceEntry entry = new ServiceEntry(service, dispatcher);

        List<ServiceEntry> entries = new CopyOnWriteArrayList<>();
        if (requestsByKey.containsKey(activityHash)) {
            entries = requestsByKey.get(activityHash);
        }

        entries.add(entry);
        requestsByKey.put(activityHash, entries);
        return service;
    }

    /**
     * Finds account service in the service entries
     *
     * @param entries entries
     * @return account service
     */
    @SuppressWarnings("unchecked")
    private AccountApi findAccountService(List<ServiceEntry> entries) {
        // Scans the whole list and keeps the last AccountApi match, so a newer entry wins over an
        // older one. null tells the caller to create one.
        AccountApi accountService = null;
        for (ServiceEntry entry : entries) {
            Object service = entry.service;
            if (service instanceof AccountApi) {
                accountService = (AccountApi) service;
            }
        }
        return accountService;
    }

    /**
     * Finds device service in the service entries
     *
     * @param entries entries
     * @return device service
     */
    @SuppressWarnings("unchecked")
    private DeviceApi findDeviceService(List<ServiceEntry> entries) {
        // Same last-match scan as findAccountService, for DeviceApi.
        DeviceApi deviceService = null;
        for (ServiceEntry entry : entries) {
            Object service = entry.service;
            if (service instanceof DeviceApi) {
                deviceService = (DeviceApi) service;
            }
        }
        return deviceService;
    }

    /**
     * Finds plant service in the service entries
     *
     * @param entries entries
     * @return plant service
     */
    @SuppressWarnings("unchecked")
    private SunMonitorApi findPlantService(List<ServiceEntry> entries) {
        // Same last-match scan, for SunMonitorApi.
        SunMonitorApi plantService = null;
        for (ServiceEntry entry : entries) {
            Object service = entry.service;
            if (service instanceof SunMonitorApi) {
                plantService = (SunMonitorApi) service;
            }
        }
        return plantService;
    }

    /**
     * Finds supported inverters service in the service entries
     *
     * @param entries entries
     * @return supported inverters service
     */
    @SuppressWarnings("unchecked")
    private SupportedInvertersApi findSupportedInvertersService(List<ServiceEntry> entries) {
        // Same last-match scan, for SupportedInvertersApi.
        SupportedInvertersApi supportedInvertersService = null;
        for (ServiceEntry entry : entries) {
            Object service = entry.service;
            if (service instanceof SupportedInvertersApi) {
                supportedInvertersService = (SupportedInvertersApi) service;
            }
        }
        return supportedInvertersService;
    }

    /**
     * Finds inverter service in the service entries
     *
     * @param entries entries
     * @return inverter service
     */
    @SuppressWarnings("unchecked")
    private PlantService findInverterService(List<ServiceEntry> entries) {
        // Same last-match scan, for PlantService; after clearPlantInvertersCache it finds none and
        // returns null.
        PlantService inverterService = null;
        for (ServiceEntry entry : entries) {
            Object service = entry.service;
            if (service instanceof PlantService) {
                inverterService = (PlantService) service;
            }
        }
        return inverterService;
    }

    public static ApiClient getInstance() {
        // Lazy creation on the first call; later calls return the same object.
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * Creates a cache in the given subdirectory of the cache directory
     *
     * @param fileName fileName
     * @return cache
     */
    private Cache createCache(String fileName) {
        // Size comes from SsidUtils.getCacheSize(). The directory is the activity's absolute cache
        // path with fileName appended as text, so ".../cache" and "/plantInverters" give
        // ".../cache/plantInverters"; fileName must start with a slash.
        int cacheSize = SsidUtils.getCacheSize();
        File baseDir = ActivityTracker.getCurrentActivity().getCacheDir();
        File cacheDir = new File(baseDir.getAbsoluteFile() + fileName);
        return new Cache(cacheDir, cacheSize);
    }

    /**
     * Free plant and inverter cache
     */
    @Override
    public void clearPlantInvertersCache() {
        Log.d("HTTP_STATUS", "PLANT INVERTERS CLEAR");
        // Closing releases the cache; nulling it makes the next inverterService build a new one.
        closeCache(plantInverterCache);
        plantInverterCache = null;
        // Removes every PlantService entry under every key so that the next inverterService call
        // builds a client on the new cache. Removing inside the loop works because these lists are
        // CopyOnWriteArrayList, whose iterators walk a snapshot.
        for (List<ServiceEntry> entries : requestsByKey.values()) {
            for (ServiceEntry entry : entries) {
                if (entry.service instanceof PlantService) {
                    entries.remove(entry);
                }
            }
        }
    }

    @Override
    public ServerApi serverService() {
        // Built once through buildRetrofit with OkHttp's own dispatcher, outside requestsByKey.
        if (serverService == null) {
            serverService = ServiceBuilder.create()
                    .configureSsl()
                    .buildRetrofit()
                    .create(ServerApi.class);
        }
        return serverService;
    }

    /**
     * @return plantService
     */
    @Override
    public SunMonitorApi plantService() {
        // Tracking runs first so that activityHash names the current activity's key before the
        // lookup.
        trackCurrentActivity();
        // Example: the first plantService() under hash 12345 finds no "12345" list and creates it
        // with one SunMonitorApi entry. A later deviceService() appends a DeviceApi entry to that
        // list, and another plantService() returns the first proxy.
        String currentActivity = String.valueOf(activityHash);
        if (requestsByKey.containsKey(currentActivity)) {
            List<ServiceEntry> entries = requestsByKey.get(currentActivity);
            SunMonitorApi plantService = findPlantService(entries);
            if (plantService != null) {
                return plantService;
            }
        }
        return getOrCreatePlantService(currentActivity);
    }

    /**
     * @return deviceService
     */
    @Override
    public DeviceApi deviceService() {
        trackCurrentActivity();
        String currentActivity = String.valueOf(activityHash);
        if (requestsByKey.containsKey(currentActivity)) {
            List<ServiceEntry> entries = requestsByKey.get(currentActivity);
            DeviceApi deviceService = findDeviceService(entries);
            if (deviceService != null) {
                return deviceService;
            }
        }
        return getOrCreateDeviceService(currentActivity);
    }

    /**
     * @return supportedInvertersService
     */
    @Override
    public SupportedInvertersApi supportedInvertersService() {
        trackCurrentActivity();
        String currentActivity = String.valueOf(activityHash);
        if (requestsByKey.containsKey(currentActivity)) {
            List<ServiceEntry> entries = requestsByKey.get(currentActivity);
            SupportedInvertersApi supportedInvertersService = findSupportedInvertersService(entries);
            if (supportedInvertersService != null) {
                return supportedInvertersService;
            }
        }
        return getOrCreateSupportedInvertersService(currentActivity);
    }

    /**
     * @return authService
     */
    @Override
    public AuthApi authService() {
        // Built once through buildLocalRetrofit, so auth calls use the inverter base URL instead
        // of the portal one.
        if (authService == null) {
            authService = ServiceBuilder.create()
                    .configureSsl()
                    .buildLocalRetrofit()
                    .create(AuthApi.class);
        }
        return authService;
    }

    /**
     * @return inverterService
     */
    @Override
    public PlantService inverterService() {
        // Returns the PlantService tied to the shared inverter cache. After
        // clearPlantInvertersCache the lookup misses and a new one is built with a fresh cache.
        trackCurrentActivity();
        String currentActivity = String.valueOf(activityHash);
        if (requestsByKey.containsKey(currentActivity)) {
            List<ServiceEntry> entries = requestsByKey.get(currentActivity);
            PlantService inverterService = findInverterService(entries);
            if (inverterService != null) {
                return inverterService;
            }
        }
        return getOrCreateInverterService(currentActivity);
    }

    /**
     * @return accountService
     */
    @Override
    public AccountApi accountService() {
        trackCurrentActivity();
        String currentActivity = String.valueOf(activityHash);
        if (requestsByKey.containsKey(currentActivity)) {
            List<ServiceEntry> entries = requestsByKey.get(currentActivity);
            AccountApi accountService = findAccountService(entries);
            if (accountService != null) {
                return accountService;
            }
        }
        return getOrCreateAccountService(currentActivity);
    }

    /**
     * @return configService
     */
    @Override
    public ConfigApi configService() {
        // Built once through buildRetrofit, like serverService, and not tied to any activity.
        if (configService == null) {
            configService = ServiceBuilder.create()
                    .configureSsl()
                    .buildRetrofit()
                    .create(ConfigApi.class);
        }
        return configService;
    }

    public void cancelAllRequests() {
        // Cancels calls on every key's dispatchers but keeps the lists, so later getters return
        // the same proxies and their dispatchers accept new calls.
        requestsByKey.values().forEach(new Consumer<List<ServiceEntry>>() {
            @Override
            public void accept(List<ServiceEntry> entries) {
                cancelAll(entries);
            }
        });
    }

    /**
     * Pairs a Retrofit proxy with the Dispatcher of its OkHttp client. The find methods match on
     * the proxy's interface, and cancellation goes through the dispatcher.
     */
    private static class ServiceEntry<T> {

        T service;
        Dispatcher dispatcher;

        ServiceEntry(T service, Dispatcher dispatcher) {
            this.service = service;
            this.dispatcher = dispatcher;
        }

    }

}
