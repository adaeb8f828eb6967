/*
 * Shows the feedback UI for feed cards: a list dialog of dislike reasons, a two-column grid dialog
 * for reporting bad content, a popup menu anchored to a card, and a "more operations" dialog
 * fragment. One lazily created instance holds the open popup and the chosen reason. Static fields
 * track the list dialog and the more-operations fragment so later calls can dismiss them or refuse
 * to open a second one. The popup and more-operations entry points first report a click event and
 * close any open popup. The two dialog methods inflate a binding, hand the reasons to an adapter
 * through setupListView or setupGridView, and wire buttons that dismiss the dialog and notify the
 * adapter.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.feed.model.response.ExploreCard;
import com.huawei.search.utils.UiUtil;

import java.lang.ref.SoftReference;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

public class DiscoveryDislikeManager {

    /**
     * Set by showListDialog and cleared when that dialog's view detaches; getDialog and
     * dismissDialog read it, so only the list dialog can be closed from outside.
     */
    public static AlertDialog dialog; // 不喜欢列表的Dialog

    /**
     * Soft reference to the open more-operations fragment; it is set after show() and reset to
     * null by the fragment's dismiss listener.
     */
    public static SoftReference<BaseDialogFragment> dislikeDialogRef;

    public static DiscoveryDislikeManager instance;

    public String reason; // 不喜欢的理由

    /**
     * At most one popup is kept; dismissPopup closes it and drops the reference.
     */
    public PopupWindow popupWindow; // PopupWindow对象

    static {
        new HashSet<>();
    }

    /**
     * Returns its argument so callers can chain it; passing null marks that no more-operations
     * dialog is open.
     */
    public static SoftReference setDislikeDialogRef(SoftReference softReference) {
        dislikeDialogRef = softReference;
        return softReference;
    }

    public static AlertDialog getDialog() {
        return dialog;
    }

    /**
     * The unsynchronized null check is rechecked inside the synchronized createInstance, so two
     * first calls cannot both assign an instance.
     */
    public static DiscoveryDislikeManager getInstance() {
        if (instance == null) {
            createInstance();
        }
        return instance;
    }

    public synchronized static void createInstance() {
        if (instance == null) {
            instance = new DiscoveryDislikeManager();
        }
    }

    /**
     * Safe to call with nothing shown; nulling the field lets the next showPopupMenu build a fresh
     * popup.
     */
    public void dismissPopup() {
        if (popupWindow == null) {
            return;
        }
        popupWindow.dismiss();
        popupWindow = null;
    }

    public void onVisibilityChanged(boolean isVisibleToUser) {
    }

    /**
     * Does nothing for a null context. The layout is inflated with the application context while
     * the dialog uses the given one. Cancel dismisses the dialog and calls notifyCancel on the
     * feedback object.
     */
    public void showListDialog(Context context, ExploreFeedback feedback, List<String> reasons,
        int pos) {
        if (context == null) {
            return;
        }
        ViewBindingBase binding = ViewBindingBase.inflate(
            LayoutInflater.from(HwSearchApp.getInstance().getApplicationContext()));
        feedback.setItems(reasons);
        View view = binding.getRoot();
        setupListView(reasons, binding, pos, feedback);
        dialog = EmuiDialogFactory.createAlertDialogBuilder(context,
            33947691).setView(view).setNegativeButton(
            R.string.dialog_neg_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getDialog().dismiss();
                    feedback.notifyCancel();
                }
            }).create();
        // An AlertDialog creates its buttons only when shown, so the negative button is recoloured
        // after show().
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(
            ResourceUtils.getColor2(2131099896));
        // The detach listener clears the static field only if it still points at this dialog. For
        // example, if dialog A is replaced by B, A's view detaching leaves B in place.
        final AlertDialog shownDialog = dialog;
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (dialog == shownDialog) {
                    dialog = null;
                }
            }
        });
    }

    /**
     * Fills the adapter with reason titles and their codes from the card. Confirm reports the card
     * only for a logged-in user but always removes the item at pos; cancel resets the adapter's
     * selection. This dialog stays local, so dismissDialog cannot reach it.
     */
    public void showDislikeDialog(Context context, BadContentReporter adapter, int pos,
        ExploreCard card, String un) {
        if (context == null) {
            return;
        }
        RecyclerBinding binding = RecyclerBinding.inflate(
            LayoutInflater.from(HwSearchApp.getInstance().getApplicationContext()));
        adapter.setTitles(card.getUnlikeReason());
        adapter.setSubtitles(card.getUnlikeReasonCode());
        View view = binding.getRoot();
        setupGridView(card.getUnlikeReason(), binding, adapter);
        View btnCancel = view.findViewById(R.id.btn_cancel);
        View btnConfirm = view.findViewById(R.id.btn_confirm);
        // The same view as btnConfirm, typed as TextView so it can be restyled.
        TextView tv = view.findViewById(R.id.btn_confirm);
        if (!Utilities.isSupportedDevice() && tv != null) {
            tv.setBackgroundResource(R.drawable.btn_norms_universal_blue);
            tv.setTextColor(HwSearchApp.getInstance().getApplicationContext().getResources().
                getColor(R.color.color_emui_white, null));
        }
        AlertDialog dialog = EmuiDialogFactory.createAlertDialogBuilder(context,
            33947677).setView(view).create();
        dialog.show();

        btnConfirm.setOnClickListener(v -> {
            if (ConfigManager.getInstance().isLoggedIn()) {
                adapter.reportBadContent(card, un);
            }
            adapter.removeItem(pos);
            dialog.dismiss();
        });

        btnCancel.setOnClickListener(v -> {
            adapter.reset();
            dialog.dismiss();
        });
        bindBadContentListener(dialog, adapter);
    }

    /**
     * Logs and returns if any argument needed for the layout is null. Otherwise it reports the
     * click, closes any previous popup, and shows a wrap-content popup that closes on an outside
     * touch.
     */
    public void showPopupMenu(FragmentActivity activity, View layoutView,
        NewsBoxViewModel viewModel, CardHolder holder) {
        if (viewModel == null || layoutView == null || holder == null
            || holder.getCard() == null) {
            HiSearchLog.logErrorMessage("DiscoveryUtils",
                "layoutView or popItemBean is null");
            return;
        }

        reportDislikeClick();

        dismissPopup();
        NewsItemBinding binding = NewsItemBinding.inflate(LayoutInflater.from(activity));
        binding.setViewModel(viewModel);
        binding.setLayoutState(holder.getLayoutState());
        View view = binding.getRoot();
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        // Measuring with spec 0 (unspecified) gives the popup a measured size before it is shown;
        // the anchoring and space checks depend on it.
        view.measure(0, 0);
        showPopupAnchored(activity, layoutView, view);
        //设置点击外部之后调用对话框消失的监听
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                HiSearchLog.logInfo("DiscoveryUtils", "setOnDismissListener onDismiss");
                dismissPopup();
            }
        });
    }

    /**
     * Returns early while an earlier fragment's dialog is still showing, so repeated taps open
     * only one. On dismiss it clears the reference and resets the more icon of the card.
     */
    public void showMoreOperationDialog(FragmentActivity activity, View layoutView,
        NewsFeedbackMenu callBack, CardHolder holder) {
        if (layoutView == null || holder == null || holder.getCard() == null) {
            HiSearchLog.logErrorMessage("DiscoveryUtils",
                "layoutView or popItemBean is null");
            return;
        }
        SoftReference<BaseDialogFragment> dislikeDialog = dislikeDialogRef;
        if (dislikeDialog != null) {
            BaseDialogFragment moreOperaDialog = dislikeDialog.get();
            if (moreOperaDialog != null && moreOperaDialog.getDialog() != null
                && moreOperaDialog.getDialog().isShowing()) {
                HiSearchLog.logWarn("DiscoveryUtils", "dislike dialog already show");
                return;
            }
        }
        reportDislikeClick();
        dismissPopup();
        boolean isAd = holder.isAd();
        // Ads use their ad position, other cards their layout state. For example, an ad with ad
        // position 2 passes 2 to the callback.
        int pos = isAd ? holder.getAdPosition() : holder.getLayoutState();
        ExploreCard exploreCard = holder.getCard();
        callBack.setPosition(pos);
        MoreOperaDialog moreOperaDialog = new MoreOperaDialog(callBack, holder);
        moreOperaDialog.setDismissListener(new MoreOperaDialog.DismissListener() {
            @Override
            public void onDismiss() {
                setDislikeDialogRef(null);
                // The anchor must be a FrameLayout whose first child is an ImageView; cards with a
                // media icon keep their icon.
                View view = ((FrameLayout) layoutView).getChildAt(0);
                if (view == null || exploreCard == null || exploreCard.newsWithMediaIcon()) {
                    return;
                }
                // Ads and templates 71 and 171 get the hid icon; all other cards get the normal
                // more icon.
                if (!isAd && exploreCard.getTemplate() != 71
                    && exploreCard.getTemplate() != 171) {
                    ((ImageView) view).setImageResource(R.drawable.heading_and_divide_ic_more);
                } else {
                    ((ImageView) view).setImageResource(R.drawable.heading_and_divide_ic_more_hid);
                }
            }
        });
        moreOperaDialog.show(activity.getSupportFragmentManager(), "more_operation");
        dislikeDialogRef = new SoftReference<>(moreOperaDialog);
    }


    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * Only the list dialog stored in the static field is affected, and only while it is showing.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Vertical list; the adapter receives pos and the feedback object so a chosen row can be tied
     * back to the card.
     */
    public final void setupListView(List<String> list, ViewBindingBase binding, int pos,
        ExploreFeedback adapter) {
        LinearLayoutManager linearLayoutManager =
            new LinearLayoutManager(HwSearchApp.getInstance().getApplicationContext());
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        binding.recyclerView.setNestedScrollingEnabled(true);
        StringListAdapter os = new StringListAdapter(list, pos, adapter);
        binding.recyclerView.setAdapter(os);
    }

    /**
     * No-op if either argument is null. Each toggle restyles the item's title as selected or
     * unselected, then enables or disables the dialog's positive button according to isEnabled.
     */
    public final void bindBadContentListener(AlertDialog dialog, BadContentReporter adapter) {
        if (dialog == null || adapter == null) {
            return;
        }

        adapter.setOnBadContentItemListener(new BadContentReporter.OnBadContentItemListener() {
            @Override
            public void onToggle(View itemView, boolean toggle, boolean isEnabled) {
                TextView titleTv = itemView.findViewById(R.id.title);
                if (toggle) {
                    titleTv.setBackgroundResource(R.drawable.category_selected_bkg);
                    titleTv.setTextColor(HwSearchApp.getInstance().getApplicationContext()
                        .getResources().getColor(R.color.results_card_color, null));
                } else {
                    titleTv.setBackgroundResource(R.drawable.category_unselected_bkg);
                    titleTv.setTextColor(HwSearchApp.getInstance().getApplicationContext()
                        .getResources().getColor(R.color.results_card_sub_color, null));
                }
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setClickable(isEnabled);
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(isEnabled);
            }
        });
    }

    /**
     * Two-column grid of reasons, with the reporter adapter passed through to the grid adapter.
     */
    public final void setupGridView(List<String> reasons, RecyclerBinding binding,
        BadContentReporter adapter) {
        GridLayoutManager gridlayoutManager =
            new GridLayoutManager(HwSearchApp.getInstance().getApplicationContext(), 2);
        binding.recyclerView.setLayoutManager(gridlayoutManager);
        binding.recyclerView.setNestedScrollingEnabled(true);
        ReasonGridAdapter os = new ReasonGridAdapter(reasons, adapter);
        binding.recyclerView.setAdapter(os);
    }

    public String getReason() {
        return this.reason;
    }

    /**
     * Sends a fixed set of event parameters; LinkedHashMap keeps them in insertion order.
     */
    public final void reportDislikeClick() {
        // 功能点击上报
        LinkedHashMap<String, String> actionParam = new LinkedHashMap<>(16);
        actionParam.put("page_name", "page_home");
        actionParam.put("action_type", "click");
        actionParam.put("action_id", "dots");
        actionParam.put("module_type", "infoflow");
        ReporterManager.getInstance()
            .reportToHiAnalyEvent("action_module_function", actionParam);
    }

    /**
     * Free space below equals screen height minus (anchor top + anchor height + 50dp). Example:
     * screen 2340, anchor top 1800, height 120, 50dp = 150 px gives 270; a popup measured at 300
     * does not fit, so false. The popup view must already be measured.
     */
    public final boolean isEnoughSpaceBelow(Activity activity, View anchorView, View popupView) {

        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int screenHeight = size.y;
        int anchorLocation[] = new int[2];
        anchorView.getLocationOnScreen(anchorLocation);
        int anchorHeight = anchorView.getMeasuredHeight();
        int bottomDistance = 50;
        int availableHeight =
            screenHeight - (anchorLocation[1] + anchorHeight + DeviceUtil5.dpToPx(
                HwSearchApp.getInstance(), bottomDistance));

        return availableHeight > popupView.getMeasuredHeight();
    }

    /**
     * Needs popupWindow set before the call. In left-to-right layouts the x offset lines up the
     * popup's right edge with the anchor's: anchor 1000 wide, popup 400 gives 600. Right-to-left
     * layouts use 0.
     */
    public final void showPopupAnchored(Activity activity, View anchorView, View popupView) {
        int xoffest = 0;
        int yoffest = 0;
        //判断是否从右向左显示
        if (UiUtil.isRtl()) {
            xoffest = 0;
        } else {
            xoffest = (anchorView.getWidth() - popupView.getMeasuredWidth());
        }
        if (isEnoughSpaceBelow(activity, anchorView, popupView)) {
            yoffest = DeviceUtil5.dpToPx(HwSearchApp.getInstance(), 8);
            //组件下方的空余部分大于PopupWindow的高度,显示在组件的下方
            popupWindow.showAsDropDown(anchorView, xoffest, yoffest);
        } else {
            //显示在上方
            yoffest =
                -(anchorView.getMeasuredHeight() + popupView.getMeasuredHeight() + DeviceUtil5
                    .dpToPx(HwSearchApp.getInstance(), 8));
            // showAsDropDown places the popup below the anchor, so it is lifted by anchor height +
            // popup height + 8dp. Example: 120 + 300 + 24 gives -444, leaving an 8dp gap above the
            // anchor.
            popupWindow.showAsDropDown(anchorView, xoffest, yoffest);
        }
    }
}
