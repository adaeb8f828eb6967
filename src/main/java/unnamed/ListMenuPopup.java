/*
 * Abstract base for a popup that lists the items of a MenuBuilder. It answers the MenuPresenter
 * callbacks with no-op or false defaults. Its static helpers measure the widest item, unwrap a
 * header-wrapped adapter and detect visible icons. onItemClick sends the clicked item back to the
 * menu through performItemAction. Subclasses implement the abstract setters for anchor, gravity,
 * offsets, dismiss listener, menu and icon display.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuPresenter;

public abstract class ListMenuPopup implements ListPopup, MenuPresenter, AdapterView.OnItemClickListener {
    /**
     * Stored exactly as passed; it stays null until setEpicenterBounds is called.
     */
    public Rect bounds;
    @Override
    public boolean collapseItemActionView(MenuBuilder menu, MenuItemImpl item) {
        return false;
    }

    @Override
    public boolean expandItemActionView(MenuBuilder menu, MenuItemImpl item) {
        return false;
    }

    @Override
    public int getId() {
        return 0;
    }

    @Override
    public void initForMenu(Context context, MenuBuilder menu) {

    }

    /**
     * Measures every item with unspecified specs and returns the widest, or 0 for an empty
     * adapter. It stops early at the cap: widths 120 then 300 with a cap of 250 return 250 at the
     * second item. A missing parent is replaced once by a throwaway FrameLayout.
     */
    public static int measureContentWidth(ListAdapter adapter, ViewGroup parent, Context context, int maxAllowedWidth) {
        View itemView = null;
        int itemType = 0;
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        final int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int maxWidth = 0;
        final int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int positionType = adapter.getItemViewType(i);
            // A view of a different type cannot be passed back to getView for reuse, so recycling
            // restarts.
            if (positionType != itemType) {
                itemType = positionType;
                itemView = null;
            }
            if (parent == null) {
                parent = new FrameLayout(context);
            }
            itemView = adapter.getView(i, itemView, parent);
            itemView.measure(widthMeasureSpec, heightMeasureSpec);
            final int itemWidth = itemView.getMeasuredWidth();
            if (itemWidth >= maxAllowedWidth) {
                return maxAllowedWidth;
            } else if (itemWidth > maxWidth) {
                maxWidth = itemWidth;
            }
        }
        return maxWidth;
    }

    /**
     * The adapter must be a MenuItemAdapter, either directly or inside a HeaderViewListAdapter;
     * anything else throws ClassCastException.
     */
    public static MenuItemAdapter unwrapAdapter(ListAdapter adapter) {
        if (adapter instanceof HeaderViewListAdapter) {
            return (MenuItemAdapter) ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return (MenuItemAdapter) adapter;
    }

    /**
     * Only visible items count: a hidden item with an icon leaves the result false.
     */
    public static boolean hasVisibleIcons(MenuBuilder menu) {
        int count = menu.size();
        boolean icon = false;
        for (int i = 0; i < count; i++) {
            MenuItem menuItem = menu.getItem(i);
            if (menuItem.isVisible() && menuItem.getIcon() != null) {
                icon = true;
                break;
            }
        }
        return icon;
    }

    public boolean canShowPopup() {
        return true;
    }

    public void setEpicenterBounds(Rect bounds) {
        this.bounds = bounds;
    }

    public Rect getEpicenterBounds() {
        return bounds;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final ListAdapter adapter;
        final MenuItemAdapter wrappedAdapter;
        adapter = (ListAdapter) parent.getAdapter();
        wrappedAdapter = unwrapAdapter(adapter);
        // The item comes from the outer adapter, so header rows are accounted for in the position.
        // The last argument is 0 when canShowPopup returns true and 4 otherwise.
        wrappedAdapter.menu.performItemAction((MenuItem) adapter.getItem(position), this, canShowPopup() ? 0 : 4);
    }

    public abstract void setAnchorView(View anchor);

    public abstract void setForceShowIcon(boolean forceShow);

    public abstract void setDropDownGravity(int gravity);

    public abstract void setHorizontalOffset(int horizontalOffset);

    public abstract void setVerticalOffset(int verticalOffset);

    public abstract void setOnDismissListener(PopupWindow.OnDismissListener listener);

    public abstract void setMenu(MenuBuilder menu);

    public abstract void setOverlapAnchor(boolean overlapAnchor);
}
