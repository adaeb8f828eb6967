/*
 * Describes one sub-channel of the discovery channel: its key, names as NameConfig entries, logo
 * set, sort order, online status, content type, the H5 url, the url and parameter string used to
 * request its content, quick cards and a refresh interval. It is a plain data holder, and every
 * accessor reads or writes one public field with no checks.
 */
package com.huawei.search.model.server.load;

import com.huawei.search.model.server.NameConfig;

import java.util.List;

/**
 * 发现频道配置实体
 *
 */
public class ChannelInfo {
    /**
     * 子频道内容返回类型
     */
    public String channelContentType;

    /**
     * 子频道H5页跳转地址
     */
    public String channelH5Url;

    /**
     * 子频道key
     */
    public String channelKey;

    /**
     * 子频道LOGO
     */
    public ButtonLogoInfo channelLogo;

    /**
     * 子频道名称
     */
    public List<NameConfig> channelName;

    /**
     * 子频道排序顺序
     */
    public String channelOrder;

    /**
     * 子频道内容请求参数信息
     */
    public String contentReqParam;

    /**
     * 子频道内容请求地址
     */
    public String contentReqUrl;

    /**
     * 频道上下线状态
     */
    public String keyStatus;
    /**
     * The quick card types this sub-channel supports; null when the configuration does not send
     * them.
     */
    public List<QuickCardInfo> quickCardInfos;

    /**
     * 子频道内容的刷新时间
     */
    public int refreshInterval;

    public String getChannelContentType() {
        return channelContentType;
    }

    public String getChannelH5Url() {
        return channelH5Url;
    }

    public String getChannelKey() {
        return channelKey;
    }

    public ButtonLogoInfo getChannelLogo() {
        return channelLogo;
    }

    /**
     * Names come as a list of NameConfig entries rather than one string, so the caller must pick
     * the entry it needs.
     */
    public List<NameConfig> getChannelName() {
        return channelName;
    }

    /**
     * The order is a String, so sorting by it compares text unless the caller parses it; as text,
     * "10" sorts before "2".
     */
    public String getChannelOrder() {
        return channelOrder;
    }

    public String getContentReqParam() {
        return contentReqParam;
    }

    public String getContentReqUrl() {
        return contentReqUrl;
    }

    /**
     * Online status kept as a string; the values it may take are not defined in this class.
     */
    public String getKeyStatus() {
        return keyStatus;
    }

    public List<QuickCardInfo> getQuickCardInfos() {
        return quickCardInfos;
    }

    /**
     * Returns 0 when the value was never set, since an int field defaults to zero.
     */
    public int getRefreshInterval() {
        return refreshInterval;
    }

    public void setChannelContentType(String channelContentType) {
        this.channelContentType = channelContentType;
    }

    public void setChannelH5Url(String channelH5Url) {
        this.channelH5Url = channelH5Url;
    }

    public void setChannelKey(String channelKey) {
        this.channelKey = channelKey;
    }

    public void setChannelLogo(ButtonLogoInfo channelLogo) {
        this.channelLogo = channelLogo;
    }

    public void setChannelName(List<NameConfig> channelName) {
        this.channelName = channelName;
    }

    public void setChannelOrder(String channelOrder) {
        this.channelOrder = channelOrder;
    }

    public void setContentReqParam(String contentReqParam) {
        this.contentReqParam = contentReqParam;
    }

    public void setContentReqUrl(String contentReqUrl) {
        this.contentReqUrl = contentReqUrl;
    }

    public void setKeyStatus(String keyStatus) {
        this.keyStatus = keyStatus;
    }

    public void setQuickCardInfos(List<QuickCardInfo> quickCardInfos) {
        this.quickCardInfos = quickCardInfos;
    }

    public void setRefreshInterval(int refreshInterval) {
        this.refreshInterval = refreshInterval;
    }
}
