/*
 * Checks Wi-Fi alone: true when its network info exists and is connected, false when the device
 * reports none, as on a device without Wi-Fi.
 */
package com.alterel.security.accessibilitysuper.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class KNetworkUtil {
    public static boolean IsWifiNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return wifi != null && wifi.isConnected();
    }
}
