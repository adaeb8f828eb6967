package unnamed;

/**
 * Keys are separated by ###. The WHITE key is the recommendation key plus a ###white segment, so
 * only an exact match tells the two apart.
 */
public enum SearchChannel {
    /**
     * 搜索页 发现卡片渠道信息
     */
    SEARCH_CHANNEL_HEADLINES("search###searchChannelHeadlines"),
    /**
     * 搜索页 推荐卡片渠道信息
     */
    SEARCH_CHANNEL_RECOMMENDATION("search###searchChannelRecommendation"),
    /**
     * 搜索页 推荐卡片 特检库渠道信息
     */
    SEARCH_CHANNEL_RECOMMENDATION_WHITE("search###searchChannelRecommendation###white");

    public String mChannelKey;

    /**
     * 构造方法
     *
     * @param channelKey 渠道key值
     */
    SearchChannel(String channelKey) {
        mChannelKey = channelKey;
    }

    /**
     * 获取key值
     *
     * @return 返回key值
     */
    public String getChannelKey() {
        return mChannelKey;
    }
}
