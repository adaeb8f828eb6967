/*
 * Reads connectivity state: getNetworkType reduces the active network to "none", "wifi", "2G",
 * "3G", "4G", "5G" or "unknown", and getDnsServers lists the DNS servers of networks sharing the
 * active network's type. Both start from getActiveNetworkInfo, which turns a missing
 * ConnectivityManager or any thrown failure into null, so callers only need a null check. On
 * mobile networks getNetworkType prefers the radio technology from the EMUI ServiceStateEx
 * extension and falls back to the NetworkInfo subtype.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;

import com.huawei.android.os.BuildEx;
import com.huawei.android.telephony.ServiceStateEx;

import java.net.InetAddress;

public class NetworkUtils2 {
    public static final Logger2 LOGGER = AppSearchServiceHolder.getInstance();

    /**
     * Returns DNS host addresses joined by '/', such as "a/b", or an empty string below API 21,
     * without an active network, or when nothing is found.
     */
    public static String getDnsServers(Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                NetworkInfo currentNetInfo = getActiveNetworkInfo(context);
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
                if (connectivityManager == null || currentNetInfo == null) {
                    return "";
                }
                if (connectivityManager.getAllNetworks().length == 0) {
                    return "";
                }
                Network[] allList = connectivityManager.getAllNetworks();
                // Every network whose legacy type equals the active one contributes, so two Wi-Fi
                // networks would both add their servers.
                for (Network networkItem : allList) {
                    NetworkInfo networkInfo = connectivityManager.getNetworkInfo(networkItem);
                    if (networkInfo != null && networkInfo.getType() == currentNetInfo.getType()) {
                        LinkProperties linkProperties = connectivityManager.getLinkProperties(networkItem);
                        if (linkProperties != null) {
                            for (InetAddress address : linkProperties.getDnsServers()) {
                                if (address != null) {
                                    stringBuilder.append(address.getHostAddress() + '/');
                                }
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                LOGGER.warn(LogHelper.newLogBuilder("get network dns failed，ensure permission android.permission.ACCESS_NETWORK_STATE in the manifest. Cause: ").append(e.getMessage()).toString());
            }
        }
        // Drops the trailing separator, so "a/b/" becomes "a/b".
        return stringBuilder.length() != 0 ? stringBuilder.substring(0, stringBuilder.length() - 1) : "";
    }

    /**
     * Returns null when the ConnectivityManager is unavailable or any Throwable is raised, for
     * instance a SecurityException when the network-state permission is missing.
     */
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            if (connectivityManager != null) {
                return connectivityManager.getActiveNetworkInfo();
            }
            return null;
        } catch (Throwable e) {
            LOGGER.warn(LogHelper.newLogBuilder("get network state failed, ensure permission android.permission.ACCESS_NETWORK_STATE in the manifest. Cause: ").append(e.getMessage()).toString());
            return null;
        }
    }

    public static String getNetworkType(Context context) {
        String networktype;
        int subType2 = 0;
        NetworkInfo currentNetInfo;
        try {
            currentNetInfo = getActiveNetworkInfo(context);
        } catch (Throwable e) {
            return "unknown";
        }
        // A null or disconnected active network reports "none".
        if (!(currentNetInfo == null ? false : currentNetInfo.isConnected())) {
            return "none";
        }
        // Wi-Fi, Ethernet, WiMAX and Bluetooth are all reported as "wifi".
        boolean isWifi = currentNetInfo != null ? currentNetInfo.getType() == ConnectivityManager.TYPE_WIFI || currentNetInfo.getType() == ConnectivityManager.TYPE_ETHERNET || currentNetInfo.getType() == ConnectivityManager.TYPE_WIMAX || currentNetInfo.getType() == ConnectivityManager.TYPE_BLUETOOTH : false;
        boolean isMobile = false;
        if (isWifi) {
            networktype = "wifi";
        } else {
            if (currentNetInfo != null) {
                isMobile = currentNetInfo.getType() == ConnectivityManager.TYPE_MOBILE || currentNetInfo.getType() == ConnectivityManager.TYPE_MOBILE_MMS || currentNetInfo.getType() == ConnectivityManager.TYPE_MOBILE_SUPL || currentNetInfo.getType() == ConnectivityManager.TYPE_MOBILE_DUN || currentNetInfo.getType() == ConnectivityManager.TYPE_MOBILE_HIPRI;
            }
            // Only the five legacy mobile types reach the subtype lookup; any other connected type
            // that is not Wi-Fi-like, such as VPN, ends as "unknown".
            if (isMobile) {
                networktype = "unknown";
                // The ServiceState path needs an EMUI version string containing "EmotionUI", EMUI
                // SDK 21 or higher and Android O or newer; otherwise subType2 stays 0.
                if ((DeviceUtil5.getEmuiVersion().contains("EmotionUI")) && context != null) {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                    if (telephonyManager != null) {
                        try {
                            if (BuildEx.VERSION.EMUI_SDK_INT >= 21 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                ServiceState serviceState = telephonyManager.getServiceState();
                                if (serviceState != null) {
                                    subType2 = ServiceStateEx.getConfigRadioTechnology(serviceState);
                                    LOGGER.debug("get network type is:" + subType2);
                                }
                            }
                        } catch (SecurityException e) {
                            LOGGER.error(LogHelper.newLogBuilder("get network type failed, requires permission maybe missing. Cause: ").append(e.getMessage()).toString());
                        } catch (NoSuchMethodError e) {
                            LOGGER.error(LogHelper.newLogBuilder("get network type failed. Cause: ").append(e.getMessage()).toString());
                        } catch (NoClassDefFoundError e) {
                            LOGGER.error(LogHelper.newLogBuilder("get network type failed. Cause: ").append(e.getMessage()).toString());
                        } catch (Throwable e) {
                            LOGGER.error(LogHelper.newLogBuilder("get network type failed. Cause: ").append(e.getMessage()).toString());
                        }
                    }
                }
                // NETWORK_TYPE_UNKNOWN is 0, the initial value, so this also covers every case
                // where the extension was skipped or failed.
                if (subType2 == TelephonyManager.NETWORK_TYPE_UNKNOWN) {
                    subType2 = currentNetInfo.getSubtype();
                }
                // Any subtype not listed here or in the switch keeps the "unknown" preset from
                // above; for example LTE gives "4G" and HSPAP gives "3G".
                if (subType2 == TelephonyManager.NETWORK_TYPE_NR) {
                    networktype = "5G";
                } else {
                    switch (subType2) {
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            networktype = "2G";
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            networktype = "3G";
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            networktype = "4G";
                            break;
                    }
                }
                // GSM and TD-SCDMA are checked only after the switch left "unknown" and only on
                // API 25 or newer, returning "2G" and "3G" respectively.
                if (networktype.equals("unknown") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                    if (subType2 == TelephonyManager.NETWORK_TYPE_GSM) {
                        return "2G";
                    }
                    if (subType2 == TelephonyManager.NETWORK_TYPE_TD_SCDMA) {
                        return "3G";
                    }
                }
                return networktype;
            }
            // Reached for connected networks that are neither Wi-Fi-like nor mobile.
            networktype = "unknown";
        }
        return networktype;
    }
}
