/*
 * Shows the search history as a flow of text items in the dock and handles what the user does with
 * them. The list arrives through showHistory; the flow layout and its exposure handler are only
 * built on the first call, and later calls refresh the adapter. A tap searches for the item or
 * opens it as a URL, a long press offers single-item deletion in a popup, and the clear icon opens
 * a dialog that clears everything. Becoming visible or being shown as a page subscribes to the
 * history again, and the fragment reports layout and item exposure.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.huawei.search.ui.history.views.FlowLayout;
import com.huawei.search.utils.UiUtil;

import java.util.List;

public class DockHistoryFragment extends DockFragment<HistoryPresenter> implements HistoryView2, ViewCallback2 {
    public TextItemAdapter2 adapter;
    public ClearDialogHelper menuDialog;
    public ImageView icon;
    public ItemDeletePopupWindow popup;
    public FlowLayout flowLayout;
    public TextView title;
    public ViewExposureHandler exposure;
    /**
     * The listener ignores which button was pressed, so every click delivered to it clears the
     * history.
     */
    public final DialogInterface.OnClickListener dialogClickListener = (dialogInterface, which) -> {
        onClearHistory();
    };
    public final ItemDeletePopupWindow.DeleteListener popupCallback = adItem -> {
        presenter.removeHistoryItem(adItem);
    };
    public final TextItemAdapter2.ItemListener itemCallback = new TextItemAdapter2.ItemListener() {
        @Override
        public void onItemLongClick(View view, AdItem adItem) {
            DockHistoryFragment.this.showPopup(view, adItem);
            KeyboardUtil.hideKeyBoard(view);
            ReporterManager.getInstance().reportHistoryLongClick();
        }

        @Override
        public void onItemClick(View view, AdItem adItem) {
            // Taps within 100 ms of the last one are ignored, as are taps while the delete popup
            // is open, so a tap that closes the popup does not also start a search.
            if (Utilities.isRapidClick100ms() || DockHistoryFragment.this.isPopupShowing()) {
                return;
            }
            // indexOf gives the item's position in the adapter list, or -1 if the item is no
            // longer in it.
            DockHistoryFragment.this.presenter.onItemClick(adItem, DockHistoryFragment.this.adapter.getItems().indexOf(adItem), "history");
            SearchReporter2.reportSuggestionClick(DockHistoryFragment.this.getPageDockManager().getIcon(),
                    DockHistoryFragment.this.getPageIndex(), adItem, DockHistoryFragment.this.adapter.getItems().indexOf(adItem));
        }
    };
    public final View.OnClickListener iconClickListener = view -> {
        if (view.getId() == R.id.btn_history_clear) {
            showDialog();
            if (getParentFragment() instanceof StartFragment) {
                ((StartFragment) getParentFragment()).onPauseSearch();
            }
        }
    };

    public static DockHistoryFragment newInstance() {
        return new DockHistoryFragment();
    }

    @Override
    public void onUserVisibilityChanged(boolean visible) {
        super.onUserVisibilityChanged(visible);
        if (isViewReady()) {
            updateClearStyle();
        }
    }

    @Override
    public void onPageShown() {
        super.onPageShown();
        if (!isViewReady()) {
            return;
        }
        this.presenter.subscribeHistory();
    }

    @Override
    public boolean hasContent() {
        return isVisible();
    }

    /**
     * The dialog is built on first use and then reused.
     */
    public final void showDialog() {
        if (this.menuDialog == null) {
            ClearDialogHelper.Builder2 builder = new ClearDialogHelper.Builder2();
            builder.configure(getContext(), this.dialogClickListener);
            this.menuDialog = builder.build();
        }
        this.menuDialog.show();
    }

    public final void onClearHistory() {
        this.presenter.clearHistory();
        // Exposure reporting stops once the history is cleared; showHistory resumes it when a list
        // arrives and the flow layout already exists.
        if (this.exposure != null) {
            this.exposure.pause();
        }
    }

    public final void updateClearStyle() {
        if (this.adapter == null || this.title == null || this.icon == null) {
            return;
        }
        // The dark theme highlights the adapter and uses a white title and clear icon; otherwise
        // the normal dialog colors are used.
        boolean dark = DeviceUtil.isDarkTheme();
        this.adapter.setHighlighted(dark);
        this.title.setTextColor(UiUtil.getColorSafe(dark ? R.color.global_icon_white : R.color.dialog_content_text_color));
        this.icon.setImageResource(dark ? R.drawable.ic_clear_white : R.drawable.search_bar_clear);
    }

    public final void showPopup(View view, AdItem adItem) {
        // Any open popup is closed first, so at most one delete popup is shown.
        dismissPopup();
        this.popup = new ItemDeletePopupWindow(view.getContext(), adItem);
        this.popup.setListener(this.popupCallback);
        this.popup.showAtLocation(view);
    }

    public final void dismissPopup() {
        // The reference is dropped only when the popup is still showing. A popup already closed
        // elsewhere stays referenced, but isPopupShowing reports false for it.
        if (isPopupShowing()) {
            this.popup.dismiss();
            this.popup = null;
        }
    }

    public final boolean isPopupShowing() {
        ItemDeletePopupWindow popupWindow = this.popup;
        return popupWindow != null && popupWindow.isShowing();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // An open popup is closed so it does not stay placed for the old layout.
        dismissPopup();
    }

    public final String getLineFlag() {
        FlowLayout flowLayout = this.flowLayout;
        // A flow with 3 lines gives "0"; 1 line, or no flow layout yet, gives "1".
        return (flowLayout == null ? 1 : flowLayout.getLine()) > 1 ? "0" : "1";
    }

    public final void registerLayoutListener() {
        final View view = getView();
        if (view == null) {
            return;
        }
        // This listener reports exposure once, after the next layout pass, and then removes
        // itself.
        getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ReporterManager.getInstance().reportHistoryExposure(DockHistoryFragment.this.getLineFlag(), "1", DockHistoryFragment.this.getPageIndex());
                // The observer is checked first because a ViewTreeObserver that is no longer alive
                // throws when it is used.
                if (view.getViewTreeObserver().isAlive()) {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    @Override
    public void initViews(View view, Bundle bundle) {
        this.title = (TextView) view.findViewById(R.id.txt_history_title);
        this.icon = (ImageView) view.findViewById(R.id.btn_history_clear);
        this.icon.setOnClickListener(this.iconClickListener);
        // Only the adapter is created here; the flow layout that shows it is added on the first
        // showHistory.
        this.adapter = new TextItemAdapter2();
        this.adapter.setListener(this.itemCallback);
        updateClearStyle();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        // The popup is closed without clearing the field, so isPopupShowing returns false
        // afterwards.
        if (!visible && isPopupShowing()) {
            this.popup.dismiss();
        }
        if (visible) {
            this.presenter.subscribeHistory();
        }
        ViewExposureHandler viewExposureHandler = this.exposure;
        if (viewExposureHandler != null) {
            viewExposureHandler.onVisibilityChanged(visible);
        }
    }

    @Override
    public void onStop() {
        // The clear dialog is closed before the fragment stops, so it is not left open.
        dismissDialog();
        super.onStop();
    }

    public final void dismissDialog() {
        ClearDialogHelper dialog = this.menuDialog;
        if (dialog != null && dialog.isShowing()) {
            this.menuDialog.dismiss();
        }
    }

    @Override
    public void showHistory(List<AdItem> list, boolean isExpand) {
        // On the first call the flow layout is built with the adapter already filled, so no notify
        // is needed. Later calls notify the adapter and resume exposure.
        this.adapter.setItems(list);
        registerLayoutListener();
        if (this.flowLayout == null) {
            // initFlowLayout casts the root view to ViewGroup, so the view must exist and be a
            // ViewGroup.
            initFlowLayout(getView());
            return;
        }
        this.adapter.notifyObservers();
        this.exposure.resume();
    }

    @Override
    public void startSearchHistory(String keyword, String source) {
        int i;
        // Inside a StartFragment the search takes that fragment's category and clears its pending
        // search; anywhere else the category is 1.
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof StartFragment) {
            StartFragment startFragment = (StartFragment) parentFragment;
            i = startFragment.getCategoryId();
            startFragment.clearSearch();
        } else {
            i = 1;
        }
        // A blank keyword, a keyword that is not a URL, or child time limits all lead to a normal
        // search. Only a URL outside those cases is opened directly.
        if (DeviceUtil5.isBlank(keyword) || !DeviceUtil5.isUrl(keyword) || HmsAccountLogic.isChildUsingTime()) {
            getSearchManager().jumpToSearch(i, keyword, "history");
        } else {
            HiSearchLog.logInfo("HistoryFragment", "clickSearch isUrl searchUrl", new Object[0]);
            if (ChildModeUtil.isChildMode()) {
                // In child mode the URL opens only when the parent check returns -1. The event is
                // reported inside the callback, and the return skips the shared report below.
                getResultRegistry().getModel().launchHealthWithCallback(result -> {
                    if (result.getResultCode() != -1) {
                        return;
                    }
                    DeviceUtil5.openUrl(getContext(), keyword, false);
                    ServiceRegistry.getEventModule().onHistorySearch(keyword, source);
                });
                return;
            }
            // Outside child mode the URL opens at once and falls through to the shared report
            // below.
            DeviceUtil5.openUrl(getContext(), keyword, false);
        }
        ServiceRegistry.getEventModule().onHistorySearch(keyword, source);
    }

    @Override
    public int getLayoutId() {
        return R.layout.history_fragment;
    }

    @Override
    public HistoryPresenter createPresenter() {
        return new HistoryPresenter();
    }

    public final void initFlowLayout(View view) {
        this.flowLayout = new FlowLayout(getContext());
        // The handler watches the flow layout and calls back through this fragment, which ends up
        // in onViewsAdded.
        this.exposure = new ViewExposureHandler(this.flowLayout, this);
        ViewGroup viewGroup = (ViewGroup) view;
        this.flowLayout.setAdapter(this.adapter);
        // The flow is added at full width, with a height that wraps its lines.
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        viewGroup.addView(this.flowLayout, layoutParams);
        this.exposure.resume();
    }

    @Override
    public void onViewsAdded(List<View> list) {
        if (this.flowLayout == null || this.adapter == null) {
            return;
        }
        // The reported range starts at the first added view's position and ends one past the last
        // one. For example, three views starting at child 2 give 2 to 5. The list must not be
        // empty.
        int indexOfChild = this.flowLayout.indexOfChild(list.get(0));
        SearchReporter2.reportSuggestionShow(getPageDockManager().getIcon(), getPageIndex(), this.adapter.getItems(), indexOfChild, indexOfChild + list.size());
    }
}
