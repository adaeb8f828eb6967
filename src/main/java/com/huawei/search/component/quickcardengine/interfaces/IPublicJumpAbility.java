/*
 * Card-callable jump operations. The deep-link, quick-app and search-page launches and the channel
 * check return strings. launchHmsCoreApp and launchHBM return nothing and take an untyped second
 * argument.
 */
package com.huawei.search.component.quickcardengine.interfaces;

import com.huawei.quickcard.base.annotation.QuickMethod;

/**
 * 提供给卡片使用的能力-与华为布局管理公共跳转
 */
public interface IPublicJumpAbility {

    @QuickMethod
    String launchDeepLink(Object params);

    @QuickMethod
    String launchQuickApp(Object params);

    @QuickMethod
    String openSERP(String params1, String params2);

    @QuickMethod
    String openSERPWithSource(String params1, String params2, String params3);

    @QuickMethod
    String hasChannelExist(String params1);

    @QuickMethod
    void launchHmsCoreApp(String params1, Object params2);

    @QuickMethod
    void launchHBM(Object params1, Object params2);
}
