/*
 * Reports the device's network state on Android: whether a network is available or connected, a
 * numeric connection type and its name, whether a named interface is up, and whether proxy system
 * properties are set. The context comes from AppContext.getContext(). getNetworkType and
 * isNetworkAvailable first require PermissionChecker to approve a permission before they ask
 * ConnectivityManager for the active NetworkInfo. getNetworkTypeName calls getNetworkType and maps
 * its code to one of the string constants below. The methods share no mutable state, and each call
 * queries the system again.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;

import okio.internal.G;

public abstract class NetworkStateUtils {
    /**
     * Names returned by getNetworkTypeName: defaultNetworkType covers code 0 and unmapped codes,
     * and the others cover codes 1 through 6.
     */
    public static final String defaultNetworkType = G.a(new byte[]{}, new byte[]{});
    public static final String otherType = G.a.decode(new byte[]{}, new byte[]{});
    public static final String wifiType = G.a.decode(new byte[]{}, new byte[]{});
    public static final String twoGType = G.a.decode(new byte[]{}, new byte[]{});
    public static final String threeGType = G.a.decode(new byte[]{}, new byte[]{});
    public static final String fourGType = G.a.decode(new byte[]{}, new byte[]{});
    public static final String fiveGType = G.a.decode(new byte[]{}, new byte[]{});

    /**
     * 获取网络类型名称
     *
     * @return NETWORK Type
     */
    public static String getNetworkTypeName() {
        AppContext.getContext();
        String name = defaultNetworkType;
        int networkType = getNetworkType();
        // Example: an LTE connection gives code 4, which selects fourGType; code 0 and any code
        // outside 1-6 keep the default name.
        switch (networkType) {
            case 0:
                break;
            case 1:
                name = wifiType;
                break;
            case 2:
                name = twoGType;
                break;
            case 3:
                name = threeGType;
                break;
            case 4:
                name = fourGType;
                break;
            case 5:
                name = otherType;
                break;
            case 6:
                name = fiveGType;
                break;
            default:
                break;
        }
        return name;
    }

    /**
     * Checks whether an up network interface with addresses has one of the two expected names.
     *
     * @return boolean value
     */
    public static boolean hasUpNetworkInterface() {
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            if (networkInterfaces != null) {
                // Collections.list copies the enumeration into a list so that a for-each loop can
                // walk it.
                ArrayList<NetworkInterface> networkInterfaceList = Collections.list(networkInterfaces);
                for (NetworkInterface networkInterface : networkInterfaceList) {
                    // Interfaces that are down or have no addresses are skipped, so only active
                    // interfaces can match.
                    if (!networkInterface.isUp() || networkInterface.getInterfaceAddresses()
                            .isEmpty()) {
                        continue;
                    }
                    // Returns true at the first interface whose name equals either of two fixed
                    // strings.
                    if (G.a(new byte[]{}, new byte[]{})
                            .equals(networkInterface.getName())
                                    || G.a.decode(new byte[]{}, new byte[]{})
                                    .equals(networkInterface.getName())) {
                        return true;
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Get Network Type
     * (0 none or unknown, 1 wifi, 2 2G, 3 3G, 4 4G, 5 other, 6 5G)
     *
     * @return NetworkType
     */
    public static int getNetworkType() {
        // Without a context or the permission, no system query is made and the result is 0.
        Context context = AppContext.getContext();
        if (context != null && PermissionChecker.hasPermission(G.a(new byte[]{}, new byte[]{}))) {
            // The system service is looked up by a name string and cast to ConnectivityManager.
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(G.a.decode(new byte[]{}, new byte[]{}));
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                // The outer switch is on connection type: 1 is Wi-Fi, and 0 is mobile, whose
                // subtype then picks the generation.
                switch (networkInfo.getType()) {
                    case 1:
                        return 1;
                    case 0:
                        // Every branch of this inner switch returns, so the mobile case never
                        // falls through into the codes below it.
                        switch (networkInfo.getSubtype()) {
                            case 1:
                                // GPRS
                            case 2:
                                // EDGE
                            case 4:
                                // CDMA
                            case 7:
                                // 1xRTT
                                return 2;
                            // Subtype 20 (NR) is reported as code 6 rather than 5, because code 5
                            // is used for the other transports below.
                            case 20:
                                // NR
                                return 6;
                            case 3:
                                // UMTS
                            case 5:
                                // EVDO_0
                            case 6:
                                // EVDO_A
                            case 8:
                                // HSDPA
                            case 9:
                                // HSUPA
                            case 10:
                                // HSPA
                            case 11:
                                // IDEN
                            case 12:
                                // EVDO_B
                            case 14:
                                // EHRPD
                            case 15:
                                // HSPAP
                                return 3;
                            case 13:
                                // LTE
                                return 4;
                            case 0:
                                // UNKNOWN
                            default:
                                // Mobile subtypes not listed here, including newer ones, report 0,
                                // the same as having no network.
                                return 0;
                        }
                    case 2:// mobile mms
                    case 3:// mobile supl
                    case 4:// mobile dun
                    case 5:// mobile hipri
                    case 6:// wimax
                    case 7:// bluetooth
                    case 8:// dummy
                    case 9:// ethernet
                        // Transports that are neither Wi-Fi nor mobile, such as ethernet or
                        // bluetooth, all map to code 5.
                        return 5;
                    default:
                        return 0;
                }
            }
        }
        return 0;
    }

    /**
     * Reads two system properties, a host and a port, and returns true only when the host is
     * non-empty and the port parses to something other than -1. A missing port property is
     * replaced by a fixed fallback string before parsing, and a port that is not numeric makes
     * Integer.parseInt throw NumberFormatException out of this method.
     */
    public static boolean isProxyConfigured() {
        String proxyHost = System.getProperty(G.a(new byte[]{}, new byte[]{}));
        String portString = System.getProperty(G.a.decode(new byte[]{}, new byte[]{}));
        int proxyPort = Integer.parseInt(portString != null ? portString : G.a.decode(new byte[]{}, new byte[]{}));
        return !TextUtils.isEmpty(proxyHost) && proxyPort != -1;
    }

    /**
     * 判断网络是否联结
     *
     * @return if network is available
     */
    public static boolean isNetworkAvailable() {
        // Here, available means the active NetworkInfo exists and isAvailable() is true; this
        // reports that connectivity is possible and can hold while isConnected() is still false.
        Context context = AppContext.getContext();
        if (context != null && PermissionChecker.hasPermission(G.a(new byte[]{}, new byte[]{}))) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(G.a.decode(new byte[]{}, new byte[]{}));
            if (connectivityManager != null) {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isAvailable()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Checks whether the active network is connected
     *
     * @return Network Status
     */
    public static boolean isNetworkConnected() {
        // Unlike the two methods above, this makes no permission check before it queries
        // ConnectivityManager.
        Context context = AppContext.getContext();
        boolean isConnected = false;
        try {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(G.a(new byte[]{}, new byte[]{}));
            if (mConnectivityManager != null) {
                NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
                if (mNetworkInfo != null) {
                    isConnected = mNetworkInfo.isConnected();
                }
            }
            // A debug log entry is written only when the network is not connected.
            if (!isConnected) {
                AppLogger.INSTANCE.logCommonDebug(G.a.decode(new byte[]{}, new byte[]{}), G.a.decode(new byte[]{}, new byte[]{}));
            }
        } catch (NoSuchFieldError e) {
            e.printStackTrace();
        }
        return isConnected;
    }

}
