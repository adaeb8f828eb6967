/*
 * Base for popups that wrap a platform PopupWindow whose content comes from the subclass's
 * createContentView. The constructor builds the window at once, so createContentView runs from the
 * base constructor before any subclass field initializers. The showing and dismiss calls forward
 * to the window. setParentScrollEnabled walks up from contentView to the nearest HomeScrollView
 * and turns its scrolling on or off, and release dismisses the window and clears contentView.
 */
package com.huawei.search.ui.views.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewParent;
import android.widget.PopupWindow;

import com.huawei.search.view.main.HomeScrollView;

public abstract class BasePopupWindow {
    public PopupWindow popupWindow;
    /**
     * Read by setParentScrollEnabled and getContentView, and set to null by release.
     */
    public View contentView;

    public BasePopupWindow(Context context) {
        initPopup(context);
    }

    /**
     * popupWindow is kept after release, so isShowing still works; only contentView is dropped.
     */
    public void release() {
        dismissPopup();
        contentView = null;
    }

    public boolean isShowing() {
        return isPopupShowing();
    }

    public void setParentScrollEnabled(boolean enable) {
        // If contentView is null, or no ancestor is a HomeScrollView, the call does nothing.
        if (contentView != null) {
            // find the nearest HomeScrollView ancestor
            ViewParent temp = contentView.getParent();
            while (temp != null) {
                if (temp instanceof HomeScrollView) {
                    break;
                }
                temp = temp.getParent();
            }
            if (temp != null) {
                HomeScrollView scrollView = (HomeScrollView) temp;
                if (enable) {
                    scrollView.enableScroll();
                } else {
                    scrollView.disableScroll();
                }
            }
        }
    }

    public final boolean isPopupShowing() {
        return popupWindow.isShowing();
    }

    public final void dismissPopup() {
        popupWindow.dismiss();
    }

    public final void initPopup(Context context) {
        popupWindow = new PopupWindow();
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);

        // A null content view fails construction with IllegalArgumentException, so every instance
        // that is built has content set.
        View view = createContentView(context);
        if (view != null) {
            popupWindow.setContentView(view);
            return;
        }
        throw new IllegalArgumentException("content view is null.");
    }

    /**
     * Called once, from the base constructor, and must return non-null.
     */
    public abstract View createContentView(Context context);

    public View getContentView() {
        return contentView;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

}
