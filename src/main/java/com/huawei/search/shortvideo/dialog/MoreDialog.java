/*
 * Shows a bottom-anchored sheet for one feed item held in a MoreInfo, with a primary panel (share
 * row, favorite text, disinterest and complaint rows) and a secondary panel of tappable reason
 * tags. showWithInfo stores the item and position, and show refreshes the theme, panels and window
 * width before display, then tells the listener. Tapping disinterest or complaint either records
 * the action and cancels at once, or slides the content out, swaps to the secondary panel filled
 * with reasons and slides it back in. Tapping a reason writes it into the action result, notifies
 * the listener and cancels. The primaryPanelVisible, recreating, clickable and listener fields
 * carry state between these steps and dismiss.
 */
package com.huawei.search.shortvideo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.net.bean.NewsModel;
import com.huawei.search.shortvideo.model.HiAdModel;
import com.huawei.search.shortvideo.model.MoreInfo;
import com.huawei.search.shortvideo.view.FlowLayoutView;
import com.huawei.search.utils.UiUtil;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

import java.io.Serializable;
import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

import unnamed.DeviceManagerUtils;
import unnamed.CastUtils;
import unnamed.DeviceUtil5;
import unnamed.HiSearchLog;
import unnamed.MoreDialogItemCallBack;
import unnamed.NavigationManager;
import unnamed.NewsUtil;
import unnamed.ScreenSizeUtils;
import unnamed.Utilities;
import unnamed.ViewUtils2;

/**
 * Acts as its own click handler for just the two feedback rows that initViews wires up; any other
 * id only logs.
 */
public class MoreDialog extends Dialog implements View.OnClickListener {
    private static final String TAG = "MoreDialog";

    private static final long ANIMATION_DURATION = 200L;

    /**
     * Passed to DeviceUtil5.getSpacingPx as the spacing input that the width formulas subtract
     * from the side margins.
     */
    private static final int CARD_RADIUS = 16;

    /**
     * The side margin is removed from both the left and the right, so the width formulas multiply
     * it by this.
     */
    private static final int DOUBLE = 2;

    /**
     * The same key is used to register the navigation callback and to pass null for it in dismiss.
     */
    private static final String DIALOG_CALLBACK_KEY = "MoreDialog";

    public LinearLayout contentLayout;

    public Context context;

    public MoreInfo moreInfo;

    public LinearLayout primaryPanel;

    public LinearLayout shareLayout;

    public LinearLayout secondaryPanel;

    public TextView favoriteText;

    public LinearLayout complaintLayout;

    public TextView reasonTitle;

    public FlowLayoutView reasonFlowLayout;

    /**
     * Shared by all reason tags, so only one tap is handled until its delayed action has run.
     */
    public boolean clickable = true;

    /**
     * Set only by recreateDialog and cleared at the end of show; dismiss reads it to choose its
     * short path.
     */
    public boolean recreating;

    /**
     * Guards against re-entry: refreshPanels inside dismiss can call cancel, which leads back into
     * dismiss.
     */
    private boolean dismissing;

    public int position;

    public MoreDialogItemCallBack listener;

    public boolean cutoutEnabled = false;

    public boolean navigationListening = true;

    public boolean immersiveEnabled = true;

    /**
     * The theme last built into the views; refreshDarkMode re-inflates only when the current theme
     * differs.
     */
    public boolean darkMode;

    /**
     * True selects the primary panel. It is set false when the slide-out animation ends and reset
     * to true by showWithInfo and by a full dismiss.
     */
    public boolean primaryPanelVisible;

    public MoreDialog(Context context) {
        super(context, R.style.DialogNoTitle);
        // This constructor context is used for activity lookups, while getContext() returns the
        // dialog's themed context.
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        darkMode = UiUtil.isDarkMode(context);
    }

    /**
     * Orders keys by length and then alphabetically, and drops duplicates; a null array gives an
     * empty set. Example: {"bb","a","ab","a"} becomes a, ab, bb.
     */
    public static Set<String> toSortedSet(String[] keys) {
        Set<String> set = new TreeSet<>((key1, key2) -> {
            if (key1.length() - key2.length() == 0) {
                return key1.compareTo(key2);
            }
            return key1.length() - key2.length();
        });
        if (keys != null) {
            Collections.addAll(set, keys);
        }
        return set;
    }

    /**
     * Each call starts on the primary panel, whatever was shown last.
     */
    public void showWithInfo(MoreInfo mInfo, int pos) {
        moreInfo = mInfo;
        primaryPanelVisible = true;
        position = pos;
        show();
    }

    public void setImmersiveEnabled(boolean immersive) {
        immersiveEnabled = immersive;
    }

    public void setNavigationListening(boolean listenNav) {
        navigationListening = listenNav;
    }

    public void setCutoutEnabled(boolean enable) {
        cutoutEnabled = enable;
    }

    public void setListener(MoreDialogItemCallBack listener) {
        this.listener = listener;
    }

    /**
     * Hands over moreInfo together with whatever action result the caller has just stored in it.
     * Does nothing once dismiss has cleared the listener.
     */
    public final void notifyListener() {
        if (listener != null) {
            listener.onItemAction(getContext(), this, moreInfo);
        }
    }

    /**
     * Builds the whole view tree again each time it runs, replacing every view field and the
     * content view. refreshDarkMode relies on this after a theme change. The font-scale-limited
     * context keeps text growth capped. It ends with refreshPanels, which cancels the dialog when
     * moreInfo is null.
     */
    public final void initViews() {
        Context dialogContext = UiUtil.applyFontScaleLimit(getContext());
        View dialogView = View.inflate(dialogContext, R.layout.more_dialog, null);

        contentLayout = dialogView.findViewById(R.id.content_layout);
        primaryPanel = dialogView.findViewById(R.id.primary_layout);
        shareLayout = dialogView.findViewById(R.id.share_layout);
        secondaryPanel = dialogView.findViewById(R.id.secondary_layout);

        LinearLayout disinterestLayout = dialogView.findViewById(R.id.disinterest_layout);
        disinterestLayout.setOnClickListener(this);
        favoriteText = dialogView.findViewById(R.id.favorite_text);

        complaintLayout = dialogView.findViewById(R.id.complaint_layout);
        reasonTitle = dialogView.findViewById(R.id.reason_title);
        complaintLayout.setOnClickListener(this);

        reasonFlowLayout = dialogView.findViewById(R.id.reason_choose);
        setContentView(dialogView);

        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            updateWindowLayout();
            applyCutoutMode();
        }
        refreshPanels();
    }

    /**
     * Dialog runs onCreate once, from inside the first super.show, so views and the navigation
     * callback exist only from then on.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        registerNavigationCallback();
    }

    /**
     * Reapplies the immersive flags every time the showing window regains focus.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (isShowing() && hasFocus && immersiveEnabled) {
            applySystemUi(getWindow().getDecorView());
        }
    }

    @Override
    public void show() {
        // Show without taking focus, then make the window focusable again.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        // On the very first show the view fields are still unset at this point, because initViews
        // runs only inside super.show.
        refreshAll();
        super.show();

        if (immersiveEnabled) {
            applySystemUi(getWindow().getDecorView());
        }

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        // A show that follows recreateDialog does not report onDialogShow again; the flag is
        // then cleared so later shows do.
        if (this.listener != null && !recreating) {
            this.listener.onDialogShow(getContext(), this, moreInfo, position);
        }
        recreating = false;
    }

    /**
     * Has three paths. While recreating, it only closes the window and keeps the listener and
     * navigation callback. A nested call made while dismissing does nothing. Otherwise it
     * refreshes, closes, notifies and resets.
     */
    @Override
    public void dismiss() {
        if (recreating) {
            super.dismiss();
        } else if (!dismissing) {
            dismissing = true;
            try {
                // If moreInfo is null, this calls cancel, which re-enters dismiss; the dismissing
                // flag absorbs that nested call.
                refreshPanels();
            } finally {
                dismissing = false;
            }
            super.dismiss();

            if (this.listener != null) {
                this.listener.onDialogDismiss(this, moreInfo);
                // The listener is dropped after onDialogDismiss, so a later show notifies no one unless
                // setListener is called again.
                this.listener = null;
            }
            primaryPanelVisible = true;
            // Passes null under the key used in registerNavigationCallback, then has the manager
            // refresh its state.
            NavigationManager.getInstance().registerCallback(DIALOG_CALLBACK_KEY, null);
            NavigationManager.getInstance().refreshState();
        }
    }

    /**
     * Used where the display type includes sharing: the dialog closes when there is no share info
     * to back it.
     */
    public final void cancelIfNull(MoreInfo.MoreShareInfo info) {
        if (info == null) {
            cancel();
        }
    }

    /**
     * Shows exactly one of the two panels, chosen by primaryPanelVisible. In floating-window mode
     * the content uses a different background plus vertical padding taken from a dimension.
     */
    public final void refreshPanels() {
        if (moreInfo == null) {
            cancel();
            return;
        }

        if (primaryPanelVisible) {
            ViewUtils2.setVisible(primaryPanel);
            ViewUtils2.setGone(secondaryPanel);
        } else {
            ViewUtils2.setVisible(secondaryPanel);
            ViewUtils2.setGone(primaryPanel);
        }
        updateContent();

        if (contentLayout == null) {
            return;
        }

        if (UiUtil.isFloatingWindowMode(DeviceUtil5.getActivity(context))) {
            contentLayout.setBackgroundResource(R.drawable.hisearch_member_center_background);
            int paddingTopBottom = UiUtil.getDimensionPixelSize(R.dimen.card_loose_padding_top_bottom);
            contentLayout.setPadding(0, paddingTopBottom, 0, paddingTopBottom);
        } else {
            contentLayout.setBackgroundResource(R.drawable.news_more_dialog_bg);
        }
    }

    /**
     * ALL shows the share row and requires share info. SHARE hides the row but still requires
     * share info. Any other type shows the row without that check.
     */
    public final void updateContent() {
        if (moreInfo.getDisplayType() == MoreInfo.DisplayType.ALL) {
            ViewUtils2.setVisible(shareLayout);
            cancelIfNull(moreInfo.getMoreShareInfo());
        } else if (moreInfo.getDisplayType() != MoreInfo.DisplayType.SHARE) {
            ViewUtils2.setVisible(shareLayout);
        } else {
            ViewUtils2.setGone(shareLayout);
            cancelIfNull(moreInfo.getMoreShareInfo());
        }
        // Chooses between two string resources by the favorited state.
        ViewUtils2.setTextRes(favoriteText, moreInfo.isFavorited() ? 2131820806 : 2131820807);
        if (complaintLayout != null) {
            NewsModel newsModel = moreInfo.getNewsModel();
            // For ad models, the unlike reason is rewritten from the joined ad close keywords on
            // every refresh.
            if (newsModel instanceof HiAdModel) {
                newsModel.setUnlikeReason(NewsUtil.joinAdCloseKeyWords((HiAdModel) newsModel));
            }
            // The complaint row is shown only when the unlike reason is non-empty.
            complaintLayout.setVisibility(TextUtils.isEmpty(moreInfo.getNewsModel().getUnlikeReason())
                    ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The theme is checked first because it may re-inflate the views; panels and width are then
     * applied to the current views.
     */
    public final void refreshAll() {
        refreshDarkMode();
        refreshPanels();
        updateWindowLayout();
    }

    /**
     * No work is done unless the theme changed; initViews already refreshes the panels after
     * re-inflating.
     */
    public final void refreshDarkMode() {
        boolean flag = UiUtil.isDarkMode(getContext());
        if (this.darkMode != flag) {
            initViews();
            this.darkMode = flag;
        }
    }

    /**
     * Flags depend on API level. Above HONEYCOMB and below KITKAT the value is 8. From KITKAT on,
     * navigation is hidden with sticky immersion, and landscape also hides the status bar. At
     * HONEYCOMB or lower it returns without touching the view.
     */
    public final void applySystemUi(View view) {
        int flags;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            flags = 8;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (ScreenSizeUtils.getOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            } else {
                flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            }
        } else {
            return;
        }
        view.setSystemUiVisibility(flags);
    }

    /**
     * Width depends on the device class. Pad region uses computeWidthWithNotch and tablets use
     * computeWidthAlt, each unless castable. Other devices use computeWidth unless in
     * floating-window mode. Every excluded case gets MATCH_PARENT, and height always wraps
     * content.
     */
    public final void updateWindowLayout() {
        if (getWindow() == null) {
            return;
        }

        if (!UiUtil.isFloatingWindowMode(DeviceUtil5.getActivity(context))) {
            // The bottom slide animation is set only outside floating-window mode.
            getWindow().setWindowAnimations(R.style.BottomDialog);
        }

        // ScreenSizeUtils names the sides the other way round: its getScreenHeight is the real width.
        int screenWidth = ScreenSizeUtils.getScreenHeight();
        int spacingPx = DeviceUtil5.getSpacingPx(getContext(), CARD_RADIUS);
        int orientation = ScreenSizeUtils.getOrientation();
        int width;

        if (DeviceUtil5.isPadRegion()) {
            if (!CastUtils.isCastable(DeviceUtil5.getActivity(context))) {
                width = computeWidthWithNotch(screenWidth, orientation, spacingPx);
            } else {
                width = WindowManager.LayoutParams.MATCH_PARENT;
            }
        } else if (DeviceManagerUtils.isTablet()) {
            if (!CastUtils.isCastable(DeviceUtil5.getActivity(context))) {
                width = computeWidthAlt(screenWidth, orientation, spacingPx);
            } else {
                width = WindowManager.LayoutParams.MATCH_PARENT;
            }
        } else {
            if (!UiUtil.isFloatingWindowMode(DeviceUtil5.getActivity(context))) {
                width = computeWidth(screenWidth, orientation, spacingPx);
            } else {
                width = WindowManager.LayoutParams.MATCH_PARENT;
            }
        }

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = width;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.y = 0;
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Returns the full width in portrait outside the special region; otherwise it removes (14% of
     * width minus spacing) on each side. Example: width 2000, spacing 48 gives 280 - 48 = 232,
     * times 2 = 464, so 1536.
     */
    public final int computeWidthWithNotch(int screenWidth, int orientation, int spacing) {
        boolean specialRegion = DeviceUtil5.isSpecialRegion();
        if (orientation == Configuration.ORIENTATION_PORTRAIT && !specialRegion) {
            return screenWidth;
        }
        return (int) (screenWidth - (0.14F * screenWidth - spacing) * DOUBLE);
    }

    /**
     * Only landscape narrows. Example: width 2000, spacing 48 gives 1536, while portrait keeps
     * 2000.
     */
    public final int computeWidth(int screenWidth, int orientation, int spacing) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return (int) (screenWidth - DOUBLE * (0.14F * screenWidth - spacing));
        }
        return screenWidth;
    }

    /**
     * Always narrows, using ratio 0.14 in portrait and 0.186 otherwise. Example in landscape:
     * width 1600, padding 40 gives 297.6 - 40 = 257.6, times 2 = 515.2, so 1084.8 truncates to
     * 1084.
     */
    public final int computeWidthAlt(int windowWidth, int orientation, int padding) {
        float ratio = orientation == Configuration.ORIENTATION_PORTRAIT
                ? 0.14F : 0.186F;
        return (int) (windowWidth - DOUBLE * (ratio * windowWidth - padding));
    }
    /**
     * Slides the content down by its own height over 200 ms, and fill-after holds it there. When
     * the animation ends, it swaps to the secondary panel, fills the reasons and slides back. With
     * no contentLayout the animation never starts, so the panel is never swapped.
     */
    public final void animateOut(final MoreInfo.ItemType type) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f
        );
        animation.setDuration(ANIMATION_DURATION);
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        animation.setInterpolator(new LinearInterpolator());

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                primaryPanelVisible = false;
                ViewUtils2.setGone(primaryPanel);
                ViewUtils2.setVisible(secondaryPanel);
                populateReasons(type);
                slideInPanel();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        if (contentLayout != null) {
            contentLayout.startAnimation(animation);
        }
    }

    /**
     * Moves the content from one own-height below back to rest, reversing animateOut.
     */
    public final void slideInPanel() {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(ANIMATION_DURATION);
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        animation.setInterpolator(new LinearInterpolator());
        if (contentLayout != null) {
            contentLayout.startAnimation(animation);
        }
    }

    /**
     * Uses the unlike reason for DISINTERESTED and the complain reason for any other type,
     * splitting it on commas. An empty reason returns before removeAllViews, so earlier tags stay.
     * A string of only commas such as ",," splits to no elements and also returns, after the tags
     * are cleared.
     */
    public final void populateReasons(final MoreInfo.ItemType type) {
        if (reasonFlowLayout == null || moreInfo == null || moreInfo.getNewsModel() == null) {
            return;
        }
        String reason;
        if (type == MoreInfo.ItemType.DISINTERESTED) {
            reason = moreInfo.getNewsModel().getUnlikeReason();
        } else {
            reason = moreInfo.getNewsModel().getComplainReason();
        }

        if (TextUtils.isEmpty(reason)) {
            return;
        }

        reasonFlowLayout.removeAllViews();
        reasonFlowLayout.setDefaultDisplayMode(UiUtil.isRtlLayout() ? -1 : 1);

        String[] reasonArr = reason.split(",");
        if (reasonArr.length == 0) {
            return;
        }

        if (context != null && reasonTitle != null) {
            String hint = context.getString(type == MoreInfo.ItemType.DISINTERESTED
                    ? R.string.dislike_reason : R.string.complaint_reason);
            reasonTitle.setText(hint);
        }

        // Tags appear shortest first, and repeated reasons appear once.
        for (final String content : toSortedSet(reasonArr)) {
            final HwTextView btn = (HwTextView) View.inflate(getContext(), R.layout.reason_item, null);
            btn.setText(content);

            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (!clickable) {
                        return;
                    }
                    // Blocks every tag until the delayed action below clears the flag again.
                    clickable = false;
                    v.setSelected(!v.isSelected());

                    // The 200 ms delay leaves the selected state visible before the result is
                    // written and the dialog cancels.
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Stores the tapped text as additional info and the type that opened
                            // this panel, then notifies.
                            MoreInfo.ActionResult<Serializable> actionResult = moreInfo.getActionResult();
                            actionResult.setAdditionalInfor(btn.getText().toString());
                            actionResult.setItemType(type);
                            moreInfo.setActionResult(actionResult);
                            notifyListener();
                            clickable = true;
                            v.setSelected(!v.isSelected());
                            cancel();
                        }
                    }, 200L);
                }
            });
            reasonFlowLayout.addView(btn);
        }
        reasonFlowLayout.requestLayout();
    }

    /**
     * Calls onFeedbackSelected before deciding anything. An empty reason string records the action
     * and cancels. Otherwise it animates to the reason panel, including when moreInfo or its news
     * model is null, in which case populateReasons adds no tags.
     */
    @Override
    public void onClick(View clickedView) {
        switch (clickedView.getId()) {
            case R.id.disinterest_layout:
                if (listener != null && moreInfo != null && moreInfo.getNewsModel() != null) {
                    listener.onFeedbackSelected(MoreInfo.ItemType.DISINTERESTED, moreInfo);
                }
                if (moreInfo != null && moreInfo.getNewsModel() != null
                        && TextUtils.isEmpty(moreInfo.getNewsModel().getUnlikeReason())) {
                    recordAction(MoreInfo.ItemType.DISINTERESTED);
                    cancel();
                } else {
                    animateOutIfAllowed(MoreInfo.ItemType.DISINTERESTED);
                }
                break;
            case R.id.complaint_layout:
                if (listener != null && moreInfo != null && moreInfo.getNewsModel() != null) {
                    listener.onFeedbackSelected(MoreInfo.ItemType.COMPLAINTS, moreInfo);
                }
                if (moreInfo != null && moreInfo.getNewsModel() != null
                        && TextUtils.isEmpty(moreInfo.getNewsModel().getComplainReason())) {
                    recordAction(MoreInfo.ItemType.COMPLAINTS);
                    cancel();
                } else {
                    animateOutIfAllowed(MoreInfo.ItemType.COMPLAINTS);
                }
                break;
            default:
                HiSearchLog.logInfo(TAG, "No item is found.");
                break;
        }
    }

    /**
     * A tap that Utilities flags as rapid is dropped, so an animation is not restarted mid-run.
     */
    public final void animateOutIfAllowed(MoreInfo.ItemType type) {
        if (!Utilities.isRapidClick100ms()) {
            animateOut(type);
        }
    }

    /**
     * DISINTERESTED carries a localized string taken from the application instance, while
     * COMPLAINTS carries null.
     */
    public final void recordAction(MoreInfo.ItemType type) {
        MoreInfo.ActionResult<Serializable> actionResult = moreInfo.getActionResult();
        actionResult.setItemType(type);
        actionResult.setAdditionalInfor(type == MoreInfo.ItemType.DISINTERESTED
                ? HwSearchApp.getInstance().getString(R.string.uninterested_news_mine) : null);
        moreInfo.setActionResult(actionResult);
        notifyListener();
    }

    /**
     * Portrait only dims the system bars. Landscape makes the navigation bar transparent and lets
     * the window draw the system bar backgrounds.
     */
    public final void applyWindowFlags(Window window) {
        if (ScreenSizeUtils.getOrientation() == Configuration.ORIENTATION_PORTRAIT) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * cutoutEnabled must be set before initViews runs, or it takes effect only at the next
     * re-inflation. The catch logs linkage errors raised at runtime where the field or method is
     * absent.
     */
    public final void applyCutoutMode() {
        if (cutoutEnabled && ScreenSizeUtils.isEmuiNotchSupported() && ScreenSizeUtils.getNotchStatus() != 0) {
            try {
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                attributes.layoutInDisplayCutoutMode =
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                getWindow().setAttributes(attributes);
            } catch (NoSuchMethodError | NoSuchFieldError e) {
                HiSearchLog.logErrorMessage(TAG, "NoSuchMethodError or NoSuchFieldError setDisplaySideMode");
            }
        }
    }

    /**
     * Only registers if navigationListening is true when onCreate runs. Each navigation change
     * reapplies the window flags for the current orientation.
     */
    public final void registerNavigationCallback() {
        if (!navigationListening) {
            return;
        }

        NavigationManager.getInstance().resetState();
        NavigationManager.getInstance().registerCallback(DIALOG_CALLBACK_KEY,
                isHide -> {
                    HiSearchLog.logInfo(TAG, "NavigationChangeCallback isHide = " + isHide);
                    applyWindowFlags(getWindow());
                });
    }

    /**
     * Sets recreating so that dismiss keeps the listener and navigation callback and the next show
     * skips onDialogShow; the dialog reappears after ANIMATION_DURATION * 2 = 400 ms.
     */
    public void recreateDialog() {
        recreating = true;
        dismiss();
        // The no-argument Handler binds to the calling thread's Looper, so this must be called on
        // a thread that has one.
        new Handler().postDelayed(this::show, ANIMATION_DURATION * 2);
    }

}
