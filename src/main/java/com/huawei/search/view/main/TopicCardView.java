/*
 * Renders one home-page topic card as a LinearLayout. The card is either a quick card run through
 * QuickCardPresenter, or a native layout of title, head image, button grid and text list filled by
 * bindCard. The head image can show an ad instead: bindBannerAd picks a path from the image's
 * source code. It then subscribes to PPS, Hbm or Sead ads, or, for source "5", walks a sorted
 * priority list and falls through to the next source whenever a fetch comes back empty. Each
 * successful bind stores mAdType, mAdId, mImageUrl and tracking URLs, which the exposure methods,
 * click listeners and configuration-change reload read later. Exposure is reported once per show
 * cycle, and ag or gep ads also time how long the card stays at least half visible.
 */
package com.huawei.search.view.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.huawei.hms.searchopenness.seadhub.bean.HybridSEADInfo;
import com.huawei.hms.searchopenness.seadhub.bean.HybridSEADInfoImp;
import com.huawei.hms.searchopenness.seadhub.bean.SEADInfo;
import com.huawei.openalliance.ad.download.app.AppStatus;
import com.huawei.openalliance.ad.inter.data.AppInfo;
import com.huawei.openalliance.ad.inter.data.IAd;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.data.ImageInfo;
import com.huawei.openalliance.ad.views.AppDownloadButton;
import com.huawei.openalliance.ad.views.PPSNativeView;
import com.huawei.quickcard.framework.value.QuickCardValue;
import com.huawei.quickcard.quickcard.layout.QuickCardLayout;
import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.hbm.bean.HbmAction;
import com.huawei.search.hbm.bean.HbmAd;
import com.huawei.search.hbm.bean.HbmCardInfo;
import com.huawei.search.hbm.bean.HbmLink;
import com.huawei.search.hbm.bean.HbmMaterial;
import com.huawei.search.hbm.bean.HbmStruct;
import com.huawei.search.model.AgInfoBean;
import com.huawei.search.model.report.ReportContent;
import com.huawei.search.model.report.reportbean.ReportBean9079;
import com.huawei.search.model.server.ActionInfo;
import com.huawei.search.model.server.AdCreative;
import com.huawei.search.model.server.AgAdvertisementRes;
import com.huawei.search.model.server.ButtonAction;
import com.huawei.search.model.server.GameAdAppInfo;
import com.huawei.search.model.server.GameCenterAdvertisementRes;
import com.huawei.search.model.server.GameMaterial;
import com.huawei.search.model.server.ImgAction;
import com.huawei.search.model.server.NameConfig;
import com.huawei.search.model.server.QuickCard1Data;
import com.huawei.search.model.server.RecommendInfo;
import com.huawei.search.model.server.RedirectUrl;
import com.huawei.search.model.server.TextAction;
import com.huawei.search.model.server.TopicCard;
import com.huawei.search.model.server.TriggerCondition;
import com.huawei.search.model.server.quickcard.QuickCard1RenderData;
import com.huawei.search.ui.main.home.tab.view.MasksRecommendView;
import com.huawei.search.utils.UiUtil;
import com.huawei.secure.android.common.intent.SafeBundle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import unnamed.CollectionUtils2;
import unnamed.JsonUtil;
import com.huawei.search.ui.views.SearchResultRecyclerView.SpaceItemDecoration;
import unnamed.Channel;
import unnamed.ActivityJumpListener;
import unnamed.AgdReporter;
import unnamed.ActionChecker;
import unnamed.SearchReporter;
import unnamed.ConsumeTouchListener;
import unnamed.ClickRouter;
import unnamed.ActionLinkUtil;
import unnamed.ButtonAdapter;
import unnamed.ReporterManager;
import unnamed.ReportBuilder;
import unnamed.NameConfigUtils;
import unnamed.ScreenSizeUtils;
import unnamed.AppSourceType;
import unnamed.NetworkUtils;
import unnamed.SeadHubManager;
import unnamed.RotatorCardHelper;
import unnamed.DownloadManager;
import unnamed.Open3rdUtil;
import unnamed.ToastUtil;
import unnamed.TopicCardAdManager;
import unnamed.CardImageCallback;
import unnamed.SearchResultAdapter;
import unnamed.SeadRepository;
import unnamed.SeadInfoWrapper;
import unnamed.TopicCardManager;
import unnamed.SeadCardRenderer;
import unnamed.QuickCardPresenter;
import unnamed.CategoryUtils;
import unnamed.HbmManager;
import unnamed.QuickCardManager;
import unnamed.PackageUtil;
import unnamed.NativeAdClickListener;
import unnamed.RxEventBus;
import unnamed.ComponentFactory;
import unnamed.QuickCardDataConverter;
import unnamed.Utilities;
import unnamed.PageInfo2;
import unnamed.DeviceUtil5;
import unnamed.ImageLoader2;
import unnamed.AllTabReporter;
import unnamed.HiSearchLog;
import unnamed.HandlerSchedulers;
import unnamed.QueryType;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import unnamed.MessageEvent;

/**
 * The style passed to the two-argument constructor decides the layout. Styles "4" and "7" skip
 * inflation, so every view field stays null and only the rounded outline and touch listener are
 * set. The public fields are shared by the binding, reporting and click paths below, so a change
 * to one path has to be checked against the others that read the same field.
 */
@SuppressLint("ViewConstructor")
public class TopicCardView extends LinearLayout implements View.OnClickListener {

    private static final String TAG = "TopicCardView";

    /**
     * Default height-to-width ratio for ag and game banners whose creative gives no size: 9 / 16 =
     * 0.5625. Multiplying by 1.0f first makes the division floating point; plain 9 / 16 would give
     * 0.
     */
    private static final float DEFAULT_RATIO = 9 * 1.0f / 16;

    public TextView mTitleView;

    public LinearLayout mTitleContainer;

    public ConstraintLayout mPpsNativeContainer;

    public PPSNativeView mPpsNativeView;

    public ImageView mSingleImageView;

    /**
     * Head image shared by operation, Hbm, Sead, ag and game banners. loadBannerImage fills it,
     * and adjustImageRatio or setAgAndGameRatio size it.
     */
    public ImageView mBannerImage;

    // 头部广告角标
    public ImageView mAdInfoButton;

    public ConstraintLayout mImageContainer;

    public ImageView mCloseButton;

    public RecyclerView mButtonRecyclerView;

    public RecyclerView mTextRecyclerView;

    public View mSeadMarkView;

    public ViewGroup mCollectionSeadContainer;

    public ConstraintLayout mPpsSingleContainer;

    public PPSNativeView mPpsSingleNativeView;

    public ImageView mPpsImage;

    public TextView mAdSource;

    public TextView mAdTitle;

    public AppDownloadButton mDownloadButton;

    public ImageView mPpsIcon;

    public ImageView mAdSourceIcon;

    public ImageView mWhyThisAdView;

    /**
     * Card style code from the constructor. "4" and "7" bypass inflation in initView and take a
     * plain background in setBg. initView calls equals on it, so it must be non-null when the
     * two-argument constructor runs.
     */
    public String mStyle;

    /**
     * Source code of the head image, copied by prepareHeadImage. It picks the banner ratio, the
     * Sead mark view and the exposure branches. Both ratio helpers do nothing while it is empty.
     */
    public String mImageSource;

    /**
     * URL of the image loaded by the last successful bind; onConfigurationChanged reloads it.
     * Posted load lambdas read it when they run, not when they are queued, so a later bind that
     * changes it first wins.
     */
    public String mImageUrl;

    public TopicCard mTopicCard;

    public Disposable mEventSubscription;

    /**
     * Height divided by width for ag and game banners. bindAgAd or bindGameAd set it, and
     * onConfigurationChanged applies it again.
     */
    public float mImageRatio = DEFAULT_RATIO;

    /**
     * Report fields filled by bindPpsDownloadAd under keys such as "text", "adid", "cid" and
     * "pkgname". The dislike and why-this-ad clicks and the overseas PPS exposure read them, and a
     * key that was never filled gives null.
     */
    public final Map<String, String> mExtras = new HashMap<>();

    /**
     * Millisecond time when the card last became at least half visible, or 0 when it was not.
     * Every duration report also checks isVisibleForReport, which keeps a 0 start from producing a
     * huge duration.
     */
    public long mShowStartTime = 0L;

    public QuickCardPresenter mQuickCard;

    /**
     * Tracking URL that receives visible durations through AgdReporter.reportTime; bindAgAd and
     * bindGameAd set it.
     */
    public String mShowUrl = "";

    /**
     * Tracking URL reported on every ag or game banner click.
     */
    public String mClickUrl = "";

    /**
     * Whether the card was at least half visible at the last check. A change from true to false
     * ends a timed period.
     */
    public boolean isVisibleForReport = false;

    /**
     * Link data of the bound Hbm banner. When it is non-null, reportExposure reports it with type
     * 0, and onClickHbmAd reports clicks with type 1.
     */
    public HbmStruct mHbmStruct = null;

    /**
     * Jump callback shared by the button, text and quick card adapters. It finds the activity
     * through the parent's context, so it does nothing while the card is detached or when the
     * activity is not an ActivityJumpListener. Otherwise it forwards the category found for the
     * action, the type name and the fixed origin "topicCard".
     */
    public final ClickRouter mJumpListener = (actionInfo, typeName) -> {
        final ViewParent viewParent = getParent();
        if (viewParent instanceof ViewGroup) {
            Activity activity = DeviceUtil5.getActivity(((ViewGroup) viewParent).getContext());
            if (activity instanceof ActivityJumpListener) {
                ((ActivityJumpListener) activity).onJump(CategoryUtils.findCategoryByTabKey(actionInfo), typeName,
                    "topicCard");
            }
        }
    };

    /**
     * Quick card action callback. It reads mRealPosition at call time, so it uses whatever
     * getPosition last stored rather than computing the position again.
     */
    public final QuickCardPresenter.ActionListener mActionListener =
        (eventType, packageName, cardStyle, position, detailId) -> ReporterManager.getInstance()
            .reportCardAction(this.mRealPosition, getCardId(), eventType, packageName, cardStyle, position, detailId);

    /**
     * Kind of ad bound to the head image: "pps", "sead", "op", "ag" or "gep", as the bind methods
     * set it. Only "ag" and "gep" turn on duration timing. The value is passed along in close and
     * exposure reports.
     */
    public String mAdType;

    /**
     * Identifier of the bound ad slot; the domestic exposure report carries it.
     */
    public String mAdId;

    /**
     * Last position computed by getPosition. It is at least 1 once that has run and 0 before.
     */
    public int mRealPosition;

    /**
     * Set after a report is sent and cleared by reportAgExposure(true), so exposure is reported
     * once per show.
     */
    public boolean isReported;

    /**
     * Current ad data subscription. bindHeadImage, the subscribe methods and refreshTextList
     * dispose it before replacing it, and detach disposes it so late results stop reaching the
     * view.
     */
    public Disposable mDataSubscription;

    // 0-多图下载样式，1-单图样式
    public int ppsAdFlag;

    /**
     * Created only overseas in initView, so every use checks it for null.
     */
    public RotatorCardHelper mRotatorCardHelper;

    /**
     * Creates the view without a style and without calling initView, so no layout is inflated and
     * every view field stays null.
     */
    public TopicCardView(Context context) {
        super(context);
    }

    /**
     * The style is stored before initView because initView reads it to decide whether to inflate
     * the card layout.
     */
    public TopicCardView(Context context, String style) {
        super(context);
        mStyle = style;
        initView(context);
    }

    /**
     * Tracks the half-visible period across repeated checks. If the card was visible and now is
     * not, the time since mShowStartTime goes to mShowUrl when it is over one second and the ad is
     * ag or gep. If the card was not visible, the start time restarts, or resets to 0. Example:
     * visible from 10000 ms and hidden at 11500 ms gives 1500, which is reported.
     */
    public void reportSlideExposure() {
        boolean visible = AllTabReporter.isViewHalfVisible(this);
        if (isVisibleForReport) {
            if (!visible) {
                long time = System.currentTimeMillis() - mShowStartTime;
                HiSearchLog.logInfo("AgdReportUtils", "slideReportAgShowUrl report time:" + time);
                if (time > 1000 && ("gep".equals(mAdType) || "ag".equals(mAdType))) {
                    AgdReporter.reportTime(mShowUrl, time);
                }
            }
        } else {
            // Only a change from not visible to visible starts the clock; a card that stays
            // visible keeps its earlier start.
            mShowStartTime = visible ? System.currentTimeMillis() : 0;
        }
        isVisibleForReport = visible;
    }

    /**
     * Marks the start or end of a show cycle. A show clears isReported so reportExposure can
     * report again, and for ag or gep ads it restarts the timer from the current half-visibility.
     * A hide reports the elapsed time when the card was visible and more than 1000 ms passed.
     */
    public void reportAgExposure(boolean isShow) {
        if (isShow) {
            isReported = false;
        }
        if ("gep".equals(mAdType) || "ag".equals(mAdType)) {
            if (isShow) {
                isVisibleForReport = AllTabReporter.isViewHalfVisible(this);
                mShowStartTime = isVisibleForReport ? System.currentTimeMillis() : 0L;
            } else {
                long time = System.currentTimeMillis() - mShowStartTime;
                if (time > 1000 && isVisibleForReport) {
                    HiSearchLog.logInfo("AgdReportUtils", "report time:" + time);
                    AgdReporter.reportTime(mShowUrl, time);
                }
            }
        }
    }

    /**
     * Reports the card's exposure once per show cycle, after checking how much of it is visible
     * inside view. It collects tracking maps from the visible PPS view, the text adapter, the
     * button adapter and the quick card, and reports any Hbm struct. It then takes the overseas or
     * domestic path and finally sets isReported.
     */
    public void reportExposure(View view) {
        // 如果已经上报过了，则本view所有上报都完成
        if (isReported) {
            return;
        }
        // 文本列表可见时，视图可见超过 1/（列表项目数）
        if (mTextRecyclerView != null && mTextRecyclerView.getVisibility() == VISIBLE) {
            // Domestically the visible share needed is one row's share: with 4 text rows the
            // threshold is 1 / 4 = 0.25. Overseas, or with no rows laid out, it stays 0.0f.
            float visibleHeightPercent = 0.0f;
            if (!Utilities.isOverseas() && mTextRecyclerView.getChildCount() > 0) {
                visibleHeightPercent = 1.0f / mTextRecyclerView.getChildCount();
            }
            if (!UiUtil.isVisibleInView(this, view, visibleHeightPercent)) {
                return;
            }
        } else {
            // 否则超过视图超过一半
            if (!UiUtil.isVisibleInView(this, view, 0.5f)) {
                return;
            }
        }
        // Each map describes one exposed item. The domestic path sends this list as the report
        // channel, while the overseas path sends getReportContentList instead.
        List<Map<String, String>> reportMaps = new ArrayList<>();

        if (mPpsNativeView != null && mPpsNativeView.getVisibility() == VISIBLE) {
            IAd nativeAd = mPpsNativeView.getNativeAd();
            if (nativeAd != null && nativeAd.getAppInfo() != null) {
                Map<String, String> map = new HashMap<>(4);
                map.put("package_name", nativeAd.getAppInfo().getPackageName());
                map.put("source", "pps");
                reportMaps.add(map);
            }
        }
        if (mTextRecyclerView != null && mTextRecyclerView.getVisibility() == VISIBLE) {
            RecyclerView.Adapter<?> adapter = mTextRecyclerView.getAdapter();
            if (adapter instanceof SearchResultAdapter) {
                ((SearchResultAdapter) adapter).fillTrackingMaps(reportMaps);
            }
        }

        if (mButtonRecyclerView != null && mButtonRecyclerView.getVisibility() == VISIBLE) {
            RecyclerView.Adapter<?> adapter = mButtonRecyclerView.getAdapter();
            if (adapter instanceof ButtonAdapter) {
                ((ButtonAdapter) adapter).collectReportData(reportMaps);
            }
        }

        if (mQuickCard != null) {
            mQuickCard.collectTrackingData(reportMaps);
        }

        // Type 0 marks an exposure in reportAdFromStruct; onClickHbmAd passes 1 for clicks.
        if (mHbmStruct != null) {
            HbmManager.getInstance().reportAdFromStruct(0, mHbmStruct);
        }
        ReportBuilder builder = ReportBuilder.create();
        if (Utilities.isOverseas()) {
            // The ad id comes from the head image and falls back to "" when the card or image is
            // missing, which turns off the PPS and Sead reports below.
            String adId = Optional.ofNullable(mTopicCard).map(TopicCard::getHeadImg).map(ImgAction::getAdId)
                .orElse("");
            // Overseas, a PPS head image in the download layout (ppsAdFlag 0) gets its own ad
            // exposure, built from the extras captured at bind time.
            if ("1".equals(mImageSource) && !TextUtils.isEmpty(adId) && ppsAdFlag == 0) {
                SearchReporter.getInstance()
                    .reportAdExposure("page_home", "banner", "6", getPosition(), mExtras.get("cid"),
                        mExtras.get("text"), getCardId(), "pps", adId, mExtras.get("recallType"),
                        mExtras.get("targetId"), "", "1");
            }
            // Carousel cards report through the helper and skip the generic card exposure.
            if (RotatorCardHelper.isCarouselCard(mTopicCard) && mRotatorCardHelper != null) {
                mRotatorCardHelper.reportExposure();
            } else {
                // Sources "3" and "4" are Sead banners; collection ads are left out of this
                // single-ad report.
                boolean bannerAd = "3".equals(mImageSource) || "4".equals(mImageSource);
                Map<String, HybridSEADInfoImp> bannerSeadHubAds = SeadRepository.getInstance().getCachedAds();
                // Takes the first SEADInfo of the cached Sead entry for the ad id, or null if the
                // map, the entry or its list is missing.
                SEADInfo seadInfo = Optional.ofNullable(bannerSeadHubAds).map(v -> v.get(adId))
                    .map(HybridSEADInfo::getSEADInfo).map(Collection::stream)
                    .map(s -> s.findFirst().orElse(null))
                    .orElse(null);
                if (bannerAd && !SeadRepository.isCollectionAd(adId) && !TextUtils.isEmpty(adId)) {
                    SeadHubManager.reportAdExposure(seadInfo, getPosition() + "", "0");
                }
                // A matched Sead ad supplies the package name for the report extra; without a
                // match the extra is null.
                PageInfo2 pageInfo = null;
                if (bannerSeadHubAds != null && !bannerSeadHubAds.isEmpty() && seadInfo != null) {
                    // 匹配AD ID和SEAD广告
                    pageInfo = new SeadInfoWrapper(seadInfo);
                }
                builder.setTag(TopicCardManager.styleToName(mStyle));
                builder.setCode(getPosition());
                builder.setName(getCardId());
                builder.setChannel(JSON.toJSONString(getReportContentList()));
                builder.setUrl(adId);
                builder.setExtra(pageInfo != null ? pageInfo.getPackageName() : null);
                ComponentFactory.createSecondaryFactory().reportCardExposure(builder);
            }
        } else {
            // Domestic path: the single-image PPS view adds its app package to the maps. The whole
            // list is then serialized as the channel, together with the visible position, ad type
            // and ad id.
            if (mPpsSingleNativeView != null && mPpsImage.getVisibility() == VISIBLE) {
                IAd nativeAd = mPpsSingleNativeView.getNativeAd();
                if (nativeAd != null && nativeAd.getAppInfo() != null) {
                    Map<String, String> map = new HashMap<>(4);
                    map.put("package_name", nativeAd.getAppInfo().getPackageName());
                    map.put("source", "pps");
                    reportMaps.add(map);
                }
            }
            builder.setCode(getRealPosition());
            builder.setName(getCardId());
            builder.setTag(getStyle());
            builder.setType(mAdType);
            builder.setId(mAdId);
            builder.setChannel(JsonUtil.toJson(reportMaps));
            ComponentFactory.createSecondaryFactory().reportCardExposure(builder);
        }
        // Reached only after a report was sent. Any early return above leaves the flag false, so a
        // later call tries again.
        isReported = true;
    }

    /**
     * Builds the overseas report payload. The first entry is the head image's first action URL,
     * then one entry per text action with its localized title (or the first configured text) and
     * its first action URL. It prefers the adapter's visible actions over the full list and needs
     * mTopicCard to be non-null.
     */
    public List<ReportContent> getReportContentList() {
        List<ReportContent> reportContentList = new ArrayList<>();
        ImgAction headImg = mTopicCard.getHeadImg();

        List<TextAction> textActionList = null;
        if (mTextRecyclerView != null && mTextRecyclerView.getAdapter() != null
            && mTextRecyclerView.getAdapter() instanceof SearchResultAdapter) {
            textActionList = ((SearchResultAdapter) mTextRecyclerView.getAdapter()).getVisibleActions();
        }
        // Uses the card's full list when there is no text adapter or the adapter returns null.
        if (textActionList == null) {
            textActionList = mTopicCard.getTextList();
        }
        if (headImg != null) {
            ReportContent reportContent = new ReportContent();
            reportContent.setUrl(TopicCardManager.getFirstActionUrl(headImg.getActionInfo()));
            reportContentList.add(reportContent);
        }
        if (!DeviceUtil5.isEmpty(textActionList)) {
            for (TextAction textAction : textActionList) {
                ReportContent reportContent = new ReportContent();
                String text = NameConfigUtils.getLocalizedText(textAction.getTitle());
                if (TextUtils.isEmpty(text)) {
                    text = NameConfigUtils.getFirstText(textAction.getTitle());
                }
                reportContent.setTitle(text);
                reportContent.setUrl(TopicCardManager.getFirstActionUrl(textAction.getActionInfo()));
                reportContentList.add(reportContent);
            }
        }
        return reportContentList;
    }

    /**
     * Parses the card's position string into mRealPosition and clamps it to at least 1. A parse
     * failure keeps the previous value, so with the initial 0 the result is 1. Example: "3" gives
     * 3, while "0" or "-2" gives 1.
     */
    public int getPosition() {
        try {
            mRealPosition = Integer.parseInt(mTopicCard.getPosition());
        } catch (NumberFormatException e) {
            HiSearchLog.logInfo(TAG, "parse position error");
        }
        if (mRealPosition < 1) {
            mRealPosition = 1;
        }
        return mRealPosition;
    }

    /**
     * Inside a MasksRecommendView, returns this card's index among the parent's shown children,
     * matched by card id, so hidden siblings do not count. Example: A shown, B hidden, then this
     * card gives 1. If no shown child matches, it returns the count of shown children. Under any
     * other parent it uses getPosition.
     */
    public int getRealPosition() {
        if (getParent() instanceof MasksRecommendView) {
            LinearLayout parent = (MasksRecommendView) getParent();
            int realPosition = 0;
            for (int i = 0; i < parent.getChildCount(); i++) {
                View view = parent.getChildAt(i);
                if (view.isShown()) {
                    if (view instanceof TopicCardView
                        && ((TopicCardView) view).getCardId().equals(getCardId())) {
                        return realPosition;
                    }
                    realPosition++;
                }
            }
            return realPosition;
        } else {
            return getPosition();
        }
    }

    public String getStyle() {
        return mStyle;
    }

    public String getEndTime() {
        return mTopicCard.getEndTime();
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    /**
     * Reads from mTopicCard, so it throws before bindCard has run; most report paths call it.
     */
    public String getCardId() {
        return mTopicCard.getCardId();
    }

    public String getStartTime() {
        return mTopicCard.getStartTime();
    }

    public List<TriggerCondition> getTriggerConditions() {
        return mTopicCard.getTriggerConditions();
    }

    public QuickCard1Data getQuickCard1Data() {
        return mTopicCard.getHomePageQuickCard();
    }

    /**
     * Null-safe: returns "" when there is no card or no quick card data.
     */
    public String getQuickCardId() {
        return mTopicCard != null && mTopicCard.getHomePageQuickCard() != null
            ? mTopicCard.getHomePageQuickCard().getCardId()
            : "";
    }

    /**
     * Returns the text list view, which is null for styles "4" and "7".
     */
    public RecyclerView getmNewsRv() {
        return mTextRecyclerView;
    }

    /**
     * Applies a background color. Styles "4" and "7" color the whole view, and rotator cards keep
     * their own. Otherwise every child of the first child is colored except the image container
     * and the PPS native view, so the head image area keeps its own background.
     */
    public void setBg(final int color) {
        View headerView = this.getChildAt(0);
        if ("4".equals(mStyle) || "7".equals(mStyle)) {
            setBackgroundColor(color);
            return;
        }
        if (RotatorCardHelper.isRotatorCard(mTopicCard)) {
            return;
        }
        if (headerView instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) headerView).getChildCount(); i++) {
                View childByPos = ((ViewGroup) headerView).getChildAt(i);
                if (childByPos != null) {
                    final int childId = childByPos.getId();
                    if (childId != R.id.imageContainer && childId != R.id.ppsNativeView) {
                        childByPos.setBackgroundColor(color);
                    }
                }
            }
        }
    }

    /**
     * Binds a topic card, and quick card data takes precedence: it sets up Hbm when the card has
     * content and creates the presenter. Otherwise rotator cards go to the helper. Native cards
     * bind the title and head image, stop there for banner ads, or go on to buttons and text. The
     * head image ad itself is bound through bindBannerAd, which this method does not call.
     */
    public void bindCard(TopicCard topicCard) {
        mTopicCard = topicCard;
        QuickCard1Data quickCard1Data = topicCard.getHomePageQuickCard();
        if (quickCard1Data != null) {
            if (!TextUtils.isEmpty(quickCard1Data.getCardContent())) {
                QuickCardManager.initHbm();
            }
            initQuickCard();
        } else {
            if (RotatorCardHelper.isRotatorCard(mTopicCard) && mRotatorCardHelper != null) {
                mRotatorCardHelper.bind(mTopicCard);
                return;
            }
            bindTitle(topicCard.getTitleList());
            prepareHeadImage(topicCard);
            //如果是图片广告的话，就不绑定按钮，文本
            if (isBannerAd()) {
                mTitleContainer.setVisibility(GONE);
                HiSearchLog.logInfo(TAG, "this card is pps ad, just show ad image");
                return;
            }
            // Buttons must be bound before the text list, because bindTextList reads the button
            // list's visibility to decide on top spacing.
            bindButtons(topicCard.getButtons());
            bindTextList(topicCard.getTextList(), topicCard.getFoots());
            // The divider shows only when both the text list and the button list are visible.
            View imageLine = findViewById(R.id.imageLine);
            if (mTextRecyclerView.getVisibility() == VISIBLE
                && mButtonRecyclerView.getVisibility() == VISIBLE) {
                imageLine.setVisibility(VISIBLE);
            } else {
                imageLine.setVisibility(GONE);
            }
        }
    }

    /**
     * Hides the image container first, so a card without a head image, or with an ad not yet
     * bound, shows nothing there. It then records the source and sizes the banner. Only sources
     * "0" and "2" with an image URL are shown at once as operation images; the others wait for
     * bindBannerAd.
     */
    public final void prepareHeadImage(TopicCard topicCard) {
        ImgAction headImg = topicCard.getHeadImg();
        mImageContainer.setVisibility(GONE);
        if (headImg == null) {
            return;
        }
        mImageSource = headImg.getSource();
        adjustImageRatio();
        if (("0".equals(mImageSource) || "2".equals(mImageSource)) && !TextUtils.isEmpty(headImg.getImageUrl())) {
            bindOperationImage(topicCard);
        }
    }

    /**
     * Subscribes to UI events on attach. disposeSubscription nulls the field on detach, so a
     * reattached card gets a fresh subscription and an attached one never gets two. For ag and gep
     * ads the visibility timer also restarts here.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mEventSubscription == null) {
            subscribeEvents();
        }
        if ("gep".equals(mAdType) || "ag".equals(mAdType)) {
            isVisibleForReport = AllTabReporter.isViewHalfVisible(this);
            mShowStartTime = isVisibleForReport ? System.currentTimeMillis() : 0L;
        }
    }

    /**
     * Ends the visibility period: ag or gep ads that were visible for more than a second report
     * their duration. It then releases the event subscription, the quick card's download button
     * listeners and the data subscription, so no callback updates a detached view.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        long time = System.currentTimeMillis() - mShowStartTime;
        HiSearchLog.logInfo("AgdReportUtils", "report time:" + time);
        if (isVisibleForReport && time > 1000 && ("gep".equals(mAdType) || "ag".equals(mAdType))) {
            AgdReporter.reportTime(mShowUrl, time);
        }
        disposeSubscription();
        if (mQuickCard != null) {
            DownloadManager.getInstance().removeButtonListenersByInstanceId(mQuickCard.getInstanceId());
        }
        if (mDataSubscription != null) {
            mDataSubscription.dispose();
        }
    }

    /**
     * Each time the card becomes visible the quick card runs its refresh script; refreshQuickCard
     * returns early when there is no quick card or no content.
     */
    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            refreshQuickCard();
        }
    }

    /**
     * When the window goes GONE, any open quick card dialog is closed.
     */
    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (mQuickCard != null && visibility == GONE) {
            mQuickCard.dismissDialog();
        }
    }

    /**
     * On rotation the quick card adapts to the new orientation. The native card reloads mImageUrl
     * into whichever image is showing: the multi-image PPS view, the single PPS view or the
     * banner. Both PPS branches call adjustPpsLayoutRatio. The banner takes the source-based
     * ratio, except for ag and gep banners, which reuse the ratio measured from their creative.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 处理代码卡片横竖屏切换
        if (mQuickCard != null) {
            QuickCardManager.adaptBigScreen(mQuickCard, newConfig.orientation, false);
        }

        // 处理原生卡片横竖屏切换
        if (TextUtils.isEmpty(mImageUrl)) {
            HiSearchLog.logInfo(TAG, "title image url is empty");
        } else {
            if (mPpsNativeView.getVisibility() == VISIBLE) {
                post(() -> HwSearchApp.getInstance().getEngineConfig().load(mSingleImageView, mImageUrl));
                adjustPpsLayoutRatio();
            } else if (mPpsSingleNativeView.getVisibility() == VISIBLE) {
                post(() -> HwSearchApp.getInstance().getEngineConfig().load(mPpsImage, mImageUrl));
                adjustPpsLayoutRatio();
            } else {
                loadBannerImage();
                if (!"ag".equals(mAdType) && !"gep".equals(mAdType)) {
                    adjustImageRatio();
                } else {
                    setAgAndGameRatio(mImageRatio);
                }
            }
        }
    }

    /**
     * Loads mImageUrl into the banner with center crop, and CardImageCallback receives this view.
     * The load is posted, so it runs on the view's message queue after the current message.
     */
    public final void loadBannerImage() {
        post(() -> {
            RequestOptions requestOptions = new RequestOptions().transform(new CenterCrop());
            CardImageCallback callback = new CardImageCallback(this);
            HwSearchApp.getInstance().getEngineConfig()
                .loadWithOptionsAndCallback(mBannerImage, mImageUrl, requestOptions, callback);
        });
    }

    /**
     * Gives the card the standard vertical card margin once an ad binds. It needs margin-capable
     * layout params and otherwise does nothing.
     */
    public final void setBottomMargin() {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin =
                UiUtil.getDimensionPixelSize(R.dimen.search_card_margin_vertical);
            requestLayout();
        }
    }

    /**
     * The field is nulled after disposing so onAttachedToWindow knows to subscribe again.
     */
    public final void disposeSubscription() {
        if (mEventSubscription != null) {
            mEventSubscription.dispose();
            mEventSubscription = null;
        }
    }

    /**
     * For every style except "4" and "7", inflates the card layout into this view, looks up each
     * child view and sends the close, ad info, abtest, experience, dislike and why-this-ad clicks
     * to onClick.
     */
    public final void initView(Context context) {
        if (!mStyle.equals("4") && !"7".equals(mStyle)) {
            View view = LayoutInflater.from(context).inflate(R.layout.topic_card_view, this);
            mTitleView = view.findViewById(R.id.titleView);
            mTitleContainer = view.findViewById(R.id.titleContainer);
            mPpsNativeContainer = view.findViewById(R.id.ppsNativeContainer);
            mPpsNativeView = view.findViewById(R.id.ppsNativeView);
            mSingleImageView = view.findViewById(R.id.singleImageView);
            mBannerImage = view.findViewById(R.id.bannerImage);
            mAdInfoButton = view.findViewById(R.id.adInfoButton);
            mAdInfoButton.setOnClickListener(this);
            mImageContainer = view.findViewById(R.id.imageContainer);
            mCloseButton = view.findViewById(R.id.closeButton);
            mCloseButton.setOnClickListener(this);
            mButtonRecyclerView = view.findViewById(R.id.button_recycler_view);
            mTextRecyclerView = view.findViewById(R.id.text_recycler_view);

            mSeadMarkView = view.findViewById(R.id.seadMarkView);
            mCollectionSeadContainer = view.findViewById(R.id.collectionSeadContainer);
            mPpsSingleContainer = view.findViewById(R.id.ppsSingleContainer);
            mPpsSingleNativeView = view.findViewById(R.id.ppsSingleNativeView);
            mPpsImage = view.findViewById(R.id.singlePpsImageView);
            mAdTitle = view.findViewById(R.id.adName);
            mAdSource = view.findViewById(R.id.adDesc);
            mDownloadButton = view.findViewById(R.id.pps_btn_download);
            mPpsIcon = view.findViewById(R.id.ivPPSIcon);
            mAdSourceIcon = view.findViewById(R.id.adSourceIcon);
            mWhyThisAdView = view.findViewById(R.id.whyThisAdView);
            findViewById(R.id.abtest_button).setOnClickListener(this);
            findViewById(R.id.experience_button).setOnClickListener(this);
            findViewById(R.id.dislike_button).setOnClickListener(this);
            findViewById(R.id.whyThisAdView).setOnClickListener(this);
            // The rotator helper exists only overseas; all later uses check it for null.
            if (Utilities.isOverseas()) {
                mRotatorCardHelper = new RotatorCardHelper(this);
            }
        }
        // 圆角角度
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline is queried with the view's current size, so the rounded rectangle
                // follows the view through resizes.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(),
                    UiUtil.getDimensionPixelSize(com.huawei.hms.hbm.sdk.R.dimen.emui_corner_radius_large));
            }
        });
        // Clipping to the outline is what makes the rounded rectangle cut the children; setting
        // the outline alone does not clip.
        setClipToOutline(true);
        setOnTouchListener(new ConsumeTouchListener());
    }

    /**
     * Handles the card's inner clicks. The abtest, close and experience buttons remove the card
     * and report a close event. Dislike removes it and reports a "close" ad event built from
     * mExtras. Why-this-ad opens the PPS page and reports "detail", and the ad info button opens
     * the head image's ad info URL.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.abtest_button:
            case R.id.closeButton:
            case R.id.experience_button:
                // removeSelf runs first, and the close is reported even when the parent is not a
                // MasksRecommendView and nothing was removed.
                removeSelf();
                if (mTopicCard != null) {
                    ReporterManager.getInstance().reportEvent9079(Channel.CLOSE.getSection(), 0, mTopicCard.getCardId(),
                        mTopicCard.getPosition(), mTopicCard.getStyle(), mAdType, null, "");
                }
                break;
            case R.id.dislike_button: // 不喜欢
                removeSelf();
                // Dislike reporting needs a card id, and getCardId itself needs a bound card.
                if (!TextUtils.isEmpty(getCardId())) {
                    SearchReporter.getInstance()
                        .reportAdEvent("page_home", "banner", getPosition(), mExtras.get("text"), getCardId(),
                            AppSourceType.PPS.getValue(), mExtras.get("adid"), mExtras.get("recallType"),
                            mExtras.get("targetId"), mExtras.get("url"), "close",
                            mExtras.get("pkgname"), "", TopicCardManager.styleToName(mStyle));
                }
                break;
            case R.id.whyThisAdView:
                mPpsSingleNativeView.gotoWhyThisAdPage();
                SearchReporter.getInstance()
                    .reportAdEvent("page_home", "banner", getPosition(), mExtras.get("text"), getCardId(),
                        AppSourceType.PPS.getValue(), mExtras.get("adid"), mExtras.get("recallType"),
                        mExtras.get("targetId"), mExtras.get("url"), "detail",
                        mExtras.get("pkgname"), "", TopicCardManager.styleToName(mStyle));
                break;
            case R.id.adInfoButton:
                openAdInfo();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the ad info URL built from the head image; when getAdInfoUrl returns null, nothing
     * opens.
     */
    public final void openAdInfo() {
        ImgAction headImg = mTopicCard.getHeadImg();
        if (headImg == null) {
            HiSearchLog.logInfo(TAG, "onClick: imgAction is null");
            return;
        }
        String adInfoUrl = Utilities.getAdInfoUrl(headImg.getAdInfo());
        if (adInfoUrl != null) {
            DeviceUtil5.openUrl(getContext(), adInfoUrl, true, 1, false, true);
        }
    }

    /**
     * Reports exposure with the same steps as the overseas branch of reportExposure, but without
     * the visibility check or the isReported gate. A card with subType "2" reports only through
     * the rotator helper, and only when one exists.
     */
    public void onAdInfoClick() {
        String adId = Optional.ofNullable(mTopicCard).map(TopicCard::getHeadImg).map(ImgAction::getAdId).orElse("");
        if ("1".equals(mImageSource) && !TextUtils.isEmpty(adId) && ppsAdFlag == 0) {
            SearchReporter.getInstance()
                .reportAdExposure("page_home", "banner", "6", getPosition(), mExtras.get("cid"),
                    mExtras.get("text"), getCardId(), "pps", adId, mExtras.get("recallType"),
                    mExtras.get("targetId"), "", "1");
        }
        if ("2".equals(Optional.ofNullable(mTopicCard).map(TopicCard::getSubType).orElse(""))) {
            if (mRotatorCardHelper != null) {
                mRotatorCardHelper.reportExposure();
            }
            return;
        }
        boolean bannerAd = "3".equals(mImageSource) || "4".equals(mImageSource);
        Map<String, HybridSEADInfoImp> bannerSeadHubAds = SeadRepository.getInstance().getCachedAds();
        SEADInfo seadInfo = Optional.ofNullable(bannerSeadHubAds).map(v -> v.get(adId))
            .map(HybridSEADInfo::getSEADInfo).map(Collection::stream)
            .map(s -> s.findFirst().orElse(null))
            .orElse(null);
        if (bannerAd && !SeadRepository.isCollectionAd(adId) && !TextUtils.isEmpty(adId)) {
            SeadHubManager.reportAdExposure(seadInfo, getPosition() + "", "0");
        }
        PageInfo2 pageInfo = null;
        if (bannerSeadHubAds != null && !bannerSeadHubAds.isEmpty() && seadInfo != null) {
            // 匹配AD ID和SEAD广告
            pageInfo = new SeadInfoWrapper(seadInfo);
        }
        ReportBuilder builder = ReportBuilder.create();
        builder.setTag(TopicCardManager.styleToName(mStyle));
        builder.setCode(getPosition());
        builder.setName(getCardId());
        builder.setChannel(JSON.toJSONString(getReportContentList()));
        builder.setUrl(adId);
        builder.setExtra(pageInfo != null ? pageInfo.getPackageName() : null);
        ComponentFactory.createSecondaryFactory().reportCardExposure(builder);
    }

    /**
     * Shows the quick card that initQuickCard created. It returns false when the presenter is
     * missing or when loading, rendering or binding fails. A presenter already in
     * QuickCardManager's card list gets fresh render data but is not bound again, and false is
     * returned.
     */
    public boolean showQuickCard() {
        if (mQuickCard == null) {
            HiSearchLog.logErrorMessage(TAG, "show quickCard should downLoadQuickCard before");
            return false;
        }
        // The quick card is adapted to the current orientation before loading, as
        // onConfigurationChanged does later.
        QuickCardManager.adaptBigScreen(mQuickCard, ScreenSizeUtils.getOrientation(), false);
        // preload is tried only when not loaded, and render only when not rendered, so repeated
        // calls reuse earlier work.
        if (!mQuickCard.isLoaded() && !mQuickCard.preload()) {
            HiSearchLog.logErrorMessage(TAG, "showQuickCard preLoad failure");
            return false;
        } else if (mQuickCard.isRendered() || mQuickCard.render(getContext())) {
            // Render data is rebuilt on each call, so the position stays current even when an
            // earlier preload and render are reused.
            QuickCard1RenderData quickCard1RenderData =
                QuickCardDataConverter.convertQuickCard(mQuickCard.getCardData());
            quickCard1RenderData.setPosition(getRealPosition());
            mQuickCard.setRenderData(quickCard1RenderData);
            if (QuickCardManager.getCards().contains(mQuickCard)) {
                return false;
            }
            String dataJson = JsonUtil.toJson(quickCard1RenderData);
            HiSearchLog.logError(TAG, "showQuickCard dataJson");
            return mQuickCard.bindData(dataJson);
        } else {
            HiSearchLog.logErrorMessage(TAG, "showQuickCard render failure");
            return false;
        }
    }

    /**
     * Lays out at most five buttons in one row, with the span count equal to the number shown.
     * Example: 7 buttons give 5 spans, and only the first 5 reach the adapter. The adapter is
     * created once and reused on rebind, and data is set only when the card has an id.
     */
    public final void bindButtons(List<ButtonAction> buttons) {
        if (DeviceUtil5.isEmpty(buttons)) {
            mButtonRecyclerView.setVisibility(GONE);
            return;
        }
        int realPostion = buttons.size();
        if (realPostion > 5) {
            realPostion = 5;
        }
        // 按钮数量作为span数，横向分布
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), realPostion);
        mButtonRecyclerView.setLayoutManager(layoutManager);
        RecyclerView.Adapter oldAdapter = mButtonRecyclerView.getAdapter();
        if (oldAdapter == null) {
            oldAdapter = new ButtonAdapter(mJumpListener);
            mButtonRecyclerView.setAdapter(oldAdapter);
        }
        if (oldAdapter instanceof ButtonAdapter && !TextUtils.isEmpty(getCardId())) {
            ((ButtonAdapter) oldAdapter).setData(buttons.subList(0, realPostion), mTopicCard);
        }
        mButtonRecyclerView.setVisibility(VISIBLE);
    }

    /**
     * Shows the localized title, or the first configured text when no localized one exists; an
     * empty list hides the title row.
     */
    public final void bindTitle(List<NameConfig> titles) {
        if (DeviceUtil5.isEmpty(titles)) {
            mTitleContainer.setVisibility(GONE);
        } else {
            String title = NameConfigUtils.getLocalizedText(titles);
            if (TextUtils.isEmpty(title)) {
                title = NameConfigUtils.getFirstText(titles);
            }
            mTitleContainer.setVisibility(VISIBLE);
            mTitleView.setText(title);
        }
    }

    /**
     * Binds the text list with a linear layout that never scrolls vertically, so the list does not
     * scroll on its own inside the card. The spacing decoration and the adapter are added once and
     * reused on later binds. An empty list hides the view.
     */
    public final void bindTextList(List<TextAction> textList, ButtonAction buttonAction) {
        if (DeviceUtil5.isEmpty(textList)) {
            mTextRecyclerView.setVisibility(GONE);
            return;
        }

        mTextRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration();
        // Prevents a second spacing decoration from stacking up on each rebind.
        if (mTextRecyclerView.getItemDecorationCount() == 0) {
            mTextRecyclerView.addItemDecoration(spaceItemDecoration);
        }
        RecyclerView.Adapter adapter = mTextRecyclerView.getAdapter();
        if (adapter == null) {
            adapter = new SearchResultAdapter(mTopicCard.getTextListDefaultNumber(),
                mTopicCard.getIsHomeFixed(), mJumpListener);
            mTextRecyclerView.setAdapter(adapter);
        }
        if (adapter instanceof SearchResultAdapter && !TextUtils.isEmpty(getCardId())) {
            SearchResultAdapter searchResultAdapter = (SearchResultAdapter) adapter;
            // Top spacing is needed only when the title sits directly above the list, with neither
            // buttons nor an image between them.
            searchResultAdapter.setShowTopSpacing(mButtonRecyclerView.getVisibility() == View.GONE
                && mImageContainer.getVisibility() == View.GONE && mTitleContainer.getVisibility() == View.VISIBLE);
            // The last argument tells the adapter whether a foot button was supplied.
            boolean b = buttonAction != null;
            searchResultAdapter.setButtonAction(buttonAction);
            searchResultAdapter.setData(textList, null, mTopicCard, b);
        }
        findViewById(R.id.image_bottom_divider).setVisibility(VISIBLE);
        mTextRecyclerView.setVisibility(VISIBLE);
    }

    /**
     * Creates the quick card presenter for the "home" page with the shared jump and action
     * listeners, attaches it to this view and starts preloading. A failed preload is only logged;
     * showQuickCard tries again when the card is not loaded.
     */
    public final void initQuickCard() {
        mQuickCard = new QuickCardPresenter(mTopicCard.getHomePageQuickCard(), "home", mJumpListener, -1);
        mQuickCard.setOnClickListener(mActionListener);
        mQuickCard.addToView(this);
        if (!mQuickCard.preload()) {
            HiSearchLog.logErrorMessage(TAG, "quickCard preLoad failure");
        }
    }

    /**
     * Removes the card from its MasksRecommendView parent and saves the close time for its id.
     * Under any other parent it only logs.
     */
    public void removeSelf() {
        if (!(getParent() instanceof MasksRecommendView)) {
            HiSearchLog.logErrorMessage(TAG, "removeSelf get parent failed");
            return;
        }
        ((MasksRecommendView) getParent()).removeView(this);
        TopicCardManager.getInstance().saveCloseTime(getCardId());
    }

    /**
     * 判定banner 头图是否是广告
     *
     * @return 是否是广告
     */
    public boolean isBannerAd() {
        if (mTopicCard == null) {
            HiSearchLog.logErrorMessage(TAG, "isBannerAd mTopicCard is null");
            return false;
        }
        ImgAction headImg = mTopicCard.getHeadImg();
        if (headImg == null) {
            HiSearchLog.logErrorMessage(TAG, "isBannerAd imgAction is null");
            return false;
        }
        // A head image counts as an ad when one of four rules matches. Source "1" needs an ad id,
        // and source "3" domestically needs one too. Source "5" needs an image or any sub-ad id.
        // Sources "3" and "4" overseas need an ad id.
        return isSource1Ad(headImg) || isSource3Ad(headImg) || isOperationAd(headImg) || isSource34Ad(headImg);
    }

    /**
     * Binds the head image ad through the first matching rule, in the same order as isBannerAd:
     * PPS, Hbm, operation priority, then Sead. cardView is the view later passed to reportExposure
     * for the visibility check.
     */
    public void bindBannerAd(View cardView) {
        if (mTopicCard == null) {
            HiSearchLog.logErrorMessage(TAG, "bindBannerAd mTopicCard is null");
            return;
        }
        ImgAction headImg = mTopicCard.getHeadImg();
        if (headImg == null) {
            HiSearchLog.logErrorMessage(TAG, "bindBannerAd imgAction is null");
            return;
        }
        if (isSource1Ad(headImg)) {
            subscribePpsAd(headImg, cardView);
        } else if (isSource3Ad(headImg)) {
            subscribeHbmAd(headImg, cardView);
        } else if (isOperationAd(headImg)) {
            bindHeadImage(headImg, cardView);
        } else if (isSource34Ad(headImg)) {
            subscribeSeadAd(headImg, cardView);
        }
    }

    /**
     * Collects the positive priorities of the five sources, sorts them ascending and starts the
     * fallback chain with the lowest. Example: sead 1, pps 2 and operation 3 give [1, 2, 3], so
     * the Sead fetch runs first. A priority of 0 or below leaves that source out.
     */
    public final void bindHeadImage(ImgAction headImg, View cardView) {
        if (mDataSubscription != null) {
            mDataSubscription.dispose();
        }
        final String ppsListId = headImg.getPpsID();
        final String seadId = headImg.getSeadId();
        final String agID = headImg.getAgAdsId();
        final String gameCenterAdsId = headImg.getGameCenterAdsId();
        ArrayList<Integer> priorities = new ArrayList<>();
        if (headImg.getPpsPriority() > 0) {
            priorities.add(headImg.getPpsPriority());
        }
        if (headImg.getSeadPriority() > 0) {
            priorities.add(headImg.getSeadPriority());
        }
        if (headImg.getAgAdsPriority() > 0) {
            priorities.add(headImg.getAgAdsPriority());
        }
        if (headImg.getGameCenterAdsPriority() > 0) {
            priorities.add(headImg.getGameCenterAdsPriority());
        }
        if (headImg.getOperationPriority() > 0) {
            priorities.add(headImg.getOperationPriority());
        }
        Collections.sort(priorities);

        dispatchAdPriority(priorities, headImg, ppsListId, seadId, agID, gameCenterAdsId, cardView);
    }

    /**
     * Takes the head of the sorted list and starts the source whose priority equals it. PPS is
     * checked before Sead here, while operation, game and ag share the cache-only path. The
     * callees change the list: an empty result removes the head and calls back here, until the
     * list runs out.
     */
    public final void dispatchAdPriority(final ArrayList<Integer> priorities, final ImgAction headImg,
        final String ppsListId, final String seadId, final String agID, final String gameCenterAdsId,
        final View cardView) {
        if (CollectionUtils2.isEmpty2(priorities)) {
            return;
        }
        int current = priorities.get(0);
        if (current == headImg.getPpsPriority()) {
            dispatchPpsPriority(priorities, headImg, ppsListId, seadId, agID, gameCenterAdsId, cardView);
        } else if (current == headImg.getSeadPriority()) {
            dispatchSeadPriority(priorities, headImg, ppsListId, seadId, agID, gameCenterAdsId, cardView);
        } else if (current == headImg.getOperationPriority() || current == headImg.getGameCenterAdsPriority()
            || current == headImg.getAgAdsPriority()) {
            dispatchGameAdPriority(priorities, headImg, ppsListId, seadId, agID, gameCenterAdsId, cardView);
        }
    }

    /**
     * Loads PPS ads and observes them on the main thread; it also calls fetchHbmAds for the sead
     * id. An empty result moves on to the next priority. A non-empty one goes to bindByPriority
     * with whatever Hbm, ag and game ads are already cached, so a source with a smaller priority
     * number can still win. On success the margin is set and exposure is posted.
     */
    public final void dispatchPpsPriority(final ArrayList<Integer> priorities, final ImgAction headImg,
        final String ppsListId, final String seadId, final String agID, final String gameCenterAdsId,
        final View cardView) {
        Observable mapObservable = TopicCardAdManager.getInstance()
            .loadAds(Collections.singletonList(ppsListId), false)
            .observeOn(HandlerSchedulers.getMainScheduler());
        TopicCardManager.getInstance().fetchHbmAds(Collections.singletonList(seadId));
        mDataSubscription = mapObservable.subscribe((Consumer<Map>) map -> {
            if (CollectionUtils2.isEmpty(map)) {
                // Removing the head changes the shared list; the recursive call then starts the
                // next source.
                priorities.remove(0);
                dispatchAdPriority(priorities, headImg, ppsListId, seadId, agID, gameCenterAdsId, cardView);
            } else if (bindByPriority(headImg, map,
                TopicCardManager.getInstance().getHbmAdsIfCached(Collections.singletonList(seadId)),
                TopicCardManager.getInstance().getAgAdsIfCached(Collections.singletonList(agID)),
                TopicCardManager.getInstance().getGameAdsIfCached(Collections.singletonList(gameCenterAdsId)))) {
                setBottomMargin();
                // Posted, so the report runs after the current message and after the ppsAdFlag
                // update queued during binding.
                post(() -> reportExposure(cardView));
            }
        });
    }

    /**
     * Same as the PPS step but starting from Hbm ads. It fetches Hbm ads for the sead id and calls
     * updateAdsInstantSafe for the PPS list id. It then passes the Hbm result, with the cached
     * PPS, ag and game ads, to bindByPriority.
     */
    public final void dispatchSeadPriority(final ArrayList<Integer> priorities, final ImgAction headImg,
        final String ppsListId, final String seadId, final String agID, final String gameCenterAdsId,
        final View cardView) {
        Observable hbmAdObservable = TopicCardManager.getInstance()
            .getHbmAds(Collections.singletonList(seadId))
            .observeOn(HandlerSchedulers.getMainScheduler());
        TopicCardAdManager.getInstance().updateAdsInstantSafe(Collections.singletonList(ppsListId));
        mDataSubscription = hbmAdObservable.subscribe((Consumer<Map>) data -> {
            if (CollectionUtils2.isEmpty(data)) {
                priorities.remove(0);
                dispatchAdPriority(priorities, headImg, ppsListId, seadId, agID, gameCenterAdsId, cardView);
            } else if (bindByPriority(headImg,
                TopicCardAdManager.getInstance().getCachedAds(Collections.singletonList(ppsListId)), data,
                TopicCardManager.getInstance().getAgAdsIfCached(Collections.singletonList(agID)),
                TopicCardManager.getInstance().getGameAdsIfCached(Collections.singletonList(gameCenterAdsId)))) {
                setBottomMargin();
                post(() -> reportExposure(cardView));
            }
        });
    }

    /**
     * Handles operation, ag and game priorities from caches only, with no fetch. With no operation
     * image and both caches empty, it moves on to the next priority. Otherwise bindByPriority
     * decides, and on success only the margin is set; this path posts no exposure.
     */
    public final void dispatchGameAdPriority(final ArrayList<Integer> priorities, final ImgAction headImg,
        final String ppsListId, final String seadId, final String agID, final String gameCenterAdsId,
        final View cardView) {
        Map<String, AgAdvertisementRes> cachedAgAdMap = TopicCardManager.getInstance()
            .getAgAdsIfCached(Collections.singletonList(agID));
        Map<String, GameCenterAdvertisementRes> cachedGameAdMap = TopicCardManager.getInstance()
            .getGameAdsIfCached(Collections.singletonList(gameCenterAdsId));
        // An operation image alone is enough to try binding, so the chain falls through only when
        // all three are missing.
        if (TextUtils.isEmpty(headImg.getImageUrl()) && CollectionUtils2.isEmpty(cachedAgAdMap)
            && CollectionUtils2.isEmpty(cachedGameAdMap)) {
            priorities.remove(0);
            dispatchAdPriority(priorities, headImg, ppsListId, seadId, agID, gameCenterAdsId, cardView);
        } else {
            Map<String, List<INativeAd>> cachedPpsAdMap = TopicCardAdManager.getInstance()
                .getCachedAds(Collections.singletonList(ppsListId));
            Map<String, HbmAd> cachedHbmAdMap = TopicCardManager.getInstance()
                .getHbmAdsIfCached(Collections.singletonList(seadId));
            if (bindByPriority(headImg, cachedPpsAdMap, cachedHbmAdMap, cachedAgAdMap, cachedGameAdMap)) {
                setBottomMargin();
            }
        }
    }

    /**
     * Tries priority numbers 1 to 6 in turn, so among the sources that can bind, the smallest
     * number wins. Sources sharing a number are tried as Sead, PPS, ag, game, then operation.
     * Example: sead 1 with an empty Hbm map and pps 2 with ads binds PPS at i = 2. Numbers outside
     * 1 to 6 are never tried, and the method returns false when nothing binds.
     */
    public final boolean bindByPriority(ImgAction headImg, Map<String, List<INativeAd>> cachedPpsAdMap,
        Map<String, HbmAd> cachedHbmAdMap, Map<String, AgAdvertisementRes> cachedAgAdMap,
        Map<String, GameCenterAdvertisementRes> cachedGameAdMap) {
        for (int i = 1; i <= 6; i++) {
            if (i == headImg.getSeadPriority() && bindHbmAdData(headImg.getSeadId(), cachedHbmAdMap)) {
                return true;
            }
            if (i == headImg.getPpsPriority() && bindPpsImage(headImg.getPpsID(), headImg, cachedPpsAdMap)) {
                return true;
            }
            if (i == headImg.getAgAdsPriority() && bindAgAd(headImg.getAgAdsId(), cachedAgAdMap)) {
                return true;
            }
            if (i == headImg.getGameCenterAdsPriority()
                && bindGameAd(headImg.getGameCenterAdsId(), cachedGameAdMap)) {
                return true;
            }
            if (i == headImg.getAgAdsPriority() && bindAgAd(headImg.getAgAdsId(), cachedAgAdMap)) {
                return true;
            }
            if (i == headImg.getGameCenterAdsPriority()
                && bindGameAd(headImg.getGameCenterAdsId(), cachedGameAdMap)) {
                return true;
            }
            if (i == headImg.getOperationPriority() && !TextUtils.isEmpty(headImg.getImageUrl())) {
                bindOperationImage(mTopicCard);
                return true;
            }
        }
        return false;
    }

    /**
     * Domestic source "3": fetches the Hbm ad for the head image's ad id and binds it. The view
     * work is posted by bindHbmMaterials, and on success the margin is set and exposure is posted.
     */
    public final void subscribeHbmAd(ImgAction headImg, View cardView) {
        if (mDataSubscription != null) {
            mDataSubscription.dispose();
        }
        final String seadId = headImg.getAdId();
        mDataSubscription = TopicCardManager.getInstance()
            .getHbmAds(Collections.singletonList(seadId))
            .subscribe(adData -> {
                if (bindHbmAdData(seadId, adData)) {
                    setBottomMargin();
                    post(() -> reportExposure(cardView));
                }
            });
    }

    /**
     * Overseas sources "3" and "4": loads the Sead ad with the card manager's trace id, observes
     * it on the main thread and binds it. Domestically it returns at once.
     */
    public final void subscribeSeadAd(ImgAction headImg, View cardView) {
        if (!Utilities.isOverseas()) {
            return;
        }
        if (mDataSubscription != null) {
            mDataSubscription.dispose();
        }
        final String seadId = headImg.getAdId();
        mDataSubscription = SeadRepository.getInstance()
            .loadAds(Collections.singletonList(seadId), TopicCardManager.getInstance().getTraceId())
            .observeOn(HandlerSchedulers.getMainScheduler())
            .subscribe(adData -> {
                if (bindSeadAd(seadId, adData)) {
                    setBottomMargin();
                    post(() -> reportExposure(cardView));
                }
            });
    }

    /**
     * Source "1": loads the PPS ads for the head image's ad id and binds one. On success the
     * margin is set and exposure is posted after the ppsAdFlag update that bindPpsImage queues.
     */
    public final void subscribePpsAd(ImgAction headImg, View cardView) {
        if (mDataSubscription != null) {
            mDataSubscription.dispose();
        }
        final String ppsListId = headImg.getAdId();
        mDataSubscription = TopicCardAdManager.getInstance()
            .loadAds(Collections.singletonList(ppsListId), false)
            .subscribe(adData -> {
                if (bindPpsImage(ppsListId, headImg, adData)) {
                    setBottomMargin();
                    post(() -> reportExposure(cardView));
                }
            });
    }

    /**
     * 设置Hbm广告
     *
     * @param hbmStruct 广告的关联数据
     */
    public final void bindHbmAd(HbmStruct hbmStruct) {
        // Keeps the struct for exposure reporting and shows its picture in the banner with the PPS
        // views hidden. The close button is hidden when the title row is showing.
        mHbmStruct = hbmStruct;
        mImageUrl = hbmStruct.getHbmPicUrl();
        mImageContainer.setVisibility(VISIBLE);
        mPpsNativeContainer.setVisibility(GONE);
        mPpsNativeView.setVisibility(GONE);
        if (mTitleContainer.getVisibility() == VISIBLE) {
            mCloseButton.setVisibility(GONE);
        }
        HwSearchApp.getInstance().getEngineConfig().preload2(mImageUrl);
        loadBannerImage();
        mBannerImage.setBackgroundColor(UiUtil.getPlaceholderColor());
        // Clicks follow the struct's link order through onClickHbmAd.
        mBannerImage.setOnClickListener(view -> onClickHbmAd(hbmStruct));
    }

    /**
     * 设置SEAD广告
     *
     * @param seadId 卡片的关联数据
     * @param adData 广告的关联数据
     * @return 设置是否成功
     */
    public final boolean bindSeadAd(String seadId, Map<String, HybridSEADInfoImp> adData) {
        // Returns false for an empty map, a missing ad or an ad without an image. Collection ads
        // are rendered by SeadCardRenderer instead and count as bound.
        HiSearchLog.logInfo(TAG, "bindBannerSeadHubAds begin, ad id is " + seadId);
        HiSearchLog.logInfo(TAG, "adMap:" + adData);
        if (adData == null || adData.isEmpty()) {
            HiSearchLog.logInfo(TAG, "sead admap is empty");
            return false;
        }
        SEADInfo ad = getSeadInfo(seadId, adData);
        if (ad == null) {
            HiSearchLog.logInfo(TAG, "ad is null");
            return false;
        }
        if (SeadRepository.isCollectionAd(seadId)) {
            renderCollectionSead(seadId);
            return true;
        }
        final PageInfo2 pageInfo = new SeadInfoWrapper(ad);
        mImageUrl = pageInfo.getImageUrl();
        if (TextUtils.isEmpty(mImageUrl)) {
            return false;
        }
        mImageContainer.setVisibility(VISIBLE);
        // Only source "3" shows the mark view; source "4" hides it.
        boolean isEmui = "3".equals(mImageSource);
        mSeadMarkView.setVisibility(isEmui ? VISIBLE : GONE);
        mPpsNativeView.setVisibility(GONE);
        if (mTitleContainer.getVisibility() == VISIBLE) {
            mCloseButton.setVisibility(GONE);
        }
        HwSearchApp.getInstance().getEngineConfig().preload2(mImageUrl);
        HiSearchLog.logInfo(TAG, " load sead image mImageUrl:" + mImageUrl);
        mBannerImage.setVisibility(VISIBLE);
        // FIT_XY stretches the image to the box that adjustImageRatio sized for this source.
        mBannerImage.setScaleType(ImageView.ScaleType.FIT_XY);
        mBannerImage.setBackgroundColor(UiUtil.getPlaceholderColor());
        ImageLoader2.Callback2 listener = new ImageLoader2.Callback2() {
            @Override
            public void onResourceReady(Drawable paramDrawable, String paramString) {
                mBannerImage.setImageDrawable(paramDrawable);
                HiSearchLog.logInfo(TAG, " load sead image onSuccess");
            }

            @Override
            public void onError(String paramString) {
                HiSearchLog.logErrorMessage(TAG, "load sead image onError");
            }
        };
        post(() -> {
            HiSearchLog.logInfo(TAG, " load sead image mImageUrl start " + mImageUrl);
            HwSearchApp.getInstance().getEngineConfig().loadWithCallback(mBannerImage, mImageUrl, listener);
        });
        // A click reports with source COLLECTION_ADS for "4" and SEAD otherwise. It then reports
        // the Sead click and opens the target by package, icon and label.
        mBannerImage.setOnClickListener(v -> {
            String source = ("4".equals(mImageSource) ? AppSourceType.COLLECTION_ADS : AppSourceType.SEAD)
                .getValue();
            ReportBean9079.newInstance().setSection(Channel.BANNER.getSection())
                .setPosition("0").setUrl(pageInfo.getLabel()).setPackageName(pageInfo.getPackageName())
                .setSource(source).setCardPosition("" + getPosition()).setCardId(getCardId())
                .setAdid(seadId).setTitle(pageInfo.getTitle()).report();
            SeadHubManager.reportAdClick(ad, "0");
            final PageInfo2 pageInfo1 = new SeadInfoWrapper(ad);
            SeadHubManager.openAdTarget(pageInfo1.getPackageName(), pageInfo1.getIconUrl(), pageInfo1.getLabel(),
                true, "webview_appchoose");
        });
        return true;
    }

    /**
     * Chooses the PPS layout. A non-zero ppsOneImageStyle shows one image in the multi-image
     * native view; otherwise the download layout cycles through the list. Returns false when the
     * map, or the list for this id, is empty.
     */
    public final boolean bindPpsImage(String ppsListId, ImgAction headImg,
        Map<String, List<INativeAd>> adData) {
        HiSearchLog.logInfo(TAG, "bind pps data");
        final Map<String, List<INativeAd>> pps = adData;
        if (CollectionUtils2.isEmpty(pps)) {
            HiSearchLog.logErrorMessage(TAG, "bindPpsImage map is empty");
            return false;
        }
        List<INativeAd> nativeAdList = pps.get(ppsListId);
        if (CollectionUtils2.isEmpty2(nativeAdList)) {
            HiSearchLog.logInfo(TAG, "bindPpsImage adList is empty");
            return false;
        }
        String finalAdId = getFirstValidUrl(headImg);
        boolean isImgAction = headImg.getPpsOneImageStyle() != 0;
        boolean isSuccess;
        Runnable runnable;
        if (isImgAction) {
            HiSearchLog.logInfo(TAG, "show single image ad.");
            isSuccess = bindPpsSingleImage(ppsListId, nativeAdList);
            runnable = () -> ppsAdFlag = 1;
        } else {
            HiSearchLog.logInfo(TAG, "show multi, download Button ad.");
            isSuccess = bindPpsDownloadList(ppsListId, finalAdId, nativeAdList);
            runnable = () -> ppsAdFlag = 0;
        }
        // The flag is set through the message queue, ahead of the exposure report that callers
        // post after a true result, so that report sees the new flag.
        post(runnable);
        return isSuccess;
    }

    /**
     * Takes the first ad that has images and registers it with the multi-image native view. The
     * first image with a URL is loaded and the ad containers become visible. A click reports the
     * intent URI and shows a toast when offline. Returns false when no ad has images or no image
     * has a URL.
     */
    public final boolean bindPpsSingleImage(String ppsListId, List<INativeAd> nativeAdList) {
        // 只展示一个广告
        INativeAd showAd = null;
        for (INativeAd inativeAd : nativeAdList) {
            if (inativeAd == null || CollectionUtils2.isEmpty2(inativeAd.getImageInfos())) {
                continue;
            }
            showAd = inativeAd;
            break;
        }
        if (showAd == null) {
            HiSearchLog.logErrorMessage(TAG, "bindPpsImage all ad in list is null or imageList is empty");
            return false;
        }
        List<ImageInfo> imageList = showAd.getImageInfos();
        final INativeAd nativeAd = showAd;
        mPpsNativeView.register(showAd);
        for (ImageInfo imageInfo : imageList) {
            if (imageInfo == null || TextUtils.isEmpty(imageInfo.getUrl())) {
                continue;
            }
            mImageUrl = imageInfo.getUrl();
            ImageLoader2.Callback2 listener = new ImageLoader2.Callback2() {
                @Override
                public void onResourceReady(Drawable drawable, String tag) {
                    mSingleImageView.setImageDrawable(drawable);
                    mSingleImageView.setBackground(null);
                }

                @Override
                public void onError(String paramString) {
                    HiSearchLog.logErrorMessage(TAG, "bindPpsImage load pps image error");
                }
            };
            post(
                () -> HwSearchApp.getInstance().getEngineConfig().loadWithCallback(mSingleImageView, mImageUrl,
                    listener));

            mImageContainer.setVisibility(GONE);
            mSingleImageView.setBackgroundColor(UiUtil.getPlaceholderColor());
            mSingleImageView.setVisibility(VISIBLE);
            mPpsNativeContainer.setVisibility(VISIBLE);
            mPpsNativeView.setVisibility(VISIBLE);
            String intentUri = nativeAd.getIntentUri();
            mPpsNativeView.setOnNativeAdClickListener(v -> {
                // 广告点击上报
                ReporterManager.getInstance().reportEvent9079(Channel.BANNER.getSection(), 0, mTopicCard.getCardId(),
                    mTopicCard.getPosition(), mTopicCard.getStyle(), "pps", null, intentUri);
                if (!NetworkUtils.isNetworkAvailable(HwSearchApp.getInstance())) {
                    ToastUtil.showToast(HwSearchApp.getInstance(), R.string.no_network_error);
                }
            });
            mAdType = "pps";
            mAdId = ppsListId;
            return true;
        }
        return false;
    }

    /**
     * Cycles through the list so each bind shows an ad not yet shown. A stored map keeps, per list
     * id, the unique ids already shown. The first ad with images that is not in it is bound and
     * added. Example: ads A, B and C with A and B shown bind C; on the next call all are shown, so
     * A binds and the record becomes [A].
     */
    public final boolean bindPpsDownloadList(String ppsListId, String finalAdId, List<INativeAd> nativeAdList) {
        HiSearchLog.logInfo(TAG, "bind pps data download begin, ad id is " + ppsListId);
        Map<String, List<String>> adShowList = TopicCardAdManager.getInstance().getAdShowList();
        // 获得当前的广告标识符对应的已曝光的UniqueId
        List<String> currentShowAdIds = Optional.ofNullable(adShowList.get(ppsListId)).orElse(new ArrayList<>());
        HiSearchLog.logInfo(TAG, "nativeAdList size is: " + nativeAdList.size());
        INativeAd showAd = null;
        for (INativeAd inativeAd : nativeAdList) {
            if (inativeAd == null || CollectionUtils2.isEmpty2(inativeAd.getImageInfos())) {
                HiSearchLog.logInfo(TAG, "bindPpsImageMulti ad is null.");
                continue;
            }
            if (currentShowAdIds.contains(inativeAd.getUniqueId())) {
                HiSearchLog.logInfo(TAG, "ad id:" + ppsListId + " the pps ad uniqueId: "
                    + inativeAd.getUniqueId() + " has already show, skip to show.");
                continue;
            }
            showAd = inativeAd;
            bindPpsDownloadAd(ppsListId, showAd, finalAdId);
            HiSearchLog.logInfo(TAG, "The subAdId show: " + inativeAd.getUniqueId());
            currentShowAdIds.add(inativeAd.getUniqueId());
            adShowList.put(ppsListId, currentShowAdIds);
            TopicCardAdManager.getInstance().saveAdShowList(adShowList);
            break;
        }
        // Used when every ad was already shown or had no images: the first ad is bound and the
        // record restarts with it alone.
        if (showAd == null) {
            showAd = nativeAdList.get(0);
            if (showAd == null) {
                HiSearchLog.logErrorMessage(TAG, "bindPpsImage all ad in list is null or imageList is empty");
                return false;
            }
            bindPpsDownloadAd(ppsListId, showAd, finalAdId);
            currentShowAdIds.clear();
            currentShowAdIds.add(showAd.getUniqueId());
            adShowList.put(ppsListId, currentShowAdIds);
            TopicCardAdManager.getInstance().saveAdShowList(adShowList);
            HiSearchLog.logInfo(TAG, "The finalSubAdId show: " + showAd.getUniqueId());
        }
        mAdType = "pps";
        mAdId = ppsListId;
        return true;
    }

    /**
     * Fills the download-style layout: the icon, title, label and source icon, and the why-this-ad
     * view overseas. Then, for each image with a URL, it binds the main image, the single native
     * view with custom dislike and its choice view position, the download button and the report
     * extras.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void bindPpsDownloadAd(String ppsListId, INativeAd showAd, String finalAdId) {
        HiSearchLog.logInfo(TAG, "bind pps data download single begin, ad id is " + ppsListId);
        List<ImageInfo> imageList = showAd.getImageInfos();
        if (DeviceUtil5.isEmpty(imageList)) {
            HiSearchLog.logInfo(TAG, "imageInfo List is Empty");
            return;
        }
        if (showAd.getAppInfo() != null && showAd.getAppInfo().getAppName() != null) {
            HiSearchLog.logInfo(TAG, "AD name: " + showAd.getAppInfo().getAppName());
        }
        ImageInfo imageInfo = showAd.getIcon();
        // Without an icon URL the icon is hidden, and a failed icon load hides it too.
        if (imageInfo == null || TextUtils.isEmpty(imageInfo.getUrl())) {
            mPpsIcon.setVisibility(GONE);
            HiSearchLog.logInfo(TAG, "load pps icon Info is null.");
        } else {
            final String iconUrl = imageInfo.getUrl();
            HiSearchLog.logErrorMessage(TAG, "load pps icon url: " + iconUrl);
            HwSearchApp.getInstance().getEngineConfig().preload2(iconUrl);
            ImageLoader2.Callback2 listener = new ImageLoader2.Callback2() {
                @Override
                public void onResourceReady(Drawable drawable, String tag) {
                    mPpsIcon.setImageDrawable(drawable);
                    mPpsIcon.setBackground(null);
                    HiSearchLog.logErrorMessage(TAG, "load pps icon finish success.");
                }

                @Override
                public void onError(String paramString) {
                    mPpsIcon.setVisibility(GONE);
                    HiSearchLog.logErrorMessage(TAG, "bindPpsImage load pps icon error");
                }
            };
            mPpsIcon.setVisibility(VISIBLE);
            mPpsIcon.post(() -> HwSearchApp.getInstance().getEngineConfig().loadWithCallback(mPpsIcon, iconUrl,
                listener));
            HiSearchLog.logInfo(TAG, "load pps icon finish");
        }
        if (showAd.getUniqueId() != null) {
            HiSearchLog.logInfo(TAG, "AD id: " + showAd.getUniqueId());
        }
        if (showAd.getTitle() != null) { // 广告标题
            mAdTitle.setText(showAd.getTitle());
            mAdTitle.setVisibility(VISIBLE);
            HiSearchLog.logInfo(TAG, "AD title: " + showAd.getTitle());
        } else {
            mAdTitle.setVisibility(GONE);
        }
        if (showAd.getLabel() != null) { // 广告label
            mAdSource.setText(showAd.getLabel());
            mAdSource.setVisibility(VISIBLE);
            mAdSourceIcon.setVisibility(VISIBLE);
            HiSearchLog.logInfo(TAG, "AD source: " + showAd.getLabel());
        } else {
            mAdSourceIcon.setVisibility(GONE);
            mAdSource.setVisibility(GONE);
        }
        if (Utilities.isOverseas()) {
            mWhyThisAdView.setVisibility(VISIBLE);
        }
        final INativeAd nativeAd = showAd;
        mPpsSingleNativeView.register(showAd);
        for (ImageInfo imageInfo1 : imageList) { // 主图信息
            if (imageInfo1 == null || TextUtils.isEmpty(imageInfo1.getUrl())) {
                continue;
            }
            mImageUrl = imageInfo1.getUrl();
            ImageLoader2.Callback2 listener = new ImageLoader2.Callback2() {
                @Override
                public void onResourceReady(Drawable drawable, String tag) {
                    mPpsImage.setImageDrawable(drawable);
                    mPpsImage.setBackground(null);
                }

                @Override
                public void onError(String paramString) {
                    HiSearchLog.logErrorMessage(TAG, "bindPpsImage load pps image error");
                }
            };
            post(() -> HwSearchApp.getInstance().getEngineConfig().loadWithCallback(mPpsImage, mImageUrl, listener));
            mPpsImage.setBackgroundColor(UiUtil.getPlaceholderColor());
            mPpsImage.setVisibility(VISIBLE);
            mPpsSingleContainer.setVisibility(VISIBLE);
            mPpsSingleNativeView.setIsCustomDislikeThisAdEnabled(true);
            mPpsSingleNativeView.setChoiceViewPosition(4);
            mPpsSingleNativeView.setVisibility(VISIBLE);

            String pkgName = Optional.ofNullable(showAd.getAppInfo()).map(AppInfo::getPackageName).orElse("");
            String targetId = Optional.ofNullable(showAd.getAppInfo()).map(AppInfo::getAppName).orElse("");
            showAd.getIntentUri();
            mPpsSingleNativeView.setOnNativeAdClickListener(new NativeAdClickListener(this, nativeAd, ppsListId,
                "app", targetId, finalAdId, pkgName));
            // The download button shows only when the native view accepts it.
            boolean buttonBind = mPpsSingleNativeView.register(mDownloadButton);
            mDownloadButton.setAppDownloadButtonStyle(new PpsBannerDownloadStyle(HwSearchApp.getInstance()));
            if (buttonBind) {
                mDownloadButton.setVisibility(VISIBLE);
                mDownloadButton.refreshStatus();
                // On ACTION_DOWN the event is chosen from the current status: DOWNLOAD or PAUSE
                // report "install", and DOWNLOADING reports "pause". Returning false leaves the
                // touch to the button, so its own download handling still runs.
                mDownloadButton.setOnTouchListener((buttonView, event) -> {
                    // 按下时按下载状态上报
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        AppStatus status = mDownloadButton.getStatus();
                        if (status == AppStatus.DOWNLOAD || status == AppStatus.PAUSE) {
                            SearchReporter.getInstance()
                                .reportAdEvent("page_home", "banner", getPosition(), nativeAd.getTitle(), getCardId(),
                                    AppSourceType.PPS.getValue(), ppsListId, "app", targetId, finalAdId, "install",
                                    pkgName, "", "6");
                        } else if (status == AppStatus.DOWNLOADING) {
                            SearchReporter.getInstance()
                                .reportAdEvent("page_home", "banner", getPosition(), nativeAd.getTitle(), getCardId(),
                                    AppSourceType.PPS.getValue(), ppsListId, "app", targetId, finalAdId, "pause",
                                    pkgName, "", "6");
                        }
                    }
                    return false;
                });
            } else {
                mDownloadButton.setVisibility(View.GONE);
                HiSearchLog.logInfo(TAG, "AD download button null.");
            }
            // These extras feed the dislike and why-this-ad reports in onClick and the overseas
            // PPS exposure; "url" holds the head image's first action URL.
            mExtras.put("text", showAd.getTitle());
            mExtras.put("slotid", ppsListId);
            mExtras.put("cid", pkgName);
            mExtras.put("targetId", targetId);
            mExtras.put("recallType", "app");
            mExtras.put("adid", ppsListId);
            mExtras.put("url", finalAdId);
            mExtras.put("pkgname", pkgName);
        }
    }

    /**
     * Reports a native ad click. Overseas it sends an "image" ad event with the given ids.
     * Domestically it sends a banner event of type "op" with the URL and shows a toast when the
     * network is down.
     */
    public void onNativeAdClick(INativeAd ad, String adId, String recallType, String targetId, String url,
        String pkgName, View view) {
        if (Utilities.isOverseas()) {
            SearchReporter.getInstance()
                .reportAdEvent("page_home", "banner", getPosition(), ad.getTitle(), getCardId(),
                    AppSourceType.PPS.getValue(), adId, recallType, targetId, url, "image", pkgName, "", "6");
        } else {
            ReporterManager.getInstance().reportEvent9079(Channel.BANNER.getSection(), 0, mTopicCard.getCardId(),
                mTopicCard.getPosition(), mTopicCard.getStyle(), "op", null, url);
            if (!NetworkUtils.isNetworkAvailable(HwSearchApp.getInstance())) {
                ToastUtil.showToast(HwSearchApp.getInstance(), R.string.no_network_error);
            }
        }
    }

    /**
     * Scans the materials for the first one that has an action, a link, a photo and a link order,
     * and whose order holds a link that can open now. Order 0 needs a web URL and 1 a native app
     * link with its package installed. Order 2 needs a quick app link plus a fixed package
     * installed, and order 3 a kit link with its package installed. Example: order [1, 0] with the
     * app missing skips 1 and picks 0 if there is a web URL. The match fills an HbmStruct from the
     * first photo and posts bindHbmAd.
     */
    public final boolean bindHbmMaterials(String targetId, HbmAd hbmAd) {
        if (hbmAd == null) {
            return false;
        }
        HbmCardInfo hbmCardInfo = hbmAd.getCardInfo();
        if (hbmCardInfo == null) {
            return false;
        }
        List<HbmMaterial> materials = hbmAd.getMaterials();
        if (CollectionUtils2.isEmpty2(materials)) {
            return false;
        }
        HbmStruct hbmStruct = new HbmStruct();
        for (HbmMaterial material : materials) {
            if (material == null) {
                continue;
            }
            HbmAction action = material.getAction();
            if (action == null) {
                continue;
            }
            HbmLink link = action.getLink();
            if (link == null) {
                continue;
            }
            List<String> photoUrls = material.getMainPhotoUrls();
            if (CollectionUtils2.isEmpty2(photoUrls)) {
                continue;
            }
            List<Integer> linkExecOrder = action.getLinkExecOrder();
            if (CollectionUtils2.isEmpty2(linkExecOrder)) {
                continue;
            }
            for (Integer order : linkExecOrder) {
                boolean isShow;
                if (order == 0 && link.getWebURL() != null && link.getWebURL().getUrl() != null) {
                    isShow = true;
                } else if (order == 1 && link.getNativeApp() != null && link.getNativeApp().getUrl() != null) {
                    if (!PackageUtil.isInstalled(link.getNativeApp().getAppPackage())) {
                        // This continue moves to the next order entry of the same material, not to
                        // the next material.
                        continue;
                    }
                    isShow = true;
                } else if (order == 2 && link.getQuickApp() != null && link.getQuickApp().getUrl() != null) {
                    if (!PackageUtil.isInstalled("com.huawei.fastapp")) {
                        continue;
                    }
                    isShow = true;
                } else if (order == 3 && link.getKitLink() != null && link.getKitLink().getUrl() != null) {
                    if (!PackageUtil.isInstalled(link.getKitLink().getAppPackage())) {
                        continue;
                    }
                    isShow = true;
                } else {
                    isShow = false;
                }
                if (isShow) {
                    hbmStruct.setHbmAd(hbmAd);
                    hbmStruct.setHbmId(hbmAd.getPositionId());
                    hbmStruct.setHbmAdJson(material.getAd());
                    hbmStruct.setHbmSlotId(hbmCardInfo.getSlotId());
                    hbmStruct.setHbmRequestId(hbmCardInfo.getRequestId());
                    hbmStruct.setHbmPicUrl(photoUrls.get(0));
                    hbmStruct.setHbmDefaultWebURL(link.getWebURL());
                    hbmStruct.setHbmWebURL(link.getWebURL());
                    hbmStruct.setHbmNativeAppLink(link.getNativeApp());
                    hbmStruct.setHbmQuickAppLink(link.getQuickApp());
                    hbmStruct.setHbmKitLink(link.getKitLink());
                    hbmStruct.setHbmLinkExecOrder(linkExecOrder);
                    post(() -> bindHbmAd(hbmStruct));
                    // mAdType and mAdId are set at once, while the view work runs later on the
                    // message queue.
                    mAdType = "sead";
                    mAdId = targetId;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Opens the struct's links in its order and stops at the first that succeeds. A web page opens
     * directly and counts as success. App and kit links need an installed package, and quick app
     * links count only if the opener reports success. When nothing opens, the default web URL is
     * used. The click is reported with type 1 unless the app instance or the order is missing.
     */
    public final void onClickHbmAd(HbmStruct struct) {
        HwSearchApp searchApp = HwSearchApp.getInstance();
        if (searchApp == null) {
            HiSearchLog.logError(TAG, "onClickHbmAd", "onClickHbmAd context is null");
            return;
        }
        List<Integer> linkExecOrder = struct.getHbmLinkExecOrder();
        if (CollectionUtils2.isEmpty2(linkExecOrder)) {
            HiSearchLog.logError(TAG, "onClickHbmAd", "onClickHbmAd linkExecOrder is empty");
            return;
        }
        boolean isShow = false;
        String defaultWebUrl = struct.getHbmDefaultWebURL() == null ? null : struct.getHbmDefaultWebURL().getUrl();
        for (Integer order : linkExecOrder) {
            if (order == 0 && struct.getHbmWebURL() != null && struct.getHbmWebURL().getUrl() != null) {
                DeviceUtil5.openWebPage(searchApp, struct.getHbmWebURL().getUrl(),
                    QueryType.TYPE_ZIXUN.getValue());
                isShow = true;
            } else if (order == 1
                && struct.getHbmNativeAppLink() != null
                && struct.getHbmNativeAppLink().getUrl() != null
                && PackageUtil.isInstalled(struct.getHbmNativeAppLink().getAppPackage())) {
                isShow = Open3rdUtil
                    .openAppLinkOrHbm(searchApp, struct.getHbmNativeAppLink().getAppPackage(),
                        struct.getHbmNativeAppLink().getUrl());
            } else if (order == 2 && struct.getHbmQuickAppLink() != null
                && struct.getHbmQuickAppLink().getUrl() != null) {
                isShow = Open3rdUtil.openFastAppWithDefaultOption(struct.getHbmQuickAppLink().getUrl());
            } else if (order == 3 && struct.getHbmKitLink() != null && struct.getHbmKitLink().getUrl() != null
                && PackageUtil.isInstalled(struct.getHbmKitLink().getAppPackage())) {
                isShow = Open3rdUtil
                    .openAppLinkOrHbm(searchApp, struct.getHbmKitLink().getAppPackage(),
                        struct.getHbmKitLink().getUrl());
            }
            if (isShow) {
                break;
            }
        }
        if (!isShow && !TextUtils.isEmpty(defaultWebUrl)) {
            // 执行默认的主页
            DeviceUtil5.openWebPage(searchApp, defaultWebUrl, QueryType.TYPE_ZIXUN.getValue());
        }
        HbmManager.getInstance().reportAdFromStruct(1, struct);
    }

    /**
     * Shows the head image's own image URL as an operation banner with mAdType "op". The view tag
     * holds whether the action carries privacy data, and the click passes the inverse of that flag
     * to handleAction together with the privacy URL. The ad info button shows on supported
     * devices. Clicks report "op" under the banner section, or the style name overseas, with the
     * first action URL.
     */
    public final void bindOperationImage(TopicCard topicCard) {
        if (topicCard == null) {
            HiSearchLog.logErrorMessage(TAG, "handleOperationImage topicCard is null");
            return;
        }
        final ImgAction imgAction = topicCard.getHeadImg();
        if (imgAction == null) {
            HiSearchLog.logErrorMessage(TAG, "handleOperationImage imgAction is null");
            return;
        }
        mAdType = "op";
        boolean havePrivacy = ActionChecker.hasPrivacy(imgAction.getActionInfo());
        setTag(havePrivacy);
        mImageUrl = imgAction.getImageUrl();
        mImageContainer.setVisibility(VISIBLE);
        mPpsNativeContainer.setVisibility(GONE);
        mPpsNativeView.setVisibility(GONE);
        if (mTitleContainer.getVisibility() == VISIBLE) {
            mCloseButton.setVisibility(GONE);
        }
        if (Utilities.isSupportedDevice()) {
            HiSearchLog.logInfo(TAG, "isUnderLegalAgeModel: DSA is support");
            mAdInfoButton.setVisibility(VISIBLE);
        }
        HwSearchApp.getInstance().getEngineConfig().preload2(mImageUrl);
        loadBannerImage();
        mBannerImage.setBackgroundColor(UiUtil.getPlaceholderColor());
        mBannerImage.setOnClickListener((view) -> {
            final String privacy = ActionChecker.getPrivacyUrl(imgAction.getActionInfo());
            new ActionChecker().handleAction(imgAction.getActionInfo(), privacy, !havePrivacy,
                mJumpListener, false, "webview_appchoose");
            if (mTopicCard != null) {
                final String adId = getFirstValidUrl(imgAction);
                String section = Channel.BANNER.getSection();
                if (Utilities.isOverseas()) {
                    section = TopicCardManager.styleToName(mStyle);
                }
                ReporterManager.getInstance()
                    .reportEvent(section, 0, mTopicCard.getCardId(), mTopicCard.getPosition(), mTopicCard.getStyle(),
                        "op", null, adId);
            }
        });
    }

    /**
     * Returns the first non-empty action URL. A null or empty list gives "", and a list with no
     * URL at all gives the URL of a new ActionInfo.
     */
    public final String getFirstValidUrl(ImgAction imgAction) {
        List<ActionInfo> actionInfoList = imgAction.getActionInfo();
        if (imgAction.getActionInfo() == null || imgAction.getActionInfo().size() == 0) {
            return "";
        }
        Optional<Optional<ActionInfo>> adIdActionOptional = Optional.of(
            actionInfoList.stream().filter(actionInfo -> !TextUtils.isEmpty(actionInfo.getUrl()))
                .findFirst());
        return adIdActionOptional.get().orElse(new ActionInfo()).getUrl();
    }

    /**
     * Needs both an id and a non-empty map. The entry for the id, possibly null, goes to
     * bindHbmMaterials, which returns false for null.
     */
    public final boolean bindHbmAdData(String seadId, Map<String, HbmAd> adData) {
        if (TextUtils.isEmpty(seadId) || CollectionUtils2.isEmpty(adData)) {
            HiSearchLog.logErrorMessage(TAG, "bindHbmAdData hbmId or hbmAds is empty");
            return false;
        }
        return bindHbmMaterials(seadId, adData.getOrDefault(seadId, null));
    }

    /**
     * First SEADInfo of the entry for id, or null when the entry or its list is missing; imp
     * itself must not be null.
     */
    public final SEADInfo getSeadInfo(String id, Map<String, HybridSEADInfoImp> imp) {
        return Optional.ofNullable(imp.get(id))
            .map(HybridSEADInfo::getSEADInfo)
            .map(Collection::stream)
            .map(s -> s.findFirst().orElse(null)).orElse(null);
    }

    /**
     * Visibility switch used by the ag and game binders: the banner container is shown and the
     * multi-image PPS views are hidden.
     */
    public final void showBannerImage() {
        mImageContainer.setVisibility(VISIBLE);
        mPpsNativeContainer.setVisibility(GONE);
        mPpsNativeView.setVisibility(GONE);
        if (mTitleContainer.getVisibility() == VISIBLE) {
            mCloseButton.setVisibility(GONE);
        }
    }

    /**
     * Binds an ag banner from the cache. It takes the first non-null recommend info and rejects it
     * when its interact type is -1 or it has no creative. It then takes the first creative image
     * with a URL and stores the tracking URLs and ratio for timing and rotation. Example: a 1080
     * by 540 image gives 540 / 1080 = 0.5, while a missing size gives 0.5625.
     */
    public final boolean bindAgAd(String agId, Map<String, AgAdvertisementRes> agMap) {
        String tag = "bindBannerAgAd";
        if (TextUtils.isEmpty(agId) || CollectionUtils2.isEmpty(agMap)) {
            HiSearchLog.logErrorMessage(TAG, "bindBannerAgAd adId or agMap is empty");
            return false;
        }
        AgAdvertisementRes agAd = agMap.getOrDefault(agId, null);
        if (agAd == null) {
            HiSearchLog.logErrorMessage(TAG, tag + " agAd is empty");
            return false;
        }
        List<RecommendInfo> recommendInfoList = agAd.getRecommendInfos();
        if (CollectionUtils2.isEmpty2(recommendInfoList)) {
            HiSearchLog.logErrorMessage(TAG, tag + " recommendInfoList is empty");
            return false;
        }

        RecommendInfo recommendInfo = null;
        for (RecommendInfo info : recommendInfoList) {
            if (info == null) {
                continue;
            }
            recommendInfo = info;
            break;
        }
        if (recommendInfo == null) {
            return false;
        }
        if (recommendInfo.getInteractType() == -1) {
            return false;
        }
        AdCreative adCreative = recommendInfo.getCreative();
        if (adCreative == null) {
            return false;
        }
        String imageUrl = null;
        int width = 0;
        int height = 0;
        List<AdCreative.ImagesBean> imagesBeanList = adCreative.getImages();
        for (AdCreative.ImagesBean imagesBean : imagesBeanList) {
            if (imagesBean == null) {
                continue;
            }
            imageUrl = imagesBean.getImgUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                width = imagesBean.getWidth();
                height = imagesBean.getHeight();
                break;
            }
        }
        if (TextUtils.isEmpty(imageUrl)) {
            return false;
        }
        mImageUrl = imageUrl;
        mShowUrl = recommendInfo.getShowUrl();
        mClickUrl = recommendInfo.getClickUrl();
        mImageRatio = width > 0 && height > 0 ? (height * 1.0f / width) : DEFAULT_RATIO;
        post(() -> HwSearchApp.getInstance().getEngineConfig()
            .loadWithCallback(mBannerImage, mImageUrl, new AdImageLoadListener(tag)));
        showBannerImage();
        setAgAndGameRatio(mImageRatio);
        mAdType = "ag";
        mAdId = agId;
        // The click listener keeps the recommend info, whose interact type chooses the jump.
        mBannerImage.setOnClickListener(new AgImageClickListener(recommendInfo));
        HiSearchLog.logInfo(TAG, tag + " bind ag ad success, ad id:" + agId);
        return true;
    }

    /**
     * Works like bindAgAd for game ads: the first non-null material, then the first creative image
     * with a URL. The show and click tracking URLs come from the track list by event name, "show"
     * or "click", and a later entry for the same event overwrites an earlier one. Sets mAdType to
     * "gep".
     */
    public final boolean bindGameAd(String gameId, Map<String, GameCenterAdvertisementRes> adData) {
        String tag = "bindBannerGameAd";
        if (TextUtils.isEmpty(gameId) || CollectionUtils2.isEmpty(adData)) {
            HiSearchLog.logErrorMessage(TAG, tag + " adId or gameMap is empty");
            return false;
        }

        GameCenterAdvertisementRes gameAd = adData.getOrDefault(gameId, null);
        if (gameAd == null) {
            HiSearchLog.logErrorMessage(TAG, tag + " gameAd is empty");
            return false;
        }
        List<GameMaterial> gameMaterialList = gameAd.getMaterialList();
        if (CollectionUtils2.isEmpty2(gameMaterialList)) {
            return false;
        }

        GameMaterial finalMaterial = null;
        for (GameMaterial gameMaterial : gameMaterialList) {
            if (gameMaterial == null) {
                continue;
            }
            finalMaterial = gameMaterial;
            break;
        }
        if (finalMaterial == null) {
            return false;
        }

        GameAdAppInfo appInfo = finalMaterial.getAppInfo();
        AdCreative adCreative = finalMaterial.getCreative();
        if (adCreative == null) {
            HiSearchLog.logInfo(TAG, tag + " adCreative is empty");
            return false;
        }
        String imageUrl = "";
        int width = 0;
        int height = 0;
        List<AdCreative.ImagesBean> imagesBeanList = adCreative.getImages();
        for (AdCreative.ImagesBean imagesBean : imagesBeanList) {
            if (imagesBean == null) {
                continue;
            }
            imageUrl = imagesBean.getImgUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                width = imagesBean.getWidth();
                height = imagesBean.getHeight();
                break;
            }
        }
        if (TextUtils.isEmpty(imageUrl)) {
            return false;
        }
        mImageUrl = imageUrl;
        // 自定义上报
        List<GameMaterial.TrackUrlsBean> urlsBeanList = finalMaterial.getTrackUrls();
        if (!CollectionUtils2.isEmpty2(finalMaterial.getTrackUrls())) {
            for (GameMaterial.TrackUrlsBean trackUrlsBean : urlsBeanList) {
                if ("show".equals(trackUrlsBean.getEvent())) {
                    mShowUrl = trackUrlsBean.getTrackUrl();
                    continue;
                }
                if ("click".equals(trackUrlsBean.getEvent())) {
                    mClickUrl = trackUrlsBean.getTrackUrl();
                }
            }
        }
        mImageRatio = width > 0 && height > 0 ? (height * 1.0f / width) : DEFAULT_RATIO;
        post(() -> HwSearchApp.getInstance().getEngineConfig()
            .loadWithCallback(mBannerImage, mImageUrl, new AdImageLoadListener(tag)));
        showBannerImage();
        setAgAndGameRatio(mImageRatio);
        mAdType = "gep";
        mAdId = gameId;
        mBannerImage.setOnClickListener(new GameImageClickListener(appInfo, adCreative));
        HiSearchLog.logInfo(TAG, tag + " bind game ad success, ad id:" + gameId);
        return true;
    }

    /**
     * Renders a cached collection ad into its own container asynchronously. When the renderer
     * calls back with 0, the card is removed from a MasksRecommendView parent; unlike removeSelf,
     * this saves no close time.
     */
    public final void renderCollectionSead(String seadId) {
        HybridSEADInfo hybridSEADInfo = SeadRepository.getInstance().getCachedAds().get(seadId);
        if (hybridSEADInfo == null) {
            return;
        }
        HiSearchLog.logInfo(TAG, "CollectionSeadRender render");
        mCollectionSeadContainer.setVisibility(VISIBLE);
        new SeadCardRenderer(mCollectionSeadContainer, hybridSEADInfo, isRemove -> {
            if (isRemove == 0) {
                if (!(getParent() instanceof MasksRecommendView)) {
                    return;
                }
                HiSearchLog.logErrorMessage(TAG, "removeSelf CollectionSeadRender");
                ((MasksRecommendView) getParent()).removeView(this);
            }
        }).renderAsync();
    }

    // 图片广告设置
    public final void adjustImageRatio() {
        // Sizes the banner by ConstraintLayout ratio: the width fills the parent, and a height of
        // 0 lets dimensionRatio make it the width times the second number. Source "2" uses 0.16667
        // and the rest 0.40476; overseas, "4" uses 0.40404797 and "3" uses 0.55952. Example: 1080
        // px wide with source "2" is about 180 px tall.
        if (TextUtils.isEmpty(mImageSource)) {
            HiSearchLog.logInfo(TAG, "img source is empty");
        } else {
            ViewGroup.LayoutParams bannerLayoutParams = mBannerImage.getLayoutParams();
            if (bannerLayoutParams instanceof ConstraintLayout.LayoutParams) {
                ConstraintLayout.LayoutParams constraintLayoutParams =
                    (ConstraintLayout.LayoutParams) bannerLayoutParams;
                String ratio;
                if ("2".equals(mImageSource)) {
                    ratio = "1:0.16667";
                } else {
                    ratio = "1:0.40476";
                }
                // 国际版图片广告比例
                if (Utilities.isOverseas()) {
                    if ("4".equals(mImageSource)) {
                        ratio = "1:0.40404797";
                    } else if ("3".equals(mImageSource)) {
                        ratio = "1:0.55952";
                    }
                }
                constraintLayoutParams.width = LayoutParams.MATCH_PARENT;
                constraintLayoutParams.height = 0;
                constraintLayoutParams.dimensionRatio = ratio;
                mBannerImage.setLayoutParams(constraintLayoutParams);
            }
        }
    }

    // 图片广告设置
    private void setAgAndGameRatio(float ratio) {
        // Same sizing with a ratio taken from the ad creative, written as "1:" plus the float, so
        // 0.5 gives "1:0.5". An empty mImageSource skips it.
        if (TextUtils.isEmpty(mImageSource)) {
            HiSearchLog.logInfo(TAG, "img source is empty");
        } else {
            ViewGroup.LayoutParams bannerLayoutParams = mBannerImage.getLayoutParams();
            if (bannerLayoutParams instanceof ConstraintLayout.LayoutParams) {
                ConstraintLayout.LayoutParams constraintLayoutParams =
                    (ConstraintLayout.LayoutParams) bannerLayoutParams;
                String ratString = "1:" + ratio;
                constraintLayoutParams.width = LayoutParams.MATCH_PARENT;
                constraintLayoutParams.height = 0;
                constraintLayoutParams.dimensionRatio = ratString;
                mBannerImage.setLayoutParams(constraintLayoutParams);
            }
        }
    }

    /**
     * Sizes the multi-image PPS view at the fixed 1:0.55952 ratio, which is about 604 px tall at
     * 1080 px wide.
     */
    public final void adjustPpsLayoutRatio() {
        if (mPpsNativeView == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = mPpsNativeView.getLayoutParams();
        if (layoutParams instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams constraintLayoutParams = (ConstraintLayout.LayoutParams) layoutParams;
            String ratio = "1:0.55952";
            constraintLayoutParams.width = LayoutParams.MATCH_PARENT;
            constraintLayoutParams.height = 0;
            constraintLayoutParams.dimensionRatio = ratio;
            mPpsNativeView.setLayoutParams(constraintLayoutParams);
        }
    }

    public final boolean isSource1Ad(ImgAction headImg) {
        return "1".equals(headImg.getSource()) && !TextUtils.isEmpty(headImg.getAdId());
    }

    /**
     * Domestic only; overseas, source "3" goes to isSource34Ad instead.
     */
    public final boolean isSource3Ad(ImgAction headImg) {
        if (Utilities.isOverseas()) {
            return false;
        }
        return "3".equals(headImg.getSource()) && !TextUtils.isEmpty(headImg.getAdId());
    }

    /**
     * Source "5" qualifies with its own image or any of the PPS, Sead, ag or game ids, since
     * bindHeadImage can fall back among them.
     */
    public final boolean isOperationAd(ImgAction headImg) {
        final boolean isSub = !TextUtils.isEmpty(headImg.getSeadId()) || !TextUtils.isEmpty(headImg.getAgAdsId())
            || !TextUtils.isEmpty(headImg.getGameCenterAdsId());
        return "5".equals(headImg.getSource()) && (!TextUtils.isEmpty(headImg.getImageUrl())
            || !TextUtils.isEmpty(headImg.getPpsID()) || isSub);
    }

    /**
     * Overseas only, for Sead sources "3" and "4".
     */
    public final boolean isSource34Ad(ImgAction headImg) {
        if (!Utilities.isOverseas()) {
            return false;
        }
        return ("3".equals(headImg.getSource()) || "4".equals(headImg.getSource()))
            && !TextUtils.isEmpty(headImg.getAdId());
    }

    /**
     * 订阅事件
     */
    public final void subscribeEvents() {
        // Receives every MessageEvent on the bus. The Disposable is kept so that detach can end
        // the subscription.
        mEventSubscription = RxEventBus.getInstance().ofType(MessageEvent.class)
            .subscribeOn(HandlerSchedulers.getMainScheduler())
            .subscribe(this::onUiEvent);
    }

    /**
     * Handles bus events for this card, and every code except 109 is dropped while the card is off
     * screen. Codes 100 and 120 remove the card when the id matches its quick card. 110 opens a
     * more link, 127 reports a card action and 119 binds new content. Every other code, 109
     * included, goes to dispatchCommand with the quick card.
     */
    public final void onUiEvent(MessageEvent<?> event) {
        if (event.getCode() != 109 && !UiUtil.isShownOnScreen(this)) {
            return;
        }
        switch (event.getCode()) {
            case 100:
                // Code 100 removes the card directly, without saving a close time; a mismatch
                // falls through to a log line.
                if (mQuickCard != null && event.getValue() instanceof String) {
                    String cardId = (String) event.getValue();
                    QuickCard1Data quickCard1Data = mQuickCard.getCardData();
                    if (!TextUtils.isEmpty(cardId) && quickCard1Data != null
                        && cardId.equals(quickCard1Data.getCardId())) {
                        if (getParent() instanceof MasksRecommendView) {
                            ((MasksRecommendView) getParent()).removeView(this);
                        }
                        return;
                    }
                    HiSearchLog.logErrorMessage(TAG, "eventActionSwitch quickCard1Data is null");
                }
                break;
            case 110:
                QuickCardManager.openMoreLink(QuickCardManager.extractQuickCardValue(event), mQuickCard);
                break;
            case 127:
                if (mQuickCard == null || mTopicCard == null) {
                    return;
                }
                QuickCard1Data quickCard1Data4 = mQuickCard.getCardData();
                if (quickCard1Data4 == null) {
                    HiSearchLog.logErrorMessage(TAG, "eventActionSwitch quickCard1Data is null");
                    return;
                }
                Bundle reportValue = QuickCardManager.extractBundle(event);
                if (reportValue == null) {
                    return;
                }
                int type = reportValue.getInt("eventType");
                String packageName = reportValue.getString("packageName");
                int position = reportValue.getInt("position");
                String detailId = reportValue.getString("detailId");
                String reportCardId = reportValue.getString("cardId");
                if (TextUtils.isEmpty(reportCardId)) {
                    return;
                }
                // Only an event whose card id matches this quick card is reported, with style "ag"
                // and the last stored position.
                if (reportCardId.equals(quickCard1Data4.getCardId())) {
                    ReporterManager.getInstance()
                        .reportCardAction(mRealPosition, getCardId(), type, packageName, "ag", position, detailId);
                }
                break;
            case 119:
                if (mQuickCard == null || !(event.getValue() instanceof Bundle)) {
                    return;
                }
                Bundle quickCardSizeChangeBundle = (Bundle) event.getValue();
                if (quickCardSizeChangeBundle == null) {
                    return;
                }
                // SafeBundle wraps the bundle for reading cardId and cardContent.
                SafeBundle quickCardSizeChange = new SafeBundle(quickCardSizeChangeBundle);
                String changedCardId = quickCardSizeChange.getString("cardId");
                String content = quickCardSizeChange.getString("cardContent");
                if (TextUtils.isEmpty(changedCardId)) {
                    return;
                }
                QuickCard1Data quickCard1Data3 = mQuickCard.getCardData();
                if (quickCard1Data3 == null) {
                    HiSearchLog.logErrorMessage(TAG, "eventActionSwitch quickCard1Data is null");
                    return;
                }
                if (changedCardId.equals(quickCard1Data3.getCardId())) {
                    mQuickCard.bindData(content);
                }
                break;
            case 120:
                if (mQuickCard == null || mTopicCard == null) {
                    return;
                }
                QuickCard1Data quickCard1Data2 = mQuickCard.getCardData();
                if (quickCard1Data2 == null) {
                    HiSearchLog.logErrorMessage(TAG, "eventActionSwitch quickCard1Data is null");
                    return;
                }
                QuickCardValue quickCardValue = QuickCardManager.extractQuickCardValue(event);
                if (quickCardValue == null) {
                    return;
                }
                String cardIdValue = quickCardValue.getDataWrapper().getString("cardID");
                if (!TextUtils.isEmpty(cardIdValue) && cardIdValue.equals(quickCard1Data2.getCardId())) {
                    // Code 120 goes through removeSelf, which saves the close time, and then
                    // reports a close.
                    removeSelf();
                    ReporterManager.getInstance()
                        .reportEvent(Channel.CLOSE.getSection(), 0, mTopicCard.getCardId(), mTopicCard.getPosition(),
                            mTopicCard.getStyle(), mAdType, null, "");
                }
                break;
            default:
                QuickCardManager.dispatchCommand(event, mQuickCard);
                break;
        }
    }

    /**
     * When needSwitchNextAd is set, a PPS card in the download layout binds again from the cached
     * ads, so bindPpsDownloadList shows the next unseen ad. Overseas rotator cards bind again on a
     * switch when their display type is "2". Cards with subType "1" bind again whenever the helper
     * reports they need a refresh.
     */
    public void onResume(boolean needSwitchNextAd) {
        HiSearchLog.logInfo(TAG, "TopicCardView onResume isNeedSwitchNextAd:%s", needSwitchNextAd);
        if (mTopicCard == null) {
            return;
        }
        HiSearchLog.logInfo(TAG, "TopicCardView onResume cardId:" + mTopicCard.getCardId());
        HiSearchLog.logInfo(TAG, "TopicCardView onResume ppsAdFlage:%s", ppsAdFlag);
        if (needSwitchNextAd && ppsAdFlag == 0) {
            HiSearchLog.logInfo(TAG, "Pps banner Button SwitchNextAd");
            ImgAction headImg = mTopicCard.getHeadImg();
            final String ppsListId = headImg.getAdId();
            bindPpsImage(ppsListId, headImg,
                TopicCardAdManager.getInstance().getCachedAds(Collections.singletonList(ppsListId)));
        }
        if (!Utilities.isOverseas()) {
            return;
        }
        if (RotatorCardHelper.isRotatorCard(mTopicCard) && mRotatorCardHelper != null) {
            if (needSwitchNextAd && "2".equals(mRotatorCardHelper.getDisplayType())) {
                HiSearchLog.logInfo(TAG, "TopicCardView SwitchNextAd");
                mRotatorCardHelper.bind(mTopicCard);
            }
            boolean isForeNewTopic = "1".equals(Optional.ofNullable(mTopicCard).map(TopicCard::getSubType).orElse(""))
                && mRotatorCardHelper.needRefresh(mTopicCard);
            if (isForeNewTopic) {
                HiSearchLog.logInfo(TAG, "TopicCardView refresh rotatorCard");
                mRotatorCardHelper.bind(mTopicCard);
            }
        }
    }

    /**
     * Image callback for ag and game banners. It starts the visibility timer only once the image
     * is set, measuring half-visibility on the banner itself, and a failed load clears the start
     * time.
     */
    public class AdImageLoadListener implements ImageLoader2.Callback2 {

        private final String tag;

        public AdImageLoadListener(String tag) {
            this.tag = tag;
        }

        @Override
        public void onResourceReady(Drawable drawable, String url) {
            mBannerImage.setImageDrawable(drawable);
            mBannerImage.setBackgroundColor(UiUtil.getPlaceholderColor());
            isVisibleForReport = AllTabReporter.isViewHalfVisible(mBannerImage);
            mShowStartTime = isVisibleForReport ? System.currentTimeMillis() : 0L;
        }

        @Override
        public void onError(String paramString) {
            mShowStartTime = 0L;
            HiSearchLog.logErrorMessage(TAG, tag + " LoaderListener load ad image error");
        }
    }

    /**
     * Chooses the jump by interact type: 1 opens the detail page and 3 the ad target. Type 5 opens
     * the ad target when the app is installed and the detail page otherwise. Any other type jumps
     * nowhere, but the click tracking URL is reported in every case.
     */
    public class AgImageClickListener implements OnClickListener {

        private final RecommendInfo recommendInfo;

        public AgImageClickListener(RecommendInfo recommendInfo) {
            this.recommendInfo = recommendInfo;
        }

        @Override
        public void onClick(View view) {
            if (recommendInfo == null) {
                HiSearchLog.logErrorMessage(TAG, "AgImageClick recommendInfo is empty");
                return;
            }
            String packageName = recommendInfo.getPackageName();
            switch (recommendInfo.getInteractType()) {
                case 1:
                    jumpAgDetail(recommendInfo, packageName);
                    break;
                case 3:
                    jumpAgAd(recommendInfo, packageName);
                    break;
                case 5:
                    if (!PackageUtil.isInstalled(packageName)) {
                        jumpAgDetail(recommendInfo, packageName);
                    } else {
                        jumpAgAd(recommendInfo, packageName);
                    }
                    break;
                default:
                    break;
            }
            AgdReporter.reportClick("icon", mClickUrl, 1);
        }
    }

    /**
     * Opens the creative's deep link when there is one. Otherwise it launches the installed app or
     * opens its store detail page. Only a deep link is reported as the URL; the other paths report
     * "". A missing creative reports without jumping.
     */
    public final void jumpAgAd(RecommendInfo info, String packageName) {
        if (info == null) {
            HiSearchLog.logErrorMessage(TAG, "agJumpLogicPublic1 recommendInfo is empty");
            return;
        }
        String url = "";
        final AdCreative adCreative = info.getCreative();
        if (adCreative != null) {
            url = adCreative.getAdDeepLink();
            // 有deepLink时直接调起
            if (!TextUtils.isEmpty(url)) {
                boolean result = Open3rdUtil.openActivityByUri(getContext(), url);
                HiSearchLog.logErrorMessage(TAG, "agJumpLogic openActivityByUri is success：" + result);
            } else {
                // deepLink为空，已安装则启动应用
                if (PackageUtil.isInstalled(packageName)) {
                    boolean result = PackageUtil.startLaunchActivity(packageName);
                    HiSearchLog.logErrorMessage(TAG, "agJumpLogic startLaunchActivity is success：" + result);
                } else {
                    // 跳转应用市场
                    boolean result = Open3rdUtil.openAppMarketDetailPage(HwSearchApp.getInstance(), packageName);
                    HiSearchLog.logErrorMessage(TAG, "agJumpLogic openAppMarketDetailPage is success：" + result);
                }
                url = "";
            }
        }
        ReporterManager.getInstance()
            .reportEvent(Channel.BANNER.getSection(), 0, mTopicCard.getCardId(), mTopicCard.getPosition(),
                mTopicCard.getStyle(), "ag", null, url);
    }

    /**
     * Opens the creative's wap URL as an ag detail page with the app's data. Without one, the
     * first non-empty detail URL, or "" when there is none, goes to openAppMarketOrBrowser. The
     * URL used is reported, and a missing creative reports "" without jumping.
     */
    public final void jumpAgDetail(RecommendInfo info, String packageName) {
        if (info == null) {
            HiSearchLog.logErrorMessage(TAG, "agJumpLogicPublic2 recommendInfo is empty");
            return;
        }
        String url = "";
        final AdCreative adCreative = info.getCreative();
        final List<RedirectUrl> detailUrls = info.getDetailUrls();
        if (adCreative != null) {
            String wapUrl = adCreative.getAdWapUrl();
            if (!TextUtils.isEmpty(wapUrl)) {
                final AgInfoBean agInfoBean = new AgInfoBean(packageName, info.getName(),
                    info.getPictureUrl(), info.getDetailId(), info.getDownloadParam());
                DeviceUtil5.openAgDetailPage(getContext(), wapUrl, agInfoBean);
                url = wapUrl;
            } else {
                for (RedirectUrl redirectUrl : detailUrls) {
                    if (redirectUrl == null) {
                        continue;
                    }
                    if (TextUtils.isEmpty(redirectUrl.getUrl())) {
                        continue;
                    }
                    url = redirectUrl.getUrl();
                    break;
                }
                boolean result = Open3rdUtil.openAppMarketOrBrowser(getContext(), url);
                HiSearchLog.logErrorMessage(TAG, "AgImageClick openAppMarketOrBrowser is success：" + result);
            }
        }
        ReporterManager.getInstance()
            .reportEvent(Channel.BANNER.getSection(), 0, mTopicCard.getCardId(), mTopicCard.getPosition(),
                mTopicCard.getStyle(), "ag", null, url);
    }

    /**
     * An installed game is launched and reported with no URL. Otherwise the wap URL opens a detail
     * page built from the app's download parameters, with a null bean when they are absent. With
     * no wap URL, the click deep link goes to openAppMarketOrBrowser. The banner event and the
     * click tracking URL are reported afterward.
     */
    public class GameImageClickListener implements OnClickListener {

        private final GameAdAppInfo appInfo;

        private final AdCreative creative;

        public GameImageClickListener(GameAdAppInfo appInfo, AdCreative creative) {
            this.appInfo = appInfo;
            this.creative = creative;
        }

        @Override
        public void onClick(View view) {
            String packageName = appInfo == null ? "" : appInfo.getPackageName();
            String url = appInfo == null ? "" : appInfo.getClickDeepLink();
            if (PackageUtil.isInstalled(packageName)) {
                PackageUtil.startLaunchActivity(packageName);
                url = "";
            } else {
                String wapUrl = creative.getAdWapUrl();
                if (TextUtils.isEmpty(wapUrl)) {
                    boolean result = Open3rdUtil.openAppMarketOrBrowser(getContext(), url);
                    HiSearchLog.logErrorMessage(TAG, "GameImageClick openAppLink is success：" + result);
                } else {
                    if (appInfo != null) {
                        GameAdAppInfo.DownloadParamBean downloadParamBean = appInfo.getDownloadParam();
                        AgInfoBean agInfoBean = downloadParamBean != null
                            ? new AgInfoBean(packageName, appInfo.getAppName(), appInfo.getIcon(),
                                downloadParamBean.getDetailId(), JsonUtil.toJson(downloadParamBean))
                            : null;
                        DeviceUtil5.openAgDetailPage(getContext(), wapUrl, agInfoBean);
                        url = wapUrl;
                    } else {
                        HiSearchLog.logErrorMessage(TAG, "GameImageClick open custom details page failed");
                        url = "";
                    }
                }
            }
            ReporterManager.getInstance()
                .reportEvent(Channel.BANNER.getSection(), 0, mTopicCard.getCardId(), mTopicCard.getPosition(),
                    mTopicCard.getStyle(), "gep", null, url);
            // 增加图片点击统计
            AgdReporter.reportClick("icon", mClickUrl, 1);
        }
    }

    /**
     * Reloads ads for a visible text list. When any arrive, the adapter gets the list returned by
     * addAdPositionToNewsList together with the ad map; an empty map keeps the current rows.
     */
    public void refreshTextList() {
        if (mTextRecyclerView != null && mTextRecyclerView.getVisibility() == VISIBLE) {
            if (mDataSubscription != null) {
                mDataSubscription.dispose();
            }
            mDataSubscription = TopicCardAdManager.getInstance().loadAdsForCard(mTopicCard, false)
                .subscribe(map -> {
                    RecyclerView.Adapter<?> adapter = mTextRecyclerView.getAdapter();
                    if (adapter instanceof SearchResultAdapter) {
                        if (CollectionUtils2.isEmpty(map)) {
                            return;
                        }
                        SearchResultAdapter resultAdapter = (SearchResultAdapter) adapter;
                        List<TextAction> insertedList = mTopicCard.addAdPositionToNewsList();
                        resultAdapter.setData(insertedList, map, mTopicCard,
                            mTopicCard.getButtons() != null);
                    }
                });
        }
    }

    /**
     * Runs the quick card's refresh() script; it needs a presenter, card content and a card view.
     */
    public final void refreshQuickCard() {
        if (mQuickCard == null) {
            return;
        }
        QuickCard1Data quickCard1Data = mQuickCard.getCardData();
        if (quickCard1Data == null || TextUtils.isEmpty(quickCard1Data.getCardContent())) {
            return;
        }
        QuickCardLayout quickCardLayout = mQuickCard.getCardView();
        if (quickCardLayout == null) {
            return;
        }
        quickCardLayout.evaluateScript("refresh()");
    }
}
