/*
 * Wraps a web view's text-selection ActionMode.Callback: create, prepare, destroy and content-rect
 * calls go to the delegate, and item clicks are sorted by matching each title against localized
 * strings. A search click first asks the CustomWebView for the selection through JavaScript. When
 * that is empty and an item was stored with setMenuItem, the delegate runs the stored item and the
 * clipboard is read 50 ms later. Copy, share and select-all clicks notify the optional
 * WebViewCallback before the delegate handles them. The live ActionMode is held from
 * onCreateActionMode to onDestroyActionMode so that finishActionMode can end it.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.huawei.weblibrary.R;
import com.huawei.weblibrary.webview.CustomWebView;

import java.util.Locale;

public class ActionModeCallbackWrapper extends ActionMode.Callback2 {
    public ActionMode actionMode;
    public final CustomWebView webView;
    public final ActionMode.Callback callback;
    public MenuItem menuItem;
    public WebViewCallback webViewCallback;

    public ActionModeCallbackWrapper(CustomWebView webView, ActionMode.Callback callback) {
        this.webView = webView;
        this.callback = callback;
    }

    /**
     * Returns the resource text uppercased, or an empty string when the app context or its
     * resources are missing. An empty result makes every contains check in onActionItemClicked
     * true, because any string contains the empty string.
     */
    public final String getUpperCaseString(int resId) {
        String text = "";
        Context context = AppConfig3.getInstance().getContext();
        if (context == null) {
            return text;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return text;
        }
        text = resources.getString(resId);
        if (!TextUtils.isEmpty(text)) {
            // The English locale keeps the case mapping independent of the device language, so the
            // title and the resource text are converted the same way.
            text = text.toUpperCase(Locale.ENGLISH);
        }
        return text;
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        boolean onActionItemClicked;
        String logMessage;
        CharSequence title = menuItem.getTitle();
        // Untitled items return false and never reach the delegate.
        if (TextUtils.isEmpty(title)) {
            return false;
        }
        String upperTitle = title.toString().toUpperCase(Locale.ENGLISH);
        if (upperTitle.contains(getUpperCaseString(R.string.search))) {
            String selectedTextFromJs = this.webView.getSelectedTextFromJs();
            if (TextUtils.isEmpty(selectedTextFromJs)) {
                // The delegate gets the stored item, not the clicked one. The clipboard read is
                // posted afterwards so that it runs after the delegate has handled that item.
                if (this.menuItem != null) {
                    onActionItemClicked = this.callback.onActionItemClicked(actionMode, this.menuItem);
                    this.webView.postDelayed(this::selectTextFromClipboard, 50);
                    return onActionItemClicked;
                }
                onActionItemClicked = this.callback.onActionItemClicked(actionMode, menuItem);
                logMessage = "get selected text null";
            } else {
                // When a selection is found, the text is reported, the delegate is skipped and the
                // mode is closed.
                this.webView.notifyActionSelected(selectedTextFromJs);
                onActionItemClicked = true;
                logMessage = "get selected text from js";
                finishActionMode();
            }
            WebViewLog.info("WrappedActionModeCallBack", logMessage);
        } else {
            // Each matching branch notifies webViewCallback only when one is set. Every non-search
            // title, matched or not, then reaches the delegate below.
            if (upperTitle.contains(getUpperCaseString(R.string.menue_copy))) {
                if (this.webViewCallback != null) {
                    this.webViewCallback.onCopy();
                }
            } else if (upperTitle.contains(getUpperCaseString(R.string.share))) {
                if (this.webViewCallback != null) {
                    this.webViewCallback.onCancel();
                }
            } else if (upperTitle.contains(getUpperCaseString(R.string.menue_select_all)) && this.webViewCallback != null) {
                this.webViewCallback.dismissLoading();
            }
            onActionItemClicked = this.callback.onActionItemClicked(actionMode, menuItem);
        }
        return onActionItemClicked;
    }

    /**
     * Reads only the first clip item. Nothing happens when the service is not a ClipboardManager,
     * and a null clip or null text is logged and dropped.
     */
    public final void selectTextFromClipboard() {
        Context context = this.webView.getContext();
        Object systemService = context.getSystemService("clipboard");
        if (systemService instanceof ClipboardManager) {
            ClipData primaryClip = ((ClipboardManager) systemService).getPrimaryClip();
            if (primaryClip == null) {
                WebViewLog.error("WrappedActionModeCallBack", "clip data is null");
                return;
            }
            CharSequence clipText = primaryClip.getItemAt(0).getText();
            if (clipText == null) {
                WebViewLog.error("WrappedActionModeCallBack", "clip text is null");
                return;
            }
            this.webView.notifyActionSelected(clipText.toString());
            WebViewLog.info("WrappedActionModeCallBack", "get selected text by copy");
        }
    }

    public void finishActionMode() {
        if (this.actionMode != null) {
            this.actionMode.finish();
        }
    }

    public void setMenuItem(MenuItem menuItem) {
        this.menuItem = menuItem;
    }

    public void setWebViewCallback(WebViewCallback webViewCallback) {
        this.webViewCallback = webViewCallback;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        return this.callback.onPrepareActionMode(actionMode, menu);
    }

    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        // Stored before delegating so that finishActionMode can end this mode while it is active.
        this.actionMode = actionMode;
        return this.callback.onCreateActionMode(actionMode, menu);
    }

    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
        this.callback.onDestroyActionMode(actionMode);
        this.actionMode = null;
    }

    @Override
    public void onGetContentRect(ActionMode actionMode, View view, Rect rect) {
        // Only a Callback2 delegate can supply the content rect; otherwise the platform default
        // from super is used.
        if (this.callback instanceof ActionMode.Callback2) {
            ((ActionMode.Callback2) this.callback).onGetContentRect(actionMode, view, rect);
        } else {
            super.onGetContentRect(actionMode, view, rect);
        }
    }
}
