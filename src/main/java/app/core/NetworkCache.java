package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the inverter networks of the last Wi-Fi scan and the network being connected to.
 */
public final class NetworkCache {

    private static final NetworkCache INSTANCE = new NetworkCache();

    private List<WifiNetworkInfo> networks;
    private WifiNetworkInfo network;

    private NetworkCache() {
    }

    public static NetworkCache getInstance() {
        return INSTANCE;
    }

    public List<WifiNetworkInfo> getNetworks() {
        return networks;
    }

    public void setNetworks(List<WifiNetworkInfo> networks) {
        this.networks = networks == null ? null : new ArrayList<>(networks);
    }

    public WifiNetworkInfo getNetwork() {
        return network;
    }

    public void setNetwork(WifiNetworkInfo network) {
        this.network = network;
    }

    /**
     * The network whose SSID equals the given one, null when none does.
     */
    public WifiNetworkInfo findBySsid(String ssid) {
        if (networks == null || ssid == null) {
            return null;
        }
        for (WifiNetworkInfo info : networks) {
            if (ssid.equals(info.getSsid())) {
                return info;
            }
        }
        return null;
    }

    /**
     * The network named by a QR code: the SSID itself or an SSID that contains it (a code gives
     * the inverter part, without the prefix/suffix the access point adds). The found network is
     * kept as the current one.
     */
    public WifiNetworkInfo find(String code) {
        WifiNetworkInfo found = findBySsid(code);
        if (found == null && networks != null && code != null && !code.isEmpty()) {
            for (WifiNetworkInfo info : networks) {
                if (info.getSsid() != null && info.getSsid().contains(code)) {
                    found = info;
                    break;
                }
            }
        }
        if (found != null) {
            network = found;
        }
        return found;
    }
}
