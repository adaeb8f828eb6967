package com.huawei.search.ui.home.bean;

import android.text.TextUtils;

/**
 * 教育线上开关的实体类
 */

public class GuideParams {
    public String configTime;
    public String switchStatus;

    /**
     * 获取引导开关配置的时间.
     *
     * @return 引导开关配置的时间
     */
    public String getConfigTime() {
        return configTime;
    }

    /**
     * 获取引导开关的值.
     *
     * @return 引导开关的值
     */
    public String getSwitchStatus() {
        return switchStatus;
    }

    /**
     * 判断数据是否为空.
     *
     * @return boolean
     */
    public boolean isEmpty() {
        // Counts as empty when either the switch status or the config time is null or of zero
        // length, so both must be set for data to count.
        return TextUtils.isEmpty(switchStatus) || TextUtils.isEmpty(configTime);
    }

    /**
     * 设置引导开关配置的时间.
     *
     * @param configTime 引导开关配置的时间
     */
    public void setConfigTime(String configTime) {
        this.configTime = configTime;
    }

    /**
     * 设置引导开关的状态.
     *
     * @param switchStatus 引导开关的状态
     */
    public void setSwitchStatus(String switchStatus) {
        this.switchStatus = switchStatus;
    }

}
