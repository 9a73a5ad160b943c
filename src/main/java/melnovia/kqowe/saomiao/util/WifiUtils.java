/*
 * Answers the connected Wi-Fi network's SSID through WifiManager. It answers null when the
 * platform reports no connection info, no SSID or the unknown SSID.
 */
package melnovia.kqowe.saomiao.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * Reads the name of the Wi-Fi network the device is connected to.
 */
public class WifiUtils {

    /**
     * The SSID without the quotes the platform puts around it, or null with no connection.
     */
    public static String getSsid(Context context) {
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = manager.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        if (ssid == null || WifiManager.UNKNOWN_SSID.equals(ssid)) {
            return null;
        }
        // The regex strips one leading and one trailing quote, so "Office" becomes Office; a name
        // without quotes stays as it is.
        return ssid.replaceAll("^\"|\"$", "");
    }
}
