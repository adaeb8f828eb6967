/*
 * A SearchWebView that trims the text-selection menu, forwards selected text and scroll changes to
 * listeners, and manages touch interception by its parent. startActionMode wraps the given
 * callback in WrappedActionModeCallBack; filterActionMenu then either clears the menu or removes
 * item-id-0 groups, hands the copy item to the wrapper, and runs the type_image_click and
 * type_select_text scripts through JsUtil. handleSelectedText passes text from script to the
 * ActionSelectListener. onTouchEvent can hide the keyboard and applies the disallowIntercept
 * setting to the parent on each event, while onOverScrolled lets the parent intercept again at a
 * horizontal limit.
 */
package com.huawei.search.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;

import com.huawei.search.R;
import com.huawei.search.view.main.H5SearchResultView;
import com.huawei.weblibrary.view.SearchWebView;

import java.util.Locale;

import unnamed.HiSearchLog;
import unnamed.JsUtil;
import unnamed.KeyboardUtil;
import unnamed.WrappedActionModeCallBack;

/**
 * CustomWebView
 *
 */
public class CustomWebView extends SearchWebView {
    /**
     * ScrollChangeListener
     *
     */
    public interface ScrollChangeListener {
        /**
         * onScrollChanged
         *
         * @param l      l
         * @param t      t
         * @param oldl   oldl
         * @param oldt   oldt
         */
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    /**
     * ActionSelectListener
     *
     */
    public interface ActionSelectListener {
        /**
         * onClick
         * @param text selected string
         */
        void onClick(String text);
    }

    /**
     * Receives each scroll change after the superclass handles it; when null no one is notified.
     */
    public ScrollChangeListener scrollChangeListener;

    /**
     * Applied to the parent on every touch event; true stops the parent from intercepting.
     */
    public boolean disallowIntercept = false;

    public boolean hideKeyboardOnTouch = false;

    public ActionSelectListener actionSelectListener;

    /**
     * Recreated for each action mode; filterActionMenu passes the copy item to the current
     * instance.
     */
    public WrappedActionModeCallBack actionModeWrapper;

    public String selectedText;

    /**
     * When true, filterActionMenu empties the menu and skips both the item filtering and the
     * scripts.
     */
    public boolean hideSelectionMenu;

    public CustomWebView(Context context) {
        super(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * filterActionMenu
     *
     * @param mode ActionMode
     * @return ActionMode
     */
    public ActionMode filterActionMenu(ActionMode mode) {
        // A null or empty menu is returned unchanged and no scripts run.
        Menu menu = mode.getMenu();
        if (menu != null && menu.size() != 0) {
            if (hideSelectionMenu) {
                menu.clear();
                return mode;
            }
            for (int i = 0; i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);

                // Removing a group shifts the indexes, so i is set to -1 and the loop's increment
                // brings it back to 0, rescanning from the start without that group.
                if (item.getItemId() == 0) {
                    menu.removeGroup(item.getGroupId());
                    i = -1;
                }
                CharSequence keyCharSequence = item.getTitle();
                if (!TextUtils.isEmpty(keyCharSequence)) {
                    // Both the title and the localized copy string are uppercased with an English
                    // locale, so case does not matter, and a longer title that contains the copy
                    // text also matches.
                    String key = keyCharSequence.toString().toUpperCase(Locale.ENGLISH);
                    if (!TextUtils.isEmpty(key) && key.contains(getResources().getString(R.string.copy).toUpperCase(Locale.ENGLISH))) {
                        actionModeWrapper.setPendingMenuItem(item);
                    }
                }
            }
            // Scripts run only after filtering and only when the menu had items.
            JsUtil.evaluateJs(this, "type_image_click");
            JsUtil.evaluateJs(this, "type_select_text");
        }
        return mode;
    }

    /**
     * handle the text obtained from js
     *
     * @param text selected text
     */
    public void handleSelectedText(String text) {
        // Null or empty text is ignored; otherwise the listener, if set, receives it.
        if (!TextUtils.isEmpty(text)) {
            selectedText = "";
            if (actionSelectListener != null) {
                actionSelectListener.onClick(text);
            }
        }
    }

    public void setHideSelectionMenu(boolean hideSelectionMenu) {
        this.hideSelectionMenu = hideSelectionMenu;
    }

    public String getSelectedTextFromJs() {
        return selectedText;
    }

    /**
     * onOverScrolled
     *
     * @param scrollX        scrollX
     * @param scrollY        scrollY
     * @param clampedX       clampedX
     * @param clampedY       clampedY
     */
    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // Only horizontal clamping acts; reaching a vertical limit leaves interception as it is.
        if (clampedX) {
            // When horizontal scrolling hits its limit, the parent may intercept again, unless
            // H5SearchResultView.searchBarHidden is true.
            if (!H5SearchResultView.searchBarHidden) {
                getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
    }

    /**
     * onScrollChanged
     *
     * @param l      newLeft
     * @param t      newTop
     * @param oldl   oldLeft
     * @param oldt   oldTop
     */
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangeListener != null) {
            scrollChangeListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    /**
     * onTouchEvent
     *
     * @param event MotionEvent
     * @return boolean
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The keyboard is hidden only when the flag is set and the keyboard is shown.
        if (hideKeyboardOnTouch && KeyboardUtil.isKeyboardShown()) {
            KeyboardUtil.hideKeyBoard(this);
        }
        // Reapplied on every touch event, so a release made in onOverScrolled lasts only until the
        // next event when disallowIntercept is true.
        getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
        return super.onTouchEvent(event);
    }

    public void setActionSelectListener(CustomWebView.ActionSelectListener actionSelectListener) {
        this.actionSelectListener = actionSelectListener;
    }

    public void setIsHideKeyBoardOnTouch(boolean hideKeyboard) {
        hideKeyboardOnTouch = hideKeyboard;
    }

    /**
     * setOnScrollChangeListener
     *
     * @param listener l
     */
    public void setOnScrollChangeListener(ScrollChangeListener listener) {
        scrollChangeListener = listener;
    }

    public void setRequestDisallowIntercept(boolean disallowIntercept) {
        this.disallowIntercept = disallowIntercept;
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        // Type 0 is ActionMode.TYPE_PRIMARY, so both overloads go through the wrapping path below.
        return startActionMode(callback, 0);
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        // The wrapper is created before the mode starts, so filterActionMenu can hand it the copy
        // item.
        actionModeWrapper = new WrappedActionModeCallBack(this, callback);
        ActionMode actionMode = super.startActionMode(actionModeWrapper, type);
        // If the wrapped mode does not start, this falls back to the unwrapped callback and skips
        // menu filtering.
        if (actionMode == null) {
            HiSearchLog.logErrorMessage("CustomWebView", "CustomWebView startActionMode is null");
            return super.startActionMode(callback, type);
        }
        return filterActionMenu(actionMode);
    }
}
