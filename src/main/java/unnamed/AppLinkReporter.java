/*
 * Sends app-open analytics events for link results through the HA connector. onAppOpened returns
 * early when no HA instance is registered, and names the event after whether this is the first
 * open. reportHaEvent copies the non-empty campaign source, medium and promotion name into a
 * Bundle. It also adds a product id that buildAppLinkUrl builds from the short URL.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.agconnect.common.api.HaConnector;
import com.huawei.agconnect.common.api.Logger;

import java.net.URI;

public class AppLinkReporter {
    public static String buildAppLinkUrl(String url) {
        Uri uri = Uri.parse(url);
        String host = null;
        // java.net.URI rejects malformed syntax with IllegalArgumentException; host then stays
        // null and the result is empty.
        try {
            host = URI.create(url).getHost();
        } catch (IllegalArgumentException e) {
            Logger.e("AppLinkingSDK", "create uri fail ", e);
        }
        try {
            String deepLink = uri.getQueryParameter("deeplink");
            String regionId = uri.getQueryParameter("region_id");
            if (deepLink == null || regionId == null || host == null) {
                return host == null ? "" : uri.getPathSegments().size() != 1 ? "" : "https://" + host + "/" + uri.getPathSegments().get(0);
            }
            return "https://" + host + "?long=1";
        } catch (NumberFormatException | UnsupportedOperationException e) {
            return "";
        }
    }

    public final void reportHaEvent(String eventName, CampaignInfo campaignInfo, String shortUrl) {
        Logger.d("AppLinkingSDK", "applinking report ha event : " + eventName);
        Bundle bundle = new Bundle();
        if (campaignInfo != null && !TextUtils.isEmpty(campaignInfo.getSource())) {
            bundle.putString("$Source", campaignInfo.getSource());
        }
        if (campaignInfo != null && !TextUtils.isEmpty(campaignInfo.getMedium())) {
            bundle.putString("$Medium", campaignInfo.getMedium());
        }
        if (campaignInfo != null && !TextUtils.isEmpty(campaignInfo.getPromotionName())) {
            bundle.putString("$PromotionName", campaignInfo.getPromotionName());
        }
        // The product id is only set when a short URL exists; campaign fields are skipped when
        // campaignInfo is null.
        if (!TextUtils.isEmpty(shortUrl)) {
            bundle.putString("$ProductId", buildAppLinkUrl(shortUrl));
        }
        HaConnector.getInstance().onEvent(eventName, bundle);
    }

    public void onAppOpened(AppOpenState openState, ShortLinkResult2 shortLinkResult) {
        if (!HaConnector.getInstance().containHaInstance()) {
            return;
        }
        // A first open reports $OpenAppFromAppLinking; later opens fall through to
        // $ReOpenAppFromAppLinking.
        if (openState.isFirstOpen()) {
            if ("UnifiedLinking".equals(shortLinkResult.getLinkType())) {
                if (shortLinkResult.getUnifiedLinkInfo() == null) {
                    return;
                }
                shortLinkResult.getUnifiedLinkInfo().get();
                throw null;
            } else if (shortLinkResult.getLinkInfo() == null) {
                return;
            } else {
                reportHaEvent("$OpenAppFromAppLinking", shortLinkResult.getLinkInfo().getCampaignInfo(), shortLinkResult.getShortUrl());
                return;
            }
        }
        // No event is sent when the result carries no link info.
        if (shortLinkResult.getLinkInfo() == null) {
            return;
        }
        reportHaEvent("$ReOpenAppFromAppLinking", shortLinkResult.getLinkInfo().getCampaignInfo(), shortLinkResult.getShortUrl());
    }
}
