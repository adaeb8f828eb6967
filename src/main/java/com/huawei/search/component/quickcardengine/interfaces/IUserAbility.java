package com.huawei.search.component.quickcardengine.interfaces;

import com.huawei.quickcard.base.annotation.QuickMethod;

/**
 * 提供给卡片使用的用户中心相关能力
 */
public interface IUserAbility {

    /**
     * 获取访问令牌
     *
     * @return 访问令牌
     */
    @QuickMethod
    String getAccessToken();

    /**
     * 获取UPID
     *
     * @return UPID
     */
    @QuickMethod
    String getUPID();
}
