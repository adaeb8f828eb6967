/*
 * Chain handler whose open reports whether the UI helper opened the given deep link from the
 * application instance.
 */
package unnamed;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.utils.UiUtil;
import com.huawei.weblibrary.bean.DeepLink;

/** Opens an ad link as a deep link. */
public class DeepLinkHandler implements OpenLinkHandlerChain.Handler {
    private final DeepLink link;

    public DeepLinkHandler(DeepLink link) {
        this.link = link;
    }

    @Override
    public boolean open() {
        return UiUtil.openDeepLink(HwSearchApp.getInstance(), link);
    }
}
