package com.lanviren.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

/**
 * Phone network state: the kind of connection, the current Wi-Fi and Wi-Fi scans.
 */
public class IlnkNetUtils {
    public static final int NET_NONE = 1000;
    public static final int NET_WIFI = 1001;
    public static final int NET_MOBILE = 1002;

    /**
     * Security of a Wi-Fi network, as getSecurity reports it.
     */
    public static final int SECURITY_NONE = 0;
    public static final int SECURITY_WEP = 1;
    public static final int SECURITY_PSK = 2;
    public static final int SECURITY_EAP = 3;

    /**
     * Static so that getWifiInfo can read it without an instance; each new IlnkNetUtils replaces
     * it.
     */
    private static WifiManager wifiManager;
    private final ConnectivityManager connManager;

    public IlnkNetUtils(Context context) {
        // The application context keeps the system services from holding on to an activity.
        Context app = context.getApplicationContext();
        wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        connManager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * NET_WIFI, NET_MOBILE, or NET_NONE when there is no connected network.
     */
    public int getNetStatus() {
        NetworkInfo info = connManager == null ? null : connManager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NET_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NET_WIFI;
        }
        return NET_MOBILE;
    }

    /**
     * The SSID of the connected Wi-Fi without quotes, or null when it is not known.
     */
    public String getWifiSSID() {
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        if (info == null) {
            return null;
        }
        String ssid = info.getSSID();
        // UNKNOWN_SSID is what Android reports when the network name cannot be read.
        if (ssid == null || WifiManager.UNKNOWN_SSID.equals(ssid)) {
            return null;
        }
        // Android puts quotes around SSIDs that decode as text, e.g. "Home" gives Home. An SSID
        // without both quotes is kept as it is.
        if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /**
     * The security of the connected Wi-Fi, read from the scan result with the same SSID;
     * SECURITY_NONE when that network is not in the scan results.
     */
    public int getSecurity() {
        String ssid = getWifiSSID();
        List<ScanResult> results = getWifiList();
        if (ssid == null || results == null) {
            return SECURITY_NONE;
        }
        // Only the first scan result with that SSID counts, even though several access points can
        // share one name.
        for (ScanResult result : results) {
            if (ssid.equals(result.SSID)) {
                String cap = result.capabilities == null ? "" : result.capabilities;
                // A capabilities text can name more than one scheme, so the order of these checks
                // decides: WEP, then PSK, then EAP.
                if (cap.contains("WEP")) {
                    return SECURITY_WEP;
                } else if (cap.contains("PSK")) {
                    return SECURITY_PSK;
                } else if (cap.contains("EAP")) {
                    return SECURITY_EAP;
                }
                return SECURITY_NONE;
            }
        }
        return SECURITY_NONE;
    }

    public void startScan() {
        if (wifiManager != null) {
            wifiManager.startScan();
        }
    }

    /**
     * Android has no call to cancel a running scan; its results simply stop being read.
     */
    public void stopScan() {
    }

    public List<ScanResult> getWifiList() {
        // null when no WifiManager was obtained, so callers must check for it.
        return wifiManager == null ? null : wifiManager.getScanResults();
    }

    /**
     * The connected Wi-Fi described as text, for logs; "" before any IlnkNetUtils exists.
     */
    public static String getWifiInfo() {
        if (wifiManager == null) {
            return "";
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        return info == null ? "" : info.toString();
    }
}
