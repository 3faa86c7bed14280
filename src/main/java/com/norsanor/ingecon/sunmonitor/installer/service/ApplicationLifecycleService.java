package com.norsanor.ingecon.sunmonitor.installer.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.norsanor.ingecon.sunmonitor.NorsanorApp;

/**
 * Started by the splash screen and kept for the life of the task. When the user removes the task
 * (swipes the app away) the inverter Wi-Fi is left and the saved inverter networks are removed,
 * as the 30 s background clear of LifecycleListener would otherwise never run.
 */
public class ApplicationLifecycleService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        NorsanorApp.getInstance().disconnectFromInverterNetwork();
        NorsanorApp.removeInverterNetworks();
        stopSelf();
    }
}
