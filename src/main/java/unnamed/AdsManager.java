/*
 * Fetches ad slot and channel configuration, caches it per locale in shared preferences, loads
 * native ads for allowed channels and binds loaded ads into feed card views. refreshAdSlots
 * fetches the configuration, waiting for connectivity when offline. onAdSlotsFetched stores the
 * result and may call fetchNativeAds, which reads the stored slots back, builds per-slot request
 * extras and starts a NativeAdLoader whose results go to AdsLoadedCallback. buildExploreCard turns
 * a loaded INativeAd into an ExploreAdCard whose template follows the creative type, and
 * bindAdView fills one of several data-binding layouts from that card and registers its views for
 * clicks. The singleton instance and hasCheckedNetwork are the shared state.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.huawei.openalliance.ad.beans.parameter.RequestOptions;
import com.huawei.openalliance.ad.inter.NativeAdLoader;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.data.ImageInfo;
import com.huawei.openalliance.ad.views.AppDownloadButton;
import com.huawei.openalliance.ad.views.NativeVideoView;
import com.huawei.openalliance.ad.views.PPSNativeView;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.feed.ads.view.LoadingAppDownloadButtonStyle;
import com.huawei.search.feed.model.response.ExploreAdCard;
import com.huawei.search.feed.model.response.ExploreAds;
import com.huawei.search.feed.model.response.ExploreCard;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.core.Observer;

public class AdsManager {
    /**
     * Lazily created singleton. Read it through getInstance so it is built on first use.
     */
    public static AdsManager instance;
    /**
     * The creative types in these four lists choose the card template in buildExploreCard. A type
     * that is in none of them falls back to the default template.
     */
    public static final List<Integer> SMALL_AD_CREATIVE_TYPES = new ArrayList(Arrays.asList(new Integer[]{Integer.valueOf(7), Integer.valueOf(107)}));
    public static final List<Integer> BIG_AD_CREATIVE_TYPES = new ArrayList(Arrays.asList(new Integer[]{Integer.valueOf(2), Integer.valueOf(3), Integer.valueOf(102), Integer.valueOf(103)}));
    public static final List<Integer> VIDEO_AD_CREATIVE_TYPES = new ArrayList(Arrays.asList(new Integer[]{Integer.valueOf(6), Integer.valueOf(9), Integer.valueOf(106)}));
    public static final List<Integer> MULTI_PIC_AD_CREATIVE_TYPES = new ArrayList(Arrays.asList(new Integer[]{Integer.valueOf(8), Integer.valueOf(108)}));
    /**
     * Set while a connectivity callback is pending after an offline refresh, so repeated offline
     * refreshes register no further callbacks. It is cleared when the network comes back.
     */
    public boolean hasCheckedNetwork;

    /**
     * Click handler attached to each ad card built by buildExploreCard. It reports the click
     * through the view model, together with the card's feed position.
     */
    public static class AdClickListener implements PPSNativeView.OnNativeAdClickListener {
        public static final String TAG;
        public NewsBoxViewModel viewModel;
        public ExploreCard card;
        /**
         * Stays -1 until setPosition is called, and that value is what onClick reports.
         */
        public int position = -1;

        static {
            TAG = "r11$e";
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void setCard(ExploreCard exploreCard) {
            this.card = exploreCard;
        }

        public void setDislikeInfo(AnalyticsBean analyticsBean) {
        }

        public void setViewModel(NewsBoxViewModel newsBoxViewModel) {
            this.viewModel = newsBoxViewModel;
        }

        @Override
        public void onClick(View view) {
            HiSearchLog.logInfo(TAG, "onAdClicked:" + this.position, new Object[0]);
            NewsBoxViewModel newsBoxViewModel = this.viewModel;
            // viewModel must be set before a click arrives, since it is dereferenced here. The
            // view model's own card position is passed alongside the listener's position.
            newsBoxViewModel.reportCardClick(this.position, this.card, newsBoxViewModel.getCardPosition());
        }
    }

    /**
     * Builds the ad request options. The non-personalized flag is 0 when the config allows
     * personal ads and 1 otherwise. Country and language come from the default locale, lowercased:
     * en_US gives country us and language en. The extras map slot ids to their bundles from
     * buildAdExtras.
     */
    public final RequestOptions buildRequestOptions(Map<String, Bundle> map) {
        boolean isPersonalAdSupported = ConfigManager.getInstance().isPersonalAdSupported();
        HiSearchLog.logInfo("AdsManager", "[NewsBox] isSupportPersonalAd : " + isPersonalAdSupported, new Object[0]);
        return new RequestOptions.Builder().setNonPersonalizedAd(isPersonalAdSupported ? 0 : 1).setExtras(map).setAppCountry(Locale.getDefault().getCountry().toLowerCase(Locale.ENGLISH)).setAppLang(Locale.getDefault().getLanguage().toLowerCase(Locale.ENGLISH)).build();
    }

    /**
     * Creates the instance on the first call. The null check is repeated inside createInstance
     * under the class lock, so two racing callers still produce one instance.
     */
    public static AdsManager getInstance() {
        if (instance == null) {
            createInstance();
        }
        return instance;
    }

    public static synchronized void createInstance() {
        synchronized (AdsManager.class) {
            if (instance == null) {
                instance = new AdsManager();
            }
        }
    }

    /**
     * Maps a loaded native ad to a feed card. The creative type picks the template id; slot id and
     * type come from the slot config, and id, label and title from the ad. For example, type 2 or
     * 102 gives 10014, 3 or 103 gives 10003, 6 gives 10005, and an unlisted type gives 10004.
     */
    public ExploreCard buildExploreCard(ExploreAds exploreAds, INativeAd iNativeAd) {
        ExploreAdCard exploreAdCard = new ExploreAdCard();
        int creativeType = iNativeAd.getCreativeType();
        int i;
        if (SMALL_AD_CREATIVE_TYPES.contains(Integer.valueOf(creativeType))) {
            HiSearchLog.logInfo("AdsManager", "template small ad:" + creativeType, new Object[0]);
            i = 10016;
        } else if (BIG_AD_CREATIVE_TYPES.contains(Integer.valueOf(creativeType))) {
            if (creativeType == 2 || creativeType == 102) {
                HiSearchLog.logInfo("AdsManager", "template single pic ad:" + creativeType, new Object[0]);
                i = 10014;
            } else {
                HiSearchLog.logInfo("AdsManager", "template big ad:" + creativeType, new Object[0]);
                i = 10003;
            }
        } else if (VIDEO_AD_CREATIVE_TYPES.contains(Integer.valueOf(creativeType))) {
            HiSearchLog.logInfo("AdsManager", "template video ad:" + creativeType, new Object[0]);
            i = 10005;
        } else if (MULTI_PIC_AD_CREATIVE_TYPES.contains(Integer.valueOf(creativeType))) {
            HiSearchLog.logInfo("AdsManager", "template multi pics ad:" + creativeType, new Object[0]);
            i = 10015;
        } else {
            HiSearchLog.logInfo("AdsManager", "template error To default small ad: " + creativeType, new Object[0]);
            i = 10004;
        }
        exploreAdCard.setTemplate(i);
        exploreAdCard.setAdid(exploreAds.getAdid());
        exploreAdCard.setNewsType(exploreAds.getAdtype());
        exploreAdCard.setNewsId(iNativeAd.getUniqueId());
        exploreAdCard.setSource(iNativeAd.getLabel());
        exploreAdCard.setNewsTitle(iNativeAd.getTitle());
        exploreAdCard.setNativeAd(iNativeAd);
        // Each card gets a fresh listener, carrying the channel id and name that fetchNativeAds
        // copied onto the slot.
        exploreAdCard.setAdClickListener(new AdClickListener(), exploreAds.getChannelId(), exploreAds.getChannelName());
        return exploreAdCard;
    }

    /**
     * Returns the raw cached slot JSON for the current locale, or null when nothing has been
     * stored or an empty fetch cleared it.
     */
    public String getAdSlotsJson() {
        return SharedPrefsUtil.getString("AdsCardInfo", getLocaleKey("AdSlotsKey"), null);
    }

    // Stored configs are kept per locale: "<key>/<language>-<country>"
    public final String getLocaleKey(String key) {
        // On Android File.separator is "/", so key AdSlotsKey under locale en_US becomes
        // AdSlotsKey/en-us. A change of locale therefore reads a different cache entry.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(key);
        stringBuilder.append(File.separator);
        stringBuilder.append(Locale.getDefault().getLanguage().toLowerCase(Locale.ENGLISH));
        stringBuilder.append("-");
        stringBuilder.append(Locale.getDefault().getCountry().toLowerCase(Locale.ENGLISH));
        return stringBuilder.toString();
    }

    /**
     * Reads the cached channel list for the current locale and turns each array element into a
     * ChannelConfig2. A missing or empty cache gives an empty list. The stored text is the
     * bracketed, comma-joined JSON written by onAdSlotsFetched, which parses as a JSON array.
     */
    public List<ChannelConfig2> getAdChannels(Context context) {
        List<ChannelConfig2> adChannels = new ArrayList();
        String channelsJson = SharedPrefsUtil.getString("AdsCardInfo", getLocaleKey("AdChannelsKey"), null);
        if (TextUtils.isEmpty(channelsJson)) {
            HiSearchLog.logInfo("AdsManager", "[NewsBox]Find null ads channels config", new Object[0]);
            return adChannels;
        }
        Gson gson = new GsonBuilder().create();
        // Gson's getAsJsonArray throws IllegalStateException if the cached text parses to anything
        // other than an array.
        JsonArray jsonArray = new JsonParser().parse(channelsJson).getAsJsonArray();
        if (jsonArray == null) {
            HiSearchLog.logErrorMessage("AdsManager", "[NewsBox]Find null ads channels config");
            return adChannels;
        }
        for (JsonElement element : jsonArray) {
            adChannels.add(gson.fromJson(element, ChannelConfig2.class));
        }
        return adChannels;
    }

    /**
     * Builds an extras map with a single entry keyed by the slot id. The bundle always carries the
     * channel as channelCategoryCode; dspId is added only when it is non-empty and not "1". For
     * example, ("s1", "5", "topnews") gives {s1: {channelCategoryCode=topnews, dspId=5}}, while
     * dspId "1" leaves only the channel.
     */
    public final Map<String, Bundle> buildAdExtras(String adSlotId, String dspId, String channelId) {
        Map<String, Bundle> extras = new HashMap();
        Bundle bundle = new Bundle();
        bundle.putString("channelCategoryCode", channelId);
        HiSearchLog.logInfo("AdsManager", "[NewsBox]DspId = " + dspId, new Object[0]);
        if (!(TextUtils.isEmpty(dspId) || "1".equals(dspId))) {
            bundle.putString("dspId", dspId);
        }
        extras.put(adSlotId, bundle);
        return extras;
    }

    /**
     * When online, fetches slot and channel config and hands the result to onAdSlotsFetched. When
     * offline, it registers one connectivity callback that retries once the network is back.
     * Failures are only logged, and nothing is written to the cache.
     */
    public void refreshAdSlots(final Context context, final NewsBoxViewModel newsBoxViewModel) {
        HiSearchLog.logInfo("AdsManager", "[NewsBox]saveSlots", new Object[0]);
        if (NetworkUtils.isNetworkAvailable(context)) {
            ExploreNetworkManager.getAdSlots(new ExploreListener() {
                @Override
                public void onResult(List<ExploreAds> adSlots, List<ChannelConfig2> channels) {
                    AdsManager.this.onAdSlotsFetched(adSlots, channels, newsBoxViewModel);
                }

                @Override
                public void onError(String message) {
                    HiSearchLog.logErrorMessage("AdsManager", "[NewsBox]getAdsSlots Failed: " + message);
                }
            });
        } else if (this.hasCheckedNetwork) {
            HiSearchLog.logVerbose("AdsManager", "[NewsBox]Has checked Not connect network", new Object[0]);
        } else {
            HiSearchLog.logVerbose("AdsManager", "[NewsBox]Not connect network", new Object[0]);
            this.hasCheckedNetwork = true;
            // Retry once the network becomes available, then unregister
            NetworkUtils.registerNetworkCallback(context, true, new ConnectivityManager.NetworkCallback() {
                // Guards against onAvailable firing more than once, for example for several
                // networks, so the refresh runs only once per callback.
                public boolean handled;

                @Override
                public void onAvailable(Network network) {
                    super.onAvailable(network);
                    // Cleared on every availability event, so a later offline refresh can register
                    // a new callback.
                    AdsManager.this.hasCheckedNetwork = false;
                    if (!this.handled) {
                        HiSearchLog.logInfo("AdsManager", "[NewsBox]Connect network", new Object[0]);
                        this.handled = true;
                        NetworkUtils.registerNetworkCallback(context, false, this);
                        // Retries with a null view model, so the fetched config is cached but
                        // onAdSlotsFetched starts no ad load.
                        AdsManager.this.refreshAdSlots(context, null);
                    }
                }
            });
        }
    }

    /**
     * Resizes a single-picture ad image to full width while keeping the first image's aspect
     * ratio. The width used is the screen width minus 24dp. For example, with 1008 px left, a
     * 1200x600 image gets height 1008*600/1200 = 504. A zero width or height leaves the layout
     * untouched.
     */
    public final void initSinglePicSize(ImageView imageView, ExploreCard exploreCard) {
        if (exploreCard instanceof ExploreAdCard) {
            INativeAd nativeAd = ((ExploreAdCard) exploreCard).getNativeAd();
            if (nativeAd == null) {
                HiSearchLog.logErrorMessage("AdsManager", "initSinglePicSize nativeAd is null");
                return;
            }
            List imageInfos = nativeAd.getImageInfos();
            if (!imageInfos.isEmpty()) {
                ImageInfo imageInfo = (ImageInfo) imageInfos.get(0);
                int height = imageInfo.getHeight();
                int width = imageInfo.getWidth();
                if (!(height == 0 || width == 0)) {
                    int screenWidth = DeviceUtil5.getScreenWidth() - DeviceUtil5.dpToPx(HwSearchApp.getInstance(), 24);
                    ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    // The height is computed as a float and then truncated to int, so fractional
                    // pixels are dropped.
                    layoutParams.height = (int) (((float) screenWidth) * (((float) height) / ((float) width)));
                    imageView.setLayoutParams(layoutParams);
                }
            }
        } else {
            HiSearchLog.logErrorMessage("AdsManager", "initSinglePicSize is not pps ad");
        }
    }

    /**
     * Loads the ad's first image into the video view's preview image. Skips when there is no image
     * or its URL is empty.
     */
    public final void loadVideoPreview(INativeAd iNativeAd, NativeVideoView nativeVideoView) {
        List imageInfos = iNativeAd.getImageInfos();
        if (imageInfos != null && imageInfos.size() > 0) {
            ImageInfo imageInfo = (ImageInfo) imageInfos.get(0);
            if (imageInfo != null && !TextUtils.isEmpty(imageInfo.getUrl())) {
                ImageHelper.loadImage(nativeVideoView.getPreviewImageView(), imageInfo.getUrl());
            }
        }
    }

    /**
     * Registers the ad with the native view so the listed views become clickable. With a video
     * view, the ad's video is also bound and its preview image loaded. Cards that are not
     * ExploreAdCard are not registered.
     */
    public final void registerNativeView(PPSNativeView pPSNativeView, NativeVideoView nativeVideoView, List<View> list, ExploreCard exploreCard) {
        if (exploreCard instanceof ExploreAdCard) {
            INativeAd nativeAd = ((ExploreAdCard) exploreCard).getNativeAd();
            if (nativeVideoView != null) {
                pPSNativeView.register(nativeAd, list, nativeVideoView);
                loadVideoPreview(nativeAd, nativeVideoView);
                return;
            }
            pPSNativeView.register(nativeAd, list);
        }
    }

    /**
     * Configures the native view for ad cards only. The small-ad template 10016 from
     * buildExploreCard gets choice view position 4, every other template gets position 1, and the
     * card's click listener is attached.
     */
    public final void initNativeView(PPSNativeView pPSNativeView, ExploreCard exploreCard) {
        if (exploreCard instanceof ExploreAdCard) {
            if (exploreCard.getTemplate() == 10016) {
                pPSNativeView.setChoiceViewPosition(4);
            } else {
                pPSNativeView.setChoiceViewPosition(1);
            }
            pPSNativeView.setIsCustomDislikeThisAdEnabled(true);
            pPSNativeView.setOnNativeAdClickListener(((ExploreAdCard) exploreCard).getAdClickListener());
        }
    }

    /**
     * Loads one image into imageView. For ad cards it uses the first ImageInfo URL and returns
     * without loading when the view, the list or the URL is missing. For other cards it uses the
     * first entry of getPics, or an empty URL when the card or its list is null.
     */
    public final void loadSingleImage(ExploreCard exploreCard, ImageView imageView) {
        String imageUrl;
        if (exploreCard instanceof ExploreAdCard) {
            INativeAd nativeAd = ((ExploreAdCard) exploreCard).getNativeAd();
            if (imageView == null) {
                return;
            }
            List imageInfos = nativeAd.getImageInfos();
            if (imageInfos == null || imageInfos.size() <= 0) {
                return;
            }
            ImageInfo imageInfo = (ImageInfo) imageInfos.get(0);
            if (imageInfo == null || TextUtils.isEmpty(imageInfo.getUrl())) {
                return;
            }
            imageUrl = imageInfo.getUrl();
        } else {
            imageUrl = (exploreCard == null || exploreCard.getPics() == null) ? "" : exploreCard.getPics().get(0);
        }
        ImageHelper.loadImage(imageView, imageUrl);
    }

    /**
     * Binds a card into whichever known binding type is given. Each branch picks the native view,
     * the image views, the title and source views, the view that becomes clickable, and an
     * optional download button. Unknown bindings are logged and left untouched.
     */
    public void bindAdView(ExploreCard exploreCard, ViewDataBinding viewDataBinding) {
        List<ImageView> imageViews = new ArrayList<>();
        LinearLayout clickLayout = null;
        PPSNativeView nativeView = null;
        View clickView = null;
        LinearLayout downloadLayout = null;
        AppDownloadButton downloadButton = null;
        NativeVideoView videoView = null;
        HwTextView titleView = null;
        HwTextView sourceView = null;
        boolean hasDownloadLayout = false;
        boolean isMultiImage = false;
        boolean found = true;
        if (viewDataBinding instanceof NativeAdBinding) {
            NativeAdBinding nativeAdBinding = (NativeAdBinding) viewDataBinding;
            nativeView = nativeAdBinding.nativeView;
            downloadButton = nativeAdBinding.adLayout.downloadButton;
            videoView = nativeAdBinding.videoView;
            // The video preview image serves as both the image target and the click view. This is
            // the only branch that sets a video view.
            imageViews.add(videoView.getPreviewImageView());
            titleView = nativeAdBinding.textView;
            sourceView = nativeAdBinding.adLayout.sourceView;
            clickView = videoView.getPreviewImageView();
        } else if (viewDataBinding instanceof ImageAdBinding) {
            ImageAdBinding imageAdBinding = (ImageAdBinding) viewDataBinding;
            nativeView = imageAdBinding.nativeView;
            imageViews.add(imageAdBinding.imageView);
            titleView = imageAdBinding.titleView;
            sourceView = imageAdBinding.adLayout.sourceView;
            clickLayout = imageAdBinding.container;
            clickView = imageAdBinding.imageView;
        } else if (viewDataBinding instanceof TextImageAdBinding) {
            TextImageAdBinding textImageAdBinding = (TextImageAdBinding) viewDataBinding;
            nativeView = textImageAdBinding.nativeView;
            imageViews.add(textImageAdBinding.imageView);
            titleView = textImageAdBinding.titleView;
            sourceView = textImageAdBinding.adLayout.sourceView;
            clickView = textImageAdBinding.imageView;
        } else if (viewDataBinding instanceof PPSNativeBinding) {
            PPSNativeBinding pPSNativeBinding = (PPSNativeBinding) viewDataBinding;
            nativeView = pPSNativeBinding.nativeView;
            imageViews.add(pPSNativeBinding.imageView);
            ImageView imageView = pPSNativeBinding.imageView;
            // Sized before any image loads. This binding has no title or source view, so both
            // reach fillAdTexts as null.
            initSinglePicSize(imageView, exploreCard);
            clickView = imageView;
        } else if (viewDataBinding instanceof CardLayoutBinding) {
            CardLayoutBinding cardLayoutBinding = (CardLayoutBinding) viewDataBinding;
            nativeView = cardLayoutBinding.nativeAdView;
            downloadButton = cardLayoutBinding.innerBinding.downloadButton;
            imageViews.add(cardLayoutBinding.primaryImage);
            imageViews.add(cardLayoutBinding.secondaryImage);
            imageViews.add(cardLayoutBinding.thirdImage);
            titleView = cardLayoutBinding.titleText;
            sourceView = cardLayoutBinding.innerBinding.sourceView;
            clickView = cardLayoutBinding.rootLayout;
            // The only multi-image layout. Its three image views must match the ad's image count
            // in loadMultiImages.
            isMultiImage = true;
        } else if (viewDataBinding instanceof AdCardBinding) {
            AdCardBinding adCardBinding = (AdCardBinding) viewDataBinding;
            nativeView = adCardBinding.nativeView;
            imageViews.add(adCardBinding.icon);
            titleView = adCardBinding.title;
            sourceView = adCardBinding.adBinding.sourceView;
            clickLayout = adCardBinding.container;
            clickView = adCardBinding.icon;
        } else if (viewDataBinding instanceof AppCardBinding) {
            AppCardBinding appCardBinding = (AppCardBinding) viewDataBinding;
            nativeView = appCardBinding.nativeView;
            downloadButton = appCardBinding.downloadButton;
            imageViews.add(appCardBinding.icon);
            titleView = appCardBinding.title;
            downloadLayout = appCardBinding.container;
            clickView = nativeView;
            // Marks that the container's visibility follows the download button's registration
            // result below.
            hasDownloadLayout = true;
        } else if (viewDataBinding instanceof CompactAdBinding) {
            CompactAdBinding compactAdBinding = (CompactAdBinding) viewDataBinding;
            nativeView = compactAdBinding.nativeView;
            downloadButton = compactAdBinding.adLayout.downloadButton;
            imageViews.add(compactAdBinding.imageView);
            titleView = compactAdBinding.titleView;
            sourceView = compactAdBinding.adLayout.sourceView;
            clickView = compactAdBinding.imageView;
        } else {
            found = false;
        }
        if (!found) {
            HiSearchLog.logWarn("AdsManager", "Not find ads view");
            return;
        }
        // Runs before registerNativeView, so the choice position and click listener are in place
        // when the ad is registered.
        initNativeView(nativeView, exploreCard);
        List<View> clickViews = new ArrayList<>();
        if (clickLayout != null) {
            clickViews.add(clickLayout);
        }
        // Only real ad cards get their image or click view registered. The container, when there
        // is one, is added for every card.
        if (exploreCard instanceof ExploreAdCard) {
            clickViews.add(clickView);
        }
        if (isMultiImage) {
            loadMultiImages(exploreCard, imageViews);
        } else {
            loadSingleImage(exploreCard, imageViews.get(0));
        }
        // Must run before registerNativeView because it appends the title view to clickViews,
        // which makes the title clickable too.
        fillAdTexts(exploreCard, clickViews, titleView, sourceView);
        // videoView is non-null only for NativeAdBinding, so only that layout takes the video
        // registration path.
        registerNativeView(nativeView, videoView, clickViews, exploreCard);
        if (downloadButton == null) {
            return;
        }
        // The button is shown only if the native view accepts it, and hidden otherwise.
        // AppCardBinding's container follows the button's visibility.
        if (nativeView.register(downloadButton)) {
            HiSearchLog.logWarn("AdsManager", "register success");
            if (hasDownloadLayout && downloadLayout != null) {
                downloadLayout.setVisibility(View.VISIBLE);
            }
            // The style is applied before the button is shown, and refreshStatus then updates its
            // state for the registered ad.
            downloadButton.setAppDownloadButtonStyle(new LoadingAppDownloadButtonStyle(HwSearchApp.getInstance()));
            downloadButton.setVisibility(View.VISIBLE);
            downloadButton.refreshStatus();
            return;
        }
        HiSearchLog.logWarn("AdsManager", "register failed");
        downloadButton.setVisibility(View.GONE);
        if (hasDownloadLayout && downloadLayout != null) {
            downloadLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Loads each ad image into the view at the same index, but only when the ad has exactly as
     * many images as there are views. For example, an ad with 2 images and 3 views loads nothing.
     * Null entries or empty URLs leave that view unchanged. Error cases fall through to one log
     * call at the end; the success path returns early.
     */
    public final void loadMultiImages(ExploreCard exploreCard, List<ImageView> imageViews) {
        String errorMessage;
        if (imageViews == null || imageViews.isEmpty()) {
            errorMessage = "loadMultiImageView adImageViewList size is 0";
        } else if (exploreCard instanceof ExploreAdCard) {
            INativeAd nativeAd = ((ExploreAdCard) exploreCard).getNativeAd();
            if (nativeAd != null) {
                List imageInfos = nativeAd.getImageInfos();
                if (imageInfos == null || imageInfos.isEmpty() || imageViews == null || imageInfos.size() != imageViews.size()) {
                    HiSearchLog.logErrorMessage("AdsManager", "loadMultiImageView imageView size not equals ImageInfo size");
                    return;
                }
                for (int i = 0; i < imageInfos.size(); i++) {
                    ImageView imageView = imageViews.get(i);
                    ImageInfo imageInfo = (ImageInfo) imageInfos.get(i);
                    if (imageInfo != null && !TextUtils.isEmpty(imageInfo.getUrl())) {
                        ImageHelper.loadImage(imageView, imageInfo.getUrl());
                    }
                }
                return;
            }
            errorMessage = "loadMultiImageView nativeAd is null";
        } else {
            errorMessage = "loadMultiImageView is not pps ad";
        }
        HiSearchLog.logErrorMessage("AdsManager", errorMessage);
    }

    /**
     * Takes the title view, then the source view, as varargs. For ad cards it sets text from the
     * native ad, skips null views and adds the title to clickableViews. For other cards it copies
     * the card's source and title.
     */
    public final void fillAdTexts(ExploreCard exploreCard, List<View> clickableViews, TextView... textViews) {
        TextView titleView = textViews[0];
        TextView sourceView = textViews[1];
        if (exploreCard instanceof ExploreAdCard) {
            INativeAd nativeAd = ((ExploreAdCard) exploreCard).getNativeAd();
            if (titleView != null) {
                titleView.setText(nativeAd.getTitle());
                clickableViews.add(titleView);
            }
            if (sourceView != null) {
                sourceView.setText(nativeAd.getLabel());
                return;
            }
            return;
        }
        sourceView.setText(exploreCard.getSource());
        titleView.setText(exploreCard.getNewsTitle());
    }

    /**
     * Starts loading native ads for a channel. It rejects an empty or disallowed channel, reads
     * the cached slots (returning if there are none) and tags each slot with the channel. It then
     * collects slot ids and their extras, builds request options on the io scheduler and creates
     * the loader on the main scheduler. Results arrive in AdsLoadedCallback with the slots,
     * position, start time and view model.
     */
    public void fetchNativeAds(final String channelId, final String channelName, final int position, final NewsBoxViewModel newsBoxViewModel) {
        final List<ExploreAds> adSlots;
        HiSearchLog.logInfo("AdsManager", "[NewsBox] fetchNativeAds start ", new Object[0]);
        if (TextUtils.isEmpty(channelId)) {
            HiSearchLog.logErrorMessage("AdsManager", "[NewsBox]fetchNativeAds None channelId");
            return;
        } else if (isChannelAllowed(channelId)) {
            adSlots = getAdSlots(HwSearchApp.getInstance());
            if (adSlots.isEmpty()) {
                HiSearchLog.logErrorMessage("AdsManager", "fetchNativeAds empty ads config: " + channelId);
                return;
            }
            // The start time goes to AdsLoadedCallback along with the slots and position.
            final long currentTimeMillis = System.currentTimeMillis();
            HiSearchLog.logInfo("AdsManager", "[NewsBox] Ads Ready load Native ad time = " + currentTimeMillis, new Object[0]);
            final ApiAnalytics apiAnalytics = new ApiAnalytics("dfx_interface_call");
            apiAnalytics.setFeatureName("hiSearch_pps_ads");
            apiAnalytics.setInterfaceName("hiSearch_newsbox_ads");
            final List<String> adSlotIds = new ArrayList();
            final Map adExtras = new HashMap();
            // Slot ids keep the cached order. Extras from every slot are merged into one map, so a
            // duplicate slot id keeps the last slot's bundle.
            for (ExploreAds exploreAds : adSlots) {
                exploreAds.setChannelName(channelName);
                exploreAds.setChannelId(channelId);
                String adid = exploreAds.getAdid();
                adSlotIds.add(adid);
                adExtras.putAll(buildAdExtras(adid, exploreAds.getDspId(), exploreAds.getChannelId()));
            }
            // Build the request options off the main thread, then load the ads on the main thread
            Observable.create(new ObservableOnSubscribe<RequestOptions>() {
                @Override
                public void subscribe(ObservableEmitter<RequestOptions> emitter) {
                    // Runs on the io scheduler. Exactly one value is emitted, and the emitter is
                    // never completed.
                    emitter.onNext(AdsManager.this.buildRequestOptions(adExtras));
                }
            }).subscribeOn(Schedulers.io()).observeOn(HandlerSchedulers.getMainScheduler()).subscribe(new Observer<RequestOptions>() {
                @Override
                public void onNext(RequestOptions requestOptions) {
                    // Runs on the main scheduler. The slot id list becomes the loader's slot array
                    // in cached order.
                    NativeAdLoader nativeAdLoader = new NativeAdLoader(HwSearchApp.getInstance(), adSlotIds.toArray(new String[adSlotIds.size()]));
                    nativeAdLoader.setRequestOptions(requestOptions);
                    nativeAdLoader.enableDirectReturnVideoAd(true);
                    AdsLoadedCallback adsLoadedCallback = new AdsLoadedCallback(adSlots, position, currentTimeMillis, newsBoxViewModel);
                    adsLoadedCallback.setCallback(apiAnalytics);
                    adsLoadedCallback.setAdSlotId(channelId);
                    nativeAdLoader.setListener(adsLoadedCallback);
                    apiAnalytics.markLoaded();
                    nativeAdLoader.loadAds(4, false);
                }

                @Override
                public void onError(Throwable error) {
                }

                @Override
                public void onSubscribe(Disposable disposable) {
                }

                @Override
                public void onComplete() {
                }
            });
            return;
        } else {
            HiSearchLog.logErrorMessage("AdsManager", "[NewsBox]fetchNativeAds config not't to load Ad" + channelId);
            return;
        }
    }

    /**
     * Caches fetched config for the current locale. A null or empty slot list clears the stored
     * slots, still records the save time and leaves channels untouched. Otherwise channels (when
     * non-null) and slots are each stored as Arrays.toString of their Gson JSON strings, such as
     * [{...}, {...}], which getAdChannels and getAdSlots parse back as a JSON array. With a view
     * model, ads are then fetched for its channel at position 0.
     */
    public void onAdSlotsFetched(List<ExploreAds> adSlots, List<ChannelConfig2> channels, NewsBoxViewModel newsBoxViewModel) {
        StringBuilder stringBuilder;
        if (adSlots == null || adSlots.size() <= 0) {
            long currentTimeMillis = System.currentTimeMillis();
            stringBuilder = new StringBuilder();
            stringBuilder.append("[NewsBox]getAdSlots Success none ad slots list, save time: ");
            stringBuilder.append(currentTimeMillis);
            HiSearchLog.logInfo("AdsManager", stringBuilder.toString(), new Object[0]);
            SharedPrefsUtil.putString("AdsCardInfo", getLocaleKey("AdSlotsKey"), null);
            // Unlike the slot and channel keys, the save time key is not locale-specific.
            SharedPrefsUtil.putLong("AdsCardInfo", "AdSlotsSaveTimeKey", currentTimeMillis);
            return;
        }
        if (channels != null) {
            Gson gson = new GsonBuilder().create();
            List channelJsons = new ArrayList();
            for (ChannelConfig2 channel : channels) {
                channelJsons.add(gson.toJson(channel));
            }
            String[] channelJsonArray = (String[]) channelJsons.toArray(new String[0]);
            StringBuilder channelsMessage = new StringBuilder();
            channelsMessage.append("[NewsBox]getAdSlots Success Ad channel list: ");
            channelsMessage.append(Arrays.toString(channelJsonArray));
            HiSearchLog.logInfo("AdsManager", channelsMessage.toString(), new Object[0]);
            SharedPrefsUtil.putString("AdsCardInfo", getLocaleKey("AdChannelsKey"), Arrays.toString(channelJsonArray));
        }
        Gson gson = new GsonBuilder().create();
        List adSlotJsons = new ArrayList();
        for (AdSlotBase adSlot : adSlots) {
            adSlotJsons.add(gson.toJson(adSlot));
        }
        String[] adSlotJsonArray = (String[]) adSlotJsons.toArray(new String[0]);
        long saveTime = System.currentTimeMillis();
        StringBuilder adSlotsMessage = new StringBuilder();
        adSlotsMessage.append("[NewsBox]getAdSlots Success AdList: ");
        adSlotsMessage.append(Arrays.toString(adSlotJsonArray));
        adSlotsMessage.append(" ,save time : ");
        adSlotsMessage.append(saveTime);
        HiSearchLog.logInfo("AdsManager", adSlotsMessage.toString(), new Object[0]);
        SharedPrefsUtil.putString("AdsCardInfo", getLocaleKey("AdSlotsKey"), Arrays.toString(adSlotJsonArray));
        SharedPrefsUtil.putLong("AdsCardInfo", "AdSlotsSaveTimeKey", saveTime);
        if (newsBoxViewModel != null) {
            // channelName is passed as null, so the slots are tagged with the channel id only.
            fetchNativeAds(newsBoxViewModel.getChannelId(), null, 0, newsBoxViewModel);
        }
    }

    /**
     * Reads the cached slots for the current locale and turns each array element into ExploreAds.
     * With no cache it returns an empty list, which makes fetchNativeAds stop. The raw cached text
     * is logged in full first.
     */
    public List<ExploreAds> getAdSlots(Context context) {
        List<ExploreAds> adSlots = new ArrayList();
        String adSlotsJson = getAdSlotsJson();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("[NewsBox]adSlotsString: ");
        stringBuilder.append(adSlotsJson);
        HiSearchLog.logInfo("AdsManager", stringBuilder.toString(), new Object[0]);
        if (TextUtils.isEmpty(adSlotsJson)) {
            HiSearchLog.logInfo("AdsManager", "[NewsBox]Not Found ads slots config", new Object[0]);
            return adSlots;
        }
        Gson gson = new GsonBuilder().create();
        JsonArray jsonArray = new JsonParser().parse(adSlotsJson).getAsJsonArray();
        if (jsonArray == null) {
            HiSearchLog.logInfo("AdsManager", "[NewsBox]Find null ads slots config", new Object[0]);
            return adSlots;
        }
        for (JsonElement element : jsonArray) {
            adSlots.add(gson.fromJson(element, ExploreAds.class));
        }
        return adSlots;
    }

    /**
     * A channel is allowed when its id appears in the cached channel list. With no cached
     * channels, only "topnews" is allowed. For example, a cached list holding only sports allows
     * sports but rejects topnews.
     */
    public final boolean isChannelAllowed(String channelId) {
        List<ChannelConfig2> adChannels = getAdChannels(HwSearchApp.getInstance().getApplicationContext());
        if (adChannels.isEmpty() && TextUtils.equals("topnews", channelId)) {
            return true;
        }
        for (ChannelConfig2 channelConfig : adChannels) {
            if (TextUtils.equals(channelId, channelConfig.getChannelId())) {
                return true;
            }
        }
        return false;
    }
}
