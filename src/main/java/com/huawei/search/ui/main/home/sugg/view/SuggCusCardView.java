/*
 * A folding card that lists suggestion rows under a title. It shows maxCloseCount rows when closed
 * and up to 10 when open. setInfo must run before bind, because every row count is compared
 * against the folded count it stores. bind then clears the card, sets padding and title, and has
 * bindCardData build rows through the supplied SuggCardContentView. A click on the more icon
 * either goes to a more-online row or runs reportCardClick, which turns the arrow, calls
 * toggleOpen to add rows and animate the content height, and then reports the event.
 */
package com.huawei.search.ui.main.home.sugg.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.openalliance.ad.R;
import com.huawei.search.model.SearchCardInfo;
import com.huawei.search.model.server.report.ClickMoreInfoBean;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.ui.views.item.SearchAppItemView;
import com.huawei.search.ui.views.item.SearchBaseItemView;
import com.huawei.search.ui.views.item.SearchMoreOnLineItemView;
import com.huawei.search.utils.UiUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import unnamed.AllCategoryDataUtil;
import unnamed.AllTabReporter;
import unnamed.AnimInterpolators;
import unnamed.CardExposureReporter;
import unnamed.CategoryUtils;
import unnamed.ClickType2;
import unnamed.DeviceUtil3;
import unnamed.DeviceUtil5;
import unnamed.HiSearchLog;
import unnamed.ItemClickListener2;
import unnamed.KeyboardUtil;
import unnamed.MoreOnlineSuggestion;
import unnamed.PackageUtil;
import unnamed.ReporterManager;
import unnamed.SuggCard;
import unnamed.SuggestionClickListener;
import unnamed.Utilities;

/**
 * Custom-SuggestionCardView
 *
 */
public class SuggCusCardView extends FrameLayout implements View.OnClickListener {
    private final static String TAG = "SuggCusCardView";

    /**
     * Set by bindCardData only when the card has more suggestions than the folded count, and null
     * otherwise. A null value makes animateArrow and reportCardClick stop early.
     */
    public SearchCardInfo cardInfo;
    /**
     * Number of rows shown while folded, taken from setInfo; it stays 0 until setInfo runs.
     */
    public int maxCloseCount;
    public RelativeLayout headerLayout;
    public LinearLayout contentLayout;
    public ImageView moreIcon;
    public View itemDivider;
    /**
     * Copied from the card data in bindCardData and stamped on every row built afterwards.
     */
    public boolean localSearch = false;
    public String packageName;
    public SuggestionClickListener itemClickListener;
    /**
     * Stays -1 until bind copies the card's list position; rows and their suggestions receive this
     * value.
     */
    public int positionInListView = -1;
    /**
     * Overwritten on every addSuggestionView call, so after fillItems it holds a view only if the
     * last suggestion filled was a more-online one. While set, it takes the more icon's click.
     */
    public SearchMoreOnLineItemView moreOnLineItemView;
    /**
     * Set by animateArrow from the open flag as it stood before the click is applied.
     */
    public boolean isFolded = false;
    /**
     * Source of all row views; bind sets it, and it must be set before any rows are built.
     */
    public SuggCardContentView contentView;

    public SuggCusCardView(Context context) {
        this(context, null);
    }

    public SuggCusCardView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public SuggCusCardView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initView(context);
    }

    private int getArrowDrawable() {
        return R.drawable.search_arrow_expand_card_icon;
    }

    private int getLeftRightPadding() {
        return UiUtil.getDimensionPixelSizeSafe(R.dimen.show_all_left_padding);
    }

    private int getMaxCloseSize() {
        return maxCloseCount;
    }

    /**
     * Must run before bind, since bindCardData, toggleOpen and renderSuggestions all compare
     * against this count.
     */
    public void setInfo(SuggCard suggCard) {
        maxCloseCount = suggCard.getMaxCloseSize();
    }

    public void setItemClickListener(SuggestionClickListener clickListener) {
        itemClickListener = clickListener;
    }

    /**
     * Serves as the guard for renderSuggestions. It returns false, with a log, on a null card, an
     * empty suggestion list or a missing content layout.
     */
    public final boolean isSafeCheckParameter(SearchCardInfo suggCard) {
        if (suggCard == null) {
            HiSearchLog.logErrorMessage(TAG, "isSafeCheckParameter searchCardInfo is null");
            return false;
        }
        List<Suggestion> suggestionList = suggCard.getSuggestionList();
        if (DeviceUtil5.isEmpty(suggestionList)) {
            HiSearchLog.logErrorMessage(TAG, "isSafeCheckParameter suggestionList is null");
            return false;
        }
        if (contentLayout == null) {
            HiSearchLog.logErrorMessage(TAG, "isSafeCheckParameter mContentLl is null");
            return false;
        }
        return true;
    }

    private void setItemDividerVisibility(ArrayList<View> views) {
        if (DeviceUtil5.isEmpty(views)) {
            return;
        }
        // The first row loses its divider unless it is an app row, and the last row loses it only
        // when it is an app row; rows in between keep theirs. Example: rows [email, app, app] hide
        // the email row's and the final app row's dividers.
        int size = views.size();
        for (int i = 0; i < size; i++) {
            View view = views.get(i);
            if (i == 0
                    && (view instanceof SearchBaseItemView) && (!(view instanceof SearchAppItemView))) {
                ((SearchBaseItemView) view).hideDivider();
            }
            if ((view instanceof SearchAppItemView) && i == (size - 1)) {
                ((SearchBaseItemView) view).hideDivider();
            }
        }
    }

    public final void setPaddingHorizontal(int horizontal) {
        if (headerLayout == null) {
            return;
        }
        // Does nothing unless both the header's search layout and the content layout exist; the
        // header and the rows then get the same left and right padding.
        RelativeLayout searchLayout = headerLayout.findViewById(R.id.search_layout);
        if (searchLayout != null && contentLayout != null) {
            searchLayout.setPadding(horizontal, 0, horizontal, 0);
            contentLayout.setPadding(horizontal, 0, horizontal, 0);
        }
    }


    public final int getLayoutId() {
        return R.layout.custom_card_layout;
    }

    private void setMoreIvParams(boolean isShow) {
        ViewGroup.LayoutParams layoutParams = moreIcon.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        // true gives the arrow size and false the size used with the more-online image. The sizes
        // are written into the icon's existing layout params, and missing params leave the icon
        // unchanged.
        if (isShow) {
            layoutParams.width = getResources().getDimensionPixelSize(R.dimen.sugg_more_iv_w_no_deep_link);
            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.sugg_more_iv_h_no_deep_link);
        } else {
            layoutParams.width = getResources().getDimensionPixelSize(R.dimen.sugg_more_iv_w_with_deep_link);
            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.sugg_more_iv_h_with_deep_link);
        }
    }

    private void setTitleText(String title) {
        // A null or empty title is shown as blank text.
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        TextView titleTv = headerLayout.findViewById(R.id.textview_title);
        titleTv.setText(title);
    }

    /**
     * Height the item keeps while the card is folded.
     */
    public final int getVisibleHeight(View childView, int index, int childViewHeight) {
        // Rows below the folded count count fully, and later rows count 0. App rows use their
        // animation end height when it is non-zero. Example: folded count 3, app row at index 1
        // with end height 48 and measured 72 gives 48; any row at index 4 gives 0.
        if (childView instanceof SearchAppItemView) {
            int animEndHeight = ((SearchAppItemView) childView).getAnimEndHeight();
            return index < getMaxCloseSize() ? animEndHeight == 0 ? childViewHeight : animEndHeight : 0;
        } else {
            return index < getMaxCloseSize() ? childViewHeight : 0;
        }
    }

    public final int addSuggestionView(String displayName, Suggestion suggestion, SearchCardInfo mSearchCardInfo,
            ArrayList<View> views, int moreOnlineItemIndex) {

        // The view is created and configured even for a more-online suggestion, but only other
        // kinds are added to the layout and the view list.
        View childView = null;
        if (contentView != null) {
            childView = contentView.createCardItemView(displayName, suggestion);
            bindItemCardInfo(childView, mSearchCardInfo);
            if (suggestion != null) {
                suggestion.setListViewItem(positionInListView);
            }
            applyItemParams(displayName, moreOnlineItemIndex, childView);
            if (!isMoreOnlineSuggestion(suggestion)) {
                addItemView(views, childView);
            }
        }
        // Only a more-online suggestion keeps the passed index as the return value. Any other kind
        // returns -1 and clears moreOnLineItemView.
        if (suggestion instanceof MoreOnlineSuggestion) {
            if (childView instanceof SearchMoreOnLineItemView) {
                moreOnLineItemView = (SearchMoreOnLineItemView) childView;
            } else {
                moreOnLineItemView = null;
            }
        } else {
            moreOnlineItemIndex = -1;
            moreOnLineItemView = null;
        }
        return moreOnlineItemIndex;
    }

    /**
     * Creates an animator for the content height.
     *
     * @param start start height
     * @param end   end height
     */

    public final ValueAnimator createHeightAnimator(float start, float end) {
        // Each frame truncates the animated float to an int and writes it as the content layout's
        // fixed height; wrapContentHeight undoes this after the animation. The 250 ms duration
        // matches animateArrow.
        ValueAnimator animator = ValueAnimator.ofFloat(start, end);
        animator.setDuration(250);
        animator.setInterpolator(AnimInterpolators.easeInOut);
        animator.addUpdateListener(animation -> {
            if (animation == null) {
                HiSearchLog.logErrorMessage(TAG, "animation null");
                return;
            }
            Object animatedValue = animation.getAnimatedValue();
            if (!(animatedValue instanceof Float)) {
                HiSearchLog.logErrorMessage(TAG, "animatedValue error");
                return;
            }
            float floatValue = (Float) animatedValue;
            ViewGroup.LayoutParams layoutParamsTmp = contentLayout.getLayoutParams();
            layoutParamsTmp.height = (int) floatValue;
            contentLayout.setLayoutParams(layoutParamsTmp);
        });

        return animator;
    }

    public final SearchBaseItemView createItemView(SearchCardInfo searchCardInfo, Suggestion suggestion) {
        // The card's package name is passed as the display name. A view that is not a
        // SearchBaseItemView yields null, which renderSuggestions logs and skips.
        View baseItemView = contentView.createCardItemView(searchCardInfo.getPackageName(), suggestion);
        if (baseItemView instanceof SearchBaseItemView) {
            return (SearchBaseItemView) baseItemView;
        }
        return null;
    }

    public final void initView(Context context) {
        // Inflates the card layout into this frame. The view lookups must come before resetLayout,
        // which uses contentLayout, headerLayout and moreIcon.
        inflate(context, getLayoutId(), this);
        headerLayout = findViewById(R.id.header_layout);
        contentLayout = findViewById(R.id.content_layout);
        itemDivider = findViewById(R.id.item_divider);
        moreIcon = headerLayout.findViewById(R.id.more_icon);
        moreIcon.setOnClickListener(this);
        resetLayout();
    }

    public final void measureView(View view) {
        // Without layout params the view is measured as full-width and wrap-content. The width
        // spec is derived from an unspecified parent spec of size 0. A positive fixed height is
        // measured exactly, and any other height is measured without bound.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int weithSpec = getChildMeasureSpec(0, 0, layoutParams.width);
        int heightSpec = 0;
        int mHeight = layoutParams.height;
        if (mHeight > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY);
        } else {
            heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        view.measure(weithSpec, heightSpec);

        // The measured size stays on the view for its caller to read; a non-positive height is
        // only logged.
        int measuredHeight = view.getMeasuredHeight();
        if (measuredHeight <= 0) {
            HiSearchLog.logErrorMessage(TAG, "m:measureView measuredHeight");
        }
    }

    public final void setViewHeight(View view, int viewHeight) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParamsTmp = view.getLayoutParams();
        // A view without layout params gets new full-width params that carry the requested height.
        if (layoutParamsTmp == null) {
            layoutParamsTmp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, viewHeight);

        } else {
            layoutParamsTmp.height = viewHeight;
        }
        view.setLayoutParams(layoutParamsTmp);
    }

    public final void bindItemCardInfo(View childView, SearchCardInfo mSearchCardInfo) {
        // Tags each base row with the tab name "sugg" and the card data; other view types are left
        // alone.
        if (childView instanceof SearchBaseItemView) {
            SearchBaseItemView baseItemView = (SearchBaseItemView) childView;
            baseItemView.setTabName("sugg");
            baseItemView.setSearchCardInfo(mSearchCardInfo);
        }
    }

    public final String getBrandCustTitle(String mOriginTitle, String pkgName) {
        Context context = getContext();
        if (context == null || TextUtils.isEmpty(pkgName)) {
            HiSearchLog.logErrorMessage(TAG, "getBrandCustTitle context or pkgName is null");
            return mOriginTitle;
        }
        String appName = PackageUtil.getAppName(pkgName);
        boolean isAppNameEmpty = TextUtils.isEmpty(appName);
        String targetTitle;
        // Only the listed package groups get a replacement title: the installed app name when the
        // lookup returns one, or else a bundled string. Any other package keeps the original
        // title, as does a missing context or package name.
        switch (pkgName) {
            case "com.huawei.appmarket":
                targetTitle = isAppNameEmpty ? context.getString(R.string.wise_app_market_name) : appName;
                break;
            case "com.android.mediacenter":
            case "com.huawei.music":
                targetTitle = isAppNameEmpty ? context.getString(R.string.app_item_container_title_music)
                        : appName;
                break;
            case "com.huawei.himovie":
            case "com.huawei.himovie.overseas":
                targetTitle = isAppNameEmpty ? context.getString(R.string.app_item_container_title_video)
                        : appName;
                break;
            case "com.huawei.android.thememanager":
                targetTitle = isAppNameEmpty ? context.getString(R.string.hw_theme_manager_name) : appName;
                break;
            default:
                targetTitle = mOriginTitle;
                break;
        }
        return targetTitle;
    }

    public final void clearBottomMargin() {
        // The cast requires the content layout to carry LinearLayout params. Params are created
        // when absent, and then the bottom margin is set to zero.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        layoutParams.bottomMargin = 0;
        contentLayout.setLayoutParams(layoutParams);
    }

    /**
     * Adds the items beyond the folded count when open, removes them when closed.
     */
    public final void renderSuggestions(SearchCardInfo searchCardInfo) {

        if (!isSafeCheckParameter(searchCardInfo)) {
            return;
        }


        List<Suggestion> suggestionList = searchCardInfo.getSuggestionList();
        if (DeviceUtil5.isEmpty(suggestionList)) {
            return;
        }
        int suggestionSize = suggestionList.size();
        int startSize = getMaxCloseSize();
        // No more than 10 rows are ever shown. Open adds rows from the folded count up to that
        // cap, inserting each at its own index, and closed removes the same range. Example: 7
        // suggestions with folded count 3 means open adds rows 3 to 6, and closed removes rows 6,
        // 5, 4 and 3.
        suggestionSize = Math.min(suggestionSize, 10);

        if (searchCardInfo.isOpen()) {

            for (int i = startSize; i < suggestionSize; i++) {
                SearchBaseItemView baseItemView = createItemViewAt(searchCardInfo, suggestionList, i);
                if (baseItemView == null) {
                    HiSearchLog.logErrorMessage(TAG, "baseItemView is null");
                    continue;
                }
                setItemParams(suggestionList.get(i), i, baseItemView, searchCardInfo);
                measureView(baseItemView);
                contentLayout.addView(baseItemView, i);
            }
        } else {
            removeChildrenFrom(suggestionSize);
        }

        // Runs in both branches so that the last row, whichever it now is, drops its divider if it
        // is an app row.
        hideLastDivider();
        clearBottomMargin();
    }

    public final void setItemParams(Suggestion suggestion, int i, SearchBaseItemView baseItemView,
            SearchCardInfo searchCardInfo) {
        // A null card leaves the row untouched. The suggestion also records the card's list
        // position and its own index within the card.
        if (searchCardInfo == null) {
            return;
        }
        if (suggestion != null) {
            suggestion.setListViewItem(positionInListView);
            suggestion.setCusCardViewItem(i);
        }
        baseItemView.setPositionInListView(positionInListView);
        baseItemView.setPackageName(searchCardInfo.getPackageName());
        baseItemView.setPositionInCusCardView(i);
        baseItemView.setIsLocalSearch(localSearch);
    }

    public final void animateHeight(SearchCardInfo searchCardInfo, int startH, int endH) {
        ValueAnimator animator = null;
        // startH is the folded height and endH the full height. Opening grows from startH to endH
        // and then returns the content to wrap_content.
        if (searchCardInfo.isOpen()) {
            animator = createHeightAnimator(startH, endH);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    wrapCardContent(SuggCusCardView.this);
                }
            });
        } else {
            // Closing shrinks from endH to startH while the extra rows are still attached. When it
            // ends, renderSuggestions sees the open flag is false and removes them, and the
            // heights then go back to wrap_content.
            animator = createHeightAnimator(endH, startH);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    renderCard(SuggCusCardView.this, searchCardInfo);
                    wrapCardContent(SuggCusCardView.this);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }
        animator.start();
    }

    /**
     * Called from the animation listeners in animateHeight once the height animation ends.
     */
    public static void wrapCardContent(SuggCusCardView card) {
        card.wrapContentHeight();
    }

    public static void renderCard(SuggCusCardView card,
            SearchCardInfo searchCardInfo) {
        card.renderSuggestions(searchCardInfo);
    }

    public void bind(SearchCardInfo searchCardInfo, int order, int horizontalPadding, SuggCardContentView contentView) {
        // Needs both card data and a content view. The content view and tab info are stored before
        // the empty-list check, so an empty suggestion list returns before resetLayout and leaves
        // the card's existing rows and title as they were.
        if (searchCardInfo == null || contentView == null) {
            HiSearchLog.logErrorMessage(TAG, "bind data null");
            return;
        }
        this.contentView = contentView;
        this.contentView.setTabInfo(String.valueOf(searchCardInfo.getSrcid()),
                searchCardInfo.isLocalSearch(), searchCardInfo.getPositionInListView());

        this.positionInListView = searchCardInfo.getPositionInListView();
        List<Suggestion> suggestionList = searchCardInfo.getSuggestionList();
        if (DeviceUtil5.isEmpty(suggestionList)) {
            return;
        }

        this.packageName = searchCardInfo.getPackageName();
        boolean isAppSugg = "com.huawei.appmarket".equalsIgnoreCase(packageName);
        boolean isOverseas = Utilities.isOverseas();
        String title = searchCardInfo.getTitle();
        // When the build is overseas and the package matches the one compared here, ignoring case,
        // the title becomes a bundled string. Brand-customized builds may then replace it again
        // through getBrandCustTitle.
        if (isOverseas && isAppSugg) {
            title = getResources().getString(2131820631);
        }
        if (DeviceUtil3.isBrandCustVersion()) {
            title = getBrandCustTitle(title, this.packageName);
        }


        HiSearchLog.logInfo(TAG, "bind:" + title);
        // The card at order 0 hides its separator, and every later card shows it.
        if (order == 0) {
            itemDivider.setVisibility(View.GONE);
        } else {
            itemDivider.setVisibility(View.VISIBLE);
        }
        // Order matters: resetLayout clears old rows and hides the icon, and the given padding is
        // applied. In wide layouts, applyPaddingIfEnabled then overwrites it with the resource
        // padding, and only after that are the rows built.
        resetLayout();
        setPaddingHorizontal(horizontalPadding);
        applyPaddingIfEnabled();
        setTitleText(title);
        bindCardData(searchCardInfo);
    }

    public final void fillItems(SearchCardInfo searchCardInfo, List<Suggestion> suggestionList, int itemCount) {
        // Clears the content, and snaps the arrow when itemCount exceeds the folded count, before
        // the empty-list return; an empty list therefore leaves the card with no rows.
        prepareContent(itemCount);
        if (DeviceUtil5.isEmpty(suggestionList)) {
            return;
        }
        ArrayList<View> views = new ArrayList<>(10);
        int size = suggestionList.size();
        String cardPackageName = searchCardInfo.getPackageName();
        // Stops at itemCount or the list length, whichever is smaller. Each row's index is also
        // passed to addSuggestionView as the more-online index.
        for (int i = 0; i < itemCount && i < size && i < suggestionList.size(); i++) {
            Suggestion suggestion = suggestionList.get(i);
            if (suggestion != null) {
                suggestion.setCusCardViewItem(i);
            }
            addSuggestionView(cardPackageName, suggestion, searchCardInfo, views, i);
        }
        // The divider rules see only the rows actually added, which never include a more-online
        // row.
        setItemDividerVisibility(views);
        clearBottomMargin();
        views.clear();
        // a more-online item takes over the more icon
        if (moreOnLineItemView != null) {
            setMoreIvParams(false);
            moreIcon.setImageResource(2131231838);
            moreIcon.setVisibility(View.VISIBLE);
        } else {
            // Without a more-online row the fold arrow is restored at its own size, and its
            // visibility stays as bindCardData set it.
            setMoreIvParams(true);
            moreIcon.setImageResource(getArrowDrawable());
        }
    }

    public final void applyItemParams(String displayName, int index, View childView) {
        // The same stamping as setItemParams, but it takes the display name directly and does not
        // touch the suggestion.
        if (childView instanceof SearchBaseItemView) {
            SearchBaseItemView itemView = (SearchBaseItemView) childView;
            itemView.setPositionInListView(positionInListView);
            itemView.setPackageName(displayName);
            itemView.setPositionInCusCardView(index);
            itemView.setIsLocalSearch(localSearch);
        }
    }

    public final void applyPaddingIfEnabled() {
        // Only in wide layouts, and only when both layouts exist, is the header and content
        // padding replaced with the resource padding.
        if (!DeviceUtil5.isWideLayout()) {
            return;
        }
        if (headerLayout == null) {
            return;
        }
        RelativeLayout searchLayout = headerLayout.findViewById(R.id.search_layout);
        if (searchLayout != null && contentLayout != null) {
            setPaddingHorizontal(getLeftRightPadding());
        }
    }

    public final void addItemView(ArrayList<View> childViews, View childView) {
        // A null view is added neither to the layout nor to the list, so the list mirrors exactly
        // what was added.
        if (childView == null) {
            return;
        }
        contentLayout.addView(childView);
        childViews.add(childView);
    }

    public final void updateAppItemState(boolean isOpen, View childView) {
        if (childView == null) {
            return;
        }
        if (!(childView instanceof SearchAppItemView)) {
            return;
        }
        SearchAppItemView appItemView = (SearchAppItemView) childView;
        // Acts only on app rows whose expanded state differs from the card's open state, calling
        // toggleDeepLink(false) on them.
        if (appItemView.isExpanded() == isOpen) {
            return;
        }
        appItemView.toggleDeepLink(false);
    }

    public final boolean isMoreOnlineSuggestion(Suggestion suggestion) {
        return suggestion instanceof MoreOnlineSuggestion;
    }

    public final void prepareContent(int mactImageCount) {
        // A zero-duration rotation snaps the arrow to 180 degrees when more rows than the folded
        // count are about to be shown. That matches the angle animateArrow ends at when a card
        // opens. All rows are removed in either case.
        if (mactImageCount > getMaxCloseSize()) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(moreIcon, "rotationX", 0, 180);
            animator.setRepeatCount(0);
            animator.setDuration(0);
            animator.start();
        }
        contentLayout.removeAllViews();
    }

    public final SearchBaseItemView createItemViewAt(SearchCardInfo searchCardInfo,
            List<Suggestion> suggestionList, int i) {
        // An index past the end of the list yields null instead of an exception.
        if (i < suggestionList.size()) {
            return createItemView(searchCardInfo, suggestionList.get(i));
        } else {
            return null;
        }
    }

    public final void bindCardData(SearchCardInfo searchCardInfo) {
        if (searchCardInfo == null) {
            return;
        }

        localSearch = searchCardInfo.isLocalSearch();
        List<Suggestion> suggestionList = searchCardInfo.getSuggestionList();
        if (DeviceUtil5.isEmpty(suggestionList)) {
            return;
        }
        // A card with more suggestions than the folded count shows min(size, 10) rows when open or
        // the folded count when closed, keeps cardInfo and shows the arrow. Otherwise all rows
        // show and the icon is hidden. Example: 12 suggestions with folded count 3 gives 10 open
        // or 3 closed; 2 suggestions give 2 rows and no icon.
        int origSize = suggestionList.size();
        int mactImageCount = origSize;
        // Cleared first, so a reused card that no longer folds drops its earlier data.
        cardInfo = null;
        if (origSize > getMaxCloseSize()) {
            if (searchCardInfo.isOpen()) {
                mactImageCount = Math.min(origSize, 10);
            } else {
                mactImageCount = getMaxCloseSize();
            }
            cardInfo = searchCardInfo;
            moreIcon.setVisibility(View.VISIBLE);
            setMoreIvParams(true);
            moreIcon.setImageResource(getArrowDrawable());
            int moreRightMargin = UiUtil.getDimensionPixelSizeSafe(R.dimen.ui_24_dp);
            DeviceUtil5.setMargins(moreIcon, 0, 0, moreRightMargin, 0);
        } else {
            moreIcon.setVisibility(View.GONE);
        }

        fillItems(searchCardInfo, suggestionList, mactImageCount);
    }

    public final void reportCardClick() {
        AllCategoryDataUtil.setCardClicked(true);
        // animateArrow reads the open flag before toggleOpen flips it, so the arrow and isFolded
        // follow the state from before the click. Both methods handle a null cardInfo themselves,
        // which is why the null check can come after them.
        animateArrow();
        toggleOpen(cardInfo);
        if (cardInfo == null) {
            return;
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("package", cardInfo.getPackageName());
        params.put("tab", "sugg");
        // type is "0" when isFolded is true and "1" otherwise.
        params.put("type", this.isFolded ? "0" : "1");
        params.put("query_source", ReporterManager.getInstance().getCurrentQuerySource());
        params.put("traceId", ReporterManager.getInstance().getCurrentTraceId());
        params.put("query", CategoryUtils.getCategoryRegion());
        params.put("cardTitle", cardInfo.getTitle());
        params.put("srcid", String.valueOf(cardInfo.getSrcid()));
        params.put("card_type", cardInfo.isLocalSearch() ? "device" : "cloud");
        params.put("card_position", String.valueOf(cardInfo.getPositionInListView()));
        ReporterManager.getInstance().reportEvent(params);
        reportMoreClick();
        notifyListenerFold();
        // The expand state is keyed by the title, or by the package name when the title is empty.
        String key = TextUtils.isEmpty(cardInfo.getTitle()) ? cardInfo.getPackageName() : cardInfo.getTitle();
        AllTabReporter.setExpandState(key, isFolded);
        // A folded card reports card times at once; otherwise visible cards are recorded 100 ms
        // later, after this handler has returned.
        if (isFolded) {
            AllTabReporter.reportCardTimes(false);
        } else {
            postDelayed(() -> AllTabReporter.recordVisibleCards(true), 100L);
        }
    }


    public final void removeChildrenFrom(int suggestionSize) {
        if (contentLayout == null) {
            HiSearchLog.logErrorMessage(TAG, "removeChild mContentLl null");
            return;
        }
        // Removes from the highest index down so that lower indices stay valid, and stops at the
        // folded count. Indices past the current child count are skipped. Example: argument 7,
        // folded count 3 and 5 children means indices 6 and 5 are skipped, and 4 and 3 are
        // removed.
        for (int i = suggestionSize - 1; i >= getMaxCloseSize(); i--) {
            if (i >= contentLayout.getChildCount()) {
                continue;
            }
            contentLayout.removeViewAt(i);
        }
    }

    /**
     * Switches the card between open and folded and animates the content height.
     */
    public final void toggleOpen(SearchCardInfo searchCardInfo) {
        if (searchCardInfo == null) {
            return;
        }
        List<Suggestion> suggestionList = searchCardInfo.getSuggestionList();
        if (DeviceUtil5.isEmpty(suggestionList)) {
            return;
        }
        // Cards whose suggestions never exceed the folded count cannot toggle.
        if (suggestionList.size() <= getMaxCloseSize()) {
            return;
        }
        // The current child count, not the open flag, decides the direction. At or below the
        // folded count the card opens: it re-shows the last visible row's divider, adds the extra
        // rows and recounts. Otherwise it is marked closed, and animateHeight removes the rows
        // later.
        int childCount = this.contentLayout.getChildCount();
        if (childCount <= getMaxCloseSize()) {
            searchCardInfo.setOpen(true);
            ((SearchBaseItemView) this.contentLayout.getChildAt(childCount - 1)).showDivider();
            renderSuggestions(searchCardInfo);
            childCount = this.contentLayout.getChildCount();
        } else {
            searchCardInfo.setOpen(false);
        }

        View childView = null;
        int childViewHeight = 0;
        int visibleHeight = 0;
        int startHeight = 0;
        int endHeight = 0;

        // Each row is measured at the content area's exact inner width, and its height is pinned
        // to the measured value so rows don't reflow while the container animates. visibleHeight
        // sums the folded heights and endHeight all heights. Example: five 60 px rows with folded
        // count 3 give start 180 and end 300.
        for (int i = 0; i < childCount; i++) {
            childView = this.contentLayout.getChildAt(i);
            if (childView != null) {
                updateAppItemState(searchCardInfo.isOpen(), childView);
                childView.measure(MeasureSpec.makeMeasureSpec(this.contentLayout.getWidth()
                        - this.contentLayout.getPaddingLeft() - this.contentLayout.getPaddingRight(),
                        MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(childView.getHeight(), MeasureSpec.UNSPECIFIED));
                childViewHeight = childView.getMeasuredHeight();
                visibleHeight += getVisibleHeight(childView, i, childViewHeight);
                endHeight += childViewHeight;

                setViewHeight(childView, childViewHeight);
            }
        }

        startHeight = visibleHeight;
        animateHeight(searchCardInfo, startHeight, endHeight);
    }

    public final void hideLastDivider() {
        if (contentLayout == null) {
            HiSearchLog.logErrorMessage(TAG, "hideLastSearAppItemDivider mContentLl null");
            return;
        }
        int childCount = contentLayout.getChildCount();
        if (childCount <= 0) {
            return;
        }
        // Only an app row in the last slot loses its divider; other row types keep theirs.
        View childView = contentLayout.getChildAt(childCount - 1);
        if (childView instanceof SearchAppItemView) {
            ((SearchAppItemView) childView).hideDivider();
        }
    }

    public final void animateArrow() {
        ObjectAnimator animator = null;
        if (cardInfo == null) {
            HiSearchLog.logErrorMessage(TAG, "mSearchCardInfo is null");
            return;
        }
        // An open card, which is about to fold, rotates 180 to 0 and clears isFolded. A card that
        // is not open rotates 0 to 180 and sets isFolded.
        if (cardInfo.isOpen()) {
            animator = ObjectAnimator.ofFloat(moreIcon, "rotationX", 180, 0);
            isFolded = false;
        } else {
            animator = ObjectAnimator.ofFloat(moreIcon, "rotationX", 0, 180);
            isFolded = true;
        }
        animator.setDuration(250);
        animator.setRepeatCount(0);
        animator.start();
    }

    @Override
    public void onClick(View view) {
        // A click within 500 ms of the previous one is dropped.
        if (Utilities.isFastDoubleClick(500)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.more_icon) {
            if (!moreIcon.isEnabled()) {
                return;
            }
            KeyboardUtil.hideKeyBoard(this);
            // A more-online row takes the click in place of folding, so no fold report is sent.
            if (moreOnLineItemView != null) {
                moreOnLineItemView.onClick(view);
            } else {
                reportCardClick();
            }
        }
    }

    public final void notifyListenerFold() {
        // Only listeners of type ItemClickListener2 are told about the fold; any other listener
        // gets nothing.
        if (itemClickListener instanceof ItemClickListener2) {
            ItemClickListener2 listener2 = (ItemClickListener2) itemClickListener;
            listener2.onCardClick(this, ClickType2.TYPE_CLICK_CARD_FOLD);
        }
    }

    public final void reportMoreClick() {
        ClickMoreInfoBean bean = new ClickMoreInfoBean();
        bean.setClickMoreType(0);
        bean.setPackageName(cardInfo.getPackageName());
        // Needs a non-null cardInfo, which reportCardClick checks first. Plate order is the list
        // position plus one, so a card at position 0 reports 1.
        bean.setPlateOrder(cardInfo.getPositionInListView() + 1);
        CardExposureReporter.getInstance().reportClickMore(bean);
    }

    public final void wrapContentHeight() {
        if (contentLayout == null) {
            return;
        }
        // Runs after every height animation. It drops the bottom margin and returns both the
        // content and the card itself to wrap_content, undoing the fixed heights written on each
        // frame.
        clearBottomMargin();
        ViewGroup.LayoutParams layoutParamTmp = contentLayout.getLayoutParams();
        int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParamTmp.height = mHeight;
        contentLayout.setLayoutParams(layoutParamTmp);
        wrapSelfHeight();
    }

    public final void resetLayout() {
        // Clears the rows and sets the arrow back to 0 instantly, so a reused card starts
        // folded-looking.
        contentLayout.removeAllViews();
        // The header is always shown again, and the icon stays hidden until bindCardData finds the
        // card foldable.
        headerLayout.setVisibility(View.VISIBLE);
        moreIcon.setVisibility(View.GONE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(moreIcon, "rotationX", 180, 0);
        animator.setRepeatCount(0);
        animator.setDuration(0);
        animator.start();
        // Removes any fixed content height left over from an earlier animation.
        setViewHeight(contentLayout, ViewGroup.LayoutParams.WRAP_CONTENT);
        isFolded = false;
    }

    public final void wrapSelfHeight() {
        // Requires the card to already have layout params, as it does once it has been placed in a
        // parent.
        ViewGroup.LayoutParams params = getLayoutParams();
        int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = mHeight;
        setLayoutParams(params);
    }
}
