/*
 * Turns a JSON description of an app link into a short-link request, sends it through
 * BackendService and exposes the outcome as a Task of ShortAppLinking. buildRequest reads the
 * top-level keys suffix, expire_time, long_app_linking, uri_prefix and parameters, and hands each
 * platform or feature block to a helper that returns null when none of its trigger keys is
 * present. buildUri works from the same JSON but assembles a long link locally as a Uri, sending
 * nothing. Values are read with opt, so absent keys are tolerated rather than throwing.
 */
package unnamed;

import android.net.Uri;

import com.huawei.agconnect.applinking.AppLinkingException;
import com.huawei.agconnect.applinking.ShortAppLinking;
import com.huawei.agconnect.common.api.BackendService;
import com.huawei.agconnect.common.api.Logger;

import org.json.JSONObject;

public class ShortLinkClient {

    public final AppInstance app;

    public ShortLinkClient(AppInstance app) {
        this.app = app;
    }

    /**
     * Returns at once with a task that completes later: successful replies become a
     * ShortLinkResult with the short and test URLs, replies flagged unsuccessful become an
     * AppLinkingException with the server's message and code, and transport failures pass through
     * unchanged.
     */
    public Task<ShortAppLinking> createShortLink(JSONObject params) {

        final ResultSource<ShortAppLinking> resultSource = new ResultSource<ShortAppLinking>();
        ShortLinkRequest request = buildRequest(params);

        // Sent with clientToken enabled and bound to this client's app instance.
        Task<ShortLinkResponse> task = BackendService.sendRequest(request, 1, ShortLinkResponse.class, new BackendService.Options.Builder().clientToken(true).app(app).build());
        // Both listeners run on the UI thread, so the returned task is completed there.
        task.addOnSuccessListener(TaskExecutors.uiThread(), new Callback3<ShortLinkResponse>() {
            @Override
            public void onSuccess(ShortLinkResponse response) {
                if (response.isSuccess()) {
                    ShortLinkResult result = new ShortLinkResult(response.getShortUrl(), response.getTestUrl());
                    resultSource.setResult(result);
                } else {
                    AppLinkingException exception = new AppLinkingException(response.getErrorMessage(), response.getErrorCode());
                    resultSource.setException(exception);
                }
            }
        });
        task.addOnFailureListener(TaskExecutors.uiThread(), new FailureCallback() {
            @Override
            public void onFailure(Exception e) {
                resultSource.setException(e);
            }
        });

        return resultSource.getTask();
    }

    public Uri buildUri(JSONObject params) {

        // optString yields an empty string for a missing key, so the long link is used only when
        // present and non-empty; it is then returned as is and the parameters are ignored.
        String uriStr = params.optString("long_app_linking");
        if (uriStr.length() > 0) {
            return Uri.parse(uriStr);
        }

        // Only scheme, authority and path are taken from uri_prefix; any query or fragment it
        // carries is dropped.
        Uri.Builder builder = new Uri.Builder();
        Uri parsedUri = Uri.parse(params.optString("uri_prefix"));
        builder.scheme(parsedUri.getScheme());
        builder.authority(parsedUri.getAuthority());
        builder.path(parsedUri.getPath());

        JSONObject parameters = params.optJSONObject("parameters");
        // Keys are appended in this fixed order, not the JSON order, and absent ones are skipped;
        // for example parameters {"at":"b","deeplink":"a"} yield the query deeplink=a&at=b.
        if (parameters != null) {
            appendParameter(builder, parameters, "deeplink");
            appendParameter(builder, parameters, "android_deeplink");
            appendParameter(builder, parameters, "android_fallback_url");
            appendParameter(builder, parameters, "android_open_type");
            appendParameter(builder, parameters, "android_package_name");
            appendParameter(builder, parameters, "harmonyos_deeplink");
            appendParameter(builder, parameters, "harmonyos_fallback_url");
            appendParameter(builder, parameters, "harmonyos_package_name");
            appendParameter(builder, parameters, "campaign_channel");
            appendParameter(builder, parameters, "campaign_medium");
            appendParameter(builder, parameters, "campaign_name");
            appendParameter(builder, parameters, "ios_link");
            appendParameter(builder, parameters, "ios_bundle_id");
            appendParameter(builder, parameters, "ios_fallback_url");
            appendParameter(builder, parameters, "ipad_bundle_id");
            appendParameter(builder, parameters, "ipad_fallback_url");
            appendParameter(builder, parameters, "at");
            appendParameter(builder, parameters, "pt");
            appendParameter(builder, parameters, "ct");
            appendParameter(builder, parameters, "mt");
            appendParameter(builder, parameters, "preview_type");
            appendParameter(builder, parameters, "social_desc");
            appendParameter(builder, parameters, "social_image");
            appendParameter(builder, parameters, "social_title");
            appendParameter(builder, parameters, "android_preview_url");
            appendParameter(builder, parameters, "ios_preview_url");
            appendParameter(builder, parameters, "landing_page_type");
            appendParameter(builder, parameters, "region_id");
        }
        return builder.build();
    }

    public final void appendParameter(Uri.Builder builder, JSONObject parameters, String key) {
        // opt returns null for a missing key; any present value, number or string, is turned into
        // text with toString and encoded by appendQueryParameter.
        Object value = parameters.opt(key);
        if (value != null) {
            builder.appendQueryParameter(key, value.toString());
        }
    }

    public final ShortLinkRequest buildRequest(JSONObject builder) {

        ShortLinkRequest request = new ShortLinkRequest();
        // Values here and in the helpers are read by casting, so each key must hold the matching
        // Java type: String for text fields and Integer for preview_type, landing_page_type and
        // android_open_type, otherwise a ClassCastException is thrown.
        request.setSuffix((String)builder.opt("suffix"));

        // expire time is clamped to a minimum of 300
        long duration = builder.optLong("expire_time", 63072000L);
        request.setExpireTime(Long.valueOf(duration < 300L ? 300L : duration));

        // A long link takes precedence; parameters are only read when long_app_linking is absent.
        if (builder.opt("long_app_linking") != null) {
            request.setLongLink((String)builder.opt("long_app_linking"));
        } else if (builder.optJSONObject("parameters") != null) {
            JSONObject parameters = builder.optJSONObject("parameters");
            if (parameters != null) {
                LinkInfo linkInfo = new LinkInfo();
                // uri_prefix is read from the top level, not from parameters.
                linkInfo.setUriPrefix((String)builder.opt("uri_prefix"));
                linkInfo.setDeeplink((String)parameters.opt("deeplink"));
                linkInfo.setAndroidInfo(buildAndroidInfo(parameters));
                linkInfo.setHarmonyosInfo(buildHarmonyosInfo(parameters));
                linkInfo.setIosInfo(buildIosInfo(parameters));
                linkInfo.setSocialInfo(buildSocialInfo(parameters));
                linkInfo.setCampaignInfo(buildCampaignInfo(parameters));
                linkInfo.setPreviewInfo(buildPreviewInfo(parameters));
                linkInfo.setPreviewType((Integer)parameters.opt("preview_type"));
                linkInfo.setLandingPageType((Integer)parameters.opt("landing_page_type"));
                request.setLinkInfo(linkInfo);
            }
        } else {
            // With neither source given, the request is still returned, carrying only suffix and
            // expire time.
            Logger.e("AppLinkingSDK", "call setUriPrefix() or setLongLink() first.");
        }

        return request;
    }

    public final AndroidLinkInfo buildAndroidInfo(JSONObject parameters) {
        // Only the deeplink or package name triggers this block; an open type or fallback URL
        // given alone is dropped.
        if (parameters.opt("android_deeplink") != null || parameters.opt("android_package_name") != null) {
            AndroidLinkInfo androidInfo = new AndroidLinkInfo();
            androidInfo.setDeeplink((String)parameters.opt("android_deeplink"));
            androidInfo.setPackageName((String)parameters.opt("android_package_name"));
            androidInfo.setOpenType((Integer)parameters.opt("android_open_type"));
            androidInfo.setFallbackUrl((String)parameters.opt("android_fallback_url"));
            return androidInfo;
        }
        return null;
    }

    public final EventLogger buildHarmonyosInfo(JSONObject parameters) {
        if (parameters.opt("harmonyos_deeplink") != null || parameters.opt("harmonyos_package_name") != null) {
            EventLogger harmonyosInfo = new EventLogger();
            // The deeplink, package name and fallback URL are stored through logStart, logEnd and
            // logError respectively.
            harmonyosInfo.logStart((String)parameters.opt("harmonyos_deeplink"));
            harmonyosInfo.logEnd((String)parameters.opt("harmonyos_package_name"));
            harmonyosInfo.logError((String)parameters.opt("harmonyos_fallback_url"));
            return harmonyosInfo;
        }
        return null;
    }

    public final ContentCard buildSocialInfo(JSONObject parameters) {
        // Built if any of title, description or image is present; the missing ones stay null.
        if (parameters.opt("social_title") != null || parameters.opt("social_desc") != null
            || parameters.opt("social_image") != null) {
            ContentCard socialInfo = new ContentCard();
            socialInfo.setTitle((String)parameters.opt("social_title"));
            socialInfo.setDesc((String)parameters.opt("social_desc"));
            socialInfo.setImageUrl((String)parameters.opt("social_image"));
            return socialInfo;
        }
        return null;
    }

    public final CampaignInfo buildCampaignInfo(JSONObject parameters) {
        // Returns null unless at least one campaign field is set, so no empty CampaignInfo is
        // attached.
        if (parameters.opt("campaign_name") != null || parameters.opt("campaign_medium") != null
            || parameters.opt("campaign_channel") != null) {
            CampaignInfo campaignInfo = new CampaignInfo();
            campaignInfo.setName((String)parameters.opt("campaign_name"));
            campaignInfo.setMedium((String)parameters.opt("campaign_medium"));
            campaignInfo.setChannel((String)parameters.opt("campaign_channel"));
            return campaignInfo;
        }
        return null;
    }

    public final NoOpCallback buildIosInfo(JSONObject parameters) {
        // ipad_bundle_id alone is enough to build this block, since the iPad info hangs off it;
        // ios_fallback_url alone is not.
        if (parameters.opt("ios_link") != null || parameters.opt("ios_bundle_id") != null
            || parameters.opt("ipad_bundle_id") != null) {
            NoOpCallback iosInfo = new NoOpCallback();
            iosInfo.onStatus((String)parameters.opt("ios_link"));
            iosInfo.onTextEvent((String)parameters.opt("ios_bundle_id"));
            iosInfo.onError((String)parameters.opt("ios_fallback_url"));
            // Tracking fields at, pt, ct and mt are carried only when this iOS block is built;
            // without an iOS trigger they are left out of the request, although buildUri still
            // appends them to the long link.
            iosInfo.onReportSink(buildIpadInfo(parameters));
            iosInfo.onTrackingInfo(buildTrackingInfo(parameters));
            return iosInfo;
        }
        return null;
    }

    public final ReportSink buildIpadInfo(JSONObject parameters) {
        // Only ipad_bundle_id triggers this; ipad_fallback_url alone returns null.
        if (parameters.opt("ipad_bundle_id") != null) {
            ReportSink ipadInfo = new ReportSink();
            ipadInfo.setPrimary((String)parameters.opt("ipad_bundle_id"));
            ipadInfo.setSecondary((String)parameters.opt("ipad_fallback_url"));
            return ipadInfo;
        }
        return null;
    }

    public final TrackingInfo buildTrackingInfo(JSONObject parameters) {
        if (parameters.opt("mt") != null || parameters.opt("ct") != null
            || parameters.opt("pt") != null || parameters.opt("at") != null) {
            TrackingInfo trackingInfo = new TrackingInfo();
            trackingInfo.setMt((String)parameters.opt("mt"));
            trackingInfo.setCt((String)parameters.opt("ct"));
            trackingInfo.setPt((String)parameters.opt("pt"));
            trackingInfo.setAt((String)parameters.opt("at"));
            return trackingInfo;
        }
        return null;
    }

    public final PreviewInfo buildPreviewInfo(JSONObject parameters) {
        // Either preview URL is enough; the other stays null.
        if (parameters.opt("android_preview_url") != null || parameters.opt("ios_preview_url") != null) {
            PreviewInfo previewInfo = new PreviewInfo();
            previewInfo.setAndroidPreviewUrl((String)parameters.opt("android_preview_url"));
            previewInfo.setIosPreviewUrl((String)parameters.opt("ios_preview_url"));
            return previewInfo;
        }
        return null;
    }
}
