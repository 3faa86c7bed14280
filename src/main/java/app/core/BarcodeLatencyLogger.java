/*
 * Collects barcode-scanning events and latency samples, throttles them per callback, and hands
 * each resulting request to a worker thread for dispatch. The constructor starts two background
 * lookups, for the model id and the app id; later code uses their results only if they have
 * already succeeded, and otherwise falls back to a direct call. log and logDurations share the
 * lastLogged timestamps, so a call to either one restarts the 30-second window for that callback.
 * logDurations buffers samples per callback and key until the window opens, then sends one summary
 * per key and drops the buffer.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.os.SystemClock;

import com.google.android.gms.dynamite.DynamiteModule;
import com.google.mlkit.vision.barcode.internal.f;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Utility class to log barcode scanning metrics.
 */
public final class BarcodeLatencyLogger {
    public static final int MIN_VERSION = 0;

    /**
     * Maps a module name to the name passed to DynamiteModule.c; any module name not listed here
     * gets a dynamite version of -1.
     */
    private static final FrozenMap OPTIONAL_MODULES = FrozenMap.of("optional-module-barcode", "com.google.android.gms.vision.barcode");
    /**
     * Elapsed-realtime milliseconds of the last emission per callback; read by shouldLog and
     * written by log and logDurations.
     */
    private final Map lastLogged = new HashMap();
    /**
     * Per-callback multimap from sample key to buffered durations; filled by logDurations and
     * removed once that callback's summaries are sent.
     */
    private final Map pendingDurations = new HashMap();
    private final String packageName;
    private final String appSignature;
    private final AppIdProvider provider;
    private final EventSink sink;
    private final String moduleName;
    private final ScanFailure moduleIdTask;
    private final ScanFailure appIdTask;
    private final int dynamiteVersion;
    private static FrozenList localeCache;

    public BarcodeLatencyLogger(Context context, AppIdProvider provider, EventSink sink, String moduleName) {
        this.packageName = context.getPackageName();
        this.appSignature = MetadataUtils.getAppSignature(context);
        this.provider = provider;
        this.sink = sink;
        this.moduleName = moduleName;
        // Both lookups run in the background so the constructor doesn't block; readers check
        // isSuccessful and fall back rather than wait.
        this.moduleIdTask = BackgroundExecutor.getInstance().schedule(new ModelIdLookup(moduleName));
        this.appIdTask = BackgroundExecutor.getInstance().schedule(provider::getAppId);
        FrozenMap optional = OPTIONAL_MODULES;
        if (optional.containsKey(moduleName)) {
            this.dynamiteVersion = DynamiteModule.c(context, (String) optional.get(moduleName));
        } else {
            // -1 marks a module without a dynamite version.
            this.dynamiteVersion = -1;
        }
    }

    /**
     * Nearest-rank percentile over a list sorted ascending: index ceil(pct/100 * size) - 1,
     * clamped at 0. For four values, 75 gives ceil(3) - 1 = 2, 100 gives 3 (the largest), and 0
     * gives -1, clamped to 0 (the smallest).
     */
    static long percentile(List list, double pct) {
        return ((Long) list.get(Math.max(((int) Math.ceil((pct / 100d) * list.size())) - 1, 0)));
    }

    /**
     * Computes the language tags of the system configuration's locales once and caches them;
     * synchronized so concurrent first calls share one result, and later locale changes aren't
     * picked up.
     */
    private static synchronized FrozenList localeList() {
        FrozenList locales = localeCache;
        if (locales != null) {
            return locales;
        }
        LocaleListWrapper configLocales = LocaleConfig.getLocales(Resources.getSystem().getConfiguration());
        FrozenListBuilder localeCodes = new FrozenListBuilder();
        for (int i = 0; i < configLocales.size(); i++) {
            localeCodes.add(MetadataUtils.toLanguageTag(configLocales.get(i)));
        }
        localeCache = localeCodes.build();
        return localeCache;
    }

    private final String resolveModelId() {
        // Takes the background lookup's result only if it completed successfully, else asks
        // VersionRegistry, so an unfinished lookup never blocks.
        return moduleIdTask.isSuccessful() ? (String) moduleIdTask.getResult() : VersionRegistry.getInstance().getVersion(moduleName);
    }

    private final boolean shouldLog(TaskCallback callback, long now, long durationSeconds) {
        if (lastLogged.get(callback) == null) {
            return true;
        }
        // The window must be strictly exceeded: with a last log at 10000 ms, now = 40000 returns
        // false and 40001 returns true.
        return now - ((Long) lastLogged.get(callback)).longValue() > TimeUnit.SECONDS.toMillis(durationSeconds);
    }

    public final void log(EventSource event, TaskCallback callback) {
        long now = SystemClock.elapsedRealtime();
        if (!shouldLog(callback, now, 30)) {
            return;
        }
        // Stored before dispatch, so further events for this callback in the next 30 s are
        // dropped.
        lastLogged.put(callback, Long.valueOf(now));
        dispatch(event.toRequest(), callback, resolveModelId());
    }

    final void sendEvent(TaskRequest request, TaskCallback callback, String modelId) {
        request.setCallback(callback);
        String uniqueId = request.getUniqueId();
        EventContextBuilder builder = new EventContextBuilder();
        builder.setPackageName(packageName);
        builder.setAppSignature(appSignature);
        builder.setLanguages(localeList());
        builder.setEnabled(Boolean.valueOf(true));
        builder.setRequestId(uniqueId);
        builder.setModelId(modelId);
        // Uses the precomputed app id if ready, else calls the provider on this thread.
        builder.setAppId(appIdTask.isSuccessful() ? (String) appIdTask.getResult() : provider.getAppId());
        builder.setVersionCode(10);
        builder.setDynamiteVersion(dynamiteVersion);
        request.setContext(builder);
        sink.send(request);
    }

    final void logDurations(TaskCallback callback, Object key, long duration, f factory) {
        if (!pendingDurations.containsKey(callback)) {
            pendingDurations.put(callback, MultimapFactory.create());
        }
        KeyedValues durations = (KeyedValues) pendingDurations.get(callback);
        durations.put(key, duration);
        long now = SystemClock.elapsedRealtime();
        // Samples are buffered before the throttle check, so throttled samples stay pending and
        // join the next summary for this callback.
        if (!shouldLog(callback, now, 30)) {
            return;
        }
        lastLogged.put(callback, Long.valueOf(now));
        for (Object k : durations.keys()) {
            // Copied so sorting leaves the buffer untouched; percentile needs ascending order.
            List durationsList = new ArrayList(durations.get(k));
            Collections.sort(durationsList);
            LatencyStatsBuilder stats = new LatencyStatsBuilder();
            long total = 0L;
            for (Long d : (List<Long>) durationsList) {
                total += d.longValue();
            }
            // Integer division truncates: durations 3, 4, 4 give 11 / 3 = 3.
            stats.setMean(total / durationsList.size());
            stats.setMax(percentile(durationsList, 100));
            stats.setP75(percentile(durationsList, 75));
            stats.setMedian(percentile(durationsList, 50));
            stats.setP25(percentile(durationsList, 25));
            stats.setMin(percentile(durationsList, 0));
            LatencyStats summary = stats.build();
            TaskRequest request = factory.a(k, durationsList.size(), summary);
            dispatch(request, callback, resolveModelId());
        }
        // Drops every key for this callback, so each summary covers only samples since the last
        // send.
        pendingDurations.remove(callback);
    }

    /**
     * Unlike log, this path has no throttle and doesn't update lastLogged.
     */
    public final void logEvent(TaskRequest request, TaskCallback callback) {
        dispatch(request, callback, resolveModelId());
    }

    public final void dispatch(TaskRequest request, TaskCallback callback, String modelId) {
        BackgroundExecutor.workerExecutor().execute(new TaskRunner(this, request, callback, modelId, null));
    }
}
