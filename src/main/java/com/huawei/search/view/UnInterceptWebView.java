package com.huawei.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * Result page web view that keeps its touch gestures: while a finger is down the parent may not
 * intercept them. The dialog scroll listener is told when a page dialog shows or hides.
 */
public class UnInterceptWebView extends WebView {
    /** Told whether a page dialog is shown, so the outer layout can stop scrolling. */
    public interface DialogScrollListener {
        void onDialogScroll(boolean isShown);
    }

    public DialogScrollListener dialogScrollListener;

    public UnInterceptWebView(Context context) {
        super(context);
    }

    public UnInterceptWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDialogScrollListener(DialogScrollListener listener) {
        this.dialogScrollListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getParent() != null) {
            int action = event.getActionMasked();
            getParent().requestDisallowInterceptTouchEvent(
                    action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        }
        return super.onTouchEvent(event);
    }
}
