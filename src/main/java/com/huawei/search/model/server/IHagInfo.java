package com.huawei.search.model.server;

import java.util.List;

/**
 * hag卡片所需信息
 */
public interface IHagInfo {

    /**
     * 应用ID
     */
    String getAppId();

    /**
     * 应用名
     */
    String getAppName();

    /**
     * 应用包名
     */
    String getAppPkgName();

    /**
     * 卡片ID
     */
    String getCardID();

    /**
     * 卡片模板链接地址
     */
    String getCardTemplateUrl();

    /**
     * 服务ID
     */
    String getAbilityId();

    /**
     * 服务名称
     */
    String getAbilityName();

    /**
     * 服务描述信息
     */
    String getAbilityDescription();

    /**
     * 服务content字段
     */
    String getAbilityContent();

    /**
     * 服务简介
     */
    String getAbilityBrief();

    /**
     * 服务图标地址
     */
    String getAbilityIconUrl();

    /**
     * ability的参数
     */
    String getParameter();

    /**
     * 应用物理链接
     */
    String getLinkAppInfo();

    /**
     * 应用物理链接集合类型
     */
    int getDataType();

    /**
     * 应用版本号
     */
    String getAppVersionCode();

    /**
     * 卡片模板完整性签名
     */
    String getCardTemplateIntegritySign();

    /**
     * 卡片icon完整性签名
     */
    String getAbilityIconIntegritySign();

    /**
     * 应用标题，即应用中的能力标题
     */
    String getAppAbilityTitle();

    /**
     * 应用host列表
     */
    List<AppLink> getAppLinks();

}
