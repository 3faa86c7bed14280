package com.norsanor.ingecon.sunmonitor.zz;

import android.content.Intent;
import android.net.wifi.WifiManager;

import com.norsanor.ingecon.sunmonitor.AppHost;
import com.norsanor.ingecon.sunmonitor.installer.InstallerDevice;
import com.norsanor.ingecon.sunmonitor.installer.InstallerScreens;
import com.norsanor.ingecon.sunmonitor.installer.activity.inverter_page.InverterPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.WifiNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class ScratchAuditBTest {

    @Test
    public void reconnect() throws Exception {
        AppHost host = new AppHost();
        AppHost.servers();
        InstallerDevice.setUp("acmesolar_DDM444444A44", "HomeWifi");
        InstallerDevice.answerWifiRequest("acmesolar_DDM444444A44");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InverterPageActivity.class)
                .putExtra("CONNECTED_NETWORK_DATA", new WifiNetworkInfo("acmesolar_DDM444444A44", true, 3))
                .putExtra("INVERTER_SSID", "DDM444444A44");
        org.robolectric.android.controller.ActivityController<InverterPageActivity> ctl = org.robolectric.Robolectric.buildActivity(InverterPageActivity.class, intent).setup();
        InverterPageActivity page = ctl.get();
        host.run(300);
        System.out.println("SSID " + InstallerDevice.wifi().getConnectionInfo().getSSID());
        System.out.println("D1 " + InstallerScreens.dialogTexts());
        // the phone is moved to another network in the background, then the page comes back
        InstallerDevice.answerWifiRequest("HomeWifi");
        ctl.pause().stop().restart().start().resume();
        host.run(300);
        System.out.println("D2 " + InstallerScreens.dialogTexts());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        host.run(300);
        System.out.println("D3 " + InstallerScreens.dialogTexts());
        host.run(6000);
        System.out.println("D4 " + InstallerScreens.dialogTexts());
    }
}
