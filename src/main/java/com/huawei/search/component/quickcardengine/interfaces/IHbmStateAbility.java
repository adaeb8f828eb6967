/*
 * Three card-callable methods, each taking one untyped argument and returning nothing, so no
 * result comes back as a return value.
 */
package com.huawei.search.component.quickcardengine.interfaces;

import com.huawei.quickcard.base.annotation.QuickMethod;

/**
 * 提供给卡片使用的华为布局管理状态能力
 */
public interface IHbmStateAbility {
    @QuickMethod
    void hbmOperating(Object params);

    @QuickMethod
    void getFollowStatus(Object params);

    @QuickMethod
    void getRecentlyUsed(Object params);
}
