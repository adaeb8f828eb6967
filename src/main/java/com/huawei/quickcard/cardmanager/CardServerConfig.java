/*
 * Exposes server settings (mode, service country, URL, network access) as static calls that each
 * forward to the grs CardServerConfig, so no state is kept in this class. The provider-based
 * setters read one value from the provider at call time and pass only that value on.
 */
package com.huawei.quickcard.cardmanager;

import com.huawei.quickcard.base.annotation.DoNotShrink;

/**
 * 服务器配置，转调 grs 包中的实现
 */
@DoNotShrink
@Deprecated
public class CardServerConfig {
    public static int getMode() {
        return com.huawei.quickcard.base.grs.CardServerConfig.getMode();
    }

    public static String getServerCountry() {
        return com.huawei.quickcard.base.grs.CardServerConfig.getServerCountry();
    }

    public static String getUrl() {
        return com.huawei.quickcard.base.grs.CardServerConfig.getUrl();
    }

    public static void setMode(int mode) {
        com.huawei.quickcard.base.grs.CardServerConfig.setMode(mode);
    }

    public static void setNetworkAccess(boolean enable) {
        com.huawei.quickcard.base.grs.CardServerConfig.setNetworkAccess(enable);
    }

    /**
     * Reads isNetworkAccessEnable once, so later changes in the provider are not seen unless this
     * is called again; a null provider throws NullPointerException.
     */
    public static void setNetworkAccessProvider(INetworkAccessProvider iNet) {
        com.huawei.quickcard.base.grs.CardServerConfig.setNetworkAccess(iNet.isNetworkAccessEnable());
    }

    public static void setServiceCountry(String serverCountry) {
        com.huawei.quickcard.base.grs.CardServerConfig.setServiceCountry(serverCountry);
    }

    public static void setServiceCountryProvider(IServiceCountryProvider iCountry) {
        com.huawei.quickcard.base.grs.CardServerConfig.setServiceCountry(iCountry.getServiceCountryCode());
    }

    /**
     * Routes through setUrl(String) so both overloads reach the same delegate.
     */
    public static void setUrl(ICardServerUrl iCardServerUrl) {
        setUrl(iCardServerUrl.getUrl());
    }

    public static void setUrl(String url) {
        com.huawei.quickcard.base.grs.CardServerConfig.setUrl(url);
    }
}
