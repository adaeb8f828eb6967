package unnamed;

import com.huawei.agconnect.https.annotation.Result;

public class ShortLinkResult2 extends BaseResult {
    @Result("clickTime")
    public long clickTime;

    @Result("linkInfo")
    public LinkInfo linkInfo;

    @Result("linkType")
    public String linkType;

    /**
     * Filled from the response key shortOrLongUrl, not from a key named shortUrl.
     */
    @Result("shortOrLongUrl")
    public String shortUrl;

    @Result("unifiedLinkInfo")

    public PlaceholderHolder unifiedLinkInfo;

    public ShortLinkResult2() {
    }

    public long getClickTime() {

        return clickTime;
    }

    public LinkInfo getLinkInfo() {
        return linkInfo;
    }

    public String getLinkType() {
        return linkType;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public PlaceholderHolder getUnifiedLinkInfo() {
        return unifiedLinkInfo;
    }
}
