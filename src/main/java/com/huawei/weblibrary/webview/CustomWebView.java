/*
 * A WebView that takes part in nested scrolling as a child and adjusts the text-selection menu.
 * onTouchEvent turns each vertical drag into a pre-scroll and a scroll dispatch through
 * NestedScrollingChildHelper. It adds up in nestedOffsetY how far the view has moved in its
 * window, so move events keep a steady frame. startActionMode wraps the caller's callback, and
 * resolveMode then trims or marks menu items and runs the page script of type "type_select_text".
 * Selected text comes back through notifyActionSelected to the ActionSelectListener.
 */
package com.huawei.weblibrary.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import com.huawei.weblibrary.R;
import com.huawei.weblibrary.view.SearchWebView;

import java.util.Locale;

import unnamed.ActionModeCallbackWrapper;
import unnamed.NestedScrollable;
import unnamed.WebJsUtil;
import unnamed.WebViewCallback;
import unnamed.WebViewLog;
import androidx.core.view.MotionEventCompat;
import androidx.core.view.NestedScrollingChildHelper;

public class CustomWebView extends SearchWebView implements NestedScrollable {
    private static final String TAG = "CustomWebView";
    /**
     * A reused output buffer; index 1 holds the vertical shift of this view in its window, as
     * reported by the last dispatch.
     */
    public final int[] offsetInWindow = new int[2];
    /**
     * A reused output buffer; index 1 holds how many pixels the parent took during the last
     * pre-scroll.
     */
    public final int[] consumedScroll = new int[2];
    public NestedScrollingChildHelper nestedScrollHelper;
    /**
     * The previous touch position, corrected by the view's window shifts; it is the base for the
     * next move delta.
     */
    public int lastTouchY;
    public int lastTouchX;
    /**
     * The total vertical shift of the view since ACTION_DOWN; it is added to every later event of
     * the gesture.
     */
    public int nestedOffsetY;
    /**
     * getSelectedTextFromJs returns this value, and notifyActionSelected resets it to an empty
     * string.
     */
    public String selectedText;
    public ActionModeCallbackWrapper actionModeCallback;
    public WebViewCallback dataReportCallback;
    /**
     * When true, resolveMode removes every group that holds an item whose id is 0.
     */
    public boolean removeDefaultItems;
    /**
     * When true, resolveMode empties the menu and skips the selection script.
     */
    public boolean clearMenuOnAction;
    public ScrollChangeListener scrollChangeListener;
    public ActionSelectListener actionSelectListener;

    public CustomWebView(Context context) {
        super(context);
        initNestedScrollHelper();
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initNestedScrollHelper();
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initNestedScrollHelper();
    }

    public interface ActionSelectListener {
        void onClick(String selectedText);
    }

    public interface ScrollChangeListener {
        void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    /**
     * Checks run in this order. An empty or missing menu is returned untouched. With
     * clearMenuOnAction the menu is emptied. Otherwise the data callback is passed to the wrapper,
     * the items are scanned, and the selection script runs. The same ActionMode object is always
     * returned.
     */
    public ActionMode resolveMode(ActionMode actionMode) {
        Menu menu = actionMode.getMenu();
        if (menu == null || menu.size() == 0) {
            WebViewLog.error(TAG, "resolveMode menu is empty");
            return actionMode;
        }
        if (clearMenuOnAction) {
            menu.clear();
            return actionMode;
        }
        if (actionModeCallback != null) {
            actionModeCallback.setWebViewCallback(dataReportCallback);
        }
        // Removing a group shifts the indices, so i = -1 makes the next pass start again at 0. For
        // example, with [A(id 0, group 5), B(id 0, group 5), C(id 3)], group 5 is removed and the
        // scan restarts at C.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (removeDefaultItems && item.getItemId() == 0) {
                menu.removeGroup(item.getGroupId());
                i = -1;
                continue;
            }
            CharSequence itemTitle = item.getTitle();
            if (TextUtils.isEmpty(itemTitle)) {
                continue;
            }
            // Both strings are uppercased with Locale.ENGLISH, so the match ignores case. Any
            // title that contains the copy label matches, and when several match, the last one
            // found is the one the wrapper keeps.
            String title = itemTitle.toString().toUpperCase(Locale.ENGLISH);
            if (!TextUtils.isEmpty(title)
                    && title.contains(getResources().getString(R.string.menue_copy).toUpperCase(Locale.ENGLISH))
                    && actionModeCallback != null) {
                actionModeCallback.setMenuItem(item);
            }
        }
        // Reached only when the menu was not cleared and was not empty.
        WebJsUtil.evaluateJsByType(this, "type_select_text", new String[0]);
        return actionMode;
    }

    /**
     * Null or empty text is ignored and the stored value stays as it is. Otherwise the stored
     * value is cleared first, and the argument, not the field, is passed to the listener.
     */
    public void notifyActionSelected(String selectedText) {
        if (TextUtils.isEmpty(selectedText)) {
            return;
        }
        this.selectedText = "";
        if (actionSelectListener != null) {
            actionSelectListener.onClick(selectedText);
        }
    }

    public void setRemoveDefaultItems(boolean removeDefaultItems) {
        this.removeDefaultItems = removeDefaultItems;
    }

    /**
     * Does nothing until an action mode has been started, because only startActionMode creates the
     * wrapper.
     */
    public void finishActionMode() {
        if (actionModeCallback != null) {
            actionModeCallback.finishActionMode();
        }
    }

    /**
     * Every constructor calls this, so the helper exists before any nested-scroll method runs;
     * those methods dereference it without a null check.
     */
    public final void initNestedScrollHelper() {
        nestedScrollHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    @SuppressLint("JavascriptInterface")
    public void linkJsInterface() {
        WebViewLog.info(TAG, "linkJsInterface");
    }

    /**
     * This method and the three below pass the call straight to the helper. It forwards them to
     * the parent found by startNestedScroll and returns false when there is none.
     */
    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return nestedScrollHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return nestedScrollHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return nestedScrollHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,
            int[] offsetInWindow) {
        return nestedScrollHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed,
                offsetInWindow);
    }

    public String getSelectedTextFromJs() {
        return selectedText;
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return nestedScrollHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return nestedScrollHelper.isNestedScrollingEnabled();
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // When a horizontal scroll reaches an edge, the parent is allowed to intercept touches
        // again and can take over the swipe.
        if (clampedX) {
            this.getParent().requestDisallowInterceptTouchEvent(false);
        }
    }

    @Override
    public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        if (scrollChangeListener != null) {
            scrollChangeListener.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        }
    }

    /**
     * The caller's event is shifted by nestedOffsetY and passed on for every action except move.
     * Moves use a copy that is shifted further by each offset the parent reports. The copy is
     * recycled on every path.
     */
    @Override
    public boolean onTouchEvent(MotionEvent rawEvent) {
        // The copy is taken before the offsetLocation call below, so it starts from the original
        // coordinates.
        MotionEvent event = MotionEvent.obtain(rawEvent);
        int action = MotionEventCompat.getActionMasked(rawEvent);
        if (MotionEvent.ACTION_DOWN == action) {
            nestedOffsetY = 0;
        }
        // Read before the shift, so deltas are computed in the view's unshifted coordinates.
        int eventX = (int) rawEvent.getX();
        int eventY = (int) rawEvent.getY();
        // Changes the caller's event itself.
        rawEvent.offsetLocation(0, nestedOffsetY);
        boolean result;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = eventX;
                lastTouchY = eventY;
                startNestedScroll(View.SCROLL_AXIS_VERTICAL);
                result = super.onTouchEvent(rawEvent);
                break;
            case MotionEvent.ACTION_MOVE:
                event.offsetLocation(0, nestedOffsetY);
                int deltaX = lastTouchX - eventX;
                int deltaY = lastTouchY - eventY;
                boolean horizontalMove = Math.abs(deltaX) > Math.abs(deltaY);
                // The parent gets the first share. If the finger moves up 30 px (deltaY 30) and
                // the parent takes 20, only 10 is left for this view.
                if (dispatchNestedPreScroll(0, deltaY, consumedScroll, offsetInWindow)) {
                    deltaY -= consumedScroll[1];
                    event.offsetLocation(0, offsetInWindow[1]);
                    nestedOffsetY += offsetInWindow[1];
                }
                lastTouchX = eventX;
                // Subtracting the view's own shift in the window keeps the next delta tied to the
                // finger's movement, not to the view moving under it.
                lastTouchY = eventY - offsetInWindow[1];
                int oldY = getScrollY();
                // Clamped only at the top. With oldY 5 and deltaY -20, newScrollY is 0, dyConsumed
                // is -5, and the remaining -15 is offered to the parent.
                int newScrollY = Math.max(0, oldY + deltaY);
                int dyConsumed = newScrollY - oldY;
                int dyUnconsumed = deltaY - dyConsumed;
                if (dispatchNestedScroll(0, dyConsumed, 0, dyUnconsumed, offsetInWindow)) {
                    lastTouchY -= offsetInWindow[1];
                    event.offsetLocation(0, offsetInWindow[1]);
                    nestedOffsetY += offsetInWindow[1];
                }
                // The WebView sees the move only for mostly horizontal drags, or when the parent
                // neither took any distance nor moved the view; otherwise the same distance would
                // be scrolled twice.
                if (horizontalMove || (consumedScroll[1] == 0 && offsetInWindow[1] == 0)) {
                    result = super.onTouchEvent(event);
                    break;
                }
                // Needed here because this return skips the recycle at the end.
                event.recycle();
                return false;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger ends nested scrolling, so multi-touch gestures go only to the
                // WebView.
                stopNestedScroll();
                result = super.onTouchEvent(rawEvent);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopNestedScroll();
                result = super.onTouchEvent(rawEvent);
                break;
            default:
                result = super.onTouchEvent(rawEvent);
                break;
        }
        event.recycle();
        return result;
    }

    public void setActionSelectListener(ActionSelectListener actionSelectListener) {
        this.actionSelectListener = actionSelectListener;
    }

    public void setDataReportCallback(WebViewCallback dataReportCallback) {
        this.dataReportCallback = dataReportCallback;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        nestedScrollHelper.setNestedScrollingEnabled(enabled);
    }

    public void setOnScrollChangeListener(ScrollChangeListener listener) {
        this.scrollChangeListener = listener;
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        // Routed through the typed form as a primary mode, so both entry points get the wrapper.
        return startActionMode(callback, ActionMode.TYPE_PRIMARY);
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        // Each action mode gets a new wrapper that replaces the previous one, so finishActionMode
        // and resolveMode always act on the latest one.
        actionModeCallback = new ActionModeCallbackWrapper(this, callback);
        ActionMode actionMode = super.startActionMode(actionModeCallback, type);
        // If the framework gives no mode for the wrapped callback, the original callback is tried,
        // and that result is returned without going through resolveMode.
        if (actionMode == null) {
            return super.startActionMode(callback, type);
        }
        return resolveMode(actionMode);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return nestedScrollHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        nestedScrollHelper.stopNestedScroll();
    }
}
