/*
 * Card-callable methods, marked with QuickMethod, that return app information or installed-app
 * status as strings.
 */
package com.huawei.search.component.quickcardengine.interfaces;

import com.huawei.quickcard.base.annotation.QuickMethod;

/**
 * 提供给card侧获取app信息能力
 * */
public interface IAppAbility {

    @QuickMethod
    String getAppInfo(String args);

    @QuickMethod
    String hasAppsInstalled(Object cardJump);
}
