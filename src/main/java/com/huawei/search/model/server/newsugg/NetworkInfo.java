/*
 * Builds the network part of a request: the constructor computes a connection class, a carrier
 * code, a numeric network type and a one-entry cell list holding MCC and MNC. getNetWorkType
 * combines two readings: the class from NetworkUtils.getNetworkClass and the raw type of the
 * active network from ConnectivityManager. It remaps the class into the 0–7 scheme described on
 * the type field. The ConnectivityManager lookup falls back to 6 whenever the service or the
 * active network is unavailable or the call throws.
 */
package com.huawei.search.model.server.newsugg;

import android.content.Context;
import android.net.ConnectivityManager;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.net.grs.GrsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DeviceUtil;
import unnamed.HiSearchLog;
import unnamed.NetworkUtils;

/**
 * NetworkINfo信息
 *
 */
public class NetworkInfo {
    public static final String TAG = "NetworkInfo";

    /**
     * 网络连接类型
     */
    public int connectType;

    /**
     * 运营商
     */
    public int carrier;

    /**
     * 网络类型：0未知，1以太网，2 WiFi，3未知移动网络，4 2G，5 3G，6 4G，7 5G
     */
    public int type;

    /**
     * cellInfo
     */
    public List<Map<String, String>> cellInfo;

    /**
     * mcc and mnc are each looked up by their own GrsUtil.getMccMnc() call and default to an empty
     * string when the key is absent; the list is created with capacity 1 because it holds exactly
     * one map.
     */
    public NetworkInfo() {
        cellInfo = new ArrayList<>(1);
        connectType = getNetworkConnectType();
        carrier = NetworkUtils.getCarrierType();
        type = getNetWorkType();
        // Double-brace initialisation: the map added is an anonymous HashMap subclass, not a plain
        // HashMap.
        cellInfo.add(new HashMap<String, String>() {
            {
                put("mcc", GrsUtil.getMccMnc().getOrDefault("mcc", ""));
                put("mnc", GrsUtil.getMccMnc().getOrDefault("mnc", ""));
            }
        });
    }

    /**
     * Output codes of getNetWorkType, in the scheme listed on the type field; TYPE_4G's value 6 is
     * also compared against raw NetworkUtils classes and used as getNetWorkTypeNum's fallback.
     */
    public static final int ZERO = 0;

    public static final int TYPE_WIFI = 2;

    public static final int TYPE_MOBILE_UNKNOWN = 3;

    public static final int TYPE_ETHERNET = 1;

    public static final int TYPE_2G = 4;

    public static final int TYPE_3G = 5;

    public static final int TYPE_4G = 6;

    public static final int TYPE_5G = 7;

    /**
     * Trace: class 3 returns 5 (TYPE_3G). Class 6 with an active network of ConnectivityManager
     * type 0 (mobile) returns 3, and with any other raw type returns 0. Class 7 returns 1, and any
     * class not listed returns 0.
     */
    private int getNetWorkType() {
        int networkType = getNetWorkTypeNum();
        int netType = NetworkUtils.getNetworkClass(HwSearchApp.getInstance());
        if (netType == TYPE_4G && networkType == 0) {
            // 移动网络但制式未知
            return TYPE_MOBILE_UNKNOWN;
        }

        // 将NetworkUtils返回的网络类别转换为上报的网络类型
        if (netType == TYPE_4G) {
            return ZERO;
        } else if (netType == TYPE_5G) {
            return TYPE_ETHERNET;
        } else if (netType == TYPE_ETHERNET) {
            return TYPE_WIFI;
        } else if (netType == 2) {
            return TYPE_2G;
        } else if (netType == 3) {
            return TYPE_3G;
        } else if (netType == 4) {
            return TYPE_4G;
        } else if (netType == 5) {
            return TYPE_5G;
        }

        return ZERO;
    }

    /**
     * Returns the ConnectivityManager type of the active network, not the 0–7 reporting scheme. It
     * returns 6 when the manager or the active network is null or the lookup throws, which is the
     * same value a real network of type 6 would give.
     */
    public static int getNetWorkTypeNum() {
        Object object = HwSearchApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        DeviceUtil.checkNotNull(object);
        ConnectivityManager connectivityManager = (ConnectivityManager) object;

        if (connectivityManager == null) {
            return TYPE_4G;
        }
        try {
            android.net.NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetInfo == null) {
                return TYPE_4G;
            }

            return activeNetInfo.getType();
        } catch (Exception e) {
            HiSearchLog.logErrorMessage(TAG, "getNetworkType fail to get network info");
        }

        return TYPE_4G;
    }

    /**
     * Passes the NetworkUtils class through unchanged, except 6, which becomes 0.
     */
    private int getNetworkConnectType() {
        int netType = NetworkUtils.getNetworkClass(HwSearchApp.getInstance());
        if (netType == TYPE_4G) {
            return ZERO;
        }

        return netType;
    }


    public int getCarrier() {
        return carrier;
    }

    public List<Map<String, String>> getCellInfo() {
        return cellInfo;
    }

    public int getConnectType() {
        return connectType;
    }

    public int getType() {
        return type;
    }

    public void setCarrier(int carrier) {
        this.carrier = carrier;
    }

    public void setCellInfo(List<Map<String, String>> cellInfo) {
        this.cellInfo = cellInfo;
    }

    public void setConnectType(int connectType) {
        this.connectType = connectType;
    }

    public void setType(int type) {
        this.type = type;
    }

}
