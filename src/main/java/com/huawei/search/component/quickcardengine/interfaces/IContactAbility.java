package com.huawei.search.component.quickcardengine.interfaces;

import com.huawei.quickcard.base.annotation.QuickMethod;

/**
 * 提供给卡片使用的联系人能力
 */
public interface IContactAbility {

    /**
     * 打电话
     *
     * @param params 要拨打的电话号码
     */
    @QuickMethod
    void dial(String params);
}
