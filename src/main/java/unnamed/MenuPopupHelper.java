package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.appcompat.R;
import androidx.appcompat.view.menu.MenuBuilder;

/**
 * A helper that manages a {@link ListMenuPopup}.
 */
public class MenuPopupHelper implements MenuPopup {
    public final Context context;
    public final MenuBuilder menu;
    public final boolean overlapAnchor;
    public View anchorView;
    public ListMenuPopup popup;
    public PopupWindow.OnDismissListener dismissListener;

    public int gravity = Gravity.START;
    /**
     * Routes every popup dismissal to onPopupDismissed, which drops the cached popup and then
     * notifies dismissListener.
     */
    public final PopupWindow.OnDismissListener internalDismissListener = new PopupWindow.OnDismissListener() {
        @Override public void onDismiss() {
            onPopupDismissed();
        }
    };
    public MenuPresenter.Callback callback;
    public final int popupStyleAttr;
    public final int popupStyleRes;
    public boolean forceShowIcon;

    public MenuPopupHelper(Context context, MenuBuilder menu, View anchorView,
            boolean overlapAnchor, int popupStyleAttr) {
        this(context, menu, anchorView, overlapAnchor, popupStyleAttr, 0);
    }

    public MenuPopupHelper(Context context, MenuBuilder menu, View anchorView, boolean overlapAnchor,
            int popupStyleAttr, int popupStyleRes) {
        this.context = context;
        this.menu = menu;
        this.anchorView = anchorView;
        this.overlapAnchor = overlapAnchor;
        this.popupStyleAttr = popupStyleAttr;
        this.popupStyleRes = popupStyleRes;
    }

    /**
     * Builds a fresh popup from the current fields. Later changes to anchorView or gravity reach
     * only the next popup, because neither setter updates a live one.
     */
    public final ListMenuPopup createPopup() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        Point displaySize = new Point();
        // From API 17 the real size is used, which includes the areas taken by system decorations.
        // Older releases fall back to the app-usable size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(displaySize);
        } else {
            display.getSize(displaySize);
        }

        // The smaller side is used, so the cascading or standard choice does not flip when the
        // device rotates.
        final boolean hasEnoughSpaceVertically = Math.min(displaySize.x, displaySize.y)
                >= context.getResources().getDimensionPixelSize(
                R.dimen.abc_cascading_menus_min_smallest_width);

        ListMenuPopup popup;
        if (hasEnoughSpaceVertically) {
            // The cascading popup gets no menu in its constructor. The setMenu call below supplies
            // the menu to both kinds.
            popup = new CascadingMenuPopup(
                    context, anchorView, popupStyleAttr, popupStyleRes, overlapAnchor);
        } else {
            popup = new StandardMenuPopup(
                    context, menu, anchorView, popupStyleAttr, popupStyleRes, overlapAnchor);
        }
        // Apply the new menu to the popup.
        popup.setMenu(menu);
        // Setup the popup.
        popup.setOnDismissListener(internalDismissListener);
        popup.setAnchorView(anchorView);
        popup.setCallback(callback);
        popup.setForceShowIcon(forceShowIcon);
        popup.setGravity(gravity);
        return popup;
    }

    /**
     * Sets the gravity used to anchor the popup relative to the anchor view.
     *
     * @param gravity the new gravity value to use when anchoring the popup
     */
    public void setGravity(int gravity) {
        // Only read when a popup is created and when offsets are computed in showAt. An already
        // built popup keeps its earlier gravity.
        this.gravity = gravity;
    }

    /**
     * centerInScreen is passed on as the overlap-anchor flag. When useOffsets is false, offsets
     * and epicenter are left as they were and the popup places itself.
     */
    public final void showAt(int x, int y, boolean useOffsets, boolean centerInScreen) {
        ListMenuPopup popup = getPopup();
        popup.setOverlapAnchor(centerInScreen);

        if (useOffsets) {
            final int absGravity = Gravity.getAbsoluteGravity(gravity,
                    ViewBackgrounds.getLayoutDirection(anchorView));

            // Gravity is first resolved against the anchor's layout direction, so START becomes
            // RIGHT in RTL layouts and also shifts x.
            if ((absGravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
                // Shift the popup anchor left by the width of the anchor view
                x -= anchorView.getWidth();
            }
            popup.setHorizontalOffset(x);
            // Set the offset value for the popup, which will be used within the call to show().
            popup.setVerticalOffset(y);

            // Compute and set bounds rect, which will be used as the epicenter (transition anim).
            float densityScale = context.getResources().getDisplayMetrics().density;
            // Gives a 48dp square centred on the touch point. At density 2.0, halfSize is 48, so
            // the rect spans x-48..x+48 and y-48..y+48.
            int halfSize = (int) (densityScale * 48 / 2);
            Rect touchBounds = new Rect(x - halfSize, y - halfSize, x + halfSize, y + halfSize);
            popup.setEpicenterBounds(touchBounds);
        }

        popup.show();
    }

    public void setAnchorView(View anchor) {
        anchorView = anchor;
    }

    /**
     * Also pushed to a popup that already exists, unlike the anchor view and gravity.
     */
    public void setCallback(MenuPresenter.Callback listener) {
        callback = listener;
        if (popup != null) {
            popup.setCallback(listener);
        }
    }

    public void setForceShowIcon(boolean forceShowIcon) {
        this.forceShowIcon = forceShowIcon;
        if (popup != null) {
            popup.setForceShowIcon(forceShowIcon);
        }
    }

    /**
     * Try to show the menu at the given x, y location. If the menu cannot
     * be shown, false will be returned and there will be no menu.
     *
     * @param x X location to show the menu at
     * @param y Y location to show the menu at
     * @return true if the menu was shown, false otherwise
     */
    public boolean tryShowAt(int x, int y) {
        // An already visible popup is left where it is. It is not moved to x, y.
        if (isShowing()) {
            return true;
        }
        if (anchorView == null) {
            return false;
        }
        // Offsets are applied and the popup overlaps its anchor.
        showAt(x, y, true, true);
        return true;
    }

    public void dismiss() {
        if (isShowing()) {
            popup.dismiss();
        }
    }

    /**
     * Returns an {@link ListMenuPopup} instance for further modifications.
     *
     * @return the nested ListMenuPopup instance.
     */
    public ListMenuPopup getPopup() {
        if (popup == null) {
            popup = createPopup();
        }
        return popup;
    }

    public boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    public void onPopupDismissed() {
        // Cleared before the listener runs, so the listener can call show again and get a new
        // popup.
        popup = null;
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    /**
     * Shows the menu at its anchor view; throws an {@link IllegalStateException}
     * if no anchor view is set.
     */
    public void ensureAnchor() {
        // Returns quietly when the popup is already showing. It throws only when no anchor view is
        // set.
        if (!tryShowAtAnchor()) {
            throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
        }
    }

    public boolean tryShowAtAnchor() {
        if (isShowing()) {
            return true;
        }
        if (anchorView == null) {
            return false;
        }
        // No offsets are used, so the popup is placed purely by its anchor and gravity.
        showAt(0, 0, false, false);
        return true;
    }

    /**
     * Registers a callback to be invoked when this {@link MenuPopupHelper} is
     * dismissed.
     *
     * @param listener The {@link PopupWindow.OnDismissListener} to register.
     */
    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        dismissListener = listener;
    }
}
