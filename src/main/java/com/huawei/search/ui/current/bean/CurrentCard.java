/*
 * Keeps the real-time card switch as an int, not a boolean, with public accessors.
 */
package com.huawei.search.ui.current.bean;

/**
 * 实时卡片服务端返回实体类
 *
 */
public class CurrentCard { // 实时卡片服务端返回实体类
    /**
     * 实时卡片功能是否开启
     */
    public int isShow;

    public int getIsShow() {
        return this.isShow;
    }

    public void setIsShow(final int isShow) {
        this.isShow = isShow;
    }
}
