/*
 * Renders one app suggestion row in search results: an icon, a highlighted title and, when the
 * suggestion carries service links, a collapsible two-column grid of shortcut links under the
 * title. bind() fills the title, rebuilds the shortcut list from the new suggestion, loads the
 * icon on an IO thread and posts it back to the UI thread, then picks the title layout and the
 * divider inset. The expand state is stored on the bound AppSuggestionData, not in the view:
 * isExpanded() reads it and only the end of the height animation flips it, so a recycled row
 * rebuilds its open list on the next bind. Shortcut taps open a web page or a URI and then send
 * several reports. A delayed relayout task clears pending layout flags up the parent chain when a
 * layout request reaches a parent that is already waiting for layout.
 */
package com.huawei.search.ui.views.item;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.ServiceLink;
import com.huawei.search.model.suggestion.AppSuggestionData;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.ui.views.BubbleTextView;
import com.huawei.search.utils.UiUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import unnamed.DeepLinkAdapter;
import unnamed.SuggestionClickListener;
import unnamed.SearchReporter;
import unnamed.ReportNewManager;
import unnamed.AnimInterpolators;
import androidx.core.widget.TextViewCompat;
import unnamed.ReporterManager;
import unnamed.DeviceInfo;
import unnamed.KeyboardUtil;
import unnamed.RoundOutlineProvider;
import unnamed.Open3rdUtil;
import unnamed.PredictSuggestedMapping;
import unnamed.BitmapCodec;
import unnamed.UrlValidator;
import unnamed.CategoryUtils;
import unnamed.SearchUtils;
import unnamed.LocationAppClickListener;
import unnamed.HmsAccountLogic;
import unnamed.Utilities;
import unnamed.ServiceLinkUtils;
import unnamed.DeviceUtil;
import unnamed.SeadHubManager;
import unnamed.HiSearchLog;
import unnamed.QueryType;
import unnamed.ClickType;
import unnamed.MessageEvent;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class SearchAppItemView extends SearchBaseItemView implements DeepLinkAdapter.OnItemClickListener {
    /**
     * Delay before relayoutTask runs, counted from a layout request that finds its parent already
     * waiting for layout.
     */
    protected static final long TEXT_RESIZE_DELAY_MS = 20L;
    /**
     * Shared by the height animation and the arrow flip, so both finish at the same moment.
     */
    private static final long ANIMATION_DURATION = 250L;
    private static final String TAG = "SAIV";

    public TextView titleText;
    public BubbleTextView titleBubble;
    public TextView deepLinkText;
    public TextView expandedText;
    public ImageView appIcon;
    public ImageView expandIcon;
    public ImageView expandArrow;
    public RelativeLayout deepLinkContainer;
    public LinearLayout expandLayout;
    /**
     * Set only when the bound suggestion is an AppSuggestionData; it also carries the expand state
     * that isExpanded() reads.
     */
    public AppSuggestionData appSuggestion;
    /**
     * Null until createDeepLinkList() builds it, and set back to null whenever
     * updateServiceLinks() handles a new app suggestion.
     */
    public RecyclerView deepLinkList;
    /**
     * Measured pixel height of deepLinkList, taken when the list is built and added to or taken
     * from the row height when it is toggled.
     */
    public int deepLinkListHeight = 0;
    /**
     * Lets at most one relayoutTask be queued: requestLayout() clears it when posting and
     * retryLayout() sets it again.
     */
    public boolean needsRelayout = true;
    public LocationAppClickListener iconClickListener;
    /**
     * Handle of the current icon load; it is disposed before a new load and on detach, so a late
     * result cannot land on a reused row.
     */
    public Disposable iconDisposable;
    /**
     * Either null or a non-empty copy of the suggestion's links; this choice decides between the
     * plain title and the expandable layout.
     */
    public List<ServiceLink> serviceLinks;
    /** Extra start and end padding set by the card hosting the item. */
    public int horizontalPadding;
    /**
     * Whether the predict background may be drawn behind the icon; the hide-keyboard event in
     * onEvent() turns it off.
     */
    public boolean isShowPredict;
    /**
     * Card position and device flag written by setCardInfo() and sent as card_position and
     * card_type in shortcut click parameters.
     */
    public int cardPosition;
    public boolean isDeviceCard;
    /**
     * Target height from the last updateAnimHeight() call, returned by getAnimEndHeight().
     */
    public int animEndHeight;
    /**
     * One Runnable instance is reused for every delayed retryLayout() post.
     */
    public final Runnable relayoutTask = this::retryLayout;

    /**
     * constructor
     */
    public SearchAppItemView(Context context) {
        super(context);
        // Inflation and padding happen inside the constructor, so every view field is found before
        // the first bind.
        initViewPadding(context);
        subscribe2();
    }

    @Override
    public void onEvent(MessageEvent<?> event) {
        // 14 is the hide keyboard event
        if (event.getCode() != 14) {
            // Any code other than the hide-keyboard one is only logged.
            HiSearchLog.info(TAG, "on event unregister");
            return;
        }

        HiSearchLog.info(TAG, "on event hide keyboard");
        // Mirrors updateIcon() for a hidden keyboard: predict display goes off and any highlight
        // already behind the icon is removed.
        setIsShowPredict(false);
        if (this.appIcon != null) {
            this.appIcon.setBackground(null);
        }
        invalidate();
    }

    /**
     * init views
     */
    public void initViews() {
        // Predict display starts from the current page type; after that it changes only through
        // setIsShowPredict().
        setIsShowPredict(CategoryUtils.getCurrentPageType() == 1);
        // With attachToRoot true, inflate() returns this view itself, so the click listener below
        // covers the whole row.
        View view = LayoutInflater.from(getUsedContext()).inflate(getLayoutRes(), this, true);
        view.setOnClickListener(this);
        titleBubble = view.findViewById(2131362794);

        // Setup App icon
        appIcon = view.findViewById(2131362791);

        // Setup App icon with rounded corner
        int iconCornerRadius = UiUtil.getDimensionPixelSize(2131166480);
        // Clipping to the outline rounds the corners of any drawable set on the icon later.
        appIcon.setOutlineProvider(new RoundOutlineProvider(iconCornerRadius));
        appIcon.setClipToOutline(true);

        // Setup title
        titleText = view.findViewById(R.id.title);

        // Setup divider
        dividerView = view.findViewById(2131363468);
        expandIcon = view.findViewById(2131363012);
        // A single listener is kept so bind() can hand it the current click callback each time.
        iconClickListener = new LocationAppClickListener(titleBubble, this);
        expandIcon.setOnClickListener(iconClickListener);

        deepLinkText = view.findViewById(2131363866);
        // When the text has no layout yet, as is normal straight after inflation, this call leaves
        // the size unchanged.
        autoSizeDeepLinkText();
        expandArrow = view.findViewById(2131362809);
        expandedText = view.findViewById(2131363867);
        deepLinkContainer = view.findViewById(2131363399);
        expandLayout = view.findViewById(2131362972);
        expandLayout.setOnClickListener(this);
        // These two dimensions enlarge the tap area of the expand control beyond its drawn bounds.
        int top = getContext().getResources().getDimensionPixelSize(2131166437);
        int bottom = getContext().getResources().getDimensionPixelSize(2131166398);
        DeviceUtil.expandTouchArea(expandLayout, 0, top, bottom, bottom);
    }

    /**
     * Only the last line is checked for an ellipsis. If it is cut, uniform auto-size is turned on
     * between 10 and 12 sp in 1 sp steps, so a label cut at 12 sp may shrink to 11 or 10 sp to
     * fit; otherwise auto-size is off and a fixed 12 sp is used.
     */
    public final void autoSizeDeepLinkText() {
        if (deepLinkText == null || deepLinkText.getLayout() == null) {
            return;
        }

        // Any exception from the layout queries or sizing calls is logged and swallowed, so sizing
        // never stops view setup.
        try {
            int lines = deepLinkText.getLineCount();
            int endLine = lines - 1;
            int ellipsisCount = deepLinkText.getLayout().getEllipsisCount(endLine);
            if (ellipsisCount > 0) {
                TextViewCompat.setAutoSizeTextTypeWithDefaults(deepLinkText, TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(deepLinkText, 10, 12, 1, TypedValue.COMPLEX_UNIT_SP);
            } else {
                TextViewCompat.setAutoSizeTextTypeWithDefaults(deepLinkText, TextView.AUTO_SIZE_TEXT_TYPE_NONE);
                deepLinkText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            }
        } catch (Exception e) {
            HiSearchLog.error(TAG, "autoSizeDeepLinkText exception");
        }
    }

    /**
     * init view padding
     */
    public final void initViewPadding(Context context) {
        // Because this runs from the constructor, subclass overrides of getLayoutRes() and
        // getViewPaddingStart() are called before the subclass's own field initializers run.
        initViews();
        setViewPadding(context);
    }

    /**
     * set view padding
     */
    private void setViewPadding(Context context) {
        // Only the start side changes, to getViewPaddingStart() dp in pixels; end, top and bottom
        // are read back and kept.
        setPaddingRelative(DeviceUtil.dp2px(context, getViewPaddingStart()), getPaddingTop(), getPaddingEnd(), getPaddingBottom());
    }

    /**
     * get the start padding in dp.
     */
    public int getViewPaddingStart() {
        // Overriding this changes the start inset applied once, during construction, by
        // setViewPadding().
        return 9;
    }

    /**
     * Add getLayoutRes func for custom layout.
     */
    public int getLayoutRes() {
        // A replacement layout must keep the same view ids, because initViews() looks each one up
        // and uses several of them without null checks.
        return 2131558998;
    }

    /**
     * get deep link item view
     */
    public int getDeepLinkItemView() {
        // Layout that DeepLinkAdapter inflates for each shortcut cell.
        return 2131558500;
    }

    /**
     * The drawable is always set. A predict background is added only when the keyboard is shown,
     * predict display is on, the app instance exists, a mapping provider exists, and the
     * suggestion's package name equals the provider's title ignoring case (so "a.B" matches
     * "a.b"). Every other path clears the background, so a recycled row never keeps an old
     * highlight.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public final void updateIcon(Drawable drawable, Suggestion suggestion) {
        appIcon.setImageDrawable(drawable);

        if (!KeyboardUtil.isKeyboardShown()) {
            appIcon.setBackground(null);
            return;
        }

        if (!getIsShowPredict()) {
            appIcon.setBackground(null);
            return;
        }

        HwSearchApp context = HwSearchApp.getInstance();
        if (context == null) {
            appIcon.setBackground(null);
            return;
        }

        if ((suggestion instanceof AppSuggestionData) && !TextUtils.isEmpty(((AppSuggestionData) suggestion).getPackageName())) {
            if (PredictSuggestedMapping.getMappingProvider() == null) {
                appIcon.setBackground(null);
                return;
            }

            AppSuggestionData appSuggestionData = (AppSuggestionData) suggestion;
            if (appSuggestionData.getPackageName()
                    .equalsIgnoreCase(PredictSuggestedMapping.getMappingProvider().getTitle())) {
                appIcon.setBackground(HwSearchApp.getInstance().getDrawable(2131232016));
            } else {
                appIcon.setBackground(null);
            }
        } else {
            appIcon.setBackground(null);
        }
    }

    /**
     * The steps run in order: links, app name and expand icon, then title text and icon load
     * unless binding is skipped, and finally the divider inset.
     */
    @Override
    public void bind(String query, Suggestion suggestion, SuggestionClickListener clickListener) {
        super.bind(query, suggestion, clickListener);

        if (suggestion == null) {
            return;
        }

        if (iconClickListener != null) {
            iconClickListener.setCallback(clickListener);
        }

        // Falls back to the second text only when the first is null; an empty first text is still
        // used.
        String displayName = suggestion.getSuggestionText1();
        if (displayName == null) {
            displayName = suggestion.getSuggestionText2();
        }

        // Runs before appSuggestion is replaced, and reads the expand flag from the new
        // suggestion, so an open row is rebuilt open.
        if (shouldUpdateLinks()) {
            updateServiceLinks(suggestion);
        }

        if (suggestion instanceof AppSuggestionData) {
            AppSuggestionData appSuggestionData = (AppSuggestionData) suggestion;
            appSuggestion = appSuggestionData;
            titleBubble.setTag(appSuggestionData);
            // Display and window mode decide whether the expand icon shows, so this is checked
            // again on every bind.
            updateExpandIcon();

            // Without a saved user name, a localized name for the package replaces the display
            // name; an empty lookup keeps the suggestion text.
            if (!HmsAccountLogic.hasSavedUserName()) {
                String appName =
                        ServiceLinkUtils.getAppName(appSuggestionData.getPackageName(), Utilities.getLocaleLanguage());
                if (!TextUtils.isEmpty(appName)) {
                    displayName = appName;
                }
            }
        } else {
            // Non-app suggestions hide the icon that carries iconClickListener.
            expandIcon.setVisibility(View.GONE);
        }

        if (!shouldSkipBinding()) {
            // highlight search text if needed.
            SpannableString displayStr = null;
            if (shouldHighlight()) {
                displayStr = SearchUtils.highlightMatches(displayName, suggestion.getSuggestionQuery(), getContext());
            }

            // updating app name in the suggestion card
            // try to highlight search query inside UI
            titleBubble.setText(displayStr == null ? displayName : displayStr);
            titleText.setText(displayStr == null ? displayName : displayStr);

            // Cancels a load still running from an earlier bind, so its result cannot overwrite
            // this row's icon.
            if (iconDisposable != null && !iconDisposable.isDisposed()) {
                iconDisposable.dispose();
            }
            // The icon is fetched on an IO thread with a 4 s limit. On success the work is posted
            // to the UI thread, where the bubble icon is resized and updateIcon() applies the
            // drawable and predict background. A timeout or error is only logged and the previous
            // image stays.
            iconDisposable = Observable
                    .<Drawable>create(emitter -> {
                        emitter.onNext(this.suggestion.getIcon1Drawable(getContext()));
                        emitter.onComplete();
                    })
                    .subscribeOn(Schedulers.io())
                    .timeout(4000L, TimeUnit.MILLISECONDS)
                    .subscribe(drawable -> post(() -> {
                        titleBubble.resizeIcon(drawable);
                        updateIcon(drawable, suggestion);
                    }),
                    throwable -> HiSearchLog.error(TAG, "getIcon1Drawable Get Icon Error"));
            // Chooses between the plain title and the expandable layout from serviceLinks, which
            // updateServiceLinks() may have just replaced.
            updateTitle(displayName, displayStr);
        }

        // Runs even when binding is skipped, so the divider inset always follows the expand state.
        setDividerStartMargin(suggestion);
    }

    /**
     * whether highlight the search string or not
     *
     * @return true if to highlight the search string; false other
     */
    @Override
    public boolean shouldHighlight() {
        return true;
    }

    public final void updateServiceLinks(Suggestion suggestion) {
        // For a non-app suggestion nothing here changes, so serviceLinks and deepLinkList keep
        // their earlier values.
        if (suggestion instanceof AppSuggestionData) {
            AppSuggestionData appSuggestionData = (AppSuggestionData) suggestion;
            List<ServiceLink> links = appSuggestionData.getServiceLinks();
            // Null or empty links clear serviceLinks. Otherwise the links are copied
            // into a new list. A suggestion already marked as expanded gets its list built and
            // attached now, so it shows without a toggle.
            if (deepLinkList != null) {
                // The previous bind's list is taken out of the row and dropped first, so a
                // recycled row never shows another suggestion's shortcuts.
                ViewParent listParent = deepLinkList.getParent();
                if (listParent instanceof ViewGroup) {
                    ((ViewGroup) listParent).removeView(deepLinkList);
                }
                deepLinkList = null;
            }
            if (links == null || links.isEmpty()) {
                this.serviceLinks = null;
                return;
            }

            this.serviceLinks = new ArrayList<>(10);
            this.serviceLinks.addAll(links);

            if (appSuggestionData.isExpandDeepLink()) {
                createDeepLinkList();
                attachDeepLinkList();
            }
        }
    }

    /**
     * report the click on this item
     */
    public final void resetView() {
        // Without a bound suggestion nothing is reported.
        if (suggestion == null) {
            HiSearchLog.error(TAG, "view Or item is null!");
            return;
        }
        // The card position is passed for both position arguments; the suggestion's query is
        // reported afterwards.
        reportSearchResult(getPackageName(), getPositionInCusCardView(), getPositionInCusCardView());
        reportSuggestionQuery(suggestion);
    }

    /**
     * Subclasses return true to stop bind() from setting the title and loading the icon; links and
     * the divider are still updated.
     */
    public boolean shouldSkipBinding() {
        return false;
    }

    /**
     * update expand icon
     */
    public void updateExpandIcon() {
        if (expandIcon == null) {
            return;
        }

        boolean isCrossMode = Utilities.getDisplayMode(getContext()) == 4;
        boolean isSplitScreen = UiUtil.isMultiWindow() && !Utilities.isTablet();

        // Display mode 4, floating mode, or multi-window on a phone hide the expand icon; any
        // other case shows it with its fixed image.
        if (isCrossMode || DeviceUtil.isFloatingMode() || isSplitScreen) {
            expandIcon.setVisibility(View.GONE);
        } else {
            expandIcon.setVisibility(View.VISIBLE);
            expandIcon.setImageResource(2131231916);
        }
    }

    /**
     * Opens the tapped shortcut and then reports it. A URL whose scheme fails the check only shows
     * a toast over the home activity, or over the current activity in floating mode, and nothing
     * is reported. With no app instance or no activity even the toast is skipped.
     */
    @Override
    public void onServiceLinkClick(int pos, ServiceLink link, List<ServiceLink> links) {
        if (appSuggestion == null || link == null) {
            return;
        }

        Context context = getContext();
        if (context == null) {
            HiSearchLog.info(TAG, "click serviceLink context is null");
            return;
        }

        String url = link.getLinkUrl();

        if (!UiUtil.isSchemeValid(context, url)) {
            HiSearchLog.info(TAG, "scheme no valid");
            HwSearchApp app = HwSearchApp.getInstance();
            if (app == null) {
                return;
            }
            Activity act = app.getHomeActivity();
            if (DeviceUtil.isFloatingMode()) {
                act = DeviceUtil.getCurrentActivity();
            }

            if (act == null) {
                return;
            }
            UiUtil.showToast(act, context.getString(2131820574), Toast.LENGTH_SHORT);
            return;
        }

        // HTTP URLs open as a web page; anything else is handed to Open3rdUtil as a URI.
        if (UrlValidator.isHttpUrl(url)) {
            DeviceUtil.openWebPage(getContext(), url, QueryType.TYPE_ALL_H5.getValue());
        } else {
            Open3rdUtil.openActivityByUri(getContext(), url);
        }

        // Exactly one of the two shortcut-click reporters is used, chosen by the search-report
        // switch; the reports below follow either way.
        if (Utilities.isSearchReportEnabled()) {
            SearchReporter.getInstance().reportShortcutClick(appSuggestion.getPackageName(), link.getServiceName());
        } else {
            ReporterManager.getInstance().reportShortcutClick(buildShortcutParams(link.getServiceName(), pos, links));
        }

        reportLocalSearchClick(this);
        resetView();
        reportExposure();

        // The service name is passed in two fields, together with the opened URL and the click
        // type for a shortcut.
        if (cardInfo != null) {
            ReportNewManager.getInstance()
                    .reportSuggestionShow(cardInfo,
                            appSuggestion,
                            cardInfo.getPositionInListView(),
                            suggestionType,
                            ClickType.TYPE_CLICK_SHORTCUT.getValue(),
                            link.getServiceName(),
                            link.getServiceName(),
                            url,
                            "2");
        }
    }

    /**
     * An ad click is reported only when the suggestion carries service-link ad info;
     * onServiceLinkClick() calls this after opening a link.
     */
    public void reportExposure() {
        if (appSuggestion == null) {
            return;
        }
        if (appSuggestion.getServiceLinkSeadInfo() == null) {
            return;
        }
        SeadHubManager.reportAdClick(appSuggestion.getServiceLinkSeadInfo(), "0");
    }

    /**
     * With shortcuts, the plain title is hidden and the text goes into the expandable container,
     * whose arrow shows the current expand state; without them the container is hidden and the
     * plain title shows. Highlighted text is used over the plain name when present.
     */
    public final void updateTitle(String displayName, SpannableString displayStr) {
        if (serviceLinks != null && !serviceLinks.isEmpty()) {
            titleText.setVisibility(View.GONE);
            deepLinkContainer.setVisibility(View.VISIBLE);
            CharSequence text = displayStr != null ? displayStr : displayName;
            expandedText.setText(text);
            setExpandArrowIcon(getArrowDrawableRes(isExpanded()));
        } else {
            titleText.setVisibility(View.VISIBLE);
            deepLinkContainer.setVisibility(View.GONE);
            CharSequence text = displayStr != null ? displayStr : displayName;
            titleText.setText(text);
        }
    }

    /**
     * Subclasses return false so bind() keeps the shortcut list from the previous bind.
     */
    public boolean shouldUpdateLinks() {
        return true;
    }

    /**
     * set card information
     */
    public void setCardInfo(String serviceId, boolean isDeviceCard, int position) {
        // These two values are read only by buildShortcutParams().
        this.isDeviceCard = isDeviceCard;
        this.cardPosition = position;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Stops a pending icon load once the row leaves the window, so no icon is applied to a
        // detached view.
        if (iconDisposable != null && !iconDisposable.isDisposed()) {
            iconDisposable.dispose();
        }
    }

    /**
     * update height with an animate or not.
     */
    public void updateAnimHeight(boolean isAnimate) {
        // Works out the height the row should reach after a toggle. Each RecyclerView child with
        // LinearLayout params adds or removes its list height plus bottom margin. Example: row 200
        // px, list 120 px, margin 8 px; expanding (list just added, row not yet laid out again)
        // targets 328 px, and collapsing from 328 px targets 200 px.
        View topView = getChildAt(0);
        if (!(topView instanceof LinearLayout)) {
            return;
        }

        LinearLayout linearLayout = (LinearLayout) topView;
        int endHeight = linearLayout.getHeight();
        int childCount = linearLayout.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View childAt = linearLayout.getChildAt(i);

            if (!(childAt instanceof RecyclerView)) {
                continue;
            }

            ViewGroup.LayoutParams lp = childAt.getLayoutParams();
            if (!(lp instanceof LinearLayout.LayoutParams)) {
                continue;
            }

            int bottomMargin = ((LinearLayout.LayoutParams) lp).bottomMargin;
            // Still the state before the toggle, because the flag is flipped only when the
            // animation ends.
            boolean isExpanded = isExpanded();

            int margin = deepLinkListHeight + bottomMargin;
            if (isExpanded) {
                endHeight -= margin;
            } else {
                endHeight += margin;
            }
        }

        animEndHeight = endHeight;
        // The start value is the first child's height, while the animator writes this view's own
        // layout height.
        animateHeight(linearLayout.getHeight(), endHeight, isAnimate);
    }

    /**
     * Clears the force-layout flag of the given view.
     *
     * @param view view
     */
    public final boolean resetViewFlags(Object view) {
        // On devices that support it, layout() is re-run at the view's current bounds; otherwise
        // the private flags field on View (or on the object's own class for a non-View parent) is
        // changed by reflection. Returns false only when that field cannot be found or accessed.
        HiSearchLog.info(TAG, "reset, name:%s, ", view);
        if (DeviceInfo.isRelayoutSupported() && (view instanceof View)) {
            View viewObj = (View) view;
            viewObj.layout(viewObj.getLeft(), viewObj.getTop(), viewObj.getRight(), viewObj.getBottom());
        } else {
            try {
                Field field = (view instanceof View ? View.class : view.getClass()).getDeclaredField("mPrivateFlags");
                field.setAccessible(true);
                Object value = field.get(view);
                if (value instanceof Integer) {
                    // 0x1000 is the force-layout flag
                    field.set(view, (Integer) value & ~0x1000);
                }
            } catch (NoSuchFieldException | IllegalAccessException e) {
                return false;
            }
        }
        return true;
    }

    /**
     * When a layout request here meets a parent that is already waiting for layout, one
     * relayoutTask is queued 20 ms later, and needsRelayout blocks further posts until it runs.
     */
    @Override
    public void requestLayout() {
        super.requestLayout();

        // Ensure parent's requestLayout() has been called
        ViewParent viewParent = getParent();
        if (needsRelayout && viewParent != null && viewParent.isLayoutRequested()) {
            needsRelayout = false;
            postDelayed(relayoutTask, TEXT_RESIZE_DELAY_MS);
        }
    }

    /**
     * load shortcut icon as drawable
     *
     * @param icon icon
     * @return optional of drawable
     */
    public Optional<Drawable> loadShortcutIcon(int icon) {
        // Returns whatever BitmapCodec yields for the resource and fixed tint;
        // setExpandArrowIcon() skips the update when it is empty.
        Context context = getContext();

        return BitmapCodec.getTintedDrawable(context, icon, 2131099857);
    }

    /**
     * If the view is detached, it asks for layout again. If attached, it climbs the ancestors
     * while each still has a layout pending, resetting each one's flags, and asks for layout once
     * more only if every reset worked.
     */
    public final void retryLayout() {
        ViewParent parent = getParent();
        if (parent == null) {
            requestLayout();
            // 保证下次执行
            needsRelayout = true;
        } else {
            HiSearchLog.info(TAG,
                    "reset task start, view class:%s, id:%s",
                    parent.getClass().getSimpleName(),
                    ((View) parent).getId());
            boolean reset = true;

            // Stops at the first ancestor with no layout pending, or above the root where
            // getParent() returns null.
            while (parent != null && parent.isLayoutRequested()) {
                if (!resetViewFlags(parent)) {
                    reset = false;
                    break;
                }
                parent = parent.getParent();
            }

            if (reset) {
                // needsRelayout is still false at this point, so this requestLayout() cannot queue
                // another task; it is set to true only afterwards.
                requestLayout();
            }
            needsRelayout = true;
        }
    }

    /**
     * Animates this view's height from start to end. On finish it removes the list and restores
     * the collapsed divider inset if the row was open, reports the state when report is true,
     * reports the shown shortcuts after an expand, flips the stored flag, and sets the height back
     * to WRAP_CONTENT.
     */
    public final void animateHeight(int start, int end, boolean report) {
        ValueAnimator animator = createHeightAnimator(start, end);

        animator.start();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Read before the flag is flipped below, so true means the row has just been
                // collapsed.
                boolean isExpanded = isExpanded();

                View childView = getChildAt(0);
                if (isExpanded && (childView instanceof LinearLayout)) {
                    ((LinearLayout) childView).removeView(deepLinkList);
                    int dividerMargin = getDividerStartMargin();
                    setDividerStartMargin(dividerMargin);
                }

                if (report) {
                    ReporterManager.getInstance().reportExpandState(isExpanded ? "1" : "0");
                }

                if (!isExpanded) {
                    reportExpandedShortcuts();
                }

                if (appSuggestion != null) {
                    // Kept on the suggestion so the state outlives row recycling;
                    // updateServiceLinks() rebuilds an open list from it on the next bind.
                    appSuggestion.setExpandDeepLink(!isExpanded);
                }

                ViewGroup.LayoutParams lp = getLayoutParams();
                lp.height = LayoutParams.WRAP_CONTENT;
                setLayoutParams(lp);
            }
        });
    }

    /**
     * Each frame writes the value, cut down to an int, into this view's layout height; 213.7
     * becomes 213 px.
     */
    public final ValueAnimator createHeightAnimator(float start, float end) {
        ValueAnimator animator = ValueAnimator.ofFloat(start, end);
        animator.setDuration(ANIMATION_DURATION);
        animator.setInterpolator(AnimInterpolators.standard);
        animator.addUpdateListener(animation -> {
            if (animation == null) {
                HiSearchLog.error(TAG, "animation null");
                return;
            }
            Object animatedValue = animation.getAnimatedValue();
            if (!(animatedValue instanceof Float)) {
                HiSearchLog.error(TAG, "animatedValue error");
                return;
            }
            float value = (Float) animatedValue;
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = (int) value;
            setLayoutParams(params);
        });
        return animator;
    }

    /**
     * Joins non-null service names with "-" and drops the last dash, so [Pay, null, Scan] gives
     * "Pay-Scan".
     */
    public final void reportExpandedShortcuts() {
        if (appSuggestion == null || serviceLinks == null || serviceLinks.isEmpty()) {
            return;
        }

        LinkedHashMap<String, String> keyMap = new LinkedHashMap<String, String>(16);
        StringBuilder builder = new StringBuilder(10);
        keyMap.put("package", appSuggestion.getPackageName());
        for (ServiceLink serviceLink : serviceLinks) {
            if (serviceLink == null) {
                continue;
            }

            builder.append(serviceLink.getServiceName()).append("-");
        }

        // The shortcut exposure is sent only when at least one name was added.
        if (builder.length() > 0) {
            String shortcuts = builder.substring(0, builder.length() - 1);
            keyMap.put("shortcut", shortcuts);
            ReporterManager.getInstance().reportShortcutExposure(keyMap);
        }

        // Sent whenever links exist, even if every entry was null.
        SeadHubManager.reportAdExposure(appSuggestion.getServiceLinkSeadInfo(), "0", "1000");
    }

    /**
     * set the expand arrow icon
     *
     * @param iconRes icon resource id
     */
    public final void setExpandArrowIcon(int iconRes) {
        // The current arrow image stays when no tinted drawable can be loaded.
        if (expandArrow == null) {
            return;
        }

        Optional<Drawable> icon = loadShortcutIcon(iconRes);
        if (icon.isPresent()) {
            Drawable arrow = icon.get();
            expandArrow.setImageDrawable(arrow);
        }
    }

    /**
     * get arrow drawable resource id
     *
     * @param isExpanded expnase or not
     * @return drawable resource id
     */
    public int getArrowDrawableRes(boolean isExpanded) {
        // animateArrow() passes the pre-toggle state here.
        return isExpanded ? 2131231779 : 2131231778;
    }

    /**
     * toggle deep link
     *
     * @param needReport needreport
     */
    public void toggleDeepLink(boolean needReport) {
        // Does nothing without shortcuts. When collapsed, the list is built and added before
        // updateAnimHeight() reads it; the stored flag flips only when the height animation ends.
        // needReport drives both the click report here and the state report at animation end.
        if (serviceLinks == null || serviceLinks.isEmpty()) {
            return;
        }

        boolean isExpanded = isExpanded();
        if (!isExpanded) {
            createDeepLinkList();
            attachDeepLinkList();
        }

        // isExpanded() still gives the pre-toggle state, so which string is sent depends on the
        // state being left.
        if (cardInfo != null && needReport) {
            ReportNewManager.getInstance().reportSuggestionClick(cardInfo,
                    appSuggestion,
                    cardInfo.getPositionInListView(),
                    suggestionType,
                    ClickType.TYPE_CLICK_SHORTCUT_FOLD.getValue(),
                    "",
                    isExpanded() ? getContext().getString(2131821650)
                            : getContext().getString(2131821652));
        }

        animateArrow();
        updateAnimHeight(needReport);
        // Runs after both animations have started.
        KeyboardUtil.hideKeyBoard(this);
    }

    /**
     * A rotation or window change can switch display or window mode, which decides whether the
     * expand icon shows.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateExpandIcon();
    }

    /**
     * Each run flips the arrow from 0 to 180 degrees around the X axis after choosing its image
     * from the pre-toggle state.
     */
    public final void animateArrow() {
        if (expandLayout == null || expandArrow == null) {
            return;
        }

        // The expand control stays disabled until the flip ends, so a second tap cannot start an
        // overlapping toggle.
        expandLayout.setEnabled(false);
        boolean isExpanded = isExpanded();
        setExpandArrowIcon(getArrowDrawableRes(isExpanded));
        ObjectAnimator anim = ObjectAnimator.ofFloat(expandArrow, "rotationX", 0.0F, 180f);
        anim.setRepeatCount(0);
        anim.setDuration(ANIMATION_DURATION);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                expandLayout.setEnabled(true);
            }
        });
        anim.start();
    }

    /**
     * get the end height of the animation
     *
     * @return animated height
     */
    public int getAnimEndHeight() {
        return animEndHeight;
    }

    /**
     * Builds the grid at most once until updateServiceLinks() drops it, then measures it at this
     * view's exact width with unbounded height, so deepLinkListHeight holds the full content
     * height before the list is laid out.
     */
    public final void createDeepLinkList() {
        if (deepLinkList != null) {
            return;
        }

        deepLinkList = new RecyclerView(getContext());
        DeepLinkAdapter adapter =
                new DeepLinkAdapter(this.serviceLinks, getDeepLinkItemView());
        adapter.setOnItemClickListener(this);
        deepLinkList.setAdapter(adapter);
        // 保证不可滚动
        deepLinkList.setLayoutManager(new NonScrollingGridLayoutManager(getContext(), 2));
        int widthSpec = MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY);
        // A new view still has height 0, and UNSPECIFIED ignores the size anyway.
        int heightSpec = MeasureSpec.makeMeasureSpec(deepLinkList.getHeight(), MeasureSpec.UNSPECIFIED);
        deepLinkList.measure(widthSpec, heightSpec);
        deepLinkListHeight = deepLinkList.getMeasuredHeight();
    }

    /**
     * Needs appSuggestion to be non-null, which onServiceLinkClick() checks before calling.
     */
    public final LinkedHashMap<String, String> buildShortcutParams(String shortcut, int position,
            List<ServiceLink> links) {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>(16);
        params.put("package", appSuggestion.getPackageName());
        params.put("shortcut", shortcut);
        params.put("query_source", ReporterManager.getInstance().getCurrentQuerySource());
        params.put("traceId", ReporterManager.getInstance().getTraceId());
        params.put("card", "");
        params.put("tab", CategoryUtils.getCurrentDefaultTabKey());
        params.put("query", ReporterManager.getInstance().getQuery());
        params.put("shortcutpos", String.valueOf(position));
        params.put("traceId", ReporterManager.getInstance().getTraceId());
        params.put("card_type", isDeviceCard ? "device" : "cloud");
        params.put("card_position", String.valueOf(cardPosition));

        // Non-null service names are stored in their List.toString() form, for example "[Pay,
        // Scan]".
        if (links != null) {
            List<String> serviceDatas = new ArrayList<>(4);
            links.stream()
                    .filter(serviceLink -> serviceLink != null)
                    .forEach(item -> {
                        serviceDatas.add(item.getServiceName());
                    });
            String serviceStr = serviceDatas.toString();
            params.put("hortcutList", serviceStr);
        }

        return params;
    }

    /**
     * update icon spacing
     */
    public void updateIconSpacing() {
        // The start padding is 13 dp plus horizontalPadding, and the end padding is horizontalPadding. The
        // icon becomes a 46 dp square with a 13 dp end margin.
        setPaddingRelative(DeviceUtil.dp2px(getContext(), 13) + horizontalPadding, getPaddingTop(), horizontalPadding,
                getPaddingBottom());

        // The icon size and end margin are written into the existing params object rather than set
        // through setLayoutParams().
        if (appIcon != null) {
            ViewGroup.LayoutParams lp = appIcon.getLayoutParams();

            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) lp).setMarginEnd(DeviceUtil.dp2px(getContext(), 13));
            }

            lp.width = lp.height = DeviceUtil.dp2px(getContext(), 46);
        }
    }

    /**
     * Does nothing without a list. Otherwise the list moves from any earlier parent into the first
     * child, placed just before its last child, so children A, B, C become A, B, list, C; the
     * divider then gets the expanded inset.
     */
    public final void attachDeepLinkList() {
        if (deepLinkList == null) {
            return;
        }

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.bottomMargin = UiUtil.getDimensionPixelSize(2131165363);
        lp.setMarginStart(UiUtil.getDimensionPixelSize(2131166487));
        lp.setMarginEnd(UiUtil.getDimensionPixelSize(2131166480));
        deepLinkList.setLayoutParams(lp);

        View childView = getChildAt(0);
        if (childView instanceof LinearLayout) {
            LinearLayout linearLayout = (LinearLayout) childView;
            // addView() throws if the child still has a parent, so any old one is removed first.
            ViewParent parent = deepLinkList.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(deepLinkList);
            }
            linearLayout.addView(deepLinkList, linearLayout.getChildCount() - 1);
        }
        // Applied even when the first child is not a LinearLayout and the list was not added.
        int margin = UiUtil.getDimensionPixelSize(2131166445);
        setDividerStartMargin(margin);
    }

    public boolean getIsShowPredict() {
        return isShowPredict;
    }

    public void setIsShowPredict(boolean isShowPredict) {
        this.isShowPredict = isShowPredict;
    }

    /**
     * False when no app suggestion has been bound.
     */
    public boolean isExpanded() {
        return appSuggestion != null && appSuggestion.isExpandDeepLink();
    }

    /**
     * Only app suggestions with a non-null links list change the divider: an open row gets the
     * expanded inset, a closed one gets getDividerStartMargin(); an empty list still counts.
     */
    private void setDividerStartMargin(Suggestion suggestion) {
        if (!(suggestion instanceof AppSuggestionData)) {
            return;
        }

        AppSuggestionData app = (AppSuggestionData) suggestion;
        if (app.getServiceLinks() == null) {
            return;
        }

        int margin = app.isExpandDeepLink() ? UiUtil.getDimensionPixelSize(2131166445)
                : getDividerStartMargin();
        setDividerStartMargin(margin);
    }

    /**
     * Collapsed-row inset, also restored by animateHeight() after a collapse; subclasses override
     * it.
     */
    public int getDividerStartMargin() {
        return UiUtil.getDimensionPixelSize(2131166467);
    }

    /**
     * Only takes effect when the divider sits in a LinearLayout; other params leave the margin as
     * it was.
     */
    public void setDividerStartMargin(int margin) {
        ViewGroup.LayoutParams lp = dividerView.getLayoutParams();

        if (lp instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lp;
            params.setMarginStart(margin);
            dividerView.setLayoutParams(params);
        }
    }

    /**
     * Grid layout manager for the shortcut list; it always refuses vertical scrolling.
     */
    public static class NonScrollingGridLayoutManager extends GridLayoutManager {

        public NonScrollingGridLayoutManager(Context context, int spans) {
            super(context, spans);
        }

        @Override
        public boolean canScrollVertically() {
            return false;
        }
    }
}
