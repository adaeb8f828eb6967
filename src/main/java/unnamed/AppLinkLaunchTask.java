/*
 * A named task whose validity check actually opens an app link inside a given package.
 */
package unnamed;

import com.huawei.search.application.HwSearchApp;

public class AppLinkLaunchTask extends NamedItem {
    public String packageName;

    public String linkUrl;

    public AppLinkLaunchTask(String packageName, String linkUrl) {
        setName("AppLinkLaunch");
        this.packageName = packageName;
        this.linkUrl = linkUrl;
    }

    /**
     * Checks that the link resolves for the package, then opens it and returns whether the open
     * succeeded. An unresolvable link is logged and yields false.
     */
    @Override
    public boolean isValid() {
        if (AppLinkHelper.isResolvable(this.packageName, this.linkUrl))
            return Open3rdUtil.openAppLinkSimple(HwSearchApp.getInstance(),
                    this.packageName, this.linkUrl);
        AppLogger.error("AppLinkLaunch", "not resolve appLinkUrl");
        return false;
    }
}
