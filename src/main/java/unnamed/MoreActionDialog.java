/*
 * Bottom-aligned action sheet offering share, close, dismiss, not-interested and complaint
 * actions, configured from the fragment's argument bundle. onCreateView finds views, wires clicks
 * and applies arguments, while onStart and onConfigurationChanged size the window to the screen
 * width. A not-interested or complaint tap either reports a default reason at once or slides the
 * sheet out, swaps the header for reason chips and slides it back. A chip tap reports through
 * MoreActionListener. dismiss clears the listener before closing.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.search.shortvideo.model.MoreInfo;
import com.huawei.search.shortvideo.view.FlowLayoutView;
import com.huawei.search.ui.activity.H5ComplaintActivity;
import com.huawei.search.utils.UiUtil;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

import java.io.Serializable;
import java.util.Collections;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;

/**
 * MoreActionDialog
 *
 */
public class MoreActionDialog extends BaseDialogFragment implements View.OnClickListener {
    public static final String TAG = MoreActionDialog.class.getSimpleName();

    /**
     * Read in onCreate, refreshed on configuration change, and applied to the window in onStart.
     */
    public int screenWidth;
    /**
     * Receives user choices; set through setOnClickListener and cleared by dismiss, so every use
     * is null-checked.
     */
    public MoreActionListener listener;
    public LinearLayout rootLayout;
    public LinearLayout headerLayout;
    public TextView cancelView;
    // 不感兴趣
    public LinearLayout unlikeLayout;
    // 投诉
    public LinearLayout complainLayout;
    // 分享
    public LinearLayout shareLayout;
    // 关闭
    public LinearLayout closeLayout;
    public LinearLayout dismissLayout;
    // 操作按钮布局
    public LinearLayout buttonsLayout;
    /**
     * Comma-separated reason lists read in bindArguments. When one is empty, its action reports a
     * default string instead of showing chips.
     */
    public String unlikeReason;
    public String complainReason;
    /**
     * Passed to H5ComplaintActivity when a complaint URL is configured.
     */
    public String newsTitle;
    public String newsId;
    public LinearLayout reasonContainer;
    public TextView reasonTitle;
    public FlowLayoutView reasonFlowView;
    /**
     * Blocks further chip taps during the 200 ms selection feedback set up in bindReasons.
     */
    public boolean clickable = true;

    /**
     * create MoreActionDialog instance
     *
     * @param args argument
     * @return MoreActionDialog instance
     */
    public static MoreActionDialog newInstance(Bundle args) {
        // Arguments are attached here so bindArguments and onClick can read them later through
        // getArguments.
        MoreActionDialog dialog = new MoreActionDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenWidth = ContextUtil.getScreenWidth(getActivity());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog takes this fragment's theme, so window styling follows getTheme().
        return new WeakListenerDialog(requireContext(), getTheme());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature has to be requested before the dialog's content view is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        // Inflation goes through the context returned by UiUtil.applyFontScaleLimit rather than
        // the raw one.
        Context applyLimitContext = UiUtil.applyFontScaleLimit(context);
        View view = LayoutInflater.from(applyLimitContext)
            .inflate(R.layout.dialog_more_action, container, false);
        rootLayout = view.findViewById(R.id.root_layout);
        headerLayout = view.findViewById(R.id.head_layout);
        shareLayout = view.findViewById(R.id.share_layout);
        closeLayout = view.findViewById(R.id.close_layout);
        dismissLayout = view.findViewById(R.id.dismiss_layout);
        unlikeLayout = view.findViewById(R.id.unlike_layout);
        complainLayout = view.findViewById(R.id.complain_layout);
        reasonContainer = view.findViewById(R.id.reason_ll);
        reasonTitle = view.findViewById(R.id.reason_title);
        reasonFlowView = view.findViewById(R.id.flow_view);
        cancelView = view.findViewById(R.id.cancel);
        buttonsLayout = view.findViewById(R.id.action_linear_layout);
        ImageView ivArrow = view.findViewById(R.id.unlike_icon);
        Drawable drawable = getResources().getDrawable(R.drawable.ic_message_right_arrow);
        // Auto-mirroring flips the arrow in right-to-left layouts.
        drawable.setAutoMirrored(true);
        ivArrow.setImageDrawable(drawable);
        // All fields must be assigned before these calls, since both dereference them without null
        // checks.
        setClickListeners();
        bindArguments();
        applyIconTheme(view);
        applyCornerRadius(view);
        return view;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Resize the dialog width to fit new screen
        screenWidth = ContextUtil.getScreenWidth(getActivity());
        // Pushes the new width to the live window and recomputes button weights, which on tablets
        // depend on orientation.
        setDialogWidth(screenWidth);

        bindArguments();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        // align to bottom
        params.gravity = Gravity.BOTTOM;
        params.width = screenWidth;
        window.setAttributes(params);
        // A transparent window background lets the content view's own rounded background from
        // applyCornerRadius show.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Does nothing until both the dialog and its window exist.
     */
    public final void setDialogWidth(int windowWidth) {
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = windowWidth;
        window.setAttributes(params);
    }

    public final void bindArguments() {
        boolean isLandscape = ScreenUtil.isLandscape(getContext());
        // Weight sum for the action row: 4 by default, 6 when WebUtils.isTahitiExpand holds, and
        // on tablets 7 in portrait and 6 in landscape. A non-expanded isTahiti device keeps 4
        // because that branch skips the tablet check.
        int weightSum = 4;
        if (WebUtils.isTahiti()) {
            if (WebUtils.isTahitiExpand()) {
                weightSum = 6;
            }
        } else if (WebUtils.isTablet()) {
            if (!isLandscape) {
                weightSum = 7;
            } else {
                weightSum = 6;
            }
        }
        buttonsLayout.setWeightSum(weightSum);
        // With no arguments, visibility and reason fields keep their prior state. Otherwise
        // is_news defaults to false, which hides the not-interested and complaint rows.
        Optional.ofNullable(getArguments())
            .ifPresent(bundle -> {
                boolean isNews = bundle.getBoolean("is_news", false);
                unlikeLayout.setVisibility(isNews ? View.VISIBLE : View.GONE);
                complainLayout.setVisibility(isNews ? View.VISIBLE : View.GONE);
                unlikeReason = bundle.getString("unlike_reason");
                complainReason = bundle.getString("complain_reason");
                newsTitle = bundle.getString("news_title");
                newsId = bundle.getString("news_id");
            });
    }

    public final void setClickListeners() {
        shareLayout.setOnClickListener(this);
        closeLayout.setOnClickListener(this);
        dismissLayout.setOnClickListener(this);
        unlikeLayout.setOnClickListener(this);
        complainLayout.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    /**
     * set dialog on click listener
     *
     * @param listener MoreActionListener
     */
    public void setOnClickListener(MoreActionListener listener) {
        this.listener = listener;
    }

    /**
     * Clears the listener first so delayed chip callbacks report nothing after closing.
     * dismissAllowingStateLoss does not fail once state has been saved.
     */
    @Override
    public void dismiss() {
        this.listener = null;
        super.dismissAllowingStateLoss();
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Share, cancel, dismiss and close break out of the switch and reach dismiss below.
        // Not-interested and complaint return instead, because their own paths dismiss through
        // notifyAction or the complaint page.
        switch (id) {
            case R.id.share_layout:
                if (getArguments() != null) {
                    String shareText = getArguments().getString("share_text");
                    String pageType = getArguments().getString("pageType");
                    ChildAccountUtils.shareUrl(getActivity(), shareText);
                    ReporterManager.getInstance().reportShare(pageType);
                }
                break;
            case R.id.cancel:
                ReporterManager.getInstance().reportCancel();
                break;
            case R.id.dismiss_layout:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            case R.id.close_layout:
                if (listener != null) {
                    listener.onClose();
                }
                break;
            case R.id.unlike_layout:
                // A tap flagged by ClickUtils.isFastDoubleClick(500) is ignored before any
                // callback runs.
                if (ClickUtils.isFastDoubleClick(500)) {
                    return;
                }
                if (listener != null) {
                    listener.onActionSelected(MoreInfo.ItemType.DISINTERESTED);
                }
                // A non-empty unlikeReason leads to the chip list; otherwise the news_unlike
                // string is reported directly and the dialog closes.
                if (!TextUtils.isEmpty(unlikeReason) || getContext() == null) {
                    submitAction(MoreInfo.ItemType.DISINTERESTED);
                } else {
                    notifyAction(getContext().getResources().getString(R.string.news_unlike), MoreInfo.ItemType.DISINTERESTED);
                }
                return;
            case R.id.complain_layout:
                if (ClickUtils.isFastDoubleClick(500)) {
                    return;
                }
                if (listener != null) {
                    listener.onActionSelected(MoreInfo.ItemType.COMPLAINTS);
                }
                // A configured complaint URL takes precedence: the web complaint page opens with
                // title and id, and no reasons are shown.
                if (!TextUtils.isEmpty(DeviceFeatures.getComplaintUrl())) {
                    H5ComplaintActivity.start(getContext(), newsTitle, newsId);
                    dismiss();
                    return;
                }
                // Mirrors the not-interested branch with the test inverted. Reasons present lead
                // to chips; absent reasons with a context report the video_report string.
                if (TextUtils.isEmpty(complainReason) && getContext() != null) {
                    notifyAction(getContext().getResources().getString(R.string.video_report), MoreInfo.ItemType.COMPLAINTS);
                } else {
                    submitAction(MoreInfo.ItemType.COMPLAINTS);
                }
                return;
            default:
                return;
        }
        dismiss();
    }

    public final void submitAction(MoreInfo.ItemType flagType) {
        animateOutAndSubmit(flagType);
    }

    /**
     * Reports data through onReasonSelected and then closes. Chip taps call it too, passing the
     * chip text.
     */
    public final void notifyAction(String data, MoreInfo.ItemType type) {
        MoreInfo info = new MoreInfo();
        MoreInfo.ActionResult<Serializable> actionResult = info.getActionResult();
        actionResult.setAdditionalInfor(data);
        actionResult.setItemType(type);
        info.setActionResult(actionResult);
        if (listener != null) {
            listener.onReasonSelected(data, type);
        }
        dismiss();
    }

    public final void applyIconTheme(View view) {
        // Only overseas builds replace the share icon; elsewhere the layout's drawable stays.
        if (DeviceUtil3.isOverseas()) {
            ImageView shareTv = view.findViewById(R.id.share_icon);
            shareTv.setImageDrawable(ColorUtils2.getDrawable(view.getContext(), R.drawable.ic_overseas_news_more_shares));
        }
    }

    public final void bindReasons(MoreInfo.ItemType itemType) {
        // For example, unlikeReason "b,a,bb" gives chips a, b, bb. A string like ",," splits into
        // an empty array, which leaves the flow view cleared and the title unset.
        String reason = itemType == MoreInfo.ItemType.DISINTERESTED ? unlikeReason : complainReason;
        
        if(reasonFlowView == null || TextUtils.isEmpty(reason)) {
            return;
        }

        reasonFlowView.removeAllViews();
        // Display mode is -1 under a right-to-left layout and 1 otherwise.
        reasonFlowView.setDefaultDisplayMode(UiUtil.isRtlLayout() ? -1 : 1);
        String[] reasons = reason.split(",");
        if (reasons.length == 0) {
            return;
        }
        if (getContext() != null && reasonTitle != null) {
            String title = itemType == MoreInfo.ItemType.DISINTERESTED ?
                getContext().getString(R.string.news_unlike_title) :
                getContext().getString(R.string.complain_title);
            reasonTitle.setText(title);
        }

        for (String r : sortByLengthThenAlpha(reasons)) {
            HwTextView reasonView = (HwTextView) HwTextView.inflate(getContext(), R.layout.item_more_reason, null);
            reasonView.setText(r);
            if (getContext() != null)
            {
                reasonView.setTextColor(getContext().getColor(R.color.color_emui_text_primary));
            }
            reasonView.setBackgroundResource(R.drawable.ic_reason_background);
            // The tap marks the chip selected for 200 ms, then restores it and reports its text.
            // clickable stays false in between, so a second tap in that window is dropped.
            reasonView.setOnClickListener(v -> {
                if (!clickable) {
                    return;
                }
                clickable = false;
                v.setSelected(!v.isSelected());
                v.postDelayed(() -> {
                    clickable = true;
                    v.setSelected(!v.isSelected());
                    notifyAction(reasonView.getText().toString(), itemType);
                }, 200);
            });
            reasonFlowView.addView(reasonView);
        }
        reasonFlowView.requestLayout();
    }

    /**
     * apply corner radius that keep consistent with dialog size.
     *
     * @param view dialog content view
     */
    public final void applyCornerRadius(View view) {
        // Only a GradientDrawable background can take radii; any other background is left
        // untouched.
        if (view == null || !(view.getBackground() instanceof GradientDrawable)) {
            return;
        }
        int radiusDpId;
        if (DeviceUtil3.isOverseas()) {
            radiusDpId = R.dimen.search_corner_dialog;
        } else {
            radiusDpId = R.dimen.resize_dialog_radius;
        }
        float radius = getResources().getDimension(radiusDpId);
        GradientDrawable background = (GradientDrawable) view.getBackground();
        // In multi-window mode all corners are rounded. Otherwise only the first four values,
        // top-left and top-right, are set, since the sheet sits against the bottom edge.
        if (UiUtil.isInMultiWindow(getActivity())) {
            background.setCornerRadius(radius);
        } else {
            background.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        }
    }


    public final void animateOutAndSubmit(MoreInfo.ItemType itemType) {
        // Moves the root down by its own height over 200 ms; fillAfter holds it off-screen until
        // the next animation replaces it.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
            0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        animation.setDuration(200);
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        animation.setInterpolator(new LinearInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The header-to-reasons swap happens while the sheet is hidden; animateSlideDown
                // then brings it back showing the chips.
                ViewUtils2.setGone(headerLayout);
                ViewUtils2.setVisible(reasonContainer);
                bindReasons(itemType);
                animateSlideDown();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // With no root layout the animation never starts, so the end listener and reason binding
        // do not run.
        if (rootLayout != null) {
            rootLayout.startAnimation(animation);
        }
    }

    public final void animateSlideDown() {
        // Starts one full height below and returns to rest, reversing animateOutAndSubmit.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
            0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(200);
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        animation.setInterpolator(new LinearInterpolator());
        if (rootLayout != null) {
            rootLayout.startAnimation(animation);
        }
    }

    public static Set<String> sortByLengthThenAlpha(String[] strs) {
        // Shorter strings come first and equal lengths compare alphabetically. Because a zero
        // comparison merges entries, duplicates vanish, e.g. [bb, a, ab, a] becomes [a, ab, bb].
        TreeSet<String> set = new TreeSet<>((a, b) -> {
            int lengthDiff = a.length() - b.length();
            return lengthDiff == 0 ? a.compareTo(b) : lengthDiff;
        });

        // A null array gives an empty set.
        if (strs != null) {
            Collections.addAll(set, strs);
        }
        return set;
    }

    /**
     * 用于与外部回调交互
     */
    public interface MoreActionListener {
        /**
         * 关闭时回调
         */
        void onCancel();

        /**
         * Fired by the close row, after which the dialog dismisses.
         */
        void onClose();

        /**
         * Fired on a not-interested or complaint tap, before reasons are shown or reported.
         */
        void onActionSelected(MoreInfo.ItemType flagType);

        /**
         * Receives the chosen chip text or the default string for that action type.
         */
        void onReasonSelected(String reason, MoreInfo.ItemType type);
    }
}
