/*
 * Renders one recommendation card in a feed and reports its exposure, show time and clicks. The
 * card is either a medal card, or an optional title plus a banner image taken from a PPS native
 * ad, a game-center ad ("gep") or an operation image. The host calls bindTopicCard, and for ad
 * banners also bindBannerAd, passing the view used for the half-visible exposure check.
 * Multi-source banners walk an ascending priority list: PPS ads load asynchronously through an Rx
 * subscription, while game ads and cached PPS ads are read synchronously, and finished walks
 * decrement a shared banner counter. Binders write the shared fields adType, slotId, imageUrl and
 * the track URLs, which the report methods read later; show time for "gep"/"ag" ads runs from
 * exposureStartTime and is reported when above 1000 ms.
 */
package com.huawei.search.ui.main.recommend;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.huawei.hms.hbm.sdk.R;
import com.huawei.openalliance.ad.inter.data.IAd;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.data.ImageInfo;
import com.huawei.openalliance.ad.views.PPSNativeView;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.AgInfoBean;
import com.huawei.search.model.server.ActionInfo;
import com.huawei.search.model.server.AdCreative;
import com.huawei.search.model.server.GameAdAppInfo;
import com.huawei.search.model.server.GameCenterAdvertisementRes;
import com.huawei.search.model.server.GameMaterial;
import com.huawei.search.model.server.ImgAction;
import com.huawei.search.model.server.NameConfig;
import com.huawei.search.model.server.TopicCard;
import com.huawei.search.model.server.TriggerCondition;
import com.huawei.search.news.complaint.ComplaintPopupWindow;
import com.huawei.search.utils.UiUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DisplayUtil;
import unnamed.ExposureType;
import unnamed.SearchBarHeightProvider;
import unnamed.JsonUtil;
import unnamed.CollectionUtil;
import unnamed.ToastUtil;
import unnamed.TopicCardAdManager;
import unnamed.MedalManager;
import unnamed.AnchorConfig;
import unnamed.BannerImageCallback;
import unnamed.MessageEvent;
import unnamed.AgReportUtil;
import unnamed.OpenType;
import unnamed.BannerCountManager;
import unnamed.NameConfigUtils;
import unnamed.NetworkUtils;
import unnamed.ViewVisibilityUtil;
import unnamed.ContextUtil;
import unnamed.ImageLoader;
import unnamed.MedalData;
import unnamed.AppInstallChecker2;
import unnamed.Logger;
import unnamed.TouchConsumeListener;
import unnamed.RxEventBus;
import unnamed.ClickHandler;
import unnamed.ActionHandler;
import unnamed.ReportManager;
import unnamed.UriUtil;
import unnamed.ClickCallback;
import unnamed.ActionInfoUtils;
import unnamed.ReportSection;
import unnamed.AppInstallUtil;
import unnamed.ReportManager2;
import unnamed.ParamUtil;
import unnamed.MedalClickListener;
import io.reactivex.rxjava3.disposables.Disposable;
import unnamed.HandlerSchedulers;

/**
 * The style string fixes the layout at construction: style "4" inflates nothing, so every
 * child-view field stays null and only the outline, touch handling and setBg apply, while style
 * "9" routes banners into leftImageCard instead of the full-width layouts.
 */
@SuppressLint("ViewConstructor")
public class NewTopicCardView extends LinearLayout implements View.OnClickListener {
    /**
     * Compared with "4" in initView and setBg and with "9" in isNineStyle; it must be non-null
     * because initView calls style.equals.
     */
    private final String style;

    private TextView titleText;

    private LinearLayout titleContainer;

    private LeftImageTopicCardView leftImageCard; // 左图 banner 卡片

    private MedalTopicCardView medalCard; // 奖章展示卡片

    private PPSNativeView ppsNativeView; // PPS 原生广告容器

    private ImageView ppsImage; // ppsNativeView 内的广告图

    private ImageView opImage; // 运营图

    private ImageView dislikeButton; //关闭按钮

    /**
     * Set by bindTopicCard; most getters and report methods dereference it without a null check,
     * so the card must be bound before they run.
     */
    private TopicCard topicCard;

    /**
     * Image URL chosen by the last successful binder; loadCroppedImage reads it when its posted
     * task runs, and onConfigurationChanged reloads from it.
     */
    private String imageUrl;

    /**
     * Source of the head image, recorded by bindBanner whenever a head image exists;
     * adjustOpImageLayout does nothing while it is empty.
     */
    private String imgSource;

    /**
     * Cached configured position, starting at 1; getPosition keeps the previous value when parsing
     * fails and never returns less than 1.
     */
    private int position = 1;

    /**
     * "op", "pps" or "gep" from the banner binders, or a medal suggestion text; show-time
     * reporting runs only when it is "gep" or "ag", and every report carries it.
     */
    private String adType;

    /**
     * Ad id of the bound PPS or game ad, sent with exposure and click reports.
     */
    private String slotId;

    /**
     * One-shot guard for reportExposure, cleared when setUserVisible(true) is called.
     */
    private boolean exposureReported;

    /**
     * Disposed before a new banner load starts and on detach, so only the newest request can bind
     * its response.
     */
    private Disposable adLoadDisposable; // 广告请求任务句柄

    /**
     * Time at which the card was last seen becoming visible, or 0 while it is not; wherever
     * visibleOnScreen becomes true this is set to the current time, so show time is measured from
     * a real start.
     */
    private long exposureStartTime = 0L;

    /**
     * Filled from the game material's "show" and "click" track entries; empty until a game ad
     * binds.
     */
    private String trackShowUrl = "";

    private String trackClickUrl = "";

    /**
     * Created anew for each popup request; dismissed on configuration change and dismissed and
     * cleared on detach.
     */
    private ComplaintPopupWindow complaintWindow;

    private ConstraintLayout ppsLayout;

    private ConstraintLayout opLayout;

    /**
     * Medal suggestion text sent as "text" in the exposure JSON for medal cards.
     */
    private String medalText;

    /**
     * Event-bus subscription; onAttachedToWindow recreates it when it is null or already disposed.
     */
    private Disposable eventDisposable;

    /**
     * Last visibility sample, compared with the next one to detect the visible-to-hidden
     * transition that ends a show-time interval.
     */
    private boolean visibleOnScreen = false;

    /**
     * Reused by isShownOnScreen to avoid allocating a Rect per check.
     */
    private final Rect visibleRect = new Rect();

    /**
     * Guard for reportExposureIfVisible; it is cleared when the card goes off screen, so the card
     * reports again when it reappears.
     */
    private boolean exposureVisible;

    /**
     * Set by the host through setUserVisible; it lets isShownOnScreen pass even when the view's
     * own visibility is not VISIBLE.
     */
    private boolean userVisible;

    /**
     * inflate with a non-null root returns the root, so this is the card itself and hiding it
     * hides the whole card; it stays null for style "4".
     */
    private View contentView;

    /**
     * Supplies the search bar height added to the status bar height as the top offset in
     * reportExposureIfVisible.
     */
    private SearchBarHeightProvider searchBarCallback;

    /**
     * Called while the feed scrolls, and compares the current visibility with the previous sample.
     * Visible then hidden: the elapsed time is reported for "gep"/"ag" ads when above 1000 ms,
     * e.g. visible at 10,000 and hidden at 11,500 reports 1,500. Hidden then visible starts the
     * timer. Visible then still visible leaves the start time untouched, so one interval spans
     * many scroll callbacks.
     */
    public void reportAgShowOnSlide() {

        // 滑动上报广告曝光
        boolean visibility = ViewVisibilityUtil.isViewVisible(this);
        if (visibleOnScreen) {
            if (!visibility) {
                long reportTime = System.currentTimeMillis() - exposureStartTime;
                Logger.info("AgdReportUtils", "slideReportAgShowUrl report time:" + reportTime, new Object[0]);
                if (reportTime > 1000 && ("gep".equals(adType) || "ag".equals(adType))) {
                    AgReportUtil.reportShowTime(trackShowUrl, reportTime);
                }
            }
        } else {
            // Starts the timer when the card has just appeared, and keeps it at 0 while the card
            // stays hidden.
            exposureStartTime = visibility ? System.currentTimeMillis() : 0L;
        }
        // Updated last, so the next call compares against this sample.
        visibleOnScreen = visibility;
    }

    /**
     * Builds the single entry sent by reportExposureIfVisible. Medal cards send a count type,
     * "39", the medal text and no card id; other cards send "28" and the card id. "pos" is the
     * index among shown siblings from getRealPosition, while "cpos" inside ext is the configured
     * position from getPosition.
     */
    private JSONObject getExposureJson() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("lv", "0");
        jsonObject.put("ct", isMedalTopic() ? ExposureType.SEARCH_MEDAL_COUNT.getValue() : "");
        jsonObject.put("mt", isMedalTopic() ? "39" : "28");
        jsonObject.put("srcid", "");
        jsonObject.put("pos", getRealPosition());
        jsonObject.put("sub", "0");
        jsonObject.put("text", isMedalTopic() ? medalText : "");
        jsonObject.put("cid", isMedalTopic() ? "" : getCardId());
        jsonObject.put("s", adType);
        jsonObject.put("slotid", slotId);
        JSONObject object = new JSONObject();
        object.put("cpos", getPosition());
        object.put("ad", "");
        // ext is stored as a serialized JSON string, not as a nested object.
        jsonObject.put("ext", object.toJSONString());
        return jsonObject;
    }

    /**
     * Entry point for ad banners; it needs bindTopicCard to have run first. A source-"1" PPS
     * banner with an ad id is checked before the multi-source "5" case, and other sources bind
     * nothing here, which also leaves the banner counter untouched. adView is the region whose
     * half-visibility gates reportExposure.
     */
    public void bindBannerAd(View adView) {
        if (topicCard == null) {
            Logger.warn("NewTopicCardView", "bindBannerAd mTopicCard is null");
            return;
        }
        ImgAction imgAction = topicCard.getHeadImg();

        if (imgAction == null) {
            Logger.warn("NewTopicCardView", "bindBannerAd imgAction is null");
            return;
        } else {
            if (isPpsBanner(imgAction)) {
                // pps banner
                loadBannerPpsAd(imgAction, adView);
            } else if (isImageAdAction(imgAction)) {
                loadBannerAd(imgAction, adView);
            }
        }
    }


    /**
     * Cancels any pending load, then collects only the positive priorities and sorts them
     * ascending, so the lowest number is tried first. Example: PPS 2, game 0, operation 1 gives
     * [1, 2], so the operation level is checked before the PPS request.
     */
    private void loadBannerAd(ImgAction imgAction, View adView) {
        if (adLoadDisposable != null) {
            adLoadDisposable.dispose();
        }
        String PPSId;
        String gameCenterAdsId;
        ArrayList<Integer> multiPriorityList;
        PPSId = imgAction.getPpsID();
        gameCenterAdsId = imgAction.getGameCenterAdsId();
        multiPriorityList = new ArrayList<>();
        if (imgAction.getPpsPriority() > 0) {
            multiPriorityList.add(imgAction.getPpsPriority());
        }
        if (imgAction.getGameCenterAdsPriority() > 0) {
            multiPriorityList.add(imgAction.getGameCenterAdsPriority());
        }
        if (imgAction.getOperationPriority() > 0) {
            multiPriorityList.add(imgAction.getOperationPriority());
        }
        Collections.sort(multiPriorityList);

        // 按优先级依次查看广告物料是否存在
        bindBannerByPriority(multiPriorityList, imgAction, PPSId, gameCenterAdsId, adView);
    }


    /**
     * Walks the sorted list recursively. An empty list ends the walk with nothing bound and still
     * decrements the banner counter. A PPS head goes to an asynchronous request, and an operation
     * or game head goes to a synchronous cache check. Both drop the head and recurse when their
     * level yields nothing.
     */
    private void bindBannerByPriority(ArrayList<Integer> multiPriorityList, ImgAction imgAction,
                                      String PPSId, String gameCenterAdsId, View adView) {
        // 优先级列表为空，结束本次绑定
        if (CollectionUtil.isEmpty(multiPriorityList)) {
            Logger.info("NewTopicCardView", "bindBannerMultiPriorityAdRecursion multiPriorityList is empty", new Object[0]);
            Logger.debug("NewTopicCardView", "reduceBannerCount cardId:" + topicCard.getCardId(), new Object[0]);
            // 轮询结束，下发下一条广告
            BannerCountManager.getInstance().reduceBannerCount();
            return;
        }
        // The Integer element is unboxed, so values are compared. When PPS shares a value with
        // another source, the PPS branch is taken first, e.g. PPS 1 and operation 1 give [1, 1]
        // with PPS requested.
        if (multiPriorityList.get(0) == imgAction.getPpsPriority()) {
            // PPS加载
            loadPriorityAds(multiPriorityList, imgAction, PPSId, gameCenterAdsId, adView);
        } else if (multiPriorityList.get(0) == imgAction.getOperationPriority()
                || multiPriorityList.get(0) == imgAction.getGameCenterAdsPriority()) {
            bindNextPriority(multiPriorityList, imgAction, PPSId, gameCenterAdsId, adView);
        }
    }

    /**
     * Requests the PPS ad and handles the result on the main scheduler. A non-empty response
     * counts as a hit: bindPriorityAd then re-walks every level with the fresh PPS map and the
     * cached game map, so a lower-numbered source can still win. An empty response drops this
     * level and continues the walk. The subscription is kept so a newer load or detach cancels it.
     */
    private void loadPriorityAds(ArrayList<Integer> multiPriorityList, ImgAction imgAction,
                                 String PPSId, String gameCenterAdsId, View adView) {
        this.adLoadDisposable = TopicCardAdManager.getInstance()
                .loadAds(Collections.singletonList(PPSId), false)
                .observeOn(HandlerSchedulers.getMainScheduler())
                .subscribe(responseMap -> {
                    // 只要命中一种策略，就展示出卡片
                    if (!CollectionUtil.isMapEmpty(responseMap)) {
                        // Game-center ads are read synchronously from MedalManager's cache, not
                        // requested.
                        Map<String, GameCenterAdvertisementRes> gameCenterAdsMap = MedalManager.getInstance().getGameCenterAds(Collections.singletonList(gameCenterAdsId));
                        if (bindPriorityAd(imgAction, responseMap, gameCenterAdsMap)) {
                            // Padding is applied only after a successful bind, so an empty card
                            // gets no vertical padding.
                            applyAdPadding();
                            // 开始曝光上报
                            post(() -> reportExposure(adView));
                            postDelayed(this::reportExposureIfVisible, 500L);
                        } else {
                            hideBannerView();
                        }
                        Logger.debug("NewTopicCardView", "reduceBannerCount cardId:" + topicCard.getCardId(), new Object[0]);
                        // 轮询结束，下发下一条广告
                        BannerCountManager.getInstance().reduceBannerCount();
                    } else {
                        // 移除本优先级
                        multiPriorityList.remove(0);
                        bindBannerByPriority(multiPriorityList, imgAction, PPSId, gameCenterAdsId, adView);
                    }
                });
    }


    /**
     * Handles an operation or game head without any request. If there is no operation image URL
     * and no cached game ad, this level is dropped and the walk continues. Otherwise it binds with
     * whatever PPS ads are already cached and ends the walk. Unlike the PPS path, no exposure
     * report is scheduled here.
     */
    private void bindNextPriority(ArrayList<Integer> multiPriorityList, ImgAction imgAction,
                                  String PPSId, String gameCenterAdsId, View adView) {
        Map<String, List<INativeAd>> ppsAdMap;
        Map<String, GameCenterAdvertisementRes> gameCenterMap = MedalManager.getInstance().getGameCenterAds(Collections.singletonList(gameCenterAdsId));
        // Example: an empty image URL and an empty game map skip this level; either one present
        // binds.
        if (TextUtils.isEmpty(imgAction.getImageUrl()) && CollectionUtil.isMapEmpty(gameCenterMap)) {
            // 执行下一条
            multiPriorityList.remove(0);
            bindBannerByPriority(multiPriorityList, imgAction, PPSId, gameCenterAdsId, adView);
        } else {
            ppsAdMap = TopicCardAdManager.getInstance().getCachedAds(Collections.singletonList(PPSId));
            // 命中此条策略，开始绑定
            if (bindPriorityAd(imgAction, ppsAdMap, gameCenterMap)) {
                applyAdPadding();
            } else {
                hideBannerView();
            }
            Logger.debug("NewTopicCardView", "reduceBannerCount cardId:" + topicCard.getCardId(), new Object[0]);
            // 轮询结束，下发下一条广告
            BannerCountManager.getInstance().reduceBannerCount();
        }
    }


    /**
     * Hides the whole card; does nothing for style "4", where contentView is null.
     */
    private void hideBannerView() {
        if (contentView != null) {
            contentView.setVisibility(GONE);
        }
    }


    /**
     * Tries levels 1 to 6 in ascending order. At each level it checks the sources whose priority
     * equals it, in the order PPS, game, operation, and stops at the first successful bind.
     * Priorities outside 1..6 never bind. Example: operation 1 with an empty URL, game 2 with
     * material, PPS 3: level 1 fails and level 2 binds the game ad.
     */
    private boolean bindPriorityAd(ImgAction imgAction, Map<String, List<INativeAd>> responseMap,
                                   Map<String, GameCenterAdvertisementRes> gameCenterMap) {
        // 按照优先级，依次上图
        for (int priority = 1; priority <= 6; priority++) {
            // 绑定 PPS 广告
            if (priority == imgAction.getPpsPriority()) {
                if (bindPpsImage(imgAction.getPpsID(), responseMap)) {
                    return true;
                }
            }
            // 绑定游戏广告
            if (priority == imgAction.getGameCenterAdsPriority()) {
                if (bindBannerGameAd(imgAction.getGameCenterAdsId(), gameCenterMap)) {
                    return true;
                }
            }
            // 绑定运营图
            if (priority == imgAction.getOperationPriority()) {
                if (!TextUtils.isEmpty(imgAction.getImageUrl())) {
                    // bindOperationImage reads the head image from topicCard again rather than
                    // from the imgAction argument.
                    bindOperationImage(topicCard);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Binds a game-center ad into the operation image view. It takes the first non-null material
     * and that material's first image with a non-empty URL, and returns false without touching the
     * fields when any piece is missing. On success it sets imageUrl, the track URLs, adType "gep",
     * slotId and the click listener, and loads the image on the next frame.
     */
    private boolean bindBannerGameAd(String adId, Map<String, GameCenterAdvertisementRes> gameCenterMap) {
        Logger.info("NewTopicCardView", "bindBannerGameAd", new Object[0]);
        if (TextUtils.isEmpty(adId) || CollectionUtil.isMapEmpty(gameCenterMap)) {
            Logger.warn("NewTopicCardView", "bindBannerGameAd adId or gameMap is empty");
            return false;
        }
        // A null default behaves the same as get here.
        GameCenterAdvertisementRes gameAdRes = gameCenterMap.getOrDefault(adId, null);
        if (gameAdRes == null) {
            Logger.warn("NewTopicCardView", "bindBannerGameAd gameAd is empty");
            return false;
        }
        List<GameMaterial> gameList = gameAdRes.getMaterialList();
        if (CollectionUtil.isEmpty(gameList)) {
            return false;
        }
        GameMaterial adGameInfo = null;
        for (GameMaterial gameMaterial : gameList) {
            if (gameMaterial == null) {
                continue;
            } else {
                adGameInfo = gameMaterial;
                break;
            }
        }
        if (adGameInfo == null) {
            return false;
        }

        GameAdAppInfo appInfo = adGameInfo.getAppInfo();
        AdCreative adCreative = adGameInfo.getCreative();
        if (adCreative == null || CollectionUtil.isEmpty(adCreative.getImages())) {
            Logger.info("NewTopicCardView", "bindBannerGameAd adCreative or images is empty", new Object[0]);
            return false;
        }

        // 匹配返回的imgurl
        String imgUrl = "";
        // The loop stops at the first non-empty URL; if every image is null or empty, imgUrl stays
        // empty and the bind fails.
        for (AdCreative.ImagesBean imagesBean : adCreative.getImages()) {
            if (imagesBean == null) {
                continue;
            } else {
                imgUrl = imagesBean.getImgUrl();
                if (!TextUtils.isEmpty(imgUrl)) {
                    break;
                }
            }
        }
        if (TextUtils.isEmpty(imgUrl)) {
            return false;
        }
        // 图片加载
        this.imageUrl = imgUrl;
        // 获取曝光/点击上报链接
        List<GameMaterial.TrackUrlsBean> trackUrls = adGameInfo.getTrackUrls();
        // When several entries share an event, the last one wins; events that are absent leave the
        // previous track URL unchanged.
        if (!CollectionUtil.isEmpty(trackUrls)) {
            for (GameMaterial.TrackUrlsBean track : trackUrls) {
                if (track == null) {
                    continue;
                } else {
                    if ("show".equals(track.getEvent())) {
                        this.trackShowUrl = track.getTrackUrl();
                    } else if ("click".equals(track.getEvent())) {
                        this.trackClickUrl = track.getTrackUrl();
                    }
                }
            }
        }
        // 加载广告图片
        post(() -> HwSearchApp.getInstance().getImageLoader().loadWithListener(opImage, imageUrl,
                new ImageLoadCallback("bindBannerGameAd")));
        // The placeholder background stays until ImageLoadCallback.onSuccess clears it.
        opImage.setBackgroundResource(UiUtil.getPlaceholderRes());
        // Switches from the PPS views to the operation layout so only the game image shows.
        showOpLayout();
        adjustOpImageLayout();
        adType = "gep";
        slotId = adId;
        // The creative is known to be non-null here, which GameAdClickListener relies on when it
        // reads the H5 URL.
        opImage.setOnClickListener(new GameAdClickListener(appInfo, adCreative));
        Logger.info("NewTopicCardView", "bindBannerGameAd bind game ad success, ad id:" + adId, new Object[0]);
        return true;
    }

    /**
     * Picks the first ad for adId whose image list is non-null and non-empty, then uses
     * pickImageUrl to set imageUrl. adType and slotId are set before the layout is chosen, so
     * later reports carry "pps". Style "9" shows the ad in the left-image card; other styles use
     * the full-width PPS layout.
     */
    private boolean bindPpsImage(String adId, Map<String, List<INativeAd>> responseMap) {
        Logger.info("NewTopicCardView", "bind pps data", new Object[0]);
        if (CollectionUtil.isMapEmpty(responseMap)) {
            Logger.warn("NewTopicCardView", "bindPpsImage map is empty");
            return false;
        }

        List<INativeAd> ppsAdList = responseMap.get(adId);
        if (CollectionUtil.isEmpty(ppsAdList)) {
            Logger.info("NewTopicCardView", "bindPpsImage adList is empty", new Object[0]);
            return false;
        }

        INativeAd nativeAd = null;
        for (INativeAd ad : ppsAdList) {
            if (ad == null || CollectionUtil.isEmpty(ad.getImageInfos())) {
                continue;
            } else {
                nativeAd = ad;
                break;
            }
        }
        if (nativeAd == null) {
            Logger.warn("NewTopicCardView", "bindPpsImage all ad in list is null or imageList is empty");
            return false;
        }
        // 匹配返回的imgurl
        List<ImageInfo> imageInfoList = nativeAd.getImageInfos();
        // pickImageUrl writes imageUrl only when it finds a URL, so a failure here leaves the
        // previous value unchanged.
        if (!pickImageUrl(imageInfoList)) {
            return false;
        }
        adType = "pps";
        slotId = adId;
        // The operation layout is hidden so it cannot show alongside the PPS image.
        opLayout.setVisibility(GONE);
        if (isNineStyle()) {
            return bindLeftPpsImage(nativeAd);
        } else {
            return bindPpsImage(nativeAd);
        }
    }

    /**
     * Takes the first image info with a non-empty URL; the caller has already checked that the
     * list is non-empty.
     */
    private boolean pickImageUrl(List<ImageInfo> imageInfoList) {
        for (ImageInfo imageInfo : imageInfoList) {
            if (imageInfo == null || TextUtils.isEmpty(imageInfo.getUrl())) {
                continue;
            } else {
                imageUrl = imageInfo.getUrl();
                return true;
            }
        }
        return false;
    }

    /**
     * Full-width PPS variant. It hides the left card, shows the PPS views and registers the ad
     * with the native view, then loads the image center-cropped on the next frame. Ad clicks go to
     * onSubItemClick with the ad's intent URI. It returns true in all cases.
     */
    private boolean bindPpsImage(INativeAd nativeAd) {
        Logger.info("NewTopicCardView", "bindCommonPpsImage", new Object[0]);
        leftImageCard.setVisibility(GONE);
        ppsImage.setVisibility(VISIBLE);
        ppsLayout.setVisibility(VISIBLE);
        ppsNativeView.setVisibility(VISIBLE);
        ppsNativeView.register(nativeAd);
        loadCroppedImage(ppsImage);
        adjustPpsLayout();
        ppsImage.setBackgroundResource(UiUtil.getPlaceholderRes());
        ppsNativeView.setOnNativeAdClickListener(view -> onSubItemClick(nativeAd.getIntentUri()));
        return true;
    }

    /**
     * Style "9" variant: the ad is registered on the left card's own native view, with the ad
     * title and label as text. The left card's close view opens the complaint popup.
     */
    private boolean bindLeftPpsImage(INativeAd nativeAd) {
        Logger.info("NewTopicCardView", "bindLeftPpsImage", new Object[0]);
        PPSNativeView ppsAdView = leftImageCard.getPPSNativeView();
        ppsLayout.setVisibility(GONE);
        leftImageCard.setVisibility(VISIBLE);
        ppsAdView.setVisibility(VISIBLE);
        ppsAdView.register(nativeAd);
        ImageView ppsImageView = leftImageCard.getPPSImageView();
        loadCroppedImage(ppsImageView);
        leftImageCard.setAdText(nativeAd.getTitle());
        leftImageCard.setAdOwner(nativeAd.getLabel());
        leftImageCard.setBackgroundResource(UiUtil.getPlaceholderRes());
        leftImageCard.getCloseView().setOnClickListener(this::showComplaintPopup);
        ppsAdView.setOnNativeAdClickListener(
                view -> onSubItemClick(nativeAd.getIntentUri()));
        return true;
    }

    /**
     * Full-width operation variant: it preloads imageUrl, then loads it center-cropped into
     * opImage; taps run handleOpClick. It returns true in all cases.
     */
    private boolean bindOpImage(ImgAction imgAction) {
        Logger.info("NewTopicCardView", "bindCommonOpImage", new Object[0]);
        opLayout.setVisibility(VISIBLE);
        leftImageCard.setVisibility(GONE);
        HwSearchApp.getInstance().getImageLoader().preload(imageUrl);
        loadCroppedImage(opImage);
        adjustOpImageLayout();
        opImage.setBackgroundResource(UiUtil.getPlaceholderRes());
        opImage.setOnClickListener(view -> handleOpClick(imgAction));
        return true;
    }

    /**
     * Style "9" operation variant: the left card is switched to operation mode and shows the head
     * image's ad text and owner name; a tap anywhere on the left card runs handleOpClick.
     */
    private boolean bindLeftOpImage(ImgAction imgAction) {
        Logger.info("NewTopicCardView", "bindLeftOpImage", new Object[0]);
        opLayout.setVisibility(GONE);
        leftImageCard.setVisibility(VISIBLE);
        leftImageCard.setOpMode(true);
        HwSearchApp.getInstance().getImageLoader().preload(imageUrl);
        loadCroppedImage(leftImageCard.getOpImageView());
        leftImageCard.setAdText(imgAction.getAdText());
        leftImageCard.setAdOwner(imgAction.getAdOwnerName());
        leftImageCard.setBackgroundResource(UiUtil.getPlaceholderRes());
        leftImageCard.getCloseView().setOnClickListener(this::showComplaintPopup);
        leftImageCard.setOnClickListener(view -> handleOpClick(imgAction));
        return true;
    }

    /**
     * Loads imageUrl center-cropped with a BannerImageCallback. The URL is read when the posted
     * task runs, not when this method is called, so a binder that changes imageUrl before then
     * changes which image loads.
     */
    private void loadCroppedImage(ImageView imageView) {

        // 延迟到下一帧以居中裁剪方式加载图片
        post(() -> {
            RequestOptions options = new RequestOptions().transform(new CenterCrop());
            BannerImageCallback bannerImageCallback = new BannerImageCallback(this, imageView);
            HwSearchApp.getInstance().getImageLoader().loadWithOptions(imageView, imageUrl, options, bannerImageCallback);
        });
    }

    /**
     * Single-source PPS banner keyed by the head image's ad id. A pending load is cancelled first.
     * A result that binds gets padding and the same two exposure reports as the priority path; a
     * miss hides the card. The banner counter is decremented in both cases.
     */
    private void loadBannerPpsAd(ImgAction imgAction, View adView) {
        if (adLoadDisposable != null) {
            adLoadDisposable.dispose();
        }
        // pps banner
        String adId = imgAction.getAdId();
        adLoadDisposable = TopicCardAdManager.getInstance()
                .loadAds(Collections.singletonList(adId), false)
                .subscribe(responseMap -> {
                    if (bindPpsImage(adId, responseMap)) {

                        applyAdPadding();

                        // 开始曝光上报
                        post(() -> reportExposure(adView));
                        postDelayed(this::reportExposureIfVisible, 500L);
                    } else {
                        hideBannerView();
                    }
                    Logger.debug("NewTopicCardView", "reduceBannerCount cardId:" + topicCard.getCardId(), new Object[0]);
                    // 加载结束，才轮询到下一条
                    BannerCountManager.getInstance().reduceBannerCount();
                });
    }

    /**
     * Shows the operation layout and hides every PPS view; the title row's dislike button is
     * hidden when the title row is showing.
     */
    private void showOpLayout() {
        opLayout.setVisibility(VISIBLE);
        ppsLayout.setVisibility(GONE);
        ppsNativeView.setVisibility(GONE);
        if (titleContainer.getVisibility() == VISIBLE) {
            dislikeButton.setVisibility(GONE);
        }
    }

    /**
     * Sends the exposure JSON at most once per visible period. Going off screen clears the flag so
     * the next appearance reports again. The card must be at least half visible below an offset of
     * status bar height plus search bar height, e.g. 80 + 120 = 200 px.
     */
    public void reportExposureIfVisible() {
        if (!isShownOnScreen()) {
            exposureVisible = false;
            return;
        }
        if (exposureVisible) {
            return;
        }
        if (!UiUtil.isVisibleBelowOffset(this, 0.5f,
                DisplayUtil.getStatusBarHeight() + getSearchBarHeight())) {
            return;
        }
        JSONArray jsonArray = new JSONArray();
        jsonArray.add(getExposureJson());
        ReportManager.getInstance().reportExposure(
                topicCard.getTraceId(),
                jsonArray.toJSONString()
        );
        exposureVisible = true;
    }

    private boolean isNineStyle() {
        return "9".equals(style);
    }

    /**
     * style must be non-null; initView runs immediately and inflates depending on it.
     */
    public NewTopicCardView(Context context, String style) {
        super(context);
        this.style = style;
        initView(context);
    }

    private void initView(Context context) {
        // Style "4" skips inflation, so every child-view field stays null for that style.
        if (!style.equals("4")) {
            contentView = LayoutInflater.from(context).inflate(R.layout.card_top_news, this);
            titleText = contentView.findViewById(R.id.top_news_title);
            titleContainer = contentView.findViewById(R.id.title_container);
            ppsLayout = contentView.findViewById(R.id.pps_layout);
            ppsNativeView = contentView.findViewById(R.id.pps_ad_view);
            ppsImage = contentView.findViewById(R.id.pps_image);
            opImage = contentView.findViewById(R.id.op_image);
            opLayout = contentView.findViewById(R.id.op_layout);
            leftImageCard = contentView.findViewById(R.id.left_image_card);
            medalCard = contentView.findViewById(R.id.home_medal_layout);
            dislikeButton = contentView.findViewById(R.id.dislike_btn);
            dislikeButton.setOnClickListener(this);

            // The PPS and operation close buttons share onClick with the dislike button, and all
            // three open the complaint popup.
            findViewById(R.id.pps_close).setOnClickListener(this);

            findViewById(R.id.op_close).setOnClickListener(this);
        }

        // Rounds the card with the large corner radius; width and height are read when the outline
        // is requested, so the shape follows resizes.
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(),
                        UiUtil.getDimen(R.dimen.emui_corner_radius_large));
            }
        });
        // Without clipping, children would draw over the rounded corners.
        setClipToOutline(true);

        setOnTouchListener(new TouchConsumeListener());

        // Subscribes at construction; onAttachedToWindow subscribes again only after a detach has
        // disposed this subscription.
        registerEventListener();
    }

    /**
     * An empty config hides the title row. Otherwise the localized text is used, falling back to
     * the first entry's text when the localized text is empty.
     */
    private void bindTitle(List<NameConfig> titleConfig) {
        if (ContextUtil.isEmpty(titleConfig)) {
            titleContainer.setVisibility(GONE);
        } else {
            String title = NameConfigUtils.getLocalizedText(titleConfig);
            if (TextUtils.isEmpty(title)) {
                title = NameConfigUtils.getFirstText(titleConfig);
            }
            titleContainer.setVisibility(VISIBLE);
            titleText.setText(title);
        }
    }

    /**
     * Medal cards bind only medal data and skip the title and banner. Other cards bind the title
     * and any operation banner. Ad banners are not loaded here; the host must call bindBannerAd,
     * and for them the title row is hidden.
     */
    public void bindTopicCard(TopicCard topicCard) {
        this.topicCard = topicCard;
        if (isMedalTopic()) {
            bindMedalData();
            return;
        }
        bindTitle(topicCard.getTitleList());
        bindBanner(topicCard);
        if (isBannerAd()) {
            titleContainer.setVisibility(GONE);
            Logger.info("NewTopicCardView", "this card is pps ad, just show ad image", new Object[0]);
        }
    }

    /**
     * Returns early when there is no medal data or no suggestions, leaving medalCard's visibility
     * unchanged. adType is taken from a suggestion text field, so reports for medal cards carry
     * that value. Clicks inside the medal card are reported with the trace id and both the real
     * and the configured position.
     */
    private void bindMedalData() {
        Logger.info("NewTopicCardView", "bindMedalData", new Object[0]);
        MedalData medalData = MedalManager.getInstance().getMedalData(topicCard);
        if (medalData == null || CollectionUtil.isEmpty(medalData.getSuggestions())) {
            Logger.info("NewTopicCardView", "bindMedalData suggestion is invalid", new Object[0]);
            return;
        }
        medalText = medalData.getSuggestionText6();
        adType = medalData.getSuggestionText5();
        medalCard.setVisibility(VISIBLE);
        medalCard.setHomeMedalClickListener(new MedalClickListener() {
            @Override
            public void reportClickEvent(String cardId, String itemCardId, String matched, String subContent,
                                     String itemCardScene, String itemCardPosition) {
                // Layout is requested before the click is reported.
                requestLayout();
                ReportManager.getInstance().reportMedalClick(
                        topicCard.getTraceId(),
                        cardId,
                        getRealPosition(),
                        itemCardId,
                        matched,
                        subContent,
                        itemCardScene,
                        getPosition(),
                        itemCardPosition
                );
            }
        });
        medalCard.bindCardInfo(medalData);
        applyAdPadding();
    }

    /**
     * Hides the operation layout first so a rebound card cannot show a stale image. imgSource is
     * recorded for any head image, but only sources "0" and "2" bind an operation image here, and
     * those with an empty URL leave the banner hidden.
     */
    private void bindBanner(TopicCard topicCard) {
        ImgAction imgAction = topicCard.getHeadImg();
        opLayout.setVisibility(GONE);
        if (imgAction == null) {
            return;
        }

        imgSource = imgAction.getSource();
        if ("0".equals(imgSource) || "2".equals(imgSource)) {
            if (TextUtils.isEmpty(imgAction.getImageUrl())) {
                return;
            }
            if (bindOperationImage(topicCard)) {
                applyAdPadding();
            } else {
                hideBannerView();
            }
        }
    }

    /**
     * handle banner which display an operationImage
     *
     * @param topicCard topicCard
     */
    private boolean bindOperationImage(TopicCard topicCard) {
        // Fails without changing state when there is no card or head image.
        if (topicCard == null) {
            Logger.warn("NewTopicCardView", "handleOperationImage topicCard is null");
            return false;
        }
        ImgAction imgAction = topicCard.getHeadImg();
        if (imgAction == null) {
            Logger.warn("NewTopicCardView", "handleOperationImage imgAction is null");
            return false;
        }
        // Set before binding so reports from now on carry "op"; imageUrl is what loadCroppedImage
        // will load on the next frame.
        adType = "op";
        imageUrl = imgAction.getImageUrl();
        ppsLayout.setVisibility(GONE);
        ppsNativeView.setVisibility(GONE);
        if (titleContainer.getVisibility() == VISIBLE) {
            dislikeButton.setVisibility(GONE);
        }
        if (isNineStyle()) {
            return bindLeftOpImage(imgAction);
        }
        return bindOpImage(imgAction);
    }

    /**
     * Applies item_padding above and below and no horizontal padding.
     */
    private void applyAdPadding() {
        int padding = UiUtil.getDimen(R.dimen.item_padding);
        setPaddingRelative(0, padding, 0, padding);
    }

    /**
     * 判断是否为pps banner广告
     */
    private boolean isPpsBanner(ImgAction imgAction) {
        // Source "1" with a non-empty ad id.
        return "1".equals(imgAction.getSource()) && !TextUtils.isEmpty(imgAction.getAdId());
    }

    /**
     * Source "5" with at least one of an operation image URL, a PPS id or a game-center id.
     */
    private boolean isImageAdAction(ImgAction imgAction) {
        boolean isEmptyGepId = TextUtils.isEmpty(imgAction.getGameCenterAdsId());
        return "5".equals(imgAction.getSource())
                && (!TextUtils.isEmpty(imgAction.getImageUrl()) || !TextUtils.isEmpty(imgAction.getPpsID()) || !isEmptyGepId);
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

    }

    /**
     * Called by the host when the page becomes shown or hidden to the user. Showing clears both
     * exposure guards so exposure can be reported again. For "gep"/"ag" ads, showing starts the
     * timer if the card is visible, and hiding reports elapsed time above 1000 ms, e.g. start
     * 5,000 and hide 5,800 gives 800, which is not reported.
     */
    public void setUserVisible(boolean visible) {
        this.userVisible = visible;
        if (visible) {
            exposureVisible = false;
            exposureReported = false;
        }

        if ("gep".equals(adType) || "ag".equals(adType)) {
            if (visible) {
                visibleOnScreen = ViewVisibilityUtil.isViewVisible(this);
                exposureStartTime = visibleOnScreen ? System.currentTimeMillis() : 0L;
            } else {
                long reportTime = System.currentTimeMillis() - exposureStartTime;
                if (reportTime > 1000 && visibleOnScreen) {
                    Logger.info("AgdReportUtils", "report time:" + reportTime, new Object[0]);
                    AgReportUtil.reportShowTime(trackShowUrl, reportTime);
                }
                visibleOnScreen = false;
            }
        }
    }

    /**
     * Subscribes to the bus again after a detach has disposed the subscription, and restarts the
     * show-time timer for "gep"/"ag" ads.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (eventDisposable == null || eventDisposable.isDisposed()) {
            registerEventListener();
        }
        if ("gep".equals(adType) || "ag".equals(adType)) {
            visibleOnScreen = ViewVisibilityUtil.isViewVisible(this);
            exposureStartTime = visibleOnScreen ? System.currentTimeMillis() : 0L;
        }
    }

    /**
     * Sends the last show-time report, then releases resources. Cancelling the ad load keeps a
     * late response from binding into a detached view, and the bus subscription and popup are
     * released as well.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        long reportTime = System.currentTimeMillis() - exposureStartTime;
        Logger.info("AgdReportUtils", "report time:" + reportTime, new Object[0]);
        // visibleOnScreen is true only with a real start time, so the elapsed value is never
        // measured from 0.
        if (reportTime > 1000 && visibleOnScreen && ("gep".equals(adType) || "ag".equals(adType))) {
            AgReportUtil.reportShowTime(trackShowUrl, reportTime);
        }

        if (adLoadDisposable != null) {
            adLoadDisposable.dispose();
        }

        if (eventDisposable != null) {
            eventDisposable.dispose();
        }
        if (complaintWindow != null) {
            if (complaintWindow.isShowing()) {
                complaintWindow.dismiss();
            }
            complaintWindow = null;
        }
    }

    /**
     * Makes opImage full width with a height from the ConstraintLayout ratio "1:0.2381", i.e.
     * height = 0.2381 × width, e.g. 1080 px wide gives about 257 px. It applies only when the
     * params are ConstraintLayout params.
     */
    private void adjustOpImageLayout() {
        if (TextUtils.isEmpty(imgSource)) {
            Logger.info("NewTopicCardView", "img source is empty", new Object[0]);
            return;
        }
        ViewGroup.LayoutParams layoutParams = opImage.getLayoutParams();
        if (layoutParams instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams constraintLayoutParams =
                    (ConstraintLayout.LayoutParams) layoutParams;
            constraintLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            constraintLayoutParams.height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT;
            constraintLayoutParams.dimensionRatio = "1:0.2381";
            opImage.setLayoutParams(constraintLayoutParams);
        }
    }

    /**
     * Same width and ratio sizing as adjustOpImageLayout, applied to the PPS native view.
     */
    private void adjustPpsLayout() {
        if (ppsNativeView == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = ppsNativeView.getLayoutParams();
        if (layoutParams instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams constraintLayoutParams =
                    (ConstraintLayout.LayoutParams) layoutParams;
            constraintLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // set layout height to match_constraint to enable ratio
            constraintLayoutParams.height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT;
            constraintLayoutParams.dimensionRatio = "1:0.2381";
            ppsNativeView.setLayoutParams(constraintLayoutParams);
        }
    }

    /**
     * The popup is dismissed because its anchor may move. The banner image is then reloaded for
     * the new size: without a crop into the PPS image when the PPS view is showing, otherwise
     * center-cropped into opImage.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // 关闭卡片弹窗
        if (complaintWindow != null && complaintWindow.isShowing()) {
            complaintWindow.dismiss();
        }

        if (TextUtils.isEmpty(imageUrl)) {
            Logger.info("NewTopicCardView", "title image url is empty", new Object[0]);
            return;
        }
        if (ppsNativeView.getVisibility() == VISIBLE) {
            post(() -> HwSearchApp.getInstance().getImageLoader().load(ppsImage, imageUrl));
            adjustPpsLayout();
        } else {
            loadCroppedImage(opImage);
            adjustOpImageLayout();
        }
    }

    /**
     * 设置卡片背景色,cardview 点击效果深度嵌套在子 view 内部情况下需要进行遍历 view 树去设置点击效果
     *
     * @param drawableId 背景色资源 id
     */
    public void setBg(@DrawableRes int drawableId) {
        // Only the first child is walked, one level deep.
        View itemCardView = getChildAt(0);
        // Style "4" has no inflated children, so the background goes on the card itself.
        if ("4".equals(style)) {
            setBackgroundResource(drawableId);
            return;
        }
        if (itemCardView instanceof ViewGroup) {
            ViewGroup cardViewGroup = (ViewGroup) itemCardView;
            for (int index = 0; index < cardViewGroup.getChildCount(); index++) {
                // 获取子view
                View childCardView = cardViewGroup.getChildAt(index);
                if (childCardView == null) {
                    continue;
                }
                // 不能设置在背景上的 view 进行过滤
                int viewId = childCardView.getId();
                // The operation layout, PPS ad view and medal layout keep their own backgrounds.
                if (viewId == R.id.op_layout || viewId == R.id.pps_ad_view || viewId == R.id.home_medal_layout) {
                    continue;
                }
                // 其他view正常设置背景色
                childCardView.setBackgroundResource(drawableId);
            }
        }
    }


    /**
     * Builds a new popup anchored to the tapped view, replacing any previous reference. The first
     * option is disabled and the second enabled.
     */
    private void showComplaintPopup(View view) {
        Logger.info("NewTopicCardView", "popupWindow showComplaintPopupWindow", new Object[0]);
        complaintWindow = new ComplaintPopupWindow(getContext());
        AnchorConfig anchorConfig = new AnchorConfig();

        setDislikeActionListener(anchorConfig);

        anchorConfig.setAnchorView(view);
        anchorConfig.setFirstOptionText(getContext().getString(R.string.tip_dislike_show_one_less));
        anchorConfig.setSecondOptionText(getContext().getString(R.string.tip_dislike_complaint));
        anchorConfig.setSecondOptionEnabled(true);
        anchorConfig.setFirstOptionEnabled(false);

        complaintWindow.show(getContext(), anchorConfig);
    }

    /**
     * Behaviour "1" reports a close and removes the card from its parent; "3" reports a button
     * action; other values only log.
     */
    private void setDislikeActionListener(AnchorConfig anchorConfig) {
        anchorConfig.setActionListener((eventType, commodityDetailInfo, behaviour) -> {
            Logger.info("NewTopicCardView", "setDislikeActionListener closeMode:" + behaviour, new Object[0]);
            if ("1".equals(behaviour)) {
                reportAction(ReportSection.CLOSE.getSection(),
                        "close", commodityDetailInfo);
                removeSelf();
            } else if ("3".equals(behaviour)) {
                reportAction(ReportSection.BUTTON.getSection(),
                        "button", commodityDetailInfo);
            }
        });
    }

    /**
     * All three close controls open the same popup; clicks from other views are ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dislike_btn:
            case R.id.pps_close:
            case R.id.op_close:
                showComplaintPopup(view);
                break;
            default:
                break;
        }
    }

    /**
     * Listens for every MessageEvent on the bus and stores the disposable so detach can cancel it.
     */
    private void registerEventListener() {
        this.eventDisposable = RxEventBus.getInstance()
                .ofType(MessageEvent.class)
                .subscribeOn(HandlerSchedulers.getMainScheduler())
                .subscribe(this::onEventMessage);
    }

    /**
     * Code 129 with a Boolean false value schedules an exposure check 500 ms later; other codes
     * and values are ignored.
     */
    private void onEventMessage(MessageEvent<?> eventMessage) {
        switch (eventMessage.getCode()) {
            case 129:
                Object data = eventMessage.getValue();
                if (data instanceof Boolean) {
                    Boolean isHidden = (Boolean) data;
                    if (!isHidden) {
                        postDelayed(this::reportExposureIfVisible, 500L);
                    }
                }
                break;
            default:
        }
    }

    /**
     * The card-action report is skipped when no card is bound; the click report follows, with id
     * passed as the ad name.
     */
    private void reportAction(String actionZone, String behaviour, String id) {
        if (topicCard != null) {
            ReportManager2.getInstance().reportCardAction(
                    actionZone,
                    0,
                    getCardId(),
                    topicCard.getPosition(),
                    topicCard.getStyle(),
                    adType,
                    null,
                    ""
            );
        }
        reportClick(behaviour, id, "");
    }

    /**
     * PPS 广告点击事件上报，无网络时提示
     */
    private void onSubItemClick(String id) {
        // Reports the banner action with the ad's intent URI as id, shows a toast when there is no
        // network, and then records a "subitem" click.
        ReportManager2.getInstance().reportCardAction(
                ReportSection.BANNER.getSection(),
                0,
                topicCard.getCardId(),
                topicCard.getPosition(),
                topicCard.getStyle(),
                adType,
                null,
                id
        );
        if (!NetworkUtils.isNetworkConnected(HwSearchApp.getInstance())) {
            ToastUtil.show(HwSearchApp.getInstance(), R.string.net_error);
        }
        reportClick("subitem", "", "");
    }

    /**
     * Stores the jump-home flag as the view tag and runs the head image's actions, passing
     * actionCallback and the negated flag. The returned open type is mapped by resolveTypeValue
     * into the click report. The card action carries the action's id.
     */
    private void handleOpClick(ImgAction imgAction) {
        boolean isJumpHome = ActionHandler.isJumpHome(imgAction.getActionInfo());
        setTag(isJumpHome);
        String matched = ActionHandler.getMatched(imgAction.getActionInfo());
        ActionHandler actionHandler = new ActionHandler();
        int type = actionHandler.handle(imgAction.getActionInfo(), matched, !isJumpHome, actionCallback);
        if (topicCard != null) {
            String id = ActionInfoUtils.getActionId(imgAction.getActionInfo());
            ReportManager2.getInstance().reportCardAction(
                    ReportSection.BANNER.getSection(),
                    0,
                    topicCard.getCardId(),
                    topicCard.getPosition(),
                    topicCard.getStyle(),
                    adType,
                    null,
                    id
            );
        }
        reportClick("subitem", "", resolveTypeValue(type));
    }

    /**
     * Forwards actions to the hosting Activity when it implements ClickHandler; the Activity is
     * found through the parent's context, so nothing happens while the card has no ViewGroup
     * parent.
     */
    private final ClickCallback actionCallback = (actionInfoList, fromRecommend) ->
    {
        ViewParent parent = getParent();
        if (!(parent instanceof ViewGroup)) {
            return;
        }
        Context context = ((ViewGroup) parent).getContext();
        Activity activity = ContextUtil.getActivity(context);
        if (activity instanceof ClickHandler) {
            ((ClickHandler) activity).onTopicClick(ParamUtil.convert(actionInfoList), fromRecommend,
                    "topicCard");
        }
    };

    /**
     * Maps the handler's result: 2 is a quick app; 1 is an app, or result-all when the first
     * action URL's path is "/search"; 3 is H5. -1 and any other value give "".
     */
    private String resolveTypeValue(int type) {
        OpenType openType;
        switch (type) {
            case 2:
                openType = OpenType.TYPE_QUICK_APP;
                break;
            case 1:
                openType = isSearchAction() ? OpenType.TYPE_RESULT_ALL : OpenType.TYPE_APP;
                break;
            case 3:
                openType = OpenType.TYPE_H5;
                break;
            case -1:
                return "";
            default:
                return "";
        }
        return openType.getValue();
    }

    /**
     * Looks only at the first action info; a missing head image, action, URL or path match gives
     * false.
     */
    private boolean isSearchAction() {
        ImgAction headImg = topicCard.getHeadImg();
        if (headImg == null) {
            return false;
        }
        List<ActionInfo> actionInfoList = headImg.getActionInfo();
        if (CollectionUtil.isEmpty(actionInfoList)) {
            return false;
        }
        ActionInfo actionInfo = actionInfoList.get(0);
        if (actionInfo == null) {
            return false;
        }
        String url = actionInfo.getUrl();
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return "/search".equals(UriUtil.parse(Uri.parse(url)).getPath());
    }

    public String getCardId() {
        return topicCard.getCardId();
    }

    public String getStartTime() {
        return topicCard.getStartTime();
    }

    public String getStyle() {
        return style;
    }

    /**
     * Parses on each call. A null or unparsable value throws NumberFormatException, which is
     * caught and leaves the cached value in place. Values below 1 are clamped: "0" gives 1, "3"
     * gives 3, and "abc" gives the previous value (initially 1).
     */
    public int getPosition() {
        try {
            this.position = Integer.parseInt(topicCard.getPosition());
        } catch (NumberFormatException e) {
            Logger.info("NewTopicCardView", "parse position error", new Object[0]);
        }
        if (this.position < 1) {
            this.position = 1;
        }
        return position;
    }

    public List<TriggerCondition> getTriggerConditions() {
        return topicCard.getTriggerConditions();
    }

    public String getEndTime() {
        return topicCard.getEndTime();
    }

    /**
     * Null-safe; gives "" when there is no card or quick card.
     */
    public String getQuickCardId() {
        return topicCard != null && topicCard.getHomePageQuickCard() != null ? topicCard.getHomePageQuickCard().getCardId() : "";
    }

    public void setSearchBarCallback(SearchBarHeightProvider callback) {
        this.searchBarCallback = callback;
    }

    /**
     * 0 when no callback is set, so only the status bar height is used as the offset.
     */
    private int getSearchBarHeight() {
        return searchBarCallback != null ? searchBarCallback.getHeight() : 0;
    }

    /**
     * Null-safe version of the source checks used by bindBannerAd.
     */
    public boolean isBannerAd() {
        if (topicCard == null) {
            Logger.warn("NewTopicCardView", "isBannerAd mTopicCard is null");
            return false;
        }
        ImgAction imgAction = topicCard.getHeadImg();
        if (imgAction == null) {
            Logger.warn("NewTopicCardView", "isBannerAd imgAction is null");
            return false;
        } else {
            return isPpsBanner(imgAction) || isImageAdAction(imgAction);
        }
    }

    /**
     * Requires that the card be VISIBLE or marked visible by the host, and that
     * getGlobalVisibleRect finds some part of it not clipped away.
     */
    private boolean isShownOnScreen() {
        return (getVisibility() == VISIBLE || userVisible) && getGlobalVisibleRect(visibleRect);
    }

    /**
     * Opens a game ad. An installed package is launched directly. Otherwise, without an H5 URL the
     * deep link is tried; with an H5 URL and app info an H5 page is opened, carrying download
     * details when present. The outcome sets the reported open type, and the click-track URL is
     * hit afterwards.
     */
    private class GameAdClickListener implements View.OnClickListener {
        private final GameAdAppInfo appInfo;

        private final AdCreative creative;

        GameAdClickListener(GameAdAppInfo appInfo, AdCreative creative) {
            this.appInfo = appInfo;
            this.creative = creative;
        }

        @Override
        public void onClick(View view) {
            Context context = getContext();
            String pkgName = appInfo == null ? "" : appInfo.getPackageName();
            String deeplinkUrl = appInfo == null ? "" : appInfo.getClickDeepLink();
            String type;
            // 直接拉起已安装app
            if (AppInstallUtil.isInstalled(pkgName)) {
                AppInstallUtil.launchApp(pkgName);
                type = OpenType.TYPE_APP.getValue();
                // Cleared so a direct launch reports an empty id.
                deeplinkUrl = "";
            } else {
                // 未安装app：未配置H5 url时尝试打开deepLink，否则跳转H5页面
                String url = creative.getAdWapUrl();
                // 没有配置H5 url，则执行deepLink打开流程
                if (TextUtils.isEmpty(url)) {
                    boolean isSuccess = AppInstallChecker2.openAppLink(context, deeplinkUrl);
                    Logger.warn("NewTopicCardView", "GameImageClick openAppLink is success\uff1a" + isSuccess);
                    if (isSuccess) {
                        // After a successful deep link, the type depends on whether the app-market
                        // package named here is installed.
                        type = AppInstallUtil.isInstalled("com.huawei.appmarket")
                                ? OpenType.TYPE_APP.getValue() : OpenType.TYPE_H5.getValue();
                    } else {
                        type = "";
                    }
                } else if (appInfo != null) {
                    // 配置了H5 url，则跳转h5页面，携带广告参数
                    GameAdAppInfo.DownloadParamBean downloadParam = appInfo.getDownloadParam();
                    AgInfoBean bean = null;
                    if (downloadParam != null) {
                        bean = new AgInfoBean(pkgName, appInfo.getAppName(), appInfo.getIcon(),
                                downloadParam.getDetailId(), JsonUtil.toJson(downloadParam));
                    }
                    boolean isSuccess = ContextUtil.openH5Page(context, url, bean);
                    type = isSuccess ? OpenType.TYPE_H5.getValue() : "";
                    // The H5 URL becomes the reported id.
                    deeplinkUrl = url;
                } else {
                    Logger.warn("NewTopicCardView", "GameImageClick open custom details page failed");
                    type = "";
                }
            }
            // 埋点上报
            ReportManager2.getInstance().reportCardAction(
                    ReportSection.BANNER.getSection(),
                    0,
                    topicCard.getCardId(),
                    topicCard.getPosition(),
                    topicCard.getStyle(),
                    "gep",
                    null,
                    deeplinkUrl
            );
            reportClick("subitem", "", type);
            // Hits the click-track URL taken from the game material.
            AgReportUtil.reportClick("icon", trackClickUrl, 1);
        }
    }

    /**
     * Needs a bound topicCard; sends both the index among shown siblings and the configured
     * position.
     */
    public void reportClick(String behavior, String adName, String type) {
        ReportManager.getInstance().reportClick(
                topicCard.getTraceId(),
                behavior,
                getRealPosition(),
                getCardId(),
                adName,
                adType,
                type,
                slotId,
                getPosition()
        );
    }

    /**
     * Sends the card exposure once until setUserVisible(true) resets it, and only when at least
     * half of adView is visible within this card. Package info is added only for the full-width
     * PPS view; in style "9" that view is GONE, so the left card's ad adds no entry.
     */
    public void reportExposure(View adView) {
        if (exposureReported) {
            return;
        }

        boolean isShown = UiUtil.isVisibleInView(NewTopicCardView.this, adView, 0.5f);
        if (!isShown) {
            return;
        }
        // 仅携带pps广告的应用信息
        List<Map<String, Object>> ppsExt = new ArrayList<>();
        if (ppsNativeView != null && ppsNativeView.getVisibility() == VISIBLE) {
            IAd iAd = ppsNativeView.getNativeAd();
            if (iAd != null && iAd.getAppInfo() != null) {
                Map<String, Object> map = new HashMap<>(4);
                map.put("package_name", iAd.getAppInfo().getPackageName());
                map.put("source", "pps");
                ppsExt.add(map);
            }
        }
        ReportManager2.getInstance().reportCardExposure(getRealPosition(), getCardId(), getStyle(), adType, slotId,
                JsonUtil.toJson(ppsExt));
        exposureReported = true;
    }

    /**
     * Inside a RecommendView, this is the number of shown children before the first shown card
     * with this card id. Example: [header shown, card hidden, card A shown, this] gives header 0,
     * the hidden card skipped, A 1, so 2 is returned. If no match is found, the count of shown
     * children is returned; outside a RecommendView, getPosition is used.
     */
    public int getRealPosition() {
        if (getParent() instanceof RecommendView) {
            RecommendView parentView = (RecommendView) getParent();
            int topicIndex = 0;
            // 获取卡片的真实位置，只统计可见的子 view
            for (int index = 0; index < parentView.getChildCount(); index++) {
                // 获取子view
                View view = parentView.getChildAt(index);
                if (!view.isShown()) {
                    continue;
                } else {
                    if (view instanceof NewTopicCardView) {
                        NewTopicCardView topicCardView = (NewTopicCardView) view;
                        if (topicCardView.getCardId().equals(getCardId())) {
                            return topicIndex;
                        } else {
                            topicIndex += 1;
                        }
                    } else {
                        topicIndex += 1;
                    }
                }
            }
            return topicIndex;
        } else {
            return getPosition();
        }
    }

    public boolean isMedalTopic() {
        return MedalManager.getInstance().isMedalCard(topicCard);
    }

    /**
     * Removes the card from its RecommendView and drops its id from MedalManager; any other parent
     * is only logged.
     */
    public void removeSelf() {
        if (getParent() instanceof RecommendView) {
            RecommendView recommendView = (RecommendView) getParent();
            recommendView.removeView(this);
            MedalManager.getInstance().removeCard(getCardId());
        } else {
            Logger.warn("NewTopicCardView", "removeSelf get parent failed");
        }
    }

    /**
     * Used for game-ad images. On success it shows the drawable, clears the placeholder and starts
     * the show-time timer if opImage is visible. On error it stops the timer, so no show time is
     * reported for a failed image.
     */
    private class ImageLoadCallback implements ImageLoader.ImageLoadListener {
        private final String adTag;

        public ImageLoadCallback(String adTag) {
            this.adTag = adTag;
        }

        @Override
        public void onSuccess(Drawable drawable, String imageUrl) {
            opImage.setImageDrawable(drawable);
            opImage.setBackground(null);
            visibleOnScreen = ViewVisibilityUtil.isViewVisible(opImage);
            exposureStartTime = visibleOnScreen ? System.currentTimeMillis() : 0L;
        }

        @Override
        public void onError(String imageUrl) {
            exposureStartTime = 0L;
            visibleOnScreen = false;
            Logger.warn("NewTopicCardView", adTag + " LoaderListener load ad image error");
        }
    }
}
