/*
 * Hosts an ad card from the SEAD hub and gives it a press animation. bindData refreshes the screen
 * height, clears the content layout and its padding, then goes through updateCard and
 * resetAndLoadCard. That path builds a fresh container in ensureCardContainer and calls
 * loadSeadCard, which creates the card, sets its country, language, location and network, requests
 * its data and installs a link interceptor that sends clicks to a deep link, an in-app page or a
 * custom tab. On touch, dispatchTouchEvent uses needsCardAnim and the shared animating flag to run
 * a shrink on down and a scale-up on up or cancel. Both animations go through the single
 * clickAnimator field.
 */
package com.huawei.search.ui.cardviews;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.huawei.hms.searchopenness.seadhub.SEADHub;
import com.huawei.hms.searchopenness.seadhub.card.Card;
import com.huawei.hms.searchopenness.seadhub.module.ICardManager;
import com.huawei.hms.searchopenness.seadhub.network.request.seadhub.Geo;
import com.huawei.hms.searchopenness.seadhub.network.request.seadhub.Network;
import com.huawei.search.R;
import com.huawei.search.model.SearchCardInfo;
import com.huawei.weblibrary.bean.DeepLink;
import com.huawei.search.net.grs.GrsUtil;
import com.huawei.search.utils.UiUtil;
import com.huawei.uikit.hwclickanimation.anim.HwClickAnimationUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Optional;

import unnamed.CommonUtil;
import unnamed.CustomTabLinkHandler;
import unnamed.DeepLinkHandler;
import unnamed.LogUtil;
import unnamed.OpenLinkHandlerChain;
import unnamed.PackageLinkHandler;
import unnamed.SeadCardCallback;
import unnamed.SeadParamsHelper;
import unnamed.SearchUtil;
import unnamed.WebLinkHandler;
import unnamed.WhiteListManager;

/**
 * The fields are public and non-final, so other code may read or replace them between the calls
 * below.
 */
public class SeadSmallCardView extends CardView implements View.OnClickListener {
    /**
     * Inflated by ensureCardContainer and handed to the card manager; resetAndLoadCard and
     * clearCardViews empty it and set it to null, which forces a new inflate on the next load.
     */
    public CardView cardContainer;

    /**
     * Looked up once in initView; its child count decides whether a touch animates and how far the
     * card shrinks.
     */
    public LinearLayout cardContentLayout;

    /**
     * Allocated with capacity 10 and only ever cleared in this class.
     */
    public ArrayList<View> cardViews;

    /**
     * Set true once a down animation starts and false once cardScaleUp starts the up animation;
     * while true, every event takes the animation path even if needsCardAnim says no.
     */
    public boolean animating = false;

    /**
     * Holds the current down or up animation; each new one cancels the previous before it starts.
     */
    public AnimatorSet clickAnimator;

    /**
     * Replaced on each successful load; stays as before when the card manager is missing or
     * createCard returns null.
     */
    public Card card;

    /**
     * -1 means not yet read; isBigCard treats that as not big.
     */
    public int screenHeight = -1;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public SeadSmallCardView(Context context) {
        this(context, null);
    }

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param attrs 属性集
     */
    public SeadSmallCardView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param attrs 属性集
     * @param defStyleAttr 默认样式
     */
    public SeadSmallCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.cardViews = new ArrayList<>(10);
        // Runs after super so the inflated children attach to a fully built CardView; it also sets
        // cardContentLayout, which later methods dereference.
        initView(context);
    }

    /**
     * A missing or empty layout gives zero.
     */
    private int getCardCount() {
        if (cardContentLayout == null) {
            return 0;
        }
        return cardContentLayout.getChildCount();
    }

    public final void addCardAnimListener() {
        // When the down shrink finishes on its own, the card scales straight back up, even if the
        // finger is still down.
        clickAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                LogUtil.info("SeadSmallCardView", "onAnimationEnd cardScaleUp", new Object[0]);
                cardScaleUp();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    public final void initView(Context context) {
        // Zero elevation removes the CardView shadow.
        setCardElevation(0);
        // Inflating with this as root attaches the layout's views as children, so findViewById
        // below can find card_content_ll.
        View.inflate(context, getLayoutId(), this);
        setBackground(UiUtil.getDefaultIconResId());
        cardContentLayout = findViewById(R.id.card_content_ll);

        // resetCardContent does not null-check cardContentLayout, so the inflated layout must
        // contain card_content_ll.
        resetCardContent();
    }

    /**
     * Not final, so a subclass may supply another layout, which still needs card_content_ll and
     * card_frame_layout for the rest of this class.
     */
    public int getLayoutId() {
        return 2131558994;
    }

    /**
     * Without existing params, creates MATCH_PARENT-wide params of the given height; otherwise it
     * changes only the height and keeps width and margins.
     */
    public final void setViewHeight(View view, int height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            params.height = height;
        }
        view.setLayoutParams(params);
    }

    /**
     * 更新卡片
     *
     * @param cardInfo 卡片数据
     */
    public final void updateCard(SearchCardInfo cardInfo) {
        if (cardInfo == null) {
            return;
        }
        resetAndLoadCard(cardInfo);
    }

    /**
     * 处理数据
     *
     * @param cardInfo 卡片信息
     * @param cardContentView 卡片内容View
     */
    public void bindData(SearchCardInfo cardInfo, CardContentView cardContentView) {
        if (cardInfo == null || cardContentView == null) {
            LogUtil.error("SeadSmallCardView", "bind data null");
            return;
        }
        // The screen height is read first so isBigCard compares against current metrics on the
        // next touch.
        updateScreenHeight();
        resetCardContent();
        resetPadding();
        updateCard(cardInfo);
    }

    /**
     * 加载SEAD卡片
     *
     * @param seadSlotId sead卡片slotID
     */
    public final void loadSeadCard(String seadSlotId) {
        // Without a card manager the content layout is hidden and no card is created.
        ICardManager cardManager = SEADHub.getInstance().getCardManager();
        if (cardManager == null) {
            cardContentLayout.setVisibility(View.GONE);
        } else {
            // The callback is built before createCard returns the card, so setCard attaches the
            // card to it afterwards.
            SeadCardCallback callback = new SeadCardCallback(cardContentLayout, cardContainer);
            card = cardManager.createCard("SEAD_CARD", cardContainer, seadSlotId, callback);
            if (card != null) {
                callback.setCard(card);

                SeadParamsHelper.refresh();
                card.setAllowCountry(GrsUtil.setRegionalLanguage());
                card.setAllowLanguage(Collections.singletonList(CommonUtil.getLanguage()));
                // 经纬度
                Geo geo = SeadParamsHelper.getGeo();
                double latitude = geo.getLatitude();
                double longitude = geo.getLongitude();

                // 网络
                Network network = SeadParamsHelper.getNetwork();

                // 设置地理位置
                card.setGeo(latitude, longitude, "");

                // 设置网络信息
                card.setNetwork(network);

                // Country, language, location and network are all set on the card before this
                // request call.
                card.requestCardData();
                card.setOpenLinkInterceptor(bean -> {
                    // openType is null when the bean has no addon map and "" when the map lacks
                    // h5LinkOpenType; e.g. {h5LinkOpenType: "x"} gives "x".
                    String openType =  Optional.ofNullable(bean.getAddon())
                            .map(addon -> addon.getOrDefault("h5LinkOpenType", "").toString())
                            .orElse(null);
                    // For ad type "3", handlers are added to the shared chain in this order: deep
                    // link, package, web URL, custom tab. handle() runs them, and its result is
                    // only logged.
                    if (TextUtils.equals(card.getAdType(), "3")) {
                        DeepLink link = new DeepLink();
                        link.setUrl(bean.getDeeplink());
                        // A minimum version of 0 places no version requirement on the link.
                        link.setMinVersion(0L);

                        OpenLinkHandlerChain openSeadCardUtil = OpenLinkHandlerChain.getInstance();
                        openSeadCardUtil.addHandler(new DeepLinkHandler(link));
                        openSeadCardUtil.addHandler(new PackageLinkHandler(bean.getDeeplink(), bean.getPackageName()));
                        openSeadCardUtil.addHandler(new WebLinkHandler(bean.getWebUrl()));
                        openSeadCardUtil.addHandler(new CustomTabLinkHandler(bean.getWebUrl(), openType));
                        LogUtil.info("SeadSmallCardView", "loadSeadCard type is " + openSeadCardUtil.handle(), new Object[0]);
                    } else {
                        // Any other ad type uses only the web URL; an empty one opens nothing.
                        String webUrl = bean.getWebUrl();
                        if (TextUtils.isEmpty(webUrl)) {
                            return null;
                        }
                        if (! URLUtil.isNetworkUrl(webUrl)) {
                            LogUtil.info("SeadSmallCardView", "current url can jump to deep link", new Object[0]);
                            DeepLink link = new DeepLink();
                            link.setUrl(webUrl);
                            link.setMinVersion(0L);
                            UiUtil.openDeepLink(getContext(), link);
                        } else {
                            // Whitelisted URLs open in an in-app web page; others open in a custom
                            // tab with the addon's openType.
                            if (WhiteListManager.getInstance().isInWhiteList(webUrl)) {
                                LogUtil.info("SeadSmallCardView", "current url is in petal white list",  new Object[0]);
                                SearchUtil.openInnerWebPage(getContext(), webUrl, "");
                            } else {
                                LogUtil.info("SeadSmallCardView", "current url can jump to CCT", new Object[0]);
                                SearchUtil.openCustomTab(webUrl, openType);
                            }
                        }
                    }
                    // The interceptor returns null on every path.
                    return null;
                });
            }
        }
    }

    public void setCardBottomMargin(boolean contentIsEmpty) {
        // The cast assumes the content layout sits in a LinearLayout, and fails otherwise.
        LinearLayout.LayoutParams cardContentLayoutParams = (LinearLayout.LayoutParams) cardContentLayout.getLayoutParams();
        if (cardContentLayoutParams == null) {
            cardContentLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Empty content gets no bottom margin; otherwise the margin comes from a dimension
        // resource.
        cardContentLayoutParams.bottomMargin = contentIsEmpty ? 0 : getResources().getDimensionPixelSize(2131166453);
        cardContentLayout.setLayoutParams(cardContentLayoutParams);
    }

    /**
     * Returns true only when the card is not taller than the screen, the content layout exists and
     * has children, and the touch lands inside it.
     */
    public final boolean needsCardAnim(MotionEvent motionEvent) {
        if (isBigCard()) {
            return false;
        }
        if (cardContentLayout == null) {
            LogUtil.error("SeadSmallCardView", "needDealCardAnim cardContentLl");
            return false;
        }
        if (cardContentLayout.getChildCount() == 0) {
            return false;
        }

        if (isTouchInView(motionEvent, cardContentLayout)) {
            LogUtil.info("SeadSmallCardView", "m:needDealCardAnim clickedCardContentLl", new Object[0]);
            return true;
        }

        LogUtil.info("SeadSmallCardView", "m:needDealCardAnim default", new Object[0]);
        return false;
    }

    public final boolean isTouchInView(MotionEvent ev, View view) {
        if (ev == null) {
            LogUtil.error("SeadSmallCardView", "motionEvent null");
            return false;
        }

        if (view == null) {
            return false;
        }

        // Both the view's position and the touch point use screen coordinates, so scrolling
        // parents do not skew the test.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();

        // Bounds are strict: with left 0 and width 100, x of 0 or 100 counts as outside and 1 to
        // 99 as inside.
        return y > top && y < bottom && x > left && x < right;
    }

    /**
     * If resources or metrics are missing, the previous height is kept.
     */
    public final void updateScreenHeight() {
        Resources resources = getResources();
        if (resources != null) {
            DisplayMetrics dm = resources.getDisplayMetrics();
            if (dm != null) {
                screenHeight = dm.heightPixels;
            }
        }
    }

    public final void resetAndLoadCard(SearchCardInfo cardInfo) {
        // The old container is emptied and dropped so ensureCardContainer inflates a fresh one for
        // the new slot.
        if (cardContainer != null) {
            cardContainer.removeAllViews();
            cardContainer = null;
        }

        if (cardViews == null) {
            cardViews = new ArrayList<>(10);
        }

        ensureCardContainer();
        loadSeadCard(cardInfo.getSeadSlotId());
        // The margin is set for non-empty content right after the load starts.
        setCardBottomMargin(false);
        cardViews.clear();
    }

    public void resetCardContent() {
        cardContentLayout.removeAllViews();
        // After children are removed, the height returns to wrap content so a stale fixed height
        // does not remain.
        setViewHeight(cardContentLayout, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void cardScaleUp() {
        try {
            if (clickAnimator != null) {
                // Cancelling the running shrink before the up animation stops the two from
                // fighting over the scale.
                clickAnimator.cancel();
            }
            clickAnimator = HwClickAnimationUtils.getActionUpAnimation(SeadSmallCardView.this, 1);
            clickAnimator.start();
            animating = false;
        } catch (NoClassDefFoundError noClassDefFoundError) {
            LogUtil.error("SeadSmallCardView", "m:cardScaleUp NoClassDefFoundError");
        } catch (Exception e) {
            LogUtil.error("SeadSmallCardView", "HwClickAnimationUtils getActionUpAnimation failed");
        }
    }

    public void resetPadding() {
        // Padding is stripped only when SearchUtil asks for it, and then on all four sides.
        if (!SearchUtil.needRemovePadding()) {
            return;
        }
        if (cardContentLayout == null) {
            return;
        }
        cardContentLayout.setPadding(0, 0, 0, 0);
    }

    /**
     * 分发触摸事件
     *
     * @param motionEvent 触摸事件
     * @return 是否消费事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // This runs on every event; the animating flag keeps the rest of a gesture in the
        // animation path after the finger leaves the content.
        boolean cardAnim = needsCardAnim(motionEvent);
        LogUtil.info("SeadSmallCardView", String.format(Locale.ROOT, "card anim:%b", cardAnim), new Object[0]);
        if (!cardAnim && !animating) {
            return super.dispatchTouchEvent(motionEvent);
        }
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                try {
                    LogUtil.info("SeadSmallCardView", "start down anim", new Object[0]);
                    if (clickAnimator != null) {
                        clickAnimator.cancel();
                    }
                    // Exactly one child shrinks to 0.97; two or more shrink deeper to 0.95.
                    clickAnimator = getCardCount() == 1 ? HwClickAnimationUtils
                        .getActionDownAnimation(SeadSmallCardView.this, 1, 0.97F)
                        : HwClickAnimationUtils
                        .getActionDownAnimation(SeadSmallCardView.this, 1, 0.95F);
                    clickAnimator.start();
                    // The listener is attached right after start, so when the shrink ends the card
                    // scales back up.
                    addCardAnimListener();
                    animating = true;
                } catch (NoClassDefFoundError noClassDefFoundError) {
                    LogUtil.error("SeadSmallCardView", "HwClickAnimationUtils not found 2");
                } catch (Exception e) {
                    LogUtil.error("SeadSmallCardView", "HwClickAnimationUtils getActionDownAnimation failed");
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                LogUtil.info("SeadSmallCardView", "up/cancel " + motionEvent.getAction(), new Object[0]);
                if (clickAnimator != null) {
                    // Listeners are removed first because an Android animator's cancel also
                    // reports onAnimationEnd, which would run cardScaleUp again from inside
                    // cardScaleUp.
                    clickAnimator.removeAllListeners();
                }
                cardScaleUp();
                break;
            default:
                break;
        }
        // Every event still goes to super; the animation never consumes touches.
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public void onClick(View v) {
        // When CommonUtil.isFastClick(500) reports a fast click, the tap is dropped without
        // scaling.
        if (CommonUtil.isFastClick(500)) {
            return;
        }
        cardScaleUp();
    }

    /**
     * 清除view信息
     */
    public void clearCardViews() {
        if (cardContainer != null) {
            cardContainer.removeAllViews();
            cardContainer = null;
        }
        if (cardViews != null) {
            cardViews.clear();
        }
        if (cardContentLayout != null) {
            // Hiding the content layout leaves this card's frame showing with nothing inside.
            cardContentLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The layout is reset only when SearchUtil asks for a refresh on configuration change.
        if (SearchUtil.needRefreshOnConfigChange()) {
            updateLayoutForConfig();
        }
    }

    public void setBackground(int backgroundID) {
        // Resolves the drawable by resource id and hands it to View.setBackground.
        setBackground(getResources().getDrawable(backgroundID));
    }

    public final void setWrapContentHeight() {
        ViewGroup.LayoutParams params = getLayoutParams();
        // getLayoutParams must be non-null here, so this view needs params from its parent.
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        setLayoutParams(params);
    }

    public final void updateLayoutForConfig() {
        if (cardContentLayout == null) {
            return;
        }
        // Restores the non-empty bottom margin and wrap-content heights for the content layout and
        // this view.
        setCardBottomMargin(false);
        ViewGroup.LayoutParams cardContentLayoutParams = cardContentLayout.getLayoutParams();
        cardContentLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        cardContentLayout.setLayoutParams(cardContentLayoutParams);
        setWrapContentHeight();
    }

    public final void ensureCardContainer() {
        if (cardContainer == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // Inflated with no parent, so the tree is not attached to this view; only
            // card_frame_layout is kept, for the card manager.
            View view = inflater.inflate(2131558993, null);
            cardContainer = view.findViewById(R.id.card_frame_layout);
        }
    }

    public boolean isBigCard() {
        if (screenHeight == -1) {
            LogUtil.error("SeadSmallCardView", "isBigCards height -1");
            return false;
        }

        // A card taller than the screen counts as big and gets no press animation; e.g. screen
        // 2340 px, measured 2400 px gives true.
        if (screenHeight < getMeasuredHeight()) {
            LogUtil.info("SeadSmallCardView", "big card", new Object[0]);
            return true;
        }
        LogUtil.info("SeadSmallCardView", "not big card", new Object[0]);
        return false;
    }
}
