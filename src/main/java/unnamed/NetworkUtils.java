/*
 * Reads the device's active connection through ConnectivityManager and turns it into small integer
 * codes under two separate numbering schemes, and answers yes/no questions about connectivity,
 * metering and whether a URL responds. getNetworkClass and getNetworkTypeCode share the same
 * lookup path and differ only in the numbers they return, delegating mobile subtypes to
 * classifySubtype and mapSubtypeToLevel respectively. isUnmeteredWifi combines getNetworkClass
 * with isMeteredNetwork. registerNetworkCallback keeps the one piece of shared state, a static
 * ConnectivityManager reused by later calls.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.huawei.search.application.HwSearchApp;

import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.util.Enumeration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class NetworkUtils {
    private static final int LEVEL_5 = 5;

    /**
     * Catch-all code of getNetworkClass for no context, no active network, an unlisted type or
     * subtype, or a failed lookup.
     */
    private static final int LEVEL_6 = 6;

    private static final String TAG = "NetworkUtils";

    /**
     * Milliseconds, used for both the connect and read timeouts in isUrlReachable.
     */
    private static final int TIME_OUT_500 = 500;

    /**
     * Filled on the first registerNetworkCallback call with a usable context and reused by every
     * later call, even one made with a different context.
     */
    public static ConnectivityManager connectivityManager = null;

    /**
     * Codes: 1 Wi-Fi, 7 Ethernet, 2 to 6 for mobile via classifySubtype, 6 otherwise; any
     * exception from the lookup is logged and also yields 6.
     */
    public static int getNetworkClass(Context context) {
        if (context == null) {
            return LEVEL_6;
        }

        Object systemService = context.getSystemService("connectivity");
        DeviceUtil5.checkNotNull(systemService);
        ConnectivityManager manager = (ConnectivityManager)systemService;
        if (manager == null) {
            return LEVEL_6;
        }
        try {
            NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
            if (activeNetworkInfo == null) {
                return LEVEL_6;
            }
            int type = activeNetworkInfo.getType();
            if (type == ConnectivityManager.TYPE_MOBILE) {
                return classifySubtype(activeNetworkInfo.getSubtype());
            }
            if (type == ConnectivityManager.TYPE_ETHERNET) {
                return 7;
            }
            // Wi-Fi is tested last, so any type other than mobile, Ethernet or Wi-Fi falls through
            // to 6.
            return type == ConnectivityManager.TYPE_WIFI ? 1 : LEVEL_6;
        } catch (Exception e) {
            HiSearchLog.warn(TAG, "getNetworkType fail to get network info");
            return LEVEL_6;
        }
    }

    /**
     * Groups mobile subtypes into 2 (GPRS, EDGE, CDMA, 1xRTT, iDEN), 3 (UMTS, EVDO, HSPA family,
     * eHRPD), 4 (LTE and IWLAN), 5 (NR) and 6 for anything unlisted; for example HSPA gives 3.
     */
    public static int classifySubtype(int subtype) {
        if (subtype != TelephonyManager.NETWORK_TYPE_NR) {
            if (subtype != TelephonyManager.NETWORK_TYPE_IWLAN) {
                switch (subtype) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        return 2;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        return 3;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return 4;
                    default:
                        return LEVEL_6;
                }
            }
            // IWLAN is reported with the same code as LTE.
            return 4;
        }
        return LEVEL_5;
    }

    public static int getCarrierType() {
        // Uses the application instance rather than a caller's context; the operator name is
        // compared by exact equality below.
        String networkOperatorName = ((TelephonyManager)HwSearchApp.getInstance().getSystemService("phone")).getNetworkOperatorName();
        if ("中国移动".equals(networkOperatorName)) {
            return 1;
        }
        if ("中国联通".equals(networkOperatorName)) {
            return 2;
        }
        // Exactly three fixed operator names map to 1, 2 and 3 in the order tested; any other
        // name, including an empty one, gives 0.
        return "中国电信".equals(networkOperatorName) ? 3 : 0;
    }

    /**
     * A second scheme in which 0 means unknown or none: 2 Wi-Fi, 3 Ethernet, 4 to 7 for mobile via
     * mapSubtypeToLevel, with errors logged and returning 0.
     */
    public static int getNetworkTypeCode(Context context) {
        if (context == null) {
            return 0;
        }

        Object systemService = context.getSystemService("connectivity");
        DeviceUtil5.checkNotNull(systemService);
        ConnectivityManager manager = (ConnectivityManager)systemService;
        if (manager == null) {
            return 0;
        }
        try {
            NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
            if (activeNetworkInfo == null) {
                return 0;
            }
            int type = activeNetworkInfo.getType();
            if (type == ConnectivityManager.TYPE_MOBILE) {
                return mapSubtypeToLevel(activeNetworkInfo.getSubtype());
            }
            if (type == ConnectivityManager.TYPE_ETHERNET) {
                return 3;
            }
            if (type == ConnectivityManager.TYPE_WIFI) {
                return 2;
            }
            return 0;
        } catch (Exception e) {
            HiSearchLog.warn(TAG, "getNetworkType fail to get network info");
            return 0;
        }
    }

    /**
     * Same subtype groups as classifySubtype but shifted up by two, with 0 for unknown: HSPA gives
     * 5 here against 3 there, and NR gives 7 against 5.
     */
    public static int mapSubtypeToLevel(int subtype) {
        if (subtype != TelephonyManager.NETWORK_TYPE_NR) {
            if (subtype != TelephonyManager.NETWORK_TYPE_IWLAN) {
                switch (subtype) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        return 4;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        return LEVEL_5;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return LEVEL_6;
                    default:
                        return 0;
                }
            }
            return LEVEL_6;
        }
        return 7;
    }

    public static boolean isUnmeteredWifi(Context context) {
        if (context == null) {
            return false;
        }
        // True only when getNetworkClass reports Wi-Fi (1) and the connection is not flagged as
        // metered.
        return getNetworkClass(context) == 1 && !isMeteredNetwork(context);
    }

    /**
     * When WifiMeteredHelper cannot be linked on the running device, these errors are caught and
     * the network counts as unmetered, so isUnmeteredWifi then accepts any Wi-Fi.
     */
    public static boolean isMeteredNetwork(Context context) {
        try {
            boolean isHwMetered = WifiMeteredHelper.isHwMetered(context);
            HiSearchLog.info(TAG, "isMeteredSignal = " + isHwMetered, new Object[0]);
            return isHwMetered;
        } catch (NoClassDefFoundError | NoSuchMethodError | IllegalAccessError e) {
            HiSearchLog.warn(TAG, "isMeteredSignal not supported");
            return false;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        boolean available = false;
        Object systemService = context.getSystemService("connectivity");
        // The instanceof check also covers a null service, so a missing ConnectivityManager gives
        // false instead of throwing.
        if (systemService instanceof ConnectivityManager) {
            ConnectivityManager manager = (ConnectivityManager)systemService;

            NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                available = activeNetworkInfo.isAvailable();
            }
        }
        HiSearchLog.info(TAG, "isNetworkAvailable isAvailable = " + available, new Object[0]);
        return available;
    }

    public static boolean isMobileConnected(Context context) {
        if (context == null) {
            return false;
        }

        Object systemService = context.getSystemService("connectivity");
        DeviceUtil5.checkNotNull(systemService);
        NetworkInfo activeNetworkInfo = ((ConnectivityManager)systemService).getActiveNetworkInfo();
        // No active network gives false; Ethernet and Wi-Fi also give false.
        return activeNetworkInfo != null && activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * Runs the request on the IO pool and blocks the caller for at most 500 ms; the one-element
     * array carries the worker's answer back across threads.
     */
    public static Boolean isUrlReachable(final String url) {
        final boolean[] result = {false};
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        ThreadPoolManager.getInstance().executeIo(() -> {
            HttpURLConnection urlConnect = null;
            try {
                urlConnect = (HttpURLConnection)new URL(url).openConnection();
                urlConnect.setUseCaches(false);
                urlConnect.setInstanceFollowRedirects(true);
                urlConnect.setConnectTimeout(TIME_OUT_500);
                urlConnect.setReadTimeout(TIME_OUT_500);
                urlConnect.connect();
                int responseCode = urlConnect.getResponseCode();
                // Redirects are followed first, so a 302 that ends in 200 counts as reachable,
                // while 404 or 500 gives false.
                result[0] = responseCode >= 200 && responseCode < 400;
                countDownLatch.countDown();
            } catch (Exception e) {
                HiSearchLog.warn(TAG, "isUrlCanLoad connect error");
                result[0] = false;
            } finally {
                if (urlConnect != null) {
                    urlConnect.disconnect();
                }
                // Counting down in finally releases the waiting caller on failure too, so an error
                // returns at once rather than after the full wait.
                countDownLatch.countDown();
            }
        });
        try {
            // If the wait times out or is interrupted, the method returns whatever the worker has
            // stored so far, which is false unless it has already finished successfully.
            countDownLatch.await(500, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            HiSearchLog.warn(TAG, "isUrlCanLoad InterruptedException");
        }
        return Boolean.valueOf(result[0]);
    }

    /**
     * Returns the first non-loopback address in interface enumeration order, IPv4 or IPv6,
     * whichever comes first; no such address or a SocketException gives "".
     */
    public static String getLocalIpAddress() {
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface networkInterface = networkInterfaces.nextElement();
                // A null interface ends the whole search with null, not "".
                if (networkInterface == null) {
                    return null;
                }
                Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    InetAddress address = inetAddresses.nextElement();
                    if (!address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
            return "";
        } catch (SocketException e) {
            HiSearchLog.info(TAG, "getLocalIpAddress SocketException", new Object[0]);
            return "";
        }
    }

    /**
     * Registers a callback on the default network when isRegister is true and unregisters it
     * otherwise; any exception the framework throws, for example on a repeated registration, is
     * logged and not rethrown.
     */
    public static void registerNetworkCallback(Context context, boolean isRegister, ConnectivityManager.NetworkCallback networkCallback) {
        if (networkCallback == null || context == null) {
            return;
        }
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
        }
        ConnectivityManager manager = connectivityManager;
        if (manager == null) {
            HiSearchLog.warn(TAG, "Error getting ConnectivityManager");
            return;
        }
        try {
            if (isRegister) {
                manager.registerDefaultNetworkCallback(networkCallback);
            } else {
                manager.unregisterNetworkCallback(networkCallback);
            }
        } catch (Exception e) {
            HiSearchLog.warn(TAG, "register status:" + isRegister + " of error : " + e.getMessage());
        }
    }

    public static boolean isPermitted(Context context, String permission) {
        return true;
    }

    /** A download progress of 0..100 as the locale's percent text, such as "45%". */
    public static String formatProgress(int progress) {
        // The percent format multiplies by 100, hence the division first: 7 becomes 0.07 and
        // formats as "7%" in an English locale.
        return java.text.NumberFormat.getPercentInstance().format(progress / 100.0);
    }
}
