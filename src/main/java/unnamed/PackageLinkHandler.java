/*
 * Handler in the link-opening chain that opens an ad's deep link inside the ad's own package. It
 * declines when no package is given, so the chain can try the next handler.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.utils.UiUtil;
import com.huawei.weblibrary.bean.DeepLink;

/** Opens an ad's deep link inside the ad's own app package. */
public class PackageLinkHandler implements OpenLinkHandlerChain.Handler {
    private final String deepLink;
    private final String packageName;

    public PackageLinkHandler(String deepLink, String packageName) {
        this.deepLink = deepLink;
        this.packageName = packageName;
    }

    @Override
    public boolean open() {
        // Without a package there is nothing to target; false lets the chain move to the next
        // handler.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        DeepLink link = new DeepLink();
        link.setUrl(deepLink);
        link.setAppPackage(packageName);
        // The helper's result decides whether the chain stops here.
        return UiUtil.openDeepLinkWithPackage(HwSearchApp.getInstance(), link);
    }
}
