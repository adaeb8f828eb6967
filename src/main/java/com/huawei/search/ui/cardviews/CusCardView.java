/*
 * Renders one search result card: a column (or a single row) of suggestion item views, plus a
 * bottom bar with a title, a see-more image and a rotating arrow that folds and unfolds the card.
 * bindCardData is the entry point. It stores the item factory, derives the title and cardType,
 * resets state and hands off to applyCardInfo, which caps how many suggestions show and builds
 * each row through addSuggestionViews and addSuggestionItem. An arrow tap runs onMoreClicked,
 * which flips the arrow, adds or removes the rows past getMaxCloseSize, animates the content
 * height and sends report events. dispatchTouchEvent asks needDealCardAnim whether a touch should
 * scale the whole card down and back up.
 */
package com.huawei.search.ui.cardviews;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.material.R;
import com.huawei.search.model.SearchCardInfo;
import com.huawei.search.model.server.report.ClickMoreInfoBean;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.ui.hag.view.SearchCommonCardItemView;
import com.huawei.search.ui.views.SeeMoreImageView;
import com.huawei.search.ui.views.item.SearchAppItemView;
import com.huawei.search.ui.views.item.SearchBaseItemView;
import com.huawei.search.ui.views.item.SearchMoreOnLineItemView;
import com.huawei.search.ui.views.item.SearchUninstallView;
import com.huawei.search.utils.UiUtil;
import com.huawei.search.view.AllTabNestedScrollContainer;
import com.huawei.uikit.hwclickanimation.anim.HwClickAnimationUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import unnamed.AbilityAppSuggestion;
import unnamed.AbilityHolder;
import unnamed.AllCategoryDataUtil;
import unnamed.AllTabReporter;
import unnamed.AnimInterpolators;
import unnamed.AppMarketSuggestion;
import unnamed.AndroidPublicUtils;
import unnamed.CardExposureReporter;
import unnamed.CardTypeSuggestion;
import unnamed.CardTypeSuggestionB;
import unnamed.CategoryUtils;
import unnamed.ClickType2;
import unnamed.CollectionUtils2;
import unnamed.DeviceUtil5;
import unnamed.ExposureTask;
import unnamed.HagSuggestion;
import unnamed.HiSearchLog;
import unnamed.KeyboardUtil;
import unnamed.MoreOnlineSuggestion;
import unnamed.PackageUtil;
import unnamed.ReportNewManager;
import unnamed.ReporterManager;
import unnamed.ScreenSizeUtils;
import unnamed.Utilities;

/**
 * The click listener is registered only on moreArrow in initViews, so onClick handles that one
 * view.
 */
public class CusCardView extends CardView implements View.OnClickListener {
    /**
     * Scale used by the press-down animation when the content holds anything other than exactly
     * one child.
     */
    private static final float ANIM_SCALE_MULTIPLE = 0.95f;

    /**
     * Scale used by the press-down animation when the content holds exactly one child, as counted
     * by getCardCount.
     */
    private static final float ANIM_SCALE_SINGLE = 0.97f;

    /**
     * Upper bound on rows while a card is open; applyCardInfo and addMoreItems both cap the
     * suggestion count with it, so 14 suggestions show at most 10 rows.
     */
    private static final int MAX_CARD_OPEN_NUM = 10;

    private static final String TAG = "CCV";

    /**
     * true while the card is scaled down by the touch animation
     */
    public boolean isCardScaled = false;

    /**
     * Stays -1 until bindCardData copies it from the card info; it is then stamped onto every
     * suggestion and item view the card creates.
     */
    public int positionInListView = -1;

    /**
     * card title and more arrow layout
     */
    public RelativeLayout cardBottomLayout;

    /**
     * card content container
     */
    public LinearLayout cardContentLayout;

    /**
     * action animation
     */
    public AnimatorSet cardAnimator;

    /**
     * current card view attachment info
     */
    public SearchCardInfo cardInfo;

    /**
     * current card type: 1 local search, 2 online search, 3 special first suggestion, 4 category 16 or 1001
     */
    public int cardType;

    /**
     * current card content view object
     */
    public CardContentView cardContentView;

    /**
     * false: close state, true, open state
     */
    public boolean expanded = false;

    /**
     * true when the first suggestion is a HAG suggestion
     */
    public boolean isSpecialFirst;

    /**
     * more on line item
     */
    public SearchMoreOnLineItemView moreOnLineItem;

    /**
     * Fold toggle. A rotationX of 0 means closed and 180 means open. resetCardState and
     * updateCardMode hide it; applyCardInfo shows it when a foldable card has more suggestions
     * than fit closed, and addSuggestionViews shows it when a more-online item is held.
     */
    public ImageView moreArrow;

    /**
     * Set by bindCardData; it drives the title overrides and isBigCard.
     */
    public String packageName;

    /**
     * screen height used to detect big cards
     */
    public int screenHeight = -1;

    /**
     * May be absent from the layout, so every use checks for null; it is shown only for a
     * MoreOnlineSuggestion on a category accepted by isMoreCardType.
     */
    public SeeMoreImageView seeMoreImage;

    /**
     * Copied onto each item view in bindItemInfo and sent in the fold event map, so it must be set
     * before binding.
     */
    public String tabName;

    /**
     * Refreshed from the card info in applyCardInfo and copied onto each item view by bindItemView
     * and bindItemData.
     */
    public boolean isLocalSearch = false;

    /**
     * Recomputed on every bind in addSuggestionViews. It is true only when the first suggestion is
     * an AppMarketSuggestion in horizontal style. It selects the row layout and keeps the bottom
     * margin and content height from being reset.
     */
    public Boolean horizontal = false;

    /**
     * Both shorter constructors funnel into the three-argument one, so initViews runs whichever
     * one is used.
     */
    public CusCardView(Context paramContext) {
        this(paramContext, null);
    }

    public CusCardView(Context paramContext, AttributeSet paramAttributeSet) {
        this(paramContext, paramAttributeSet, -1);
    }

    public CusCardView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        // Inflating and resetting here makes the layout fields non-null for every later method,
        // most of which use them without checks.
        initViews(paramContext);
    }

    /**
     * Adds one suggestion item and returns the position, or -1 when the suggestion is not a more-online one.
     */
    public final int addSuggestionItem(String pkgName, Suggestion instance, SearchCardInfo searchCardInfo,
        ArrayList<View> list, int position) {
        // Stays null on the see-more path, so moreOnLineItem is cleared for that suggestion below.
        View item = null;
        if (null != cardContentView) {
            // A more suggestion on a see-more category is not turned into a row; it is bound to
            // the see-more image instead.
            if (isMoreCardType(searchCardInfo) && isMoreSuggestion(instance)) {
                instance.setListViewItem(positionInListView);
                if (null != seeMoreImage) {
                    seeMoreImage.bindSuggestion(pkgName, instance);
                    seeMoreImage.setSearchCardInfo(searchCardInfo);
                    seeMoreImage.setPosition(positionInListView);
                    seeMoreImage.setVisibility(VISIBLE);
                }
            } else {
                // The card view is reused across binds, so the image is hidden again whenever a
                // normal suggestion is placed.
                if (null != seeMoreImage) {
                    seeMoreImage.setVisibility(GONE);
                }

                if (null != instance) {
                    instance.setListViewItem(positionInListView);
                }

                // Row creation is delegated to the content view set in bindCardData, which must
                // therefore run first.
                item = cardContentView.createCardItemView(pkgName, instance);
                bindItemInfo(item, searchCardInfo);
                bindItemView(pkgName, position, item);

                // In this class hasMoreOnLine returns false, so every created row is added. When
                // it returns true, a more-online row is kept out of the content and held in
                // moreOnLineItem instead.
                if (!isMoreSuggestion(instance) || !hasMoreOnLine()) {
                    addItemToContent(list, item);
                }
            }
        }

        // moreOnLineItem is overwritten on each call, so only the last suggestion processed
        // decides it. The position is returned only for a MoreOnlineSuggestion, and
        // addSuggestionViews reads any value other than -1 as meaning the card ends with a more
        // item.
        if (instance instanceof MoreOnlineSuggestion) {
            if (hasMoreOnLine() && item instanceof SearchMoreOnLineItemView) {
                moreOnLineItem = (SearchMoreOnLineItemView) item;
            } else {
                moreOnLineItem = null;
            }
        } else {
            moreOnLineItem = null;
            position = -1;
        }

        return position;
    }

    /**
     * Returns the height a row keeps when the card is closed. Rows at or past getMaxCloseSize give
     * 0, and an app row uses its animation end height unless that is 0. With a close size of 3,
     * position 3 gives 0, while position 1 with contentHeight 120 gives 120, or 90 if it is an app
     * row whose end height is 90.
     */
    public final int calcItemHeight(View item, int position, int contentHeight) {
        int resultContentHeight = 0;

        if (item instanceof SearchAppItemView) {
            int animHeight = ((SearchAppItemView) item).getAnimEndHeight();

            if (position < getMaxCloseSize()) {
                resultContentHeight = animHeight == 0 ? contentHeight : animHeight;
            }
        } else if (position < getMaxCloseSize()) {
            resultContentHeight = contentHeight;
        }

        return resultContentHeight;
    }

    /**
     * Hides the divider of the first row unless it is an app row, and hides the divider of the
     * last row only if it is an app row. For rows [base, app, app], both the first and the third
     * lose their divider.
     */
    private void setItemDividerVisibility(ArrayList<View> viewList) {
        if (DeviceUtil5.isEmpty(viewList)) {
            return;
        }

        int viewCount = viewList.size();

        for (int i = 0; i < viewCount; ++i) {
            View item = viewList.get(i);

            if (i == 0 && item instanceof SearchBaseItemView && !(item instanceof SearchAppItemView)) {
                ((SearchBaseItemView) item).hideDivider();
            }

            if (item instanceof SearchAppItemView && i == viewCount - 1) {
                ((SearchBaseItemView) item).hideDivider();
            }
        }
    }

    /**
     * An empty or null title leaves the title view with whatever text it already held.
     */
    private void setTitleText(String fableTitle) {
        if (TextUtils.isEmpty(fableTitle)) {
            return;
        }

        TextView cardTitleFl = cardBottomLayout.findViewById(2131362179);
        cardTitleFl.setText(fableTitle);
    }

    /**
     * Builds a 250 ms animator that writes each frame's value into cardContentLayout's height; the
     * caller adds listeners and starts it.
     */
    public final ValueAnimator createHeightAnimator(float startHeight, float endHeight) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(startHeight, endHeight);
        valueAnimator.setDuration(250L);
        valueAnimator.setInterpolator(AnimInterpolators.standard);
        valueAnimator.addUpdateListener(animation -> {
            if (animation == null) {
                HiSearchLog.warn(TAG, "animation null");
                return;
            }

            Object value = animation.getAnimatedValue();

            if (!(value instanceof Float)) {
                HiSearchLog.warn(TAG, "animatedValue error");
                return;
            }

            // The cast truncates, so 149.7 becomes 149.
            int newHeight = (int) ((float) value);
            cardContentLayout.getLayoutParams().height = newHeight;
            // The layout params are reassigned after their height is mutated so the view requests
            // a new layout.
            cardContentLayout.setLayoutParams(cardContentLayout.getLayoutParams());
        });

        return valueAnimator;
    }

    /**
     * Returns null when the factory yields a view that is not a SearchBaseItemView; addMoreItems
     * logs and skips such views.
     */
    public final SearchBaseItemView createItemView(SearchCardInfo info, Suggestion suggestion) {
        View itemView = cardContentView.createCardItemView(info.getPackageName(), suggestion);

        if (itemView instanceof SearchBaseItemView) {
            return (SearchBaseItemView) itemView;
        }

        return null;
    }

    /**
     * For the package names listed below, prefers the installed app name and falls back to a fixed
     * string resource when that name is empty. Any other package, a missing context or an empty
     * package returns fableTitle unchanged.
     */
    public final String getBrandTitle(String fableTitle, String pkgName) {
        Context context = getContext();

        if (null == context || TextUtils.isEmpty(pkgName)) {
            HiSearchLog.warn(TAG, "getBrandCustTitle context or pkgName is null");
            return fableTitle;
        }

        String appName = PackageUtil.getAppName(pkgName);
        boolean isAppNameEmpty = TextUtils.isEmpty(appName);
        switch (pkgName) {
            case "com.huawei.appmarket":
                return isAppNameEmpty ? context.getString(2131820630) : appName;

            case "com.android.mediacenter":
            case "com.huawei.music":
                return isAppNameEmpty ? context.getString(2131821346) : appName;

            case "com.huawei.himovie":
            case "com.huawei.himovie.overseas":
                return isAppNameEmpty ? context.getString(2131821754) : appName;

            case "com.huawei.android.thememanager":
                return isAppNameEmpty ? context.getString(2131821685) : appName;
            default:
                return fableTitle;
        }
    }

    @SuppressLint({"ClickableViewAccessibility"})
    public final void layoutCardContent() {
        // Centers the horizontal row inside one grid column and then moves the content layout to
        // the end of the view with id parent, as resetContentParent also does. totalWidth is the
        // grid width divided by the column count, less a fixed margin.
        int totalWidth = ScreenSizeUtils.getGridWidth() / UiUtil.getCorrectedColumnCount()
            - UiUtil.getDimensionPixelSizeSafe(2131166453);

        // 获取内容宽度
        int contentWidth;

        if (DeviceUtil5.isLargeScreen(getContext())) {
            contentWidth = UiUtil.getDimensionPixelSizeSafe(2131166462);
        } else {
            contentWidth = UiUtil.getDimensionPixelSizeSafe(2131166458);
        }

        // 留白大小 = (一般宽度 - 内容区域部分宽度) / 2 (居中)
        int whiteWidth = UiUtil.getDimensionPixelSizeSafe(2131166437);

        // Only a column wider than the content adds half of the excess to the base white space.
        // For example, a column of 400, content of 300 and a base of 16 give a whiteWidth of 66,
        // and each side's padding becomes the padding dimension minus 66.
        if (totalWidth >= contentWidth) {
            whiteWidth += (totalWidth - contentWidth) / 2;
        }

        int viewPaddingWidth = UiUtil.getDimensionPixelSizeSafe(2131166398) - whiteWidth;
        cardContentLayout.setPadding(viewPaddingWidth, 0, viewPaddingWidth, 0);

        ((ViewGroup) cardContentLayout.getParent()).removeView(cardContentLayout);
        ((ViewGroup) findViewById(R.id.parent)).addView(cardContentLayout);
    }

    /**
     * Clears all rows and, in some cases, first snaps the arrow to 180 with zero duration. This
     * happens when the count exceeds 4, or when it is 3 or 4 on a type 1 or 4 card and exceeds the
     * close size. A type 1 card opened with 7 rows snaps the arrow up. The same card closed passes
     * a count of 3 and is only cleared.
     */
    public final void collapseContent(final int categroupCount) {
        if (categroupCount <= 4) {
            if (categroupCount <= getMaxCloseSize()) {
                cardContentLayout.removeAllViews();
                return;
            }

            if (cardType != 1 && cardType != 4) {
                cardContentLayout.removeAllViews();
                return;
            }
        }

        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(moreArrow, "rotationX", 0.0F, 180.0F);
        objectAnimator.setRepeatCount(0);
        objectAnimator.setDuration(0L);
        objectAnimator.start();
        cardContentLayout.removeAllViews();
    }

    /**
     * Inflation must come before the lookups, and resetCardState must come last because it uses
     * every view found here. moreArrow is used without a null check, so the layout must contain
     * it.
     */
    public final void initViews(Context context) {
        setCardElevation(0.0F);

        View.inflate(context, getLayoutId(), this);

        cardBottomLayout = findViewById(2131362071);
        cardContentLayout = findViewById(2131362066);
        seeMoreImage = cardBottomLayout.findViewById(2131363652);
        if (seeMoreImage != null) {
            seeMoreImage.setContentDescription(context.getString(2131821756));
        }
        moreArrow = cardBottomLayout.findViewById(2131362177);
        moreArrow.setOnClickListener(this);

        resetCardState();
    }

    /**
     * Measures a detached view so its height is known before it is added. The parent spec of 0 is
     * UNSPECIFIED with size 0, so a MATCH_PARENT or WRAP_CONTENT width measures unconstrained
     * while a fixed width stays exact. Params built here are not attached to the view.
     */
    public final void measureItemView(View itemView) {
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();

        if (lp == null) {
            if (horizontal) {
                lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
            } else {
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }

        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, lp.width);
        int childHeightSpec;
        // Only a positive fixed height is measured exactly; 0 (a weighted row), MATCH_PARENT and
        // WRAP_CONTENT all measure unconstrained.
        if (lp.height > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }

        itemView.measure(childWidthSpec, childHeightSpec);
        // A non-positive height is only logged, and the view is still used.
        if (itemView.getMeasuredHeight() <= 0) {
            HiSearchLog.warn(TAG, "m:measureView measuredHeight");
        }
    }

    /**
     * A null view is ignored, and a view with no params gets MATCH_PARENT width with the given
     * height.
     */
    public final void setViewHeight(View view, int height) {
        if (view == null) {
            return;
        } else {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            } else {
                params.height = height;
            }

            view.setLayoutParams(params);
        }
    }

    /**
     * Views that are not SearchBaseItemView are skipped, since only that type carries the tab name
     * and card info.
     */
    public final void bindItemInfo(View itemView, SearchCardInfo info) {
        if (itemView instanceof SearchBaseItemView) {
            SearchBaseItemView searchBaseItemView = (SearchBaseItemView) itemView;
            searchBaseItemView.setTabName(tabName);
            searchBaseItemView.setSearchCardInfo(info);
        }
    }

    /**
     * Decides how many suggestions become rows, then builds them. For foldable card types 1 and 4,
     * a closed card shows getMaxCloseSize rows and an open one shows up to 10. For example, a type
     * 1 card with 7 suggestions shows 3 when closed and 7 when open. Types 2 and 3 keep the full
     * count. cardInfo is kept only for a foldable card with overflow, and toggleArrowAnimation and
     * onMoreClicked depend on it.
     */
    public final void applyCardInfo(SearchCardInfo info) {
        if (info == null) {
            return;
        } else {
            isLocalSearch = info.isLocalSearch();
            List<Suggestion> suggestions = info.getSuggestionList();

            if (DeviceUtil5.isEmpty(suggestions)) {
                return;
            }

            int count = suggestions.size();
            cardInfo = null;
            int maxCloseSize = getMaxCloseSize();
            int maxOpenSize = getMaxOpenSize();

            // cardType must already be final here, which is why bindCardData applies the category
            // override before calling this method.
            if (cardType == 1 || cardType == 4) {
                if (count > maxCloseSize) {
                    if (info.isOpen()) {
                        count = Math.min(count, maxOpenSize);
                    } else {
                        count = maxCloseSize;
                    }

                    cardInfo = info;
                    moreArrow.setVisibility(VISIBLE);
                    moreArrow.setImageResource(getArrowDrawable());
                    DeviceUtil5.setMargins(moreArrow, 0, 0,
                        UiUtil.getDimensionPixelSizeSafe(com.huawei.openalliance.ad.R.dimen.ui_24_dp), 0);
                } else {
                    moreArrow.setVisibility(GONE);
                }
            }

            // The capped count is passed on, so rows past it are not created until addMoreItems
            // runs.
            addSuggestionViews(info, suggestions, count);
        }
    }

    /**
     * Opening sets the scroll container flag and grows from the closed sum to the full sum; the
     * listener then clears the flag and restores wrap-content heights unless the card is
     * horizontal. Closing shrinks the other way, and only removes the extra rows once the
     * animation ends, so they stay visible while the card shrinks. The closing path never sets the
     * flag.
     */
    public final void animateExpand(final SearchCardInfo info, int heightStart, int heightEnd) {
        if (info.isOpen()) {
            setExpandingFlag(true);
            ValueAnimator animator = createHeightAnimator(heightStart, heightEnd);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Clears the flag set when the expansion started.
                    setParentExpanding(CusCardView.this, false);
                    if (!CusCardView.getHorizontal(CusCardView.this)) {
                        resetCardLayout(CusCardView.this);
                    }

                }
            });
            animator.start();
        } else {
            ValueAnimator collapseAnimator = createHeightAnimator(heightEnd, heightStart);
            collapseAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // cardInfo is no longer open at this point, so addMoreItems removes the rows
                    // beyond the closed size.
                    bindCardInfo(CusCardView.this, info);
                    if (!CusCardView.getHorizontal(CusCardView.this)) {
                        resetCardLayout(CusCardView.this);
                    }

                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationStart(Animator animation) {
                }
            });
            collapseAnimator.start();
        }

    }

    /**
     * Binding order matters here: the factory is set before any row is built, state is reset
     * before padding and mode are applied, and cardType is settled before applyCardInfo reads
     * getMaxCloseSize.
     */
    public void bindCardData(SearchCardInfo searchCardInfo, CardContentView cardContentView) {
        if (searchCardInfo == null || cardContentView == null) {
            HiSearchLog.warn(TAG, "bind data null");
            return;
        }

        this.cardContentView = cardContentView;
        this.cardContentView
            .setTabInfo(String.valueOf(searchCardInfo.getSrcid()), searchCardInfo.isLocalSearch(),
                searchCardInfo.getPositionInListView());

        // A content-style card config picks one drawable resource; otherwise the default icon
        // resource is used.
        if (shouldSetBackground()) {
            setBackground(this.cardContentView.getCardConfig() != null
                && this.cardContentView.getCardConfig().isInContentStyle()
                ? 2131230938 : UiUtil.getDefaultIconResId());
        }

        positionInListView = searchCardInfo.getPositionInListView();
        List<Suggestion> suggestions = searchCardInfo.getSuggestionList();
        boolean hasSpecialType = false;

        // An empty list returns before the title, cardType and rows are updated.
        if (DeviceUtil5.isEmpty(suggestions)) {
            return;
        }

        packageName = searchCardInfo.getPackageName();

        updateScreenHeight();
        isSpecialFirst = false;

        if (suggestions.size() > 0) {
            // Only the first suggestion decides whether the card is special and whether
            // isSpecialFirst is set.
            Suggestion info = suggestions.get(0);
            hasSpecialType = isSpecialCardType(info);
            if (info instanceof HagSuggestion) {
                isSpecialFirst = true;
            }

        }

        // The title overrides apply in order, and later ones win: the overseas string for the app
        // market package, then the brand title on an alternate vendor, then the installed app name
        // for the package checked below.
        boolean isAppMarket = "com.huawei.appmarket".equalsIgnoreCase(packageName);
        boolean isOverseas = Utilities.isOverseas();
        String fableTitle = searchCardInfo.getTitle();
        if (isOverseas && isAppMarket) {
            fableTitle = getResources().getString(2131820631);
        }

        if (AndroidPublicUtils.isAlternateVendor()) {
            fableTitle = getBrandTitle(fableTitle, packageName);
        }

        if ("com.eg.android.AlipayGphone".equalsIgnoreCase(packageName)) {
            fableTitle = PackageUtil.getAppName(packageName);
        }

        HiSearchLog.info(TAG, "bind:" + fableTitle, new Object[0]);
        resetCardState();
        // Padding is applied unless the first suggestion is special but not a HagSuggestion.
        updatePadding(!hasSpecialType || isSpecialFirst);
        if (cardBottomLayout != null) {
            updateCardMode(searchCardInfo.isLocalSearch(), hasSpecialType);

            // Categories 16 and 1001 become type 4 after updateCardMode, overriding types 1, 2 and
            // 3, which shrinks the close size to 2.
            if (searchCardInfo.getCategory() == 16 || searchCardInfo.getCategory() == 1001) {
                cardType = 4;
            }
        } else {
            HiSearchLog.warn(TAG, "m:bindCardData mCardTitleFl is null");
        }

        setTitleText(fableTitle);
        applyCardInfo(searchCardInfo);
    }

    public final void addSuggestionViews(SearchCardInfo info, List<Suggestion> suggestions, int count) {
        // Existing rows are cleared first, so each bind rebuilds the content from scratch.
        collapseContent(count);
        if (CollectionUtils2.isEmpty(suggestions)) {
            return;
        }

        ArrayList<View> itemViews = new ArrayList<>(10);
        String pkgName = info.getPackageName();
        // The list is copied, so the sublist edits below never touch the card info's own list.
        List<Suggestion> displayList = new ArrayList<>(suggestions);
        boolean isAppMarketFirst = displayList.get(0) instanceof AppMarketSuggestion;
        // Only the first suggestion decides whether the whole card lays out as a row.
        horizontal = isAppMarketFirst && ((AppMarketSuggestion) displayList.get(0)).isHorizontalStyle();
        int size = displayList.size();

        // Horizontal app market cards show a single row. A trailing MoreOnlineSuggestion is
        // dropped, at most one item per grid column is kept, and then the original last suggestion
        // is appended unless it is already kept. With 6 suggestions ending in a more item and 4
        // columns, 5 remain, 4 are kept and the more item is added back, giving 5.
        if ("com.huawei.appmarket".equals(pkgName) && horizontal) {
            layoutCardContent();
            int lastIndex = size - 1;
            Suggestion lastSuggestion = displayList.get(lastIndex);
            if (lastSuggestion instanceof MoreOnlineSuggestion) {
                displayList = displayList.subList(0, lastIndex);
                size = displayList.size();
            }

            // one row with at most one item per column, followed by the last suggestion
            int columnCount = Math.min(size, UiUtil.getCorrectedColumnCount());
            displayList = displayList.subList(0, columnCount);
            // subList is a view of the copy, so add appends through it, and size becomes the list
            // size.
            if (lastSuggestion instanceof MoreOnlineSuggestion || size > columnCount) {
                displayList.add(lastSuggestion);
            }
            size = displayList.size();
        } else if (!horizontal) {
            resetContentParent();
        }

        int morePosition = -1;
        // Stops at the smaller of the capped count and the displayed size; for example, a count of
        // 3 with 5 displayed suggestions gives 3 rows.
        for (int i = 0; i < count && i < size && i < displayList.size(); i++) {
            Suggestion suggestion = displayList.get(i);
            if (suggestion != null) {
                // Stamps each suggestion with its row index before the row is created.
                suggestion.setCusCardViewItem(i);
            }
            morePosition = addSuggestionItem(pkgName, suggestion, info, itemViews, i);
        }

        setItemDividerVisibility(itemViews);

        // morePosition is not -1 only when the last suggestion processed is a
        // MoreOnlineSuggestion, and in that case the bottom margin drops to 0.
        if (!horizontal) {
            updateBottomMargin(morePosition != -1);
        }

        // The list only served the divider pass and is not kept.
        itemViews.clear();

        // A held more-online item swaps in a different drawable and forces the arrow visible;
        // otherwise the default arrow drawable is set without changing visibility.
        if (moreOnLineItem != null) {
            moreArrow.setImageResource(2131231838);
            moreArrow.setVisibility(VISIBLE);
        } else {
            moreArrow.setImageResource(getArrowDrawable());
        }
    }

    public final void bindItemData(Suggestion suggestion, int position, SearchBaseItemView itemView,
        SearchCardInfo info) {
        if (info == null) {
            return;
        }

        if (suggestion != null) {
            suggestion.setListViewItem(positionInListView);
            suggestion.setCusCardViewItem(position);
        }

        itemView.setPositionInListView(positionInListView);
        itemView.setPackageName(info.getPackageName());
        itemView.setPositionInCusCardView(position);
        itemView.setIsLocalSearch(isLocalSearch);
    }

    public final void bindItemView(String pkgName, int position, View itemView) {
        if (itemView instanceof SearchBaseItemView) {
            SearchBaseItemView searchBaseItemView = (SearchBaseItemView) itemView;
            searchBaseItemView.setPositionInListView(positionInListView);
            searchBaseItemView.setPackageName(pkgName);
            searchBaseItemView.setPositionInCusCardView(position);
            searchBaseItemView.setIsLocalSearch(isLocalSearch);
        }
    }

    /**
     * Null views are ignored. In row mode each item gets zero width and weight 1, so the row
     * splits evenly, and the orientation is set on every add. The list mirrors the order of the
     * content.
     */
    public final void addItemToContent(ArrayList<View> list, View itemView) {
        if (itemView == null) {
            return;
        }

        if (horizontal) {
            LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            itemView.setLayoutParams(params);
            cardContentLayout.setOrientation(LinearLayout.HORIZONTAL);
        } else {
            cardContentLayout.setOrientation(LinearLayout.VERTICAL);
        }

        cardContentLayout.addView(itemView);
        list.add(itemView);
    }

    /**
     * Opening inserts the rows from getMaxCloseSize up to min(size, 10) at their own index,
     * assuming the first close-size rows are already present. For example, 7 suggestions on a type
     * 1 card insert rows 3 to 6. Closing removes every row from the close size onward.
     */
    public final void addMoreItems(SearchCardInfo info) {
        if (!checkCardParams(info)) {
            return;
        }

        List<Suggestion> suggestions = info.getSuggestionList();
        if (DeviceUtil5.isEmpty(suggestions)) {
            return;
        }

        boolean hasMoreItem = false;

        int maxOpenSize = getMaxOpenSize();
        int size = Math.min(suggestions.size(), maxOpenSize);

        if (info.isOpen()) {
            for (int i = getMaxCloseSize(); i < size; ++i) {
                SearchBaseItemView itemView = createItemViewAt(info, suggestions, i);

                if (itemView == null) {
                    HiSearchLog.warn(TAG, "view null");
                } else {
                    Suggestion suggestion = suggestions.get(i);
                    bindItemData(suggestion, i, itemView, info);

                    if (suggestion instanceof MoreOnlineSuggestion) {
                        hasMoreItem = true;
                    }

                    // Measuring before insertion gives updateItemHeights a height to read for the
                    // new row.
                    measureItemView(itemView);
                    cardContentLayout.addView(itemView, i);
                }
            }
        } else {
            removeChildrenFrom(size);
        }

        // Runs on both paths, so the new last row loses its divider if it is an app row.
        hideLastDivider();

        if (!horizontal) {
            updateBottomMargin(hasMoreItem);
        }
    }

    /**
     * Applies only in pad mode; padding goes on the bottom bar's inner layout and on the content
     * together, so both stay aligned.
     */
    public final void updatePadding(boolean isWhiteExist) {
        if (!DeviceUtil5.isPadMode()) {
            return;
        }

        if (null == cardBottomLayout) {
            return;
        }

        RelativeLayout relativeLayout = cardBottomLayout.findViewById(2131362178);

        if (null != relativeLayout && null != cardContentLayout) {
            if (isWhiteExist) {
                relativeLayout.setPadding(getLeftRightPadding(), 0, getLeftRightPadding(), 0);
                cardContentLayout.setPadding(getLeftRightPadding(), 0, getLeftRightPadding(), 0);
            } else {
                relativeLayout.setPadding(0, 0, 0, 0);
                cardContentLayout.setPadding(0, 0, 0, 0);
            }
        }

    }

    /**
     * Compares the raw screen coordinates with the view's screen position plus its measured size,
     * using strict inequality. For a view at (100,200) measuring 50x40, a touch at (120,220) is
     * inside, while (100,220) on the edge is outside. A null event or view gives false, so icons
     * missing from a row simply never match.
     */
    public final boolean isTouchInView(MotionEvent motionEvent, View clickedTargetView) {
        if (motionEvent == null) {
            HiSearchLog.warn(TAG, "motionEvent null");
            return false;
        } else if (clickedTargetView == null) {
            return false;
        } else {
            boolean isClicked = false;

            int[] location = new int[2];
            clickedTargetView.getLocationOnScreen(location);
            int kx = location[0];
            int ky = location[1];
            int clickedViewRight = clickedTargetView.getMeasuredWidth() + kx;
            int clickedViewBottom = clickedTargetView.getMeasuredHeight() + ky;
            int trueClickedX = (int) motionEvent.getRawX();
            int trueClickedY = (int) motionEvent.getRawY();

            if (trueClickedY > ky && trueClickedY < clickedViewBottom && trueClickedX > kx
                && trueClickedX < clickedViewRight) {
                isClicked = true;
            }

            return isClicked;
        }
    }

    public final boolean isMoreSuggestion(Suggestion marketInfo) {
        return marketInfo instanceof MoreOnlineSuggestion;
    }

    /**
     * screenHeight keeps its previous value, -1 at first, when no resources or metrics are
     * available, and isBigCard treats -1 as not big.
     */
    public final void updateScreenHeight() {
        Resources resources = getResources();

        if (resources != null) {
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();

            if (displayMetrics != null) {
                screenHeight = displayMetrics.heightPixels;
            }
        }
    }

    /**
     * Cards with no more suggestions than the close size do nothing. If the content holds at most
     * the close size, the card opens, restores the current last row's divider and adds the extra
     * rows; otherwise it closes. Each row is then pinned to its measured height, so only the
     * container animates. For example, 5 rows of 100 with a close size of 3 give 300 before and
     * 500 after, and opening animates from 300 to 500.
     */
    public final void updateItemHeights(SearchCardInfo info) {
        if (info == null) {
            return;
        }

        List<Suggestion> suggestions = info.getSuggestionList();
        if (DeviceUtil5.isEmpty(suggestions)) {
            return;
        }

        if (suggestions.size() <= getMaxCloseSize()) {
            return;
        }

        int itemCount = this.cardContentLayout.getChildCount();

        if (itemCount <= getMaxCloseSize()) {
            info.setOpen(true);
            ((SearchBaseItemView) this.cardContentLayout.getChildAt(itemCount - 1)).showDivider();
            this.addMoreItems(info);
            itemCount = this.cardContentLayout.getChildCount();
        } else {
            info.setOpen(false);
        }

        int totalHeightBefore = 0;
        int totalHeightAfter = 0;

        for (int i = 0; i < itemCount; ++i) {
            View child = this.cardContentLayout.getChildAt(i);
            if (child != null) {
                // App rows whose expanded state differs from the new open state get
                // toggleDeepLink(false) before they are measured.
                updateItemState(info.isOpen(), child);
                // The row is measured at the content's exact width with its current height as an
                // unconstrained hint, so the result reflects its full content.
                child.measure(
                    MeasureSpec.makeMeasureSpec(this.cardContentLayout.getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(child.getHeight(), MeasureSpec.UNSPECIFIED));
                int measuredHeight = child.getMeasuredHeight();
                int closedHeight = this.calcItemHeight(child, i, measuredHeight);
                totalHeightBefore += closedHeight;
                totalHeightAfter += measuredHeight;
                this.setViewHeight(child, measuredHeight);
            }
        }

        animateExpand(info, totalHeightBefore, totalHeightAfter);
    }

    /**
     * Forwards the expand flag only when the first row is a SearchCommonCardItemView; any other
     * content is left alone.
     */
    public void setFirstItemState(boolean expand) {
        if (cardContentLayout == null) {
            return;
        }

        View firstChild = cardContentLayout.getChildAt(0);

        if (firstChild instanceof SearchCommonCardItemView) {
            HiSearchLog.info(TAG, "sendMessage SearchCommonCardItemView Type.", new Object[0]);
            ((SearchCommonCardItemView) firstChild).sendMessageToJs(expand);
        }
    }

    /**
     * Cancels any running press animation before starting the release one. isCardScaled is cleared
     * only when the release animation starts successfully; a missing class or any other exception
     * is only logged.
     */
    public void playActionUpAnim() {
        String errorMsg;

        try {
            if (cardAnimator != null) {
                cardAnimator.cancel();
            }

            cardAnimator = HwClickAnimationUtils.getActionUpAnimation(this, 1);
            cardAnimator.start();
            isCardScaled = false;
            return;
        } catch (NoClassDefFoundError error) {
            errorMsg = "m:cardScaleUp NoClassDefFoundError";
        } catch (Exception exception) {
            errorMsg = "HwClickAnimationUtils getActionUpAnimation failed";
        }

        HiSearchLog.warn(TAG, errorMsg);
    }

    /**
     * Walks up to the nearest AllTabNestedScrollContainer ancestor and sets its flag; if there is
     * no such ancestor, nothing happens.
     */
    public final void setExpandingFlag(boolean expanding) {
        for (ViewParent viewParent = this.getParent(); viewParent != null; viewParent = viewParent.getParent()) {
            if (viewParent instanceof AllTabNestedScrollContainer) {
                ((AllTabNestedScrollContainer) viewParent).setIsExpandAnimating(expanding);
                break;
            }
        }
    }

    /**
     * Returns 0 when there is no content layout; dispatchTouchEvent compares the result with 1 to
     * pick the scale.
     */
    private int getCardCount() {
        if (cardContentLayout == null) {
            return 0;
        }

        int childCount = cardContentLayout.getChildCount();
        // Each child is one row.
        return childCount;
    }

    /**
     * Any of these types makes updateCardMode set cardType to 3.
     */
    public final boolean isSpecialCardType(Suggestion cardData) {
        return cardData instanceof AbilityHolder || cardData instanceof AbilityAppSuggestion
            || cardData instanceof HagSuggestion || cardData instanceof CardTypeSuggestionB
            || cardData instanceof CardTypeSuggestion;
    }

    /**
     * An index past the end of the list yields null instead of throwing.
     */
    public final SearchBaseItemView createItemViewAt(SearchCardInfo searchCardInfo, List<Suggestion> suggestions,
        int index) {
        return index < suggestions.size() ? createItemView(searchCardInfo, suggestions.get(index)) : null;
    }

    /**
     * Only app rows are affected, and only when their expanded state differs from the requested
     * one.
     */
    public final void updateItemState(boolean isOpen, View itemView) {
        if (itemView == null) {
            return;
        }

        if (!(itemView instanceof SearchAppItemView)) {
            return;
        }

        SearchAppItemView searchAppItemView = (SearchAppItemView) itemView;

        if (searchAppItemView.isExpanded() != isOpen) {
            searchAppItemView.toggleDeepLink(false);
        }
    }

    /**
     * Special cards get type 3; others get 1 for local results and 2 for online ones. The bottom
     * bar is hidden for a special card whose first suggestion is not a HagSuggestion. The arrow is
     * always hidden here, and applyCardInfo may show it again later.
     */
    public final void updateCardMode(boolean isLocalSearch, boolean isSpecialCard) {
        int type = 3;
        if (!isSpecialCard) {
            type = isLocalSearch ? 1 : 2;
        }

        cardType = type;

        if (isSpecialCard && !isSpecialFirst) {
            cardBottomLayout.setVisibility(GONE);
        } else {
            cardBottomLayout.setVisibility(VISIBLE);
        }

        ImageView arrow = cardBottomLayout.findViewById(2131362177);
        arrow.setVisibility(GONE);
    }

    /**
     * Moves the content layout to the end of the view with id parent; repeated calls keep it as
     * that view's last child.
     */
    public final void resetContentParent() {
        ((ViewGroup) cardContentLayout.getParent()).removeView(cardContentLayout);
        ((ViewGroup) findViewById(R.id.parent)).addView(cardContentLayout);
    }

    /**
     * The first matching rule decides. A big card never animates. A visible arrow hit animates,
     * and a visible bottom bar hit does not. Missing or empty content does not animate. Within the
     * rows, an icon hit animates and an uninstall row hit does not. A hit on the last more-online
     * row outside its inner view does not animate. Any other hit inside the content animates.
     */
    public final boolean needDealCardAnim(MotionEvent event) {
        if (isBigCard()) {
            return false;
        }

        if (this.moreArrow != null && this.moreArrow.getVisibility() == VISIBLE && isTouchInView(event, moreArrow)) {
            HiSearchLog.info(TAG, "needDealCardAnim clickedMoreiv", new Object[0]);
            return true;
        } else if (this.cardBottomLayout != null && this.cardBottomLayout.getVisibility() == VISIBLE
            && isTouchInView(event, cardBottomLayout)) {
            HiSearchLog.info(TAG, "needDealCardAnim clickedCardBottomFl", new Object[0]);
            return false;
        } else if (this.cardContentLayout == null) {
            HiSearchLog.warn(TAG, "needDealCardAnim cardContentLl");
            return false;
        } else {
            int childCount = this.cardContentLayout.getChildCount();
            if (childCount == 0) {
                return false;
            } else {
                int i;
                for (i = 0; i < childCount; ++i) {
                    View itemView = this.cardContentLayout.getChildAt(i);
                    if (isClickedExcludeIcons(event, itemView)) {
                        return true;
                    }

                    if (itemView instanceof SearchUninstallView && isTouchInView(event, itemView)) {
                        return false;
                    }
                }

                // After a loop with no early return, i equals childCount, so this is the last row.
                View lastItem = this.cardContentLayout.getChildAt(i - 1);
                if (lastItem instanceof SearchMoreOnLineItemView) {
                    SearchMoreOnLineItemView moreItem = (SearchMoreOnLineItemView) lastItem;
                    if (isTouchInView(event, moreItem) && !isTouchInView(event, moreItem.findViewById(2131363945))) {
                        return false;
                    }
                }

                if (isTouchInView(event, this.cardContentLayout)) {
                    HiSearchLog.info(TAG, "m:needDealCardAnim clickedCardContentLl", new Object[0]);
                    return true;
                } else {
                    HiSearchLog.info(TAG, "m:needDealCardAnim default", new Object[0]);
                    return false;
                }
            }
        }
    }

    /**
     * Returns true when the touch lands on any of four child views looked up by id in the row; ids
     * the row lacks give null, which isTouchInView treats as a miss.
     */
    public final boolean isClickedExcludeIcons(MotionEvent event, View itemView) {
        if (itemView == null) {
            return false;
        } else {
            ImageView locationImg = itemView.findViewById(2131363012);
            if (isTouchInView(event, locationImg)) {
                HiSearchLog.info(TAG, "m:isClickedExcludeIcons clicked locationApp", new Object[0]);
                return true;
            } else {
                View callImg = itemView.findViewById(2131363476);
                if (isTouchInView(event, callImg)) {
                    HiSearchLog.info(TAG, "m:isClickedExcludeIcons clicked call", new Object[0]);
                    return true;
                } else {
                    View smsImg = itemView.findViewById(2131363480);
                    if (isTouchInView(event, smsImg)) {
                        HiSearchLog.info(TAG, "m:isClickedExcludeIcons clicked sendmessage", new Object[0]);
                        return true;
                    } else {
                        View recoveryImg = itemView.findViewById(2131363342);
                        if (isTouchInView(event, recoveryImg)) {
                            HiSearchLog.info(TAG, "m:isClickedExcludeIcons clicked recover", new Object[0]);
                            return true;
                        } else {
                            return false;
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes rows from startIndex - 1 down to the close size, skipping indices past the current
     * child count. Working downward keeps the remaining indices valid. With startIndex 7, a close
     * size of 3 and 7 rows, rows 6, 5, 4 and 3 go, leaving 3.
     */
    public final void removeChildrenFrom(int startIndex) {
        if (cardContentLayout == null) {
            HiSearchLog.warn(TAG, "removeChild mCardContentLl null");
            return;
        }

        for (int index = startIndex - 1; index >= getMaxCloseSize(); --index) {
            if (index < cardContentLayout.getChildCount()) {
                cardContentLayout.removeViewAt(index);
            }
        }
    }

    /**
     * Public and non-final; returning true makes addSuggestionItem keep more-online items out of
     * the rows and holds them in moreOnLineItem.
     */
    public boolean hasMoreOnLine() {
        return false;
    }

    /**
     * Returns true only when the card info, its suggestion list and the content layout are all
     * present; otherwise the first failing reason is logged.
     */
    public final boolean checkCardParams(SearchCardInfo searchCardInfo) {
        String errorMsg;

        if (searchCardInfo == null) {
            errorMsg = "isSafeCheckParameter searchCardInfo is null";
        } else if (DeviceUtil5.isEmpty(searchCardInfo.getSuggestionList())) {
            errorMsg = "isSafeCheckParameter suggestionList is null";
        } else {
            if (cardContentLayout != null) {
                return true;
            }

            errorMsg = "isSafeCheckParameter mCardContentLl is null";
        }

        HiSearchLog.warn(TAG, errorMsg);
        return false;
    }

    private int getMaxOpenSize() {
        return MAX_CARD_OPEN_NUM;
    }

    /**
     * Only an app row at the end loses its divider; other row types keep theirs.
     */
    public final void hideLastDivider() {
        if (cardContentLayout == null) {
            HiSearchLog.warn(TAG, "hideLastSearAppItemDivider mCardContentLl null");
            return;
        }

        int cardCount = cardContentLayout.getChildCount();
        if (cardCount <= 0) {
            return;
        }

        View view = cardContentLayout.getChildAt(cardCount - 1);
        if (view instanceof SearchAppItemView) {
            SearchAppItemView itemView = (SearchAppItemView) view;
            itemView.hideDivider();
        }

    }

    /**
     * Categories 1, 2, 4, 5, 6 and 11 send a more suggestion to the see-more image instead of a
     * row.
     */
    public final boolean isMoreCardType(SearchCardInfo cardInfo) {
        boolean isSpecialGroup1 =
            cardInfo.getCategory() == 1 || cardInfo.getCategory() == 2
                || cardInfo.getCategory() == 4;

        boolean isSpecialGroup2 = cardInfo.getCategory() == 5
            || cardInfo.getCategory() == 11 || cardInfo.getCategory() == 6;

        return isSpecialGroup1 || isSpecialGroup2;
    }

    /**
     * These static helpers let the animator listeners in animateExpand reach the card's instance
     * methods.
     */
    public static Boolean getHorizontal(CusCardView panel) {
        return panel.horizontal;
    }

    public static void bindCardInfo(CusCardView panel, SearchCardInfo info) {
        panel.addMoreItems(info);
    }

    public static void setParentExpanding(CusCardView panel, boolean expanding) {
        panel.setExpandingFlag(expanding);
    }

    public static void resetCardLayout(CusCardView panel) {
        panel.resetContentHeight();
    }

    /**
     * Called from the constructor through initViews, so an override runs before the subclass's own
     * field initializers.
     */
    public int getLayoutId() {
        return 2131558481;
    }

    /**
     * Depends on cardType, so its value can change after bindCardData; a type 4 card keeps 2 rows
     * when closed and every other type keeps 3.
     */
    public int getMaxCloseSize() {
        return cardType == 4 ? 2 : 3;
    }

    public int getArrowDrawable() {
        return 2131231799;
    }

    public LinearLayout getCardContentLl() {
        return cardContentLayout;
    }

    /**
     * Shared by updatePadding and the padding math in layoutCardContent.
     */
    public int getLeftRightPadding() {
        return UiUtil.getDimensionPixelSizeSafe(2131166398);
    }

    public boolean shouldSetBackground() {
        return true;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Only the HAG value and one other package can be big. Such a card is big when its measured
     * height exceeds the screen height; for example, a 2600 px card on a 2400 px screen is big,
     * and touches on it skip the scale animation.
     */
    public boolean isBigCard() {
        if (!"HAG".equalsIgnoreCase(packageName) && !"com.huawei.himovie".equalsIgnoreCase(packageName)) {
            HiSearchLog.info(TAG, "not movie or hag", new Object[0]);
            return false;
        }
        if (screenHeight == -1) {
            HiSearchLog.warn(TAG, "isBigCards height -1");
            return false;
        }
        boolean result = this.screenHeight < getMeasuredHeight();
        HiSearchLog.info(TAG, result ? "big card" : "not big card", new Object[0]);
        return result;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Reads the open state before updateItemHeights flips it, so an open card rotates the arrow
     * down and sets expanded to false. onMoreClicked reads expanded afterwards for its reports.
     */
    public final void toggleArrowAnimation() {
        if (cardInfo == null) {
            HiSearchLog.warn(TAG, "mSearchCardInfo is null");
            return;
        }

        if (cardInfo.isOpen()) {
            HiSearchLog.info(TAG, "m:moreAnim arrow need down", new Object[0]);
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(moreArrow, "rotationX", 180.0F, 0.0F);
            objectAnimator.setRepeatCount(0);
            objectAnimator.setDuration(250L);
            objectAnimator.start();
            expanded = false;
        } else {
            HiSearchLog.info(TAG, "m:moreAnim arrow need up", new Object[0]);
            ObjectAnimator nativeObjectAnimator = ObjectAnimator.ofFloat(moreArrow, "rotationX", 0.0F, 180.0F);
            nativeObjectAnimator.setRepeatCount(0);
            nativeObjectAnimator.setDuration(250L);
            nativeObjectAnimator.start();
            expanded = true;
        }
    }

    /**
     * The final argument picks between two string resources according to the new expanded value.
     */
    public void reportCardFold() {
        ReportNewManager.getInstance()
            .reportClick(cardInfo, null, positionInListView, packageName, ClickType2.TYPE_CLICK_CARD_FOLD.getValue(),
                "", expanded ? getContext().getString(2131821652) : getContext().getString(2131821650));
    }

    /**
     * The plate order is one-based, so list position 0 is reported as 1; cardInfo must be
     * non-null, which onMoreClicked guarantees before calling.
     */
    public final void reportClickMore() {
        ClickMoreInfoBean info = new ClickMoreInfoBean();
        info.setClickMoreType(0);
        info.setPackageName(cardInfo.getPackageName());
        info.setPlateOrder(cardInfo.getPositionInListView() + 1);
        CardExposureReporter.getInstance().reportClickMore(info);
    }

    /**
     * Clears padding and rows, shows the bottom bar, hides the arrow and snaps it to 0 with zero
     * duration, and returns the content height to wrap, leaving a closed, empty card ready for a
     * fresh bind.
     */
    public final void resetCardState() {
        cardContentLayout.setPadding(0, 0, 0, 0);
        cardContentLayout.removeAllViews();
        cardBottomLayout.setVisibility(VISIBLE);
        moreArrow.setVisibility(GONE);

        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(moreArrow, "rotationX", 180.0F, 0.0F);
        objectAnimator.setRepeatCount(0);
        objectAnimator.setDuration(0L);
        objectAnimator.start();
        setViewHeight(cardContentLayout, ViewGroup.LayoutParams.WRAP_CONTENT);
        expanded = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The check runs on every event, so a touch on a big card or outside the qualifying areas
        // is passed on unchanged.
        boolean dealCardAnim = needDealCardAnim(ev);
        HiSearchLog.info(TAG, String.format(Locale.ROOT, "card anim:%b", dealCardAnim), new Object[0]);

        // isCardScaled keeps the up or cancel handling active even when the release lands outside
        // a qualifying area, so the card always scales back.
        if (!dealCardAnim && !isCardScaled) {
            return super.dispatchTouchEvent(ev);
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                String errorMsg = null;
                try {
                    HiSearchLog.info(TAG, "start down anim", new Object[0]);

                    if (cardAnimator != null) {
                        cardAnimator.cancel();
                    }

                    cardAnimator = getCardCount() == 1 ? HwClickAnimationUtils
                        .getActionDownAnimation(this, 1, ANIM_SCALE_SINGLE)
                        : HwClickAnimationUtils.getActionDownAnimation(this, 1, ANIM_SCALE_MULTIPLE);
                    cardAnimator.start();
                    isCardScaled = true;
                } catch (NoClassDefFoundError error) {
                    errorMsg = "HwClickAnimationUtils not found 2";
                } catch (Exception exception) {
                    errorMsg = "HwClickAnimationUtils getActionDownAnimation failed";
                }

                if (errorMsg != null) {
                    HiSearchLog.warn(TAG, errorMsg);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                HiSearchLog.info(TAG, "up/cancel " + ev.getAction(), new Object[0]);
                playActionUpAnim();
                break;
            default:
                break;
        }

        // The event still goes to the children after the animation, so row clicks keep working.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Order matters: toggleArrowAnimation sets expanded first, updateItemHeights then flips the
     * open state and animates, and the reports read the new expanded value.
     */
    public final void onMoreClicked() {
        AllCategoryDataUtil.resetEngineState(true);
        toggleArrowAnimation();
        updateItemHeights(cardInfo);

        if (null != cardInfo) {
            LinkedHashMap<String, String> map = new LinkedHashMap<>(16);
            map.put("package", cardInfo.getPackageName());
            map.put("tab", tabName);
            // The type is "0" after an expand and "1" after a fold.
            map.put("type", expanded ? "0" : "1");
            map.put("query_source", ReporterManager.getInstance().getCurrentQuerySource());
            map.put("traceId", ReporterManager.getInstance().getCurrentTraceId());
            map.put("query", ReporterManager.getInstance().getQuery());
            map.put("cardTitle", cardInfo.getTitle());
            map.put("srcid", String.valueOf(cardInfo.getSrcid()));
            map.put("card_type", cardInfo.isLocalSearch() ? "device" : "cloud");
            map.put("card_position", String.valueOf(cardInfo.getPositionInListView()));
            ReporterManager.getInstance().reportEvent(map);
            reportClickMore();
            reportCardFold();
            AllTabReporter.setExpandState(
                TextUtils.isEmpty(cardInfo.getTitle()) ? cardInfo.getPackageName() : cardInfo.getTitle(), expanded);

            if (expanded) {
                AllTabReporter.updatePauseTime(false);
                ExposureTask exposureTask = new ExposureTask();
                // The 250 ms delay matches the height animation's duration, so exposure is
                // measured around the time the expansion finishes.
                postDelayed(() -> AllTabReporter.reportExposure(exposureTask, true), 250L);
            } else {
                // After a fold, card times are reported at 100 ms and visible cards are recorded
                // at 250 ms.
                postDelayed(() -> AllTabReporter.reportCardTimes(true), 100L);
                postDelayed(() -> AllTabReporter.recordVisibleCards(true), 250L);
            }
        }
    }

    @Override
    public void onClick(View clickedView) {
        // A second click within 500 ms is ignored.
        if (Utilities.isFastDoubleClick(500)) {
            return;
        }

        playActionUpAnim();
        int clickedId = clickedView.getId();

        // This id is the one initViews used to find moreArrow, so only arrow clicks are handled.
        if (clickedId == 2131362177) {
            if (!moreArrow.isEnabled()) {
                return;
            }

            KeyboardUtil.hideKeyBoard(this);

            // A held more-online item takes over the click instead of folding the card.
            if (moreOnLineItem != null) {
                moreOnLineItem.onClick(clickedView);
            } else {
                onMoreClicked();
            }
        }

    }

    /**
     * Reapplies the arrow margin. A foldable device restores wrap-content heights on vertical
     * cards, and a horizontal card recomputes its centering because the grid width and column
     * count may have changed.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        DeviceUtil5.setMargins(moreArrow, 0, 0,
            UiUtil.getDimensionPixelSizeSafe(com.huawei.openalliance.ad.R.dimen.ui_24_dp), 0);

        if (DeviceUtil5.isFoldable() && !horizontal) {
            resetContentHeight();
        }

        if (horizontal) {
            layoutCardContent();
        }
    }

    /**
     * Assumes the card already has layout params, which holds once it is attached to a parent.
     */
    public final void resetLayoutHeight() {
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        setLayoutParams(lp);
    }

    /**
     * Undoes the fixed heights left by the animation: the bottom margin drops to 0, and both the
     * content and the card return to wrap-content.
     */
    public final void resetContentHeight() {
        if (cardContentLayout == null) {
            return;
        }

        updateBottomMargin(false);
        ViewGroup.LayoutParams lp = cardContentLayout.getLayoutParams();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        cardContentLayout.setLayoutParams(lp);
        resetLayoutHeight();
    }

    /**
     * && binds tighter than ||, so the margin is 0 when a more item ends the card or when a type 3
     * card's first suggestion is not a HagSuggestion; otherwise a fixed dimension applies. The
     * params are assumed to be LinearLayout params.
     */
    public final void updateBottomMargin(boolean hasMoreItem) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) cardContentLayout.getLayoutParams();

        if (null == lp) {
            lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        if (hasMoreItem || cardType == 3 && !isSpecialFirst) {
            lp.bottomMargin = 0;
        } else {
            lp.bottomMargin = getResources().getDimensionPixelSize(2131166453);
        }

        cardContentLayout.setLayoutParams(lp);
    }

    /**
     * Overload taking a resource id, which bindCardData uses to pick the card background.
     */
    public void setBackground(int resId) {
        setBackground(getResources().getDrawable(resId));
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }
}
