/*
 * Supplies the pages of a rotating banner card: each page inflates the same layout and is filled
 * by one holder chosen from the child's head-image source and ad id, native ads from
 * TopicCardAdManager's cache for "1", ads from SeadRepository for "3" and "4", and plain images
 * for "0" and "2". The holder's logRender does the rendering and reports back through
 * RotatorCardHelper.ClickListener with codes 1 (notifyFallback), 2 (notifyDismiss, sent after
 * content loaded), 3 (a button) and 4 (an ad or image click). topicCard and mListener are read
 * when a page is created, so they must be set before pages are instantiated. reportBannerExpose is
 * a separate static entry point for exposure reporting.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.huawei.hms.searchopenness.seadhub.bean.HybridSEADInfo;
import com.huawei.hms.searchopenness.seadhub.bean.SEADInfo;
import com.huawei.openalliance.ad.inter.data.AppInfo;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.data.ImageInfo;
import com.huawei.openalliance.ad.views.PPSNativeView;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.report.reportbean.ReportBean9079;
import com.huawei.search.model.server.ActionInfo;
import com.huawei.search.model.server.ImgAction;
import com.huawei.search.model.server.TopicCard;
import com.huawei.search.model.server.TopicCardChild;
import com.huawei.search.utils.UiUtil;
import com.huawei.uikit.hwviewpager.widget.HwPagerAdapter;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Stream;

/**
 * RotatorBanner page adapter
 */
public class RotatorBannerPageAdapter extends HwPagerAdapter {
    private static final String TAG = "RotatorBannerPageAdapter";

    /**
     * Holders are not kept by the adapter; each is created in bindItem and stays alive only
     * through the listeners and callbacks it registers on its views.
     */
    public static class BannerItemHolder implements View.OnClickListener {
        public int mPosition;
        public RelativeLayout mAdContainer;
        public TopicCardChild mChild;
        public ConstraintLayout mPpsLayout;
        public PPSNativeView mPpsView;
        public ImageView mPpsImage;
        public ImageView mSeadImage;
        public ConstraintLayout mContentLayout;
        public ImageView mCloseButton;
        public View mLikeButton;
        public View mMoreButton;
        public View mShareButton;
        public View mBadge;
        public ViewGroup mDialogContainer;
        public TopicCard mTopicCard;
        public View mView;

        public RotatorCardHelper.ClickListener mListener;

        public BannerItemHolder(View view, TopicCard topicCard, TopicCardChild child, int pos,
            RotatorCardHelper.ClickListener listener) {
            mView = view;
            mTopicCard = topicCard;
            mPosition = pos;
            mChild = child;

            TextView title = view.findViewById(R.id.banner_title);
            mAdContainer = view.findViewById(R.id.banner_seatbar_rl_top);
            mPpsLayout = view.findViewById(R.id.pps_view_container);
            mPpsView = view.findViewById(R.id.banner_pps_view);
            mPpsImage = view.findViewById(R.id.banner_pps_ad_pic);
            mSeadImage = view.findViewById(R.id.banner_sead_image_view);
            mContentLayout = view.findViewById(R.id.banner_sead_content_layout);
            mBadge = view.findViewById(R.id.banner_image_ad_badge);
            mCloseButton = view.findViewById(R.id.banner_sead_layout_close2);
            mDialogContainer = view.findViewById(R.id.sead_dialog_container);

            mMoreButton = view.findViewById(R.id.banner_sead_layout_more);
            mLikeButton = view.findViewById(R.id.banner_sead_layout_like);
            mShareButton = view.findViewById(R.id.banner_sead_layout_share);

            // 设置点击事件
            mListener = listener;
            // All four buttons route to onClick, which maps each of them to code 3.
            mShareButton.setOnClickListener(this);
            mLikeButton.setOnClickListener(this);
            mMoreButton.setOnClickListener(this);
            mCloseButton.setOnClickListener(this);
        }

        /**
         * Returns an empty string when the action list is null or empty; otherwise the URL of the
         * first entry with a non-empty URL, or the URL of a new ActionInfo when no entry has one.
         */
        public String getFirstActionUrl(ImgAction action) {
            if (action.getActionInfo() == null || action.getActionInfo().size() == 0) {
                return "";
            }
            ActionInfo info = Optional.of(action.getActionInfo().stream()
                .filter(actionInfo -> !TextUtils.isEmpty(actionInfo.getUrl())).findFirst()).get()
                .orElse(new ActionInfo());
            return info.getUrl();
        }

        public void notifyAdClick() {
            // Each notify method does nothing when no listener was given; the int is the action
            // code the listener receives.
            Optional.ofNullable(mListener).ifPresent(clickListener -> clickListener.onAction(mChild, 4));
        }

        public void notifyButtonClick() {
            Optional.ofNullable(mListener).ifPresent(clickListener -> clickListener.onAction(mChild, 3));
        }

        public void notifyFallback() {
            Optional.ofNullable(mListener).ifPresent(clickListener -> clickListener.onAction(mChild, 1));
        }

        public void notifyDismiss() {
            Optional.ofNullable(mListener).ifPresent(clickListener -> clickListener.onAction(mChild, 2));
        }

        /**
         * Subclasses call this first and then render; the base version only logs, so a holder of
         * this exact class renders nothing.
         */
        public void logRender() {
            HiSearchLog.logInfo(
                TAG,"render banner position:" + mPosition + " cardId:" + mChild.getCardId() + " renderClass:"
                + getClass().getSimpleName());
        }

        @Override
        public void onClick(View view) {
            // Any of the four button ids reports code 3; clicks on other views do nothing.
            switch (view.getId()) {
                case R.id.banner_sead_layout_share:
                case R.id.banner_sead_layout_like:
                case R.id.banner_sead_layout_more:
                case R.id.banner_sead_layout_close2:
                    notifyButtonClick();
                default:
                    break;
            }
        }
    }

    public static class SeadBannerHolder extends BannerItemHolder {
        public SeadBannerHolder(View view, TopicCard topicCard, TopicCardChild child, int pos,
            RotatorCardHelper.ClickListener listener) {
            super(view, topicCard, child, pos, listener);
        }

        /**
         * An id missing from the ad map returns without notifying the listener. The renderer's
         * result 1 shows the dialog container and sends code 2, 0 sends a fallback, and 2 sends an
         * ad click.
         */
        public final void showHybridAd(String adId) {
            HybridSEADInfo hybridSeadInfo =
                SeadRepository.getInstance().getAdMap().get(adId);

            if (hybridSeadInfo == null) {
                return;
            }

            ViewGroup adContainer = mDialogContainer.findViewById(R.id.sead_ad_container);

            new SeadCardRenderer(adContainer, hybridSeadInfo, result -> {
                if (1 == result) {
                    mDialogContainer.setVisibility(View.VISIBLE);
                    notifyDismiss();
                } else if (result == 0) {
                    notifyFallback();
                } else if (2 == result) {
                    notifyAdClick();
                }
            }).renderAsync();
        }

        @Override
        public void logRender() {
            super.logRender();
            // bindItem picks this holder only when the ad id is non-empty.
            String id = mChild.getHeadImg().getAdId();
            HiSearchLog.logInfo(TAG,"render seadad item, ad id is " + id);

            Map<String, HybridSEADInfo> adMap = SeadRepository.getInstance().getAdMap();
            HiSearchLog.logInfo(TAG,"adMap:" + adMap);
            // A null or empty ad map falls back before any lookup by id.
            if (adMap == null || adMap.isEmpty()) {
                HiSearchLog.logInfo(TAG,"sead admap is empty");
                notifyFallback();
                return;
            }
            // Hybrid ids are rendered through showHybridAd and skip the image path below.
            if (SeadRepository.isHybridAd(id)) {
                showHybridAd(id);
                return;
            }

            SEADInfo seadInfo = SeadRepository.getSeadInfo(id);

            if (seadInfo == null) {
                HiSearchLog.logInfo(TAG,"ad is null");
                notifyFallback();
                return;
            }
            PageInfo2 adWrapper = new SeadInfoWrapper(seadInfo);
            final String imageUrl = adWrapper.getActionUrl();

            // An ad without an image URL falls back instead of showing an empty page.
            if (TextUtils.isEmpty(imageUrl)) {
                HiSearchLog.logInfo(TAG,"sead ad imageUrl is empty");
                notifyFallback();
            } else {
                String type = mChild.getHeadImg().getSource();
                mContentLayout.setVisibility(View.VISIBLE);
                // Only source "3" shows the badge; source "4" hides it.
                mBadge.setVisibility("3".equals(type) ? View.VISIBLE : View.GONE);
                mPpsView.setVisibility(View.GONE);
                mView.setTag(false);

                // The close button is hidden whenever the ad container is visible.
                if (mAdContainer.getVisibility() == View.VISIBLE) {
                    mCloseButton.setVisibility(View.GONE);
                }

                HwSearchApp.getInstance().getEngineConfig().preload2(imageUrl);
                HiSearchLog.logInfo(TAG," load sead image mImageUrl:" + imageUrl);
                mSeadImage.setVisibility(View.VISIBLE);
                mSeadImage.setScaleType(ImageView.ScaleType.FIT_XY);
                mSeadImage.setBackgroundColor(UiUtil.getSearchBackgroundColor());

                // A loaded image sends code 2 and a failed load sends a fallback, so each render
                // ends with one of the two notifications.
                ImageLoader2.Callback2 callback = new ImageLoader2.Callback2() {
                    @Override
                    public void onResourceReady(Drawable drawable, String model) {
                        mSeadImage.setImageDrawable(drawable);
                        HiSearchLog.logInfo(TAG," load sead image onSuccess");
                        notifyDismiss();
                    }

                    @Override
                    public void onError(String model) {
                        HiSearchLog.logErrorMessage(TAG,"load sead image onError");
                        notifyFallback();
                    }
                };
                // The load is posted to the view's message queue, so it starts after the current
                // binding pass; the preload above is issued first.
                mView.post(() -> {
                    HiSearchLog.logInfo(TAG," load sead image mImageUrl start " + imageUrl);
                    HwSearchApp.getInstance().getEngineConfig().loadWithCallback(mSeadImage,
                        imageUrl, callback);
                });

                mSeadImage.setOnClickListener(v -> {
                    // Source "4" is reported as COLLECTION_ADS and every other source as SEAD.
                    String source = "4".equals(type)
                        ? AppSourceType.COLLECTION_ADS.getValue()
                        : AppSourceType.SEAD.getValue();

                    ReportBean9079.newInstance()
                    .setSection(Channel.BANNER.getSection())
                    .setPosition(mPosition + "")
                    .setUrl(adWrapper.getLabel())
                    .setPackageName(adWrapper.getPackageName())
                    .setSource(source)
                    .setCardPosition(parsePosition(mTopicCard) + "")
                    .setCardId(mChild.getCardId())
                    .setAdid(id)
                    .setTitle(adWrapper.getTitle())
                    .report();
                    SeadHubManager.reportAdClick(seadInfo, "0");
                    // The listener hears an ad click only when openAd returns nonzero; a zero
                    // result sends no notification after the reports.
                    int triggerResult = SeadHubManager.openAd(new SeadInfoWrapper(seadInfo), true);
                    if(triggerResult != 0){
                        notifyAdClick();
                    }
                });

            }
        }
    }

    public static class PpsBannerHolder extends BannerItemHolder {
        public PpsBannerHolder(View view, TopicCard topicCard, TopicCardChild child, int pos,
            RotatorCardHelper.ClickListener listener) {
            super(view, topicCard, child, pos, listener);
        }

        @Override
        public void logRender() {
            super.logRender();
            // Native ad pages hide the content layout and the ad container and use the native ad
            // views instead.
            ImgAction imgAction = mChild.getHeadImg();
            mContentLayout.setVisibility(View.GONE);

            String adId = imgAction.getAdId();
            HiSearchLog.logInfo(TAG,"render pps item, ad id is " + adId);

            mAdContainer.setVisibility(View.GONE);

            Map<String, List<INativeAd>> adCache =
                TopicCardAdManager.getInstance().getAdCache();
            if (adCache == null || adCache.isEmpty()) {
                HiSearchLog.logInfo(TAG,"pps ads map is empty");
                notifyFallback();
                return;
            }

            // Takes the first ad cached under this id; a missing key or an empty list gives null
            // and leads to a fallback.
            INativeAd nativeAd =
                Optional.ofNullable(adCache.get(adId)).map(List::stream).flatMap(Stream::findFirst)
                    .orElse(null);

            if (nativeAd == null) {
                HiSearchLog.logInfo(TAG,"ad is null");
                notifyFallback();
                return;
            }
            List<ImageInfo> imageInfo = nativeAd.getImageInfos();
            if (DeviceUtil5.isListEmpty(imageInfo)) {
                HiSearchLog.logInfo(TAG,"imageInfo List is Empty");
                notifyFallback();
                return;
            }

            // The native ad is registered with the view before any image is loaded for it.
            mPpsView.register(nativeAd);

            // Only the first image entry with a non-empty URL is used, the break ends the loop
            // after it; if no entry has a URL, nothing is loaded and the listener is not notified.
            for (ImageInfo info : imageInfo) {
                if (info == null || TextUtils.isEmpty(info.getUrl())) {
                    continue;
                }

                final String url = info.getUrl();
                HwSearchApp.getInstance().getEngineConfig().preload2(url);
                ImageLoader2.Callback2 callback = new ImageLoader2.Callback2() {
                    @Override
                    public void onResourceReady(Drawable drawable, String model) {
                        mPpsImage.setImageDrawable(drawable);
                        mPpsImage.setBackground(null);
                        notifyDismiss();
                    }

                    @Override
                    public void onError(String model) {
                        HiSearchLog.logErrorMessage(TAG,"load pps image error");
                        notifyFallback();
                    }
                };
                mView.post(() -> {
                    HwSearchApp.getInstance().getEngineConfig()
                        .loadWithCallback(mPpsImage, url, callback);
                });

                mPpsImage.setBackgroundColor(UiUtil.getSearchBackgroundColor());
                mPpsImage.setVisibility(View.VISIBLE);
                mPpsLayout.setVisibility(View.VISIBLE);
                mPpsView.setChoiceViewPosition(2);
                mPpsView.setVisibility(View.VISIBLE);
                mPpsView.setOnNativeAdClickListener(v -> {
                    // The package name is empty when the ad has no app info.
                    String packageName = Optional.ofNullable(nativeAd.getAppInfo()).map(appInfo -> {
                        AppInfo ai = nativeAd.getAppInfo();
                        return ai == null ? "" : nativeAd.getAppInfo().getPackageName();
                    }).orElse("");

                    ReportBean9079.newInstance()
                    .setSection(Channel.BANNER.getSection())
                    .setPosition(mPosition + "")
                    .setPackageName(packageName)
                    .setSource(AppSourceType.PPS.getValue())
                    .setCardPosition(parsePosition(mTopicCard) + "")
                    .setCardId(mChild.getCardId())
                    .setAdid(adId)
                    .setTitle(nativeAd.getTitle())
                    .report();
                    // The click is reported first, then the listener gets code 4.
                    notifyAdClick();
                });
                break;
            }
        }
    }

    public static class ImageBannerHolder extends BannerItemHolder {
        /**
         * Jumps only when the top activity implements ActivityJumpListener; the module key is
         * mapped to a category before the jump, and other activities get nothing.
         */
        public final ClickRouter jumpListener = (moduleKey, actionUrl) -> {
            Activity top = DeviceUtil5.getTopActivity();
            if(top instanceof ActivityJumpListener) {
                int category = CategoryUtils.findCategoryByTabKey(moduleKey);
                ((ActivityJumpListener) top).onJump(category, actionUrl, "topicCard");
            }
        };

        public ImageBannerHolder(View view, TopicCard topicCard, TopicCardChild child, int pos,
            RotatorCardHelper.ClickListener listener) {
            super(view, topicCard, child, pos, listener);
        }
        @Override
        public void logRender() {
            super.logRender();

            ImgAction imgAction = mChild.getHeadImg();
            final String imageUrl = imgAction.getImageUrl();
            HiSearchLog.logInfo(TAG,"render image item, imageUrl " + imageUrl);
            // Plain image pages hide the native ad views and the badge.
            mContentLayout.setVisibility(View.VISIBLE);
            mPpsLayout.setVisibility(View.GONE);
            mPpsView.setVisibility(View.GONE);
            mBadge.setVisibility(View.GONE);

            // As in the ad holder, the close button is hidden when the ad container is visible.
            if (mAdContainer.getVisibility() == View.VISIBLE) {
                mCloseButton.setVisibility(View.GONE);
            }

            HwSearchApp.getInstance().getEngineConfig().preload2(imageUrl);
            // The image is loaded with a center-crop transform, posted to the view after the
            // preload, and the result is handled by a LoadedImageCallback that receives this
            // holder.
            mView.post(() -> {
                RequestOptions requestOptions = new RequestOptions()
                    .transform(new CenterCrop());

                LoadedImageCallback loadedImageCallback = new LoadedImageCallback(this);

                HwSearchApp.getInstance().getEngineConfig()
                        .loadWithOptionsAndCallback(mSeadImage, imageUrl, requestOptions, loadedImageCallback);
            });

            mSeadImage.setBackgroundColor(UiUtil.getSearchBackgroundColor());

            mSeadImage.setOnClickListener(v -> {
                // The action key, the action list and whether it has no actions are passed to
                // ActionChecker, which may open the target through jumpListener.
                String actionInfo = ActionChecker.getActionKey(imgAction.getActionInfo());
                ActionInfo item = getFirstActionInfo(imgAction);
                new ActionChecker().check(imgAction.getActionInfo(), actionInfo,
                        !ActionChecker.hasActions(imgAction.getActionInfo()), jumpListener);

                // The click report is sent only when the card id is non-empty, but the listener
                // gets code 4 on every click.
                if(!TextUtils.isEmpty(mChild.getCardId())) {
                    ReportBean9079.newInstance()
                        .setSection(Channel.BANNER.getSection())
                        .setPosition(mPosition + "")
                        .setUrl(getFirstActionUrl(imgAction))
                        .setPackageName(item.getPackageName())
                        .setSource(CardAdIdUtil.getAdSource(item))
                        .setCardPosition(parsePosition(mTopicCard) + "")
                        .setCardId(mChild.getCardId())
                        .setAdid(imgAction.getAdId())
                        .setTitle(null)
                        .report();
                }

                notifyAdClick();
            });
        }

        /**
         * Null-safe lookup of the first action with a URL; it returns a new ActionInfo rather than
         * null, so callers such as the click handler can read its fields directly.
         */
        public final ActionInfo getFirstActionInfo(ImgAction imgAction) {
            return Optional.ofNullable(imgAction)
                    .map(ImgAction::getActionInfo)
                    .map(actionInfos -> actionInfos.stream()
                            .filter(Objects::nonNull)
                            .filter(actionInfo -> !TextUtils.isEmpty(actionInfo.getUrl()))
                            .findFirst()
                            .orElse(new ActionInfo())
                    )
                    .orElse(new ActionInfo());
        }
    }

    /**
     * Pages are built from this list; getCount treats null as zero pages.
     */
    public List<TopicCardChild> children;
    public RotatorCardHelper.ClickListener mListener;
    public TopicCard topicCard;

    /**
     * Returns early when the head-image source or card id is empty. Ad exposure is reported to
     * SeadHubManager only for source "3" or "4" with a non-empty, non-hybrid ad id; the card
     * exposure is then always reported with the card position, the card id, the ad id as URL and,
     * when SEAD info was found, its package name.
     */
    public static void reportBannerExpose(TopicCard topicCard, TopicCardChild child) {
        String imgSource = Optional.ofNullable(child)
            .map(TopicCardChild::getHeadImg)
            .map(ImgAction::getSource)
            .orElse("");
        String cardId = Optional.ofNullable(child)
            .map(TopicCardChild::getCardId)
            .orElse("");

        if (TextUtils.isEmpty(imgSource) || TextUtils.isEmpty(cardId)) {
            return;
        }

        boolean isAd = "3".equals(imgSource) || "4".equals(imgSource);
        String targetUrl = Optional.ofNullable(child)
            .map(TopicCardChild::getHeadImg)
            .map(ImgAction::getAdId)
            .orElse("");
        SEADInfo seadInfo = SeadRepository.getSeadInfo(targetUrl);
        if (isAd && !SeadRepository.isHybridAd(targetUrl)
                && !TextUtils.isEmpty(targetUrl)) {
            SeadHubManager.reportAdExposure(seadInfo, parsePosition(topicCard) + "", "0");
        }
        PageInfo2 adWrapper = seadInfo != null ? new SeadInfoWrapper(seadInfo) : null;

        ReportBuilder builder = ReportBuilder.create();
        builder.setTag("banner");
        builder.setCode(parsePosition(topicCard));
        builder.setName(cardId);
        builder.setChannel(null);
        builder.setUrl(targetUrl);
        builder.setExtra(adWrapper != null ? adWrapper.getPackageName() : null);
        ComponentFactory.createSecondaryFactory().reportCardExposure(builder);
    }

    /**
     * Positions are 1-based: non-numeric text, including null, becomes 1 and values below 1 are
     * raised to 1; e.g. "3" gives 3, "0" gives 1 and "abc" gives 1. A null card is not handled.
     */
    public static int parsePosition(TopicCard card) {
        int position;
        try {
            position = Integer.parseInt(card.getPosition());
        } catch (NumberFormatException ex) {
            position = 1;
            HiSearchLog.logInfo(TAG,"parse position error");
        }

        if (position < 1) {
            position = 1;
        }

        return position;
    }

    public View createItemView(ViewGroup container, int position) {
        // Inflated with no parent; instantiateItem adds the view to the container afterwards.
        View view = View.inflate(container.getContext(), R.layout.rotatorcard_banner_layout, null);
        bindItem(view, children.get(position), position);

        return view;
    }

    /**
     * A child whose source is not matched, or whose ad id or image URL is empty, gets no holder,
     * so its page stays as inflated with no callbacks and no listener notification.
     */
    public final void bindItem(View view, TopicCardChild child, int pos) {
        ImgAction imgAction = child.getHeadImg();
        String type = imgAction.getSource();
        String adId = imgAction.getAdId();
        if ("1".equals(type) && !TextUtils.isEmpty(adId)) {
            new PpsBannerHolder(view, topicCard, child, pos, mListener).logRender();
        } else if (("3".equals(type) || "4".equals(type)) && !TextUtils.isEmpty(adId)) {
            new SeadBannerHolder(view, topicCard, child, pos, mListener).logRender();
        } else if (("0".equals(type) || "2".equals(type))
            && !TextUtils.isEmpty(imgAction.getImageUrl())) {
            new ImageBannerHolder(view, topicCard, child, pos, mListener).logRender();
        }
    }

    public void setTopicCard(TopicCard topicCard) {
        this.topicCard = topicCard;
    }

    /**
     * Changing the list rebuilds the pages, since getItemPosition marks every page as changed.
     */
    public void setChildren(List<TopicCardChild> children) {
        this.children = children;
        notifyDataSetChanged();
    }

    public void setListener(RotatorCardHelper.ClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only views are removed, because instantiateItem returns the page view itself as the key
        // object.
        if (object instanceof View) {
            container.removeView((View) object);
        }
    }

    @Override
    public int getCount() {
        return children != null ? children.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager discard and recreate every page on each
        // notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // An empty list or a position past its end is delegated to the base class instead of
        // building a page.
        if (CollectionUtils2.isEmpty2(children)) {
            return super.instantiateItem(container, position);
        }

        if (position >= children.size()) {
            return super.instantiateItem(container, position);
        }

        View child = createItemView(container, position);

        // Each page is clipped to an outline with 12 dp rounded corners and given the search
        // background color before being added.
        child.setOutlineProvider(new RoundOutlineProvider(
            UiUtil.getDimensionPixelSizeSafe(R.dimen.dimens_12_dp)));
        child.setClipToOutline(true);
        child.setBackgroundColor(UiUtil.getSearchBackgroundColor());

        container.addView(child);

        return child;
    }
}
