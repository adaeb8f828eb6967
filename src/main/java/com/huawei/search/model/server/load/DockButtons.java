/*
 * Configures one dock button and the channel content behind it: the button's key, names, logo and
 * tap action, its order in the keyboard dock area, the content type with its request url and
 * parameters, and the sub-channels as ChannelInfo entries. It also holds default and search-tab
 * keys, activity entries as OperationInfo, quick cards, a refresh interval and several flags kept
 * as strings. A DockerInfo holds a list of these, and DockerInfo itself travels inside
 * ChannelConfig, so the config nests as ChannelConfig, then DockerInfo, then DockButtons, then
 * ChannelInfo. A content request url and parameter string appear both here and on each
 * ChannelInfo.
 */
package com.huawei.search.model.server.load;

import com.huawei.search.model.server.ActionInfo;
import com.huawei.search.model.server.NameConfig;

import java.util.List;

/**
 * 频道配置实体
 *
 */
public class DockButtons {
    /**
     * 自定义入口还是频道入口
     */
    public String channelDisplayType;

    /**
     * 子频道信息
     */
    public List<ChannelInfo> channelInfos;

    /**
     * 频道内容请求参数信息
     */
    public String contentReqParam;

    /**
     * 频道内容请求地址
     */
    public String contentReqUrl;

    /**
     * 默认频道key
     */
    public String defaultChannelKey;

    /**
     * 停靠按钮的跳转配置信息
     */
    public ActionInfo dockerActionInfo;

    /**
     * 停靠位入口的key
     */
    public String dockerButtonKey;

    /**
     * 停靠按钮Logo
     */
    public ButtonLogoInfo dockerButtonLogo;

    /**
     * 停靠位名称
     */
    public List<NameConfig> dockerButtonName;

    /**
     * 频道内容类型
     */
    public String dockerContentType;

    /**
     * 活动入口信息
     */
    public List<OperationInfo> dockerOperationInfo;

    /**
     * 停靠键盘区的排序顺序
     */
    public String dockerTabOrder;

    /**
     * 频道内容是否支持自定义
     */
    public String isDisplayCustomButton;

    /**
     * 快捷卡片支持类型
     */
    public List<QuickCardInfo> quickCardInfos;

    /**
     * 是否记录退出时的频道模块信息
     */
    public String recordChannelExitStatus;

    /**
     * 内容刷新时间
     */
    public int refreshInterval;

    /**
     * 唤起频道入口,和子频道Key对应
     */
    public String searchTabKey;

    public String getChannelDisplayType() {
        return channelDisplayType;
    }

    /**
     * Returns the stored sub-channel list itself; searchTabKey is said to correspond to a
     * sub-channel key, but nothing here checks that such an entry exists.
     */
    public List<ChannelInfo> getChannelInfos() {
        return channelInfos;
    }

    public String getContentReqParam() {
        return contentReqParam;
    }

    /**
     * This is the channel-level url and parameter pair; each ChannelInfo carries its own pair too,
     * and this class does not decide which one applies.
     */
    public String getContentReqUrl() {
        return contentReqUrl;
    }

    /**
     * Held as a plain string; nothing here confirms that it matches any entry in channelInfos.
     */
    public String getDefaultChannelKey() {
        return defaultChannelKey;
    }

    /**
     * A single ActionInfo for the dock button itself, while each OperationInfo carries its own
     * list of picture actions.
     */
    public ActionInfo getDockerActionInfo() {
        return dockerActionInfo;
    }

    public String getDockerButtonKey() {
        return dockerButtonKey;
    }

    public ButtonLogoInfo getDockerButtonLogo() {
        return dockerButtonLogo;
    }

    /**
     * Button names come as a list of NameConfig entries, from which the caller must choose one.
     */
    public List<NameConfig> getDockerButtonName() {
        return dockerButtonName;
    }

    public String getDockerContentType() {
        return dockerContentType;
    }

    /**
     * Activity entries for this button; null when the configuration sends none.
     */
    public List<OperationInfo> getDockerOperationInfo() {
        return dockerOperationInfo;
    }

    /**
     * The order is a string, so a plain text sort puts "10" ahead of "2".
     */
    public String getDockerTabOrder() {
        return dockerTabOrder;
    }

    /**
     * This flag, like recordChannelExitStatus, is a string rather than a boolean, and the values
     * it accepts are not defined in this class.
     */
    public String getIsDisplayCustomButton() {
        return isDisplayCustomButton;
    }

    /**
     * Quick card types for the whole button, separate from the quickCardInfos held on each
     * ChannelInfo.
     */
    public List<QuickCardInfo> getQuickCardInfos() {
        return quickCardInfos;
    }

    public String getRecordChannelExitStatus() {
        return recordChannelExitStatus;
    }

    /**
     * Returns 0 when the value was never set, the default for an int field.
     */
    public int getRefreshInterval() {
        return refreshInterval;
    }

    public String getSearchTabKey() {
        return searchTabKey;
    }

    public void setChannelDisplayType(String channelDisplayType) {
        this.channelDisplayType = channelDisplayType;
    }

    public void setChannelInfos(List<ChannelInfo> channelInfos) {
        this.channelInfos = channelInfos;
    }

    public void setContentReqParam(String contentReqParam) {
        this.contentReqParam = contentReqParam;
    }

    public void setContentReqUrl(String contentReqUrl) {
        this.contentReqUrl = contentReqUrl;
    }

    public void setDefaultChannelKey(String defaultChannelKey) {
        this.defaultChannelKey = defaultChannelKey;
    }

    public void setDockerActionInfo(ActionInfo dockerActionInfo) {
        this.dockerActionInfo = dockerActionInfo;
    }

    public void setDockerButtonKey(String dockerButtonKey) {
        this.dockerButtonKey = dockerButtonKey;
    }

    public void setDockerButtonLogo(ButtonLogoInfo dockerButtonLogo) {
        this.dockerButtonLogo = dockerButtonLogo;
    }

    public void setDockerButtonName(List<NameConfig> dockerButtonName) {
        this.dockerButtonName = dockerButtonName;
    }

    public void setDockerContentType(String dockerContentType) {
        this.dockerContentType = dockerContentType;
    }

    public void setDockerOperationInfo(List<OperationInfo> dockerOperationInfo) {
        this.dockerOperationInfo = dockerOperationInfo;
    }

    public void setDockerTabOrder(String dockerTabOrder) {
        this.dockerTabOrder = dockerTabOrder;
    }

    public void setIsDisplayCustomButton(String isDisplayCustomButton) {
        this.isDisplayCustomButton = isDisplayCustomButton;
    }

    public void setQuickCardInfos(List<QuickCardInfo> quickCardInfos) {
        this.quickCardInfos = quickCardInfos;
    }

    public void setRecordChannelExitStatus(String recordChannelExitStatus) {
        this.recordChannelExitStatus = recordChannelExitStatus;
    }

    public void setRefreshInterval(int refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

    public void setSearchTabKey(String searchTabKey) {
        this.searchTabKey = searchTabKey;
    }
}
