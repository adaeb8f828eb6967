/*
 * Plain holder of two int settings, a service provider code and an icon style, exposed through
 * getters and public fields.
 */
package com.huawei.search.ui.home.bean;

/**
 * 视觉搜索实体类
 */
public class VisualSearchBean {
    public int serviceProvider;
    public int iconStyle;

    /**
     * 获取视觉搜索引擎
     *
     * @return 视觉搜索引擎
     */
    public int getServiceProvider() {
        return serviceProvider;
    }

    /**
     * 获取图标样式
     *
     * @return 图标样式
     */
    public int getIconStyle() {
        return iconStyle;
    }
}
