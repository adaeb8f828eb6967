/*
 * Domestic FunctionFactory: reads the ad consent state from preferences, builds the settings
 * intent and dock buttons, and opens a clicked card through an ordered chain of launch tasks.
 * Several hooks return fixed answers here: no privacy consent, no URL override, and clearUserInfo
 * only logs.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.webkit.WebResourceRequest;

import com.huawei.hms.ads.consent.constant.ConsentStatus;
import com.huawei.weblibrary.bean.DeepLink;
import com.huawei.search.model.server.HagCardMessage;
import com.huawei.search.model.server.QuickApp;
import com.huawei.search.model.server.load.DockButtons;
import com.huawei.search.ui.activity.SettingActivity;
import com.huawei.search.ui.hag.view.CardView;

import java.util.Optional;
import androidx.core.content.res.ResourcesCompat;

/**
 * 国内版FunctionFactory实现类
 */
public class ChinaFunctionFactory implements FunctionFactory {
    @Override
    public int getConsentStatus() {
        // Falls back to the personalized consent value when nothing is stored under the key.
        return SharedPrefsUtil.getInt("AdsConsent", "consent_key", ConsentStatus.PERSONALIZED.getValue());
    }

    @Override
    public Intent getSettingIntent(Context context) {
        return new Intent(context, SettingActivity.class);
    }

    @Override
    /**
     * 卡片点击跳转
     */
    public String launchCard(HagCardMessage hagCardMessage, CardView cardView, String scene) {
        // 卡片点击跳转
        DeepLink deeplink = Optional.ofNullable(hagCardMessage.getDeepLink()).orElse(new DeepLink());

        // Tasks are added in this order: app link, deep link, quick app, video, then the H5 detail
        // page. resolve() returns the launch type string, which is logged and handed back to the
        // caller.
        LaunchTaskChain launchTaskChain = LaunchTaskChain.create();
        launchTaskChain.addTask(new AppLinkLaunchTask(deeplink.getAppPackage(), deeplink.getUrl()));
        launchTaskChain.addTask(new DeepLinkLaunchTask(deeplink));
        // A missing quick app, or one with no URL, is passed on as an empty string.
        launchTaskChain.addTask(new QuickAppLaunchTask(Optional.ofNullable(hagCardMessage.getQuickApp())
                .map(QuickApp::getUrl).orElse("")));
        launchTaskChain.addTask(new VideoLaunchTask(hagCardMessage.getWebURL(), "0", null, cardView));
        launchTaskChain.addTask(new H5DetailLaunchAction(hagCardMessage.getWebURL(), null));

        String launchType = launchTaskChain.resolve();
        HiSearchLog.logInfo("ChinaFunctionFactory", "cardViewLaunch launchType ：" + launchType);
        return launchType;
    }

    @Override
    public RowItem createDockButton(Context context, String packageName, Resources resources) {
        // The web-search and launcher package names get built-in items, using category icons 2 and
        // 15. Any other package is looked up among matched apps, and null comes back when there is
        // no match.
        if ("com.huawei.search.web".equals(packageName)) {
            RowItem dockerItem = new RowItem();
            dockerItem.setLabel(context.getString(2131821692));
            dockerItem.setKey("com.huawei.search.web");
            dockerItem.setIcon(ResourcesCompat.getDrawable(resources,
                    CategoryUtils.getCategoryIconRes(2), null));
            return dockerItem;
        }
        if (!VendorPackageNames.launcherPackage.equals(packageName)) {
            Optional<RowItem> appInfoOptional = Utilities.getMatchedAppInfo(packageName);
            return appInfoOptional.isPresent() ? appInfoOptional.get() : null;
        }
        RowItem launcherItem = new RowItem();
        launcherItem.setLabel(context.getString(2131821222));
        launcherItem.setKey(VendorPackageNames.launcherPackage);
        launcherItem.setIcon(ResourcesCompat.getDrawable(resources,
                CategoryUtils.getCategoryIconRes(15), null));
        return launcherItem;
    }

    @Override
    public void reportDockerButton(String dockType, Context context) {
        // The shopping dock type opens HiVision with 2, and every other type opens it with 1.
        Open3rdUtil.openHiVision("dockerButtonShopping".equals(dockType) ? 2 : 1);
    }

    @Override
    public boolean needsPrivacyConsent() {
        return false;
    }

    @Override
    public boolean shouldOverrideUrl(Activity activity, WebResourceRequest webResourceRequest, String stableUrL) {
        return false;
    }

    @Override
    public boolean isShoppingButton(DockButtons dockButtons) {
        // A null button or a null content type counts as "", so only content type "2" is a
        // shopping button.
        String dockerContentType = Optional.ofNullable(dockButtons).map(DockButtons::getDockerContentType).orElse("");
        return "2".equals(dockerContentType);
    }

    @Override
    public boolean filterDockButton(String dockType, BaseFragment<?> fragment) {
        // Every non-search button is kept.
        if (!"dockerButtonSearch".equals(dockType)) {
            return true;
        }
        // The recommendation channel does not show the search button
        return !"searchChannelRecommendation".equals(fragment instanceof TabChannelFragment ? ((TabChannelFragment) fragment).getChannelKey() : null);
    }

    @Override
    public void clearUserInfo(Context context) {
        HiSearchLog.logInfo("ChinaFunctionFactory", "clearUserInfo: start");
    }

    /** Whether the bottom docker is on, so views above it leave room for its height. */
    @Override
    public boolean isEnabled() {
        // The answer comes from the log module on every call, so it reflects the current state and
        // is never cached.
        return ServiceRegistry.getLogModule().isDockerDisplayed();
    }
}
