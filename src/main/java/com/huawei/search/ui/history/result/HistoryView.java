/*
 * Shows past search queries as a themed block of tags with a clear button, and turns taps into
 * callbacks, deletions and analytics reports. The tags live in a TagListAdapter that feeds a
 * FlowLayout, which is created on the first setHistoryItems call. Deleting an item or setting a
 * new list notifies the adapter's observers so that the layout rebuilds. A long press opens a
 * per-item delete popup, and the clear button opens a confirmation dialog after a short delay. The
 * darkTheme flag is fixed at construction and picks the colors, icon, padding and the search type
 * sent with each report.
 */
package com.huawei.search.ui.history.result;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hms.hbm.sdk.R;
import com.huawei.search.ui.activity.H5DetailSdkActivity;
import com.huawei.search.ui.history.views.FlowLayout;
import com.huawei.search.utils.UiUtil;

import java.util.List;

import unnamed.AdItem;
import unnamed.ClearDialogHelper;
import unnamed.CategoryUtils;
import unnamed.ColorUtils2;
import unnamed.DeviceUtil3;
import unnamed.HiSearchLog;
import unnamed.ItemDeletePopupWindow;
import unnamed.ReporterManager;
import unnamed.ServiceRegistry;
import unnamed.TagListAdapter;
import unnamed.Utilities;

@SuppressLint({"ViewConstructor"})
public class HistoryView extends RelativeLayout {
    // Assigned before initViews runs, because applyTheme and the adapter setup both read it.
    public final boolean darkTheme;
    public TextView titleView;
    public ImageView clearButton;
    public ViewGroup flowContainer;
    public FlowLayout flowLayout;
    public TagListAdapter adapter;
    public HistoryClickListener historyClickListener;
    public ClearDialogHelper clearDialog;
    public ItemDeletePopupWindow itemPopup;
    // Posted with a 50 ms delay by clearClickListener; dismissPopup removes it, so dismissAll also
    // cancels a clear dialog that has not appeared yet.
    public final Runnable clearDialogRunnable = this::showClearDialog;
    public final OnClickListener clearClickListener = view -> this.postDelayed(clearDialogRunnable, 50L);

    public final ItemDeletePopupWindow.DeleteListener popupListener =
        this::onItemSelected;
    public final DialogInterface.OnClickListener dialogConfirmListener =
        (dialogInterface, index) -> onClearConfirmed();
    public final TagListAdapter.ItemListener adapterListener =
        new TagListAdapter.ItemListener() {
            @Override
            public void onItemClick(View clickedView, AdItem item) {
                // Taps are ignored while the delete popup is open; only otherwise does the
                // listener get the query and are both reports sent.
                if (!isPopupShowing()) {
                    if (historyClickListener != null) {
                        historyClickListener.onHistoryClick(
                            item.getQuery());
                    }

                    ReporterManager.getInstance()
                        .reportHistoryClick("2", 0);
                    ReporterManager.getInstance()
                        .reportHistory(getSearchType(), item.getQuery());
                }
            }

            @Override
            public void onItemLongClick(View view, AdItem item) {
                // showPopup closes any earlier popup first, so a second long press replaces the
                // first popup rather than stacking on it.
                showPopup(view, item);
                ReporterManager.getInstance()
                    .reportDeletePopupShown();
            }
        };

    public HistoryView(Context context, boolean darkTheme) {
        super(context);
        this.darkTheme = darkTheme;
        this.initViews(context);
    }

    private String getHistoryLine() {
        // Gives "0" when the flow layout ended on more than one line and "1" for a single line; it
        // needs flowLayout to exist, which holds because reportExposure is only reached after
        // createFlowLayout.
        return flowLayout.getLine() > 1 ? "0" : "1";
    }

    private String getSearchType() {
        // In the dark theme the current page type is mapped to a code; otherwise the fixed "10" is
        // used.
        return darkTheme
            ? Utilities.mapIndexToCode(CategoryUtils.getCurrentPageType())
            : "10";
    }

    public void dismissAll() {
        dismissClearDialog();
        dismissPopup();
    }

    // The views must be found before applyTheme, which styles titleView and clearButton; the
    // FlowLayout is not made here but on the first setHistoryItems call.
    public final void initViews(Context context) {
        View rootView = LayoutInflater.from(context)
            .inflate(2131558853, this);
        flowContainer = rootView.findViewById(2131362970);
        titleView = rootView.findViewById(2131363932);
        clearButton = rootView.findViewById(2131362811);
        clearButton.setOnClickListener(clearClickListener);
        applyTheme(context);
        adapter = new TagListAdapter();
        adapter.setInvertColors(darkTheme);
        adapter.setItemListener(adapterListener);
    }

    public final void showPopup(View anchorView, AdItem item) {
        // Closing an open popup first keeps at most one on screen; each call builds a fresh popup
        // bound to the given item.
        dismissPopup();
        itemPopup = new ItemDeletePopupWindow(anchorView.getContext(), item);
        itemPopup.setListener(popupListener);
        itemPopup.setBackgroundColor(
            darkTheme
                ? 2131101086
                : R.color.emui_card_bg_dark);
        itemPopup.setTextColor(
            darkTheme
                ? 2131101187
                : R.color.emui_color_text_primary_dark);
        itemPopup.showAtLocation(anchorView);
    }

    public final void onItemSelected(AdItem item) {
        ServiceRegistry.getEventModule()
            .deleteHistory(item);
        ReporterManager.getInstance()
            .reportHistoryItemDeleted(getSearchType());
        adapter.removeItem(item);
        // If items remain, notifying observers makes the FlowLayout drop its children and measure
        // again; when the list becomes empty, onHistoryChanged is called instead and the layout is
        // not refreshed here.
        if (!adapter.isEmpty3()) {
            adapter.notifyObservers();
        } else if (historyClickListener != null) {
            historyClickListener.onHistoryChanged();
        }
    }

    public void setHistoryItems(List<AdItem> items) {
        ReporterManager.getInstance()
            .reportHistoryLoaded(getSearchType());
        adapter.setItems(items);
        // On the first call, setAdapter inside createFlowLayout already notifies observers, so
        // only the later path notifies explicitly; createFlowLayout must run before
        // reportExposure, which posts on flowLayout.
        if (flowLayout == null) {
            this.createFlowLayout();
            reportExposure();
        } else {
            reportExposure();
            adapter.notifyObservers();
        }
    }

    public final void createFlowLayout() {
        flowLayout = new FlowLayout(this.getContext());
        flowLayout.setAdapter(adapter);
        // Full width and content height, so the FlowLayout's own line count decides how tall the
        // block is.
        flowContainer.addView(
            flowLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public final void applyTheme(Context context) {
        titleView.setTextColor(
            ColorUtils2.getColor(
                context,
                darkTheme
                    ? R.color.emui_text_tertiary_inverse
                    : 2131101197));
        // The dark theme gets equal padding on all sides from a dimension resource; the light
        // theme gets none.
        int clearPadding =
            darkTheme
                ? UiUtil.getDimensionPixelSizeSafe(2131166480)
                : 0;
        clearButton.setPadding(clearPadding, clearPadding, clearPadding, clearPadding);
        // The icon is chosen by theme first and then, for the light theme only, by
        // DeviceUtil3.isAlternateStyle.
        int clearIconResId =
            darkTheme
                ? 2131231827
                : DeviceUtil3.isAlternateStyle() ? 2131231809 : 2131231828;
        clearButton.setImageResource(clearIconResId);
    }

    public final void onClearConfirmed() {
        ServiceRegistry.getEventModule()
            .clearHistory();
        ReporterManager.getInstance()
            .reportClearHistory("2");
        ReporterManager.getInstance()
            .reportHistoryCleared(getSearchType());
        // The clear-state update and the clear-finished report are sent only in the light theme.
        if (!darkTheme) {
            ReporterManager.getInstance()
                .updateClearState(1);
            ReporterManager.getInstance()
                .reportClearFinished();
        }

        if (historyClickListener != null) {
            historyClickListener.onHistoryChanged();
        }
    }

    public final void dismissClearDialog() {
        if (clearDialog != null &&
            clearDialog.isShowing()) {
            clearDialog.dismiss();
        }
    }

    public final void dismissPopup() {
        // Also drops the pending clear-dialog runnable, not just the popup.
        this.removeCallbacks(clearDialogRunnable);
        if (isPopupShowing()) {
            itemPopup.dismiss();
        }
    }

    public final boolean isPopupShowing() {
        return itemPopup != null &&
            itemPopup.isShowing();
    }

    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyObservers();
        }
    }

    public final void reportExposure() {
        Context context = this.getContext();
        // No exposure is reported while hosted in H5DetailSdkActivity with non-empty search text.
        if (context instanceof H5DetailSdkActivity &&
            !((H5DetailSdkActivity)
                context)
                .isSearchTextEmpty()) {
            return;
        }

        // Posted so the line count is known after the flow layout has measured.
        flowLayout.post(() -> ReporterManager.getInstance()
            .reportHistoryExposure(getHistoryLine(), "2", 0));
    }

    public final void showClearDialog() {
        Context context = this.getContext();
        // A null context is logged and skipped; a finishing activity is skipped silently, so no
        // dialog is attached to it.
        if (context == null) {
            HiSearchLog.logErrorMessage("DefaultSearchHistoryView", "showHistoryClearDialog error, context is null");
            return;
        }

        if (context instanceof Activity &&
            ((Activity)
                context)
                .isFinishing()) {
            return;
        }
        dismissClearDialog();
        // The dialog is built once with dialogConfirmListener and reused by later calls; any
        // showing instance is dismissed just before show.
        if (clearDialog == null) {
            ClearDialogHelper.Builder2 builder = new ClearDialogHelper.Builder2();
            builder.configure(getContext(), dialogConfirmListener);
            clearDialog = builder.build();
        }

        clearDialog.show();
    }

    public void setHistoryClickListener(HistoryClickListener listener) {
        historyClickListener = listener;
    }

    // Host callbacks: the query of a tapped tag, and a notice after the history is cleared or its
    // last item is deleted.
    public interface HistoryClickListener {
        void onHistoryClick(String query);

        void onHistoryChanged();
    }
}
