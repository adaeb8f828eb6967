package unnamed;

import android.text.TextUtils;

/** Opens an ad's web link in a custom tab (the last way tried). */
public class CustomTabLinkHandler implements OpenLinkHandlerChain.Handler {
    private final String webUrl;
    private final String openType;

    public CustomTabLinkHandler(String webUrl, String openType) {
        this.webUrl = webUrl;
        this.openType = openType;
    }

    @Override
    public boolean open() {
        if (TextUtils.isEmpty(webUrl)) {
            return false;
        }
        SearchUtil.openCustomTab(webUrl, openType);
        return true;
    }
}
