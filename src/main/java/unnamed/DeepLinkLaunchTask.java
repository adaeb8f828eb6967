/*
 * Task whose validity check is the launch itself: every isValid call tries to open the deep link
 * again, and a null link counts as invalid.
 */
package unnamed;

import com.huawei.search.application.HwSearchApp;
import com.huawei.weblibrary.bean.DeepLink;

/** Launches a card's deep link; valid when it opened. */
public class DeepLinkLaunchTask extends NamedItem {
    public final DeepLink deepLink;

    public DeepLinkLaunchTask(DeepLink deepLink) {
        setName("DeepLinkLaunch");
        this.deepLink = deepLink;
    }

    @Override
    public boolean isValid() {
        return deepLink != null && DisplayUtils.openDeepLink(HwSearchApp.getInstance(), deepLink);
    }
}
