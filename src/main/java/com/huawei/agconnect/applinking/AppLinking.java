package com.huawei.agconnect.applinking;

import android.net.Uri;

import com.huawei.agconnect.common.api.Logger;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppInstance;
import unnamed.RegionUtils;
import unnamed.ShortLinkClient;
import unnamed.Task;

/**
 * AppLinking类.
 */
public final class AppLinking {

    /**
     * Uri类.
     */
    public final Uri uri;

    /**
     * Private, so an AppLinking is created only by Builder.buildAppLinking().
     */
    private AppLinking(Uri uri) {
        this.uri = uri;
    }

    /**
     * Creates a new Builder.
     *
     * @return Builder
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Builders are used to collect parameters that are used to generate deep link.
     *
     * @param agConnectInstance agConnectInstance
     * @return Builder
     */
    public static Builder newBuilder(AppInstance agConnectInstance) {
        return new Builder(agConnectInstance);
    }

    /**
     * Returns the link uri.
     *
     * @return Uri
     */
    public Uri getUri() {
        return uri;
    }

    /**
     * Sent by setPreviewType as 1 for AppInfo and 2 for SocialInfo.
     */
    public enum LinkingPreviewType {
        /**
         * app preview.
         */
        AppInfo,

        /**
         * social preview.
         */
        SocialInfo
    }

    /**
     * iTunes Connect Campaign Info class which is used to set campaign information.
     */
    public static final class ITunesConnectCampaignInfo {
        /**
         * JSON object.
         */
        public final JSONObject parameters;

        /**
         * Private. Instances come only from Builder.build(), and the outer IOSLinkInfo.Builder
         * reads the parameters through getParameters().
         */
        private ITunesConnectCampaignInfo(JSONObject parameters) {
            this.parameters = parameters;
        }

        private JSONObject getParameters() {
            return parameters;
        }

        /**
         * Creates a new iTunes ConnectCampaignInfo Builder.
         *
         * @return ITunesConnectCampaignInfo.Builder
         */
        public static Builder newBuilder() {
            return new Builder();
        }

        /**
         * Defines builders for generating drainage information.
         * <p>
         * </p>
         * This class is not thread-safe.
         */
        public static final class Builder {
            public final JSONObject parameters;

            public Builder() {
                parameters = new JSONObject();
            }

            /**
             * Build iTunesConnectCampaignInfo.
             *
             * @return <b>ITunesConnectCampaignInfo</b>
             */
            public ITunesConnectCampaignInfo build() {
                // Hands over the builder's own JSONObject, not a copy. Setters called after
                // build() still change the object already built.
                return new ITunesConnectCampaignInfo(this.parameters);
            }

            /**
             * Set iTunesConnect Campaign AffiliateToken.
             *
             * @param affiliateToken String
             * @return instance of Builder
             */
            public Builder setAffiliateToken(String affiliateToken) {
                try {
                    // putOpt skips a null value, so passing null leaves any earlier value for this
                    // key in place instead of clearing it.
                    this.parameters.putOpt("at", affiliateToken);
                } catch (JSONException e) {
                    Logger.e("AppLinkingSDK", "json error", e);
                }
                return this;
            }

            /**
             * Set iTunesConnect Campaign CampaignToken.
             *
             * @param campaignToken String
             * @return instance of Builder
             */
            public Builder setCampaignToken(String campaignToken) {
                try {
                    this.parameters.putOpt("ct", campaignToken);
                } catch (JSONException e) {
                    Logger.e("AppLinkingSDK", "json error", e);
                }
                return this;
            }

            /**
             * Set iTunesConnect Campaign MediaType.
             *
             * @param mediaType String
             * @return instance of Builder
             */
            public Builder setMediaType(String mediaType) {
                try {
                    this.parameters.putOpt("mt", mediaType);
                } catch (JSONException e) {
                    Logger.e("AppLinkingSDK", "json error", e);
                }
                return this;
            }

            /**
             * Set iTunesConnect Campaign ProviderToken.
             *
             * @param providerToken String
             * @return instance of Builder
             */
            public Builder setProviderToken(String providerToken) {
                try {
                    this.parameters.putOpt("pt", providerToken);
                } catch (JSONException e) {
                    Logger.e("AppLinkingSDK", "json error", e);
                }
                return this;
            }
        }
    }

    /**
     * Campaign Info class which is used to set campaign information.
     */
    public static final class CampaignInfo {
        /**
         * JSON object.
         */
        public final JSONObject parameters;

        private CampaignInfo(JSONObject parameters) {
            this.parameters = parameters;
        }

        private JSONObject getParameters() {
            return parameters;
        }

        /**
         * Creates a new Campaign Info Builder.
         *
         * @return CampaignInfo.Builder
         */
        public static Builder newBuilder() {
            return new Builder();
        }

        /**
         * Defines builders for generating drainage information.
         * <p>
         * This class is not thread-safe.
         */
        public static final class Builder {
            public final JSONObject parameters;

            /**
             * CampaignInfo.
             */
            public Builder() {
                super();
                this.parameters = new JSONObject();
            }

            /**
             * Build Campaign Info.
             *
             * @return <b>CampaignInfo</b>
             */
            public CampaignInfo build() {
                // Shares the builder's JSONObject with the result. Later setter calls on this
                // builder alter the CampaignInfo already built.
                return new CampaignInfo(this.parameters);
            }

            /**
             * Set Campaign Medium.
             *
             * @param medium String
             * @return instance of Builder
             */
            public Builder setMedium(String medium) {
                try {
                    // These campaign keys are later merged flat into the link parameters, next to
                    // the platform keys.
                    this.parameters.putOpt("campaign_medium", medium);
                } catch (JSONException e) {
                    Logger.e("AppLinkingSDK", "json error", e);
                }
                return this;
            }

            /**
             * Set Campaign Name.
             *
             * @param name String
             * @return instance of Builder
             */
            public Builder setName(String name) {
                try {
                    this.parameters.putOpt("campaign_name", name);
                } catch (JSONException e) {
                    Logger.e("AppLinkingSDK", "json error", e);
                }
                return this;
            }

            /**
             * Set Campaign Source.
             *
             * @param source String
             * @return instance of Builder
             */
            public Builder setSource(String source) {
                try {
                    this.parameters.putOpt("campaign_channel", source);
                } catch (JSONException e) {
                    Logger.e("AppLinkingSDK", "json error", e);
                }
                return this;
            }
        }
    }

    /**
     * Social Card Info class which is used to set social card view information.
     */
    public static final class SocialCardInfo {

        /**
         * JSON object.
         */
        public final JSONObject parameters;

        private SocialCardInfo(JSONObject parameters) {
            this.parameters = parameters;
        }

        private JSONObject getParameters() {
            return parameters;
        }

        /**
         * Creates a new SocialCardInfo Builder.
         *
         * @return SocialCardInfo.Builder
         */
        public static Builder newBuilder() {
            return new Builder();
        }

        /**
         * Defines builders for generating Social Card View information.
         * <p>
         * This class is not thread-safe.
         */
        public static final class Builder {
            public final JSONObject parameters;

            public Builder() {
                super();
                this.parameters = new JSONObject();
            }

            /**
             * Build SocialCardInfo.
             *
             * @return <b>SocialCardInfo</b>
             */
            public SocialCardInfo build() {
                // Shares the builder's JSONObject, so setters used after build() change this
                // SocialCardInfo as well.
                return new SocialCardInfo(this.parameters);
            }

            /**
             * Set socialcard description.
             *
             * @param desc String
             * @return instance of Builder
             */
            public Builder setDescription(String desc) {
                try {
                    // A null description is skipped by putOpt and leaves any earlier value
                    // unchanged.
                    this.parameters.putOpt("social_desc", desc);
                } catch (JSONException e) {
                    Logger.e("AppLinkingSDK", "json error", e);
                }
                return this;
            }

            /**
             * Set socialcard imageUrl.
             *
             * @param imageUrl String
             * @return instance of Builder
             */
            public Builder setImageUrl(String imageUrl) {
                try {
                    this.parameters.putOpt("social_image", imageUrl);
                } catch (JSONException e) {
                    Logger.e("AppLinkingSDK", "json error", e);
                }
                return this;
            }

            /**
             * Set socialcard title.
             *
             * @param title String
             * @return instance of Builder
             */
            public Builder setTitle(String title) {
                try {
                    this.parameters.putOpt("social_title", title);
                } catch (JSONException e) {
                    Logger.e("AppLinkingSDK", "json error", e);
                }
                return this;
            }
        }
    }

    /**
     * AndroidLinkInfo class which is used to set Android application information.
     */
    public static final class AndroidLinkInfo {

        /**
         * JSON object.
         */
        public final JSONObject parameters;

        /**
         * constructor.
         *
         * @param parameters JSONObject
         */
        private AndroidLinkInfo(JSONObject parameters) {
            // Private. Only AndroidLinkInfo.Builder creates instances, and AppLinking.Builder
            // reads the parameters directly.
            this.parameters = parameters;
        }

        /**
         * Returns the collected parameters.
         *
         * @return parameters JSONObject
         */
        private JSONObject getParameters() {
            return parameters;
        }

        /**
         * newBuilder for AndroidLinkInfo.Builder.
         *
         * @return AndroidLinkInfo.Builder
         */
        public static Builder newBuilder() {
            return new Builder();
        }

        /**
         * newBuilder for AndroidLinkInfo.Builder.
         *
         * @param packageName String
         * @return AndroidLinkInfo.Builder
         */
        public static Builder newBuilder(String packageName) {
            return new Builder(packageName);
        }

        /**
         * Defines builders for generating Android application information.
         * <p>
         * This class is not thread-safe.
         */
        public static final class Builder {
            public final JSONObject parameters;

            /**
             * Fills in the package name from the default AppInstance. If AppInstance.getInstance()
             * returns null, this constructor throws a NullPointerException, because only
             * JSONException is caught.
             */
            public Builder() {
                super();
                this.parameters = new JSONObject();
                try {
                    this.parameters.putOpt("android_package_name", AppInstance.getInstance().getContext().getPackageName());
                } catch (JSONException e) {
                    Logger.e("AppLinkingSDK", "json error", e);
                }
            }

            /**
             * Builder for AndroidLinkInfo.
             *
             * @param packageName String
             */
            public Builder(String packageName) {
                super();
                this.parameters = new JSONObject();
                try {
                    // A null package name is skipped by putOpt, so the key is then absent and no
                    // default is filled in.
                    this.parameters.putOpt("android_package_name", packageName);
                } catch (JSONException e) {
                    Logger.e("AppLinkingSDK", "json error", e);
                }
            }

            /**
             * Builds AndroidLinkInfo.
             *
             * @return <b>AndroidLinkInfo</b>
             */
            public AndroidLinkInfo build() {
                // Shares the builder's JSONObject with the result instead of copying it.
                return new AndroidLinkInfo(this.parameters);
            }

            /**
             * Set Android DeepLink.
             *
             * @param link String
             * @return instance of Builder
             */
            public Builder setAndroidDeepLink(String link) {
                try {
                    this.parameters.putOpt("android_deeplink", link);
                } catch (JSONException e) {
                    Logger.e("AppLinkingSDK", "json error", e);
                }
                return this;
            }

            /**
             * Set Android FallbackUrl.
             *
             * @param fallbackUrl String
             * @return instance of Builder.
             */
            public Builder setFallbackUrl(String fallbackUrl) {
                try {
                    this.parameters.putOpt("android_fallback_url", fallbackUrl);
                } catch (JSONException e) {
                    Logger.e("AppLinkingSDK", "json error", e);
                }
                return this;
            }

            /**
             * Set Android MinimumVersion.
             *
             * @param minimumVersion int
             * @return instance of Builder.
             * @deprecated This method is no longer used, and does not need to be set
             */
            @Deprecated
            public Builder setMinimumVersion(int minimumVersion) {
                // Ignores its argument and writes nothing. It only keeps the fluent chain intact.
                return this;
            }

            /**
             * Set Android Application OpenType.
             *
             * @param openType enum
             * @return instance of Builder.
             */
            public Builder setOpenType(AndroidOpenType openType) {
                // Stays null for a null openType. putOpt then skips the write, so any earlier open
                // type is kept.
                Integer type = null;
                try {
                    // AppGallery is sent as 1
                    type = openType == AndroidOpenType.AppGallery ? Integer.valueOf(1) : type;
                    // LocalMarket is sent as 2
                    type = openType == AndroidOpenType.LocalMarket ? Integer.valueOf(2) : type;
                    // CustomUrl is sent as 3
                    type = openType == AndroidOpenType.CustomUrl ? Integer.valueOf(3) : type;
                    this.parameters.putOpt("android_open_type", type);
                } catch (JSONException e) {
                    Logger.e("AppLinkingSDK", "json error", e);
                }
                return this;
            }
        }

        /**
         * Mapped by setOpenType to 1, 2 and 3, in declaration order.
         */
        public enum AndroidOpenType {
            /**
             * AppGallery Market Type.
             */
            AppGallery,
            /**
             * LocalMarket Type.
             */
            LocalMarket,
            /**
             * Custom Url Type.
             */
            CustomUrl
        }
    }

    /**
     * iOSLinkInfo class which is used to set iOS application information.
     */
    public static final class IOSLinkInfo {
        /**
         * JSON object.
         */
        public final JSONObject parameters;

        private IOSLinkInfo(JSONObject parameters) {
            this.parameters = parameters;
        }

        private JSONObject getParameters() {
            return parameters;
        }

        /**
         * Creates a new IOSLinkInfo Builder.
         *
         * @return instance data
         */
        public static IOSLinkInfo.Builder newBuilder() {
            return new IOSLinkInfo.Builder();
        }

        /**
         * Defines builders for generating iOS application information.
         * <p>
         * This class is not thread-safe.
         */
        public static final class Builder {
            public final JSONObject parameters;

            public Builder() {
                super();
                this.parameters = new JSONObject();
            }

            /**
             * Build iOSLinkInfo.
             *
             * @return <b>iOSLinkInfo</b>
             */
            public IOSLinkInfo build() {
                // Shares the builder's JSONObject, so later setters also change this IOSLinkInfo.
                return new IOSLinkInfo(this.parameters);
            }

            /**
             * iOS BundleId.
             *
             * @param bundleId String
             * @return instance of Builder.
             */
            public Builder setBundleId(String bundleId) {
                try {
                    this.parameters.putOpt("ios_bundle_id", bundleId);
                } catch (JSONException e) {
                    Logger.e("AppLinkingSDK", "json error", e);
                }
                return this;
            }

            /**
             * iOS FallBackUrl.
             *
             * @param fallbackUrl String
             * @return instance of Builder.
             */
            public Builder setFallbackUrl(String fallbackUrl) {
                try {
                    this.parameters.putOpt("ios_fallback_url", fallbackUrl);
                } catch (JSONException e) {
                    Logger.e("AppLinkingSDK", "json error", e);
                }
                return this;
            }

            /**
             * iOS DeepLink.
             *
             * @param link String
             * @return instance of Builder.
             */
            public Builder setIOSDeepLink(String link) {
                try {
                    this.parameters.putOpt("ios_link", link);
                } catch (JSONException e) {
                    Logger.e("AppLinkingSDK", "json error", e);
                }
                return this;
            }

            /**
             * iPad BundleId.
             *
             * @param bundleId String
             * @return instance of Builder.
             */
            public Builder setIPadBundleId(String bundleId) {
                try {
                    this.parameters.putOpt("ipad_bundle_id", bundleId);
                } catch (JSONException e) {
                    Logger.e("AppLinkingSDK", "json error", e);
                }
                return this;
            }

            /**
             * iPad FallbackUrl.
             *
             * @param fallbackUrl String
             * @return instance of Builder.
             */
            public Builder setIPadFallbackUrl(String fallbackUrl) {
                try {
                    this.parameters.putOpt("ipad_fallback_url", fallbackUrl);
                } catch (JSONException e) {
                    Logger.e("AppLinkingSDK", "json error", e);
                }
                return this;
            }

            /**
             * Sets the iTunes Connect campaign information for the short link .
             *
             * @param campaignInfo iTunesconnectcampaigninfo instance
             * @return instance of Builder.
             */
            public Builder setITunesConnectCampaignInfo(ITunesConnectCampaignInfo campaignInfo) {
                // campaignInfo must not be null. The resulting NullPointerException is not caught
                // here.
                try {
                    JSONObject campaignParameters = campaignInfo.getParameters();
                    Iterator<String> campaignIterator = campaignParameters.keys();
                    while (campaignIterator.hasNext()) {
                        String campaignKey = campaignIterator.next();
                        Object campaignValue = campaignParameters.opt(campaignKey);
                        // Copies the campaign keys flat into the iOS parameters. A key set earlier
                        // under the same name is overwritten.
                        this.parameters.putOpt(campaignKey, campaignValue);
                    }
                } catch (JSONException e) {
                    Logger.e("AppLinkingSDK", "json error", e);
                }
                return this;
            }
        }
    }

    /**
     * HarmonyLinkInfo class which is used to set harmonyapplication information.
     */
    public static final class HarmonyOSLinkInfo {
        /**
         * JSON object.
         */
        public final JSONObject parameters;

        private HarmonyOSLinkInfo(JSONObject parameters) {
            this.parameters = parameters;
        }

        private JSONObject getParameters() {
            return parameters;
        }

        /**
         * Creates a new HarmonyOSLinkInfo Builder.
         *
         * @return instance data
         */
        public static HarmonyOSLinkInfo.Builder newBuilder() {
            return new HarmonyOSLinkInfo.Builder();
        }

        /**
         * Defines builders for generating harmony application information.
         * <p>
         * This class is not thread-safe.
         */
        public static final class Builder {
            public final JSONObject parameters;

            public Builder() {
                super();
                this.parameters = new JSONObject();
            }

            /**
             * Build harmonyOSLinkInfo.
             *
             * @return <b>harmonyOSLinkInfo</b>
             */
            public HarmonyOSLinkInfo build() {
                // Shares the builder's JSONObject with the result instead of copying it.
                return new HarmonyOSLinkInfo(this.parameters);
            }

            /**
             * HarmonyOS FallbackUrl.
             *
             * @param fallbackUrl String
             * @return instance of Builder.
             */
            public Builder setFallbackUrl(String fallbackUrl) {
                try {
                    this.parameters.putOpt("harmonyos_fallback_url", fallbackUrl);
                } catch (JSONException e) {
                    Logger.e("AppLinkingSDK", "json error", e);
                }
                return this;
            }

            /**
             * HarmonyOS DeepLink.
             *
             * @param deeplink   String
             * @return instance of Builder.
             */
            public Builder setHarmonyOSDeepLink(String deeplink) {
                try {
                    this.parameters.putOpt("harmonyos_deeplink", deeplink);
                } catch (JSONException e) {
                    Logger.e("AppLinkingSDK", "json error", e);
                }
                return this;
            }

            /**
             * HarmonyOS packageName.
             *
             * @param packageName String
             * @return instance of Builder.
             */
            public Builder setHarmonyOSPackageName(String packageName) {
                try {
                    this.parameters.putOpt("harmonyos_package_name", packageName);
                } catch (JSONException e) {
                    Logger.e("AppLinkingSDK", "json error", e);
                }
                return this;
            }
        }
    }

    /**
     * AppLinkingBuilder class which is used to set application information.
     */
    public static final class Builder {
        /**
         * JSONObject.
         */
        public final JSONObject builderParameters;
        /**
         * Nested under the "parameters" key of builderParameters. Platform, campaign, social and
         * preview settings go here, while the prefix, long link, expiry and suffix stay at the top
         * level.
         */
        public final JSONObject appLinkingParameters;
        public final ShortLinkClient helper;

        /**
         * AppLinking Builder Constructor.
         *
         * @see #Builder(AppInstance)
         */
        public Builder() {
            // Uses the default instance. If that is null, the delegated constructor throws.
            this(AppInstance.getInstance());
        }

        /**
         * AppLinking Builder Constructor.
         */
        public Builder(AppInstance agConnectInstance) {
            super();
            this.helper = new ShortLinkClient(agConnectInstance);
            this.builderParameters = new JSONObject();
            this.appLinkingParameters = new JSONObject();
            try {
                // JSONObject holds the nested object by reference. Keys put into
                // appLinkingParameters later, including region_id on the next line, still show up
                // under "parameters".
                this.builderParameters.putOpt("parameters", appLinkingParameters);
                this.appLinkingParameters.putOpt("region_id", RegionUtils.toRegionId(agConnectInstance.getOptions().getRegion()));
            } catch (JSONException e) {
                Logger.e("AppLinkingSDK", "json error", e);
            }
        }

        /**
         * Ensures that setUriPrefix() or setLongLink() was called.
         */
        private void checkDomainUriPrefix() {
            // opt returns null for an absent key. Setting either key is enough, and setting both
            // also passes this check.
            Object longLink = this.builderParameters.opt("long_app_linking");
            Object prefix = this.builderParameters.opt("uri_prefix");
            if (longLink == null && prefix == null) {
                throw new IllegalArgumentException("call setUriPrefix() or setLongLink() first.");
            }
        }

        /**
         * Generate long linking.
         *
         * @return AppLinking instance.
         */
        public AppLinking buildAppLinking() {
            // Fails with IllegalArgumentException before any link is built if neither
            // setUriPrefix() nor setLongLink() was called.
            checkDomainUriPrefix();
            Uri longLink = helper.buildUri(this.builderParameters);
            return new AppLinking(longLink);
        }


        /**
         * Builds a short link.
         *
         * @return Task<ShortAppLinking>
         */
        public Task<ShortAppLinking> buildShortAppLinking() {
            return buildShortAppLinking(ShortAppLinking.LENGTH.SHORT);
        }

        /**
         * Builds a short link with the given length.
         *
         * @param len LENGTH
         * @return Task<ShortAppLinking>
         */
        public Task<ShortAppLinking> buildShortAppLinking(ShortAppLinking.LENGTH len) {
            checkDomainUriPrefix();
            // Anything other than LONG, including null, is sent as "SHORT".
            String suffix = len == ShortAppLinking.LENGTH.LONG ? "LONG" : "SHORT";
            try {
                // put replaces any earlier suffix, so one builder can be asked for both lengths in
                // turn. The value stays in builderParameters afterwards.
                this.builderParameters.put("suffix", suffix);
            } catch (JSONException e) {
                Logger.e("AppLinkingSDK", "json error", e);
            }
            return helper.createShortLink(this.builderParameters);
        }

        /**
         * Sets Android applications information for the long link .
         *
         * @param androidLinkInfo instance of Builder
         * @return AppLinkingBuilder
         */
        public Builder setAndroidLinkInfo(AndroidLinkInfo androidLinkInfo) {
            // androidLinkInfo must not be null. Its keys are copied flat into
            // appLinkingParameters, and a later merge with the same key wins.
            try {
                JSONObject androidInfoParameters = androidLinkInfo.getParameters();
                Iterator<String> it = androidInfoParameters.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    Object value = androidInfoParameters.opt(key);
                    this.appLinkingParameters.putOpt(key, value);
                }
            } catch (JSONException e) {
                Logger.e("AppLinkingSDK", "json error", e);
            }
            return this;
        }

        /**
         * Sets the drainage information for the short link .
         *
         * @param campaignInfo instance of campaignInfo
         * @return AppLinkingBuilder
         */
        public Builder setCampaignInfo(CampaignInfo campaignInfo) {
            // Campaign keys go into the same flat object as the platform keys. A key present in
            // both is overwritten by whichever call comes last.
            try {
                JSONObject campaignParameters = campaignInfo.getParameters();
                Iterator<String> campaignIterator = campaignParameters.keys();
                while (campaignIterator.hasNext()) {
                    String campaignKey = campaignIterator.next();
                    Object campaignValue = campaignParameters.opt(campaignKey);
                    this.appLinkingParameters.putOpt(campaignKey, campaignValue);
                }
            } catch (JSONException e) {
                Logger.e("AppLinkingSDK", "json error", e);
            }
            return this;
        }

        /**
         * Add deep link parameters.
         *
         * @param deeplink instance of deeplink
         * @return AppLinkingBuilder
         */
        public Builder setDeepLink(Uri deeplink) {
            try {
                // deeplink must not be null. toString() would throw a NullPointerException, which
                // is not caught.
                this.appLinkingParameters.putOpt("deeplink", deeplink.toString());
            } catch (JSONException e) {
                Logger.e("AppLinkingSDK", "json error", e);
            }
            return this;
        }

        /**
         * Sets after how many minutes the link expires.
         *
         * @param expireMinute instance of expireMinute
         * @return AppLinkingBuilder
         */
        public Builder setExpireMinute(long expireMinute) {
            try {
                // Converts minutes to seconds, for example 30 minutes gives "expire_time" 1800. No
                // range check is done here.
                this.builderParameters.putOpt("expire_time", expireMinute * 60);
            } catch (JSONException e) {
                Logger.e("AppLinkingSDK", "json error", e);
            }
            return this;
        }

        /**
         * Sets harmony applications information for the long link .
         *
         * @param linkInfo instance of linkInfo
         * @return AppLinkingBuilder
         */
        public Builder setHarmonyOSLinkInfo(HarmonyOSLinkInfo linkInfo) {
            // linkInfo must not be null. The harmonyos_ keys are merged flat, just as the Android
            // and iOS keys are.
            try {
                JSONObject harmonyosLinkInfoParameters = linkInfo.getParameters();
                Iterator<String> it = harmonyosLinkInfoParameters.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    Object value = harmonyosLinkInfoParameters.opt(key);
                    this.appLinkingParameters.putOpt(key, value);
                }
            } catch (JSONException e) {
                Logger.e("AppLinkingSDK", "json error", e);
            }
            return this;
        }

        /**
         * Sets ios applications information for the long link .
         *
         * @param iosLinkInfo instance of iosLinkInfo
         * @return AppLinkingBuilder
         */
        public Builder setIOSLinkInfo(IOSLinkInfo iosLinkInfo) {
            // iosLinkInfo must not be null. Any iTunes campaign keys it holds are merged along
            // with the iOS keys.
            try {
                JSONObject iosLinkInfoParameters = iosLinkInfo.getParameters();
                Iterator<String> iosIterator = iosLinkInfoParameters.keys();
                while (iosIterator.hasNext()) {
                    String iosKey = iosIterator.next();
                    Object iosValue = iosLinkInfoParameters.opt(iosKey);
                    this.appLinkingParameters.putOpt(iosKey, iosValue);
                }
            } catch (JSONException e) {
                Logger.e("AppLinkingSDK", "json error", e);
            }
            return this;
        }

        /**
         * Set whether to display preview page.
         *
         * @param isShowPreviewPage instance of isShowPreviewPage
         * @return AppLinkingBuilder
         */
        public Builder setIsShowPreview(boolean isShowPreviewPage) {
            try {
                // Sent as 1 when the preview page is shown and 2 when it is not.
                this.appLinkingParameters.putOpt("landing_page_type", isShowPreviewPage ? 1 : 2);
            } catch (JSONException e) {
                Logger.e("AppLinkingSDK", "json error", e);
            }
            return this;
        }

        /**
         * Transfer a long link.
         *
         * @param longLink instance of longLink
         * @return AppLinkingBuilder
         */
        public Builder setLongLink(Uri longLink) {
            try {
                // longLink must not be null. Setting it alone satisfies checkDomainUriPrefix().
                this.builderParameters.putOpt("long_app_linking", longLink.toString());
            } catch (JSONException e) {
                Logger.e("AppLinkingSDK", "json error", e);
            }
            return this;
        }

        /**
         * Sets the preview page type for a short link.
         *
         * @param previewType instance of LinkingPreviewType previewType
         * @return AppLinkingBuilder
         */
        public Builder setPreviewType(LinkingPreviewType previewType) {
            // Stays null for a null previewType, so putOpt skips the write and any earlier preview
            // type is kept.
            Integer type = null;
            try {
                type = previewType == LinkingPreviewType.AppInfo ? Integer.valueOf(1) : type;
                type = previewType == LinkingPreviewType.SocialInfo ? Integer.valueOf(2) : type;
                this.appLinkingParameters.putOpt("preview_type", type);
            } catch (JSONException e) {
                Logger.e("AppLinkingSDK", "json error", e);
            }
            return this;
        }

        /**
         * Sets the social card view information for the short link .
         *
         * @param socialCardInfo instance of socialCardInfo
         * @return AppLinkingBuilder
         */
        public Builder setSocialCardInfo(SocialCardInfo socialCardInfo) {
            // socialCardInfo must not be null. Its social_ keys are merged flat into
            // appLinkingParameters.
            try {
                JSONObject socialCardInfoParameters = socialCardInfo.getParameters();
                Iterator<String> socialIterator = socialCardInfoParameters.keys();
                while (socialIterator.hasNext()) {
                    String socialKey = socialIterator.next();
                    Object socialValue = socialCardInfoParameters.opt(socialKey);
                    this.appLinkingParameters.putOpt(socialKey, socialValue);
                }
            } catch (JSONException e) {
                Logger.e("AppLinkingSDK", "json error", e);
            }
            return this;
        }

        /**
         * Sets the drainage prefix for the short link .
         *
         * @param prefix instance of prefix
         * @return AppLinkingBuilder
         */
        public Builder setUriPrefix(String prefix) {
            try {
                // A null prefix is skipped by putOpt. The prefix then stays unset, and unless a
                // long link is given, building the link fails.
                this.builderParameters.putOpt("uri_prefix", prefix);
            } catch (JSONException e) {
                Logger.e("AppLinkingSDK", "json error", e);
            }
            return this;
        }
    }
}
