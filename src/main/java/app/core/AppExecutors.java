package app.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared executors: background() runs work off the UI thread, ui() posts it to the main looper.
 */
public class AppExecutors {

    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();
    private static final Executor UI = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    private AppExecutors() {
    }

    public static Executor background() {
        return BACKGROUND;
    }

    public static Executor ui() {
        return UI;
    }
}
