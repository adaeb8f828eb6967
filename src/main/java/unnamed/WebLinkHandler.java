package unnamed;

import android.text.TextUtils;

import com.huawei.search.application.HwSearchApp;

/** Opens an ad's web link in the inner web page, for hosts on the white list only. */
public class WebLinkHandler implements OpenLinkHandlerChain.Handler {
    private final String webUrl;

    public WebLinkHandler(String webUrl) {
        this.webUrl = webUrl;
    }

    @Override
    public boolean open() {
        if (TextUtils.isEmpty(webUrl) || !WhiteListManager.getInstance().isInWhiteList(webUrl)) {
            return false;
        }
        SearchUtil.openInnerWebPage(HwSearchApp.getInstance(), webUrl, "");
        return true;
    }
}
