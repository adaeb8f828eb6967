/*
 * Wraps the text selection action mode callback of a CustomWebView so that the copy action also
 * hands the selected text to the web view. Every callback goes to the delegate.
 * onActionItemClicked first matches the item title against localized menu labels. On copy it tries
 * to read the selection through JavaScript, and otherwise lets the delegate copy and then reads
 * the text back from the clipboard. Select all, paste and cut only add a report before going to
 * the delegate. setPendingMenuItem supplies the item used for that fallback copy.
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

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.view.CustomWebView;

import java.util.Locale;

public class WrappedActionModeCallBack extends ActionMode.Callback2 {

    /** ActionMode.Callback */
    public final ActionMode.Callback delegate;

    /** 选中文字所在网页 **/
    public final CustomWebView webView;

    /** 记录start事件时产生的menuItem */
    public MenuItem pendingMenuItem;

    /**
     * 构造函数
     *
     * @param web web
     * @param delegate ActionMode.Callback
     */
    public WrappedActionModeCallBack(final CustomWebView web,
            final ActionMode.Callback delegate) {
        webView = web;
        this.delegate = delegate;
    }

    /**
     * Returns "" when the application or its resources are not available. Otherwise it returns the
     * string upper-cased with Locale.ENGLISH, so matching against titles does not depend on the
     * device's default locale.
     */
    public final String getUpperCaseString(int id) {
        Context context = HwSearchApp.getInstance();
        if (context == null) {
            return "";
        }
        Resources res = context.getResources();
        if (res == null) {
            return "";
        }
        String text = res.getString(id);
        if (!TextUtils.isEmpty(text)) {
            return text.toUpperCase(Locale.ENGLISH);
        }
        return text;
    }

    /**
     * Only the first clip item's text is used; an empty clip or an item without text is logged and
     * ignored.
     */
    public final void copySelectedTextFromClipboard() {
        Object serviceObject = webView.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (serviceObject instanceof ClipboardManager) {
            ClipboardManager cm = (ClipboardManager) serviceObject;
            ClipData data = cm.getPrimaryClip();
            if (data == null || data.getItemCount() == 0) {
                Logger2.logErrorMessage("WrappedActionModeCallBack", "clip data is null");
                return;
            }
            ClipData.Item itemData = data.getItemAt(0);
            if (itemData == null || itemData.getText() == null) {
                Logger2.logErrorMessage("WrappedActionModeCallBack", "clip text is null");
                return;
            }
            String temp = itemData.getText().toString();
            webView.handleSelectedText(temp);
            Logger2.logInfo("WrappedActionModeCallBack", "get selected text by copy");
        }
    }

    /**
     * start事件时记录的menuItem
     *
     * @param menuItem menuItem
     */
    public void setPendingMenuItem(MenuItem menuItem) {
        pendingMenuItem = menuItem;
    }

    @Override
    public boolean onActionItemClicked(final ActionMode mode, final MenuItem item) {
        // Items are recognised by title, not id: the upper-cased title must contain the
        // upper-cased label, so a title "Copy text" matches a label "Copy".
        CharSequence buttonName = item.getTitle();
        if (TextUtils.isEmpty(buttonName)) {
            return false;
        }
        String upperButtonName = buttonName.toString().toUpperCase(Locale.ENGLISH);
        if (upperButtonName.contains(getUpperCaseString(R.string.search_action_menu_copy))) {
            String selectedText = webView.getSelectedTextFromJs();
            if (!TextUtils.isEmpty(selectedText)) {
                webView.handleSelectedText(selectedText);
                Logger2.logInfo("WrappedActionModeCallBack", "get selected text from js");
                // Returning false here without calling the delegate means the delegate never
                // handles this copy click.
                return false;
            }
            if (pendingMenuItem != null) {
                // The recorded pending item goes to the delegate in place of the clicked one. The
                // clipboard is then read 50 ms later on the web view's message queue, after the
                // delegate has handled the click.
                boolean sf = delegate.onActionItemClicked(mode, pendingMenuItem);
                webView.postDelayed(this::copySelectedTextFromClipboard, 50L);
                return sf;
            } else {
                boolean flag = delegate.onActionItemClicked(mode, item);
                Logger2.logInfo("WrappedActionModeCallBack", "get selected text null");
                return flag;
            }
        } else {
            // Labels are checked in order, so a title matching more than one label reports only
            // the first; the report is sent before delegating.
            if (upperButtonName.contains(getUpperCaseString(R.string.search_action_menu_selectall))) {
                // 选择全部
                ReporterManager.getInstance().reportSelectAll();
            } else if (upperButtonName.contains(getUpperCaseString(R.string.search_action_menu_paste))) {
                ReporterManager.getInstance().reportPaste(); // 粘贴
            } else if (upperButtonName.contains(getUpperCaseString(R.string.search_action_menu_cut))) {
                ReporterManager.getInstance().reportCut(); // 剪切
            }
            return delegate.onActionItemClicked(mode, item);
        }
    }

    @Override
    public boolean onCreateActionMode(final ActionMode mode, final Menu menu) {
        return delegate.onCreateActionMode(mode, menu);
    }

    @Override
    public void onDestroyActionMode(final ActionMode mode) {
        delegate.onDestroyActionMode(mode);
    }

    @Override
    public void onGetContentRect(final ActionMode mode, final View view, final Rect outRect) {
        // A plain Callback delegate has no content rect method, so the default from
        // ActionMode.Callback2 is used instead.
        if (delegate instanceof ActionMode.Callback2) {
            ((ActionMode.Callback2) delegate).onGetContentRect(mode, view, outRect);
        } else {
            super.onGetContentRect(mode, view, outRect);
        }
    }

    @Override
    public boolean onPrepareActionMode(final ActionMode mode, final Menu menu) {
        return delegate.onPrepareActionMode(mode, menu);
    }
}
