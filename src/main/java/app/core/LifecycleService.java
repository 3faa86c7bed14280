/*
 * Android Service that acts as a LifecycleOwner. Each callback tells ServiceLifecycleDispatcher
 * first and then runs the Service's own handling, so observers of getLifecycle see the service's
 * events.
 */
package app.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ServiceLifecycleDispatcher;

public class LifecycleService extends Service implements LifecycleOwner {
    private final ServiceLifecycleDispatcher mLifecycleRegistry = new ServiceLifecycleDispatcher(this);

    @Override
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry.getLifecycle();
    }

    @Override
    public IBinder onBind(Intent intent) {
        mLifecycleRegistry.onServicePreSuperOnBind();
        // Returning null means clients that bind get no IBinder.
        return null;
    }

    @Override
    public void onCreate() {
        mLifecycleRegistry.onServicePreSuperOnCreate();
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        mLifecycleRegistry.onServicePreSuperOnDestroy();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // No dispatcher call is needed here, because Service.onStartCommand calls onStart, which
        // notifies the dispatcher.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        mLifecycleRegistry.onServicePreSuperOnStart();
        super.onStart(intent, startId);
    }
}
