package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.webkit.WebResourceRequest;

import com.huawei.search.model.server.HagCardMessage;
import com.huawei.search.model.server.load.DockButtons;
import com.huawei.search.ui.hag.view.CardView;

/**
 * Region-specific functions: consent, settings entry, card launch, dock buttons, web requests and
 * sign-out clean-up.
 */
public interface FunctionFactory {
    int getConsentStatus();

    Intent getSettingIntent(Context context);

    String launchCard(HagCardMessage hagCardMessage, CardView cardView, String scene);

    RowItem createDockButton(Context context, String packageName, Resources resources);

    void reportDockerButton(String dockType, Context context);

    boolean needsPrivacyConsent();

    boolean shouldOverrideUrl(Activity activity, WebResourceRequest webResourceRequest, String stableUrL);

    boolean isShoppingButton(DockButtons dockButtons);

    boolean filterDockButton(String dockType, BaseFragment<?> fragment);

    void clearUserInfo(Context context);

    boolean isEnabled();

    /** The search bar's refresh state while the dock refreshes, and once it is idle again. */
    default RefreshState getRefreshState(boolean refreshing) {
        return refreshing ? RefreshState.REFRESHING : RefreshState.DEFAULT;
    }
}
