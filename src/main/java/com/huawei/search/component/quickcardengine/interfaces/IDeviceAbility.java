package com.huawei.search.component.quickcardengine.interfaces;

import com.huawei.quickcard.base.annotation.QuickMethod;

/**
 * 提供给卡片使用的设备能力
 */
public interface IDeviceAbility {

    /**
     * 设备分配的唯一标识，可重置
     *
     * @return 返回设备分配的唯一标识，可重置
     */
    @QuickMethod
    String getAdOaid();

    /**
     * 卡片获取AppVersion的接口
     *
     * @return 返回adAppver
     */
    @QuickMethod
    String getAppVersion();

    /**
     * 返回uuid，重置无法变更
     *
     * @return 返回uuid
     */
    @QuickMethod
    String getDeviceId();

    /**
     * 返回uuid，重置会变更
     *
     * @return 返回xuid
     */
    @QuickMethod
    String getDeviceUUID();
}
