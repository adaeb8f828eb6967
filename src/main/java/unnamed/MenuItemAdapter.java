/*
 * Serves a MenuBuilder's items to a list view: its non-action items or its visible items,
 * depending on a constructor flag. It hides the menu's expanded item by shifting positions past
 * it. expandedIndex is recomputed in the constructor and on every notifyDataSetChanged, so count
 * and lookups stay consistent with the menu.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.view.menu.ListMenuItemView;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuView;

import java.util.ArrayList;

public class MenuItemAdapter extends BaseAdapter {
    /**
     * Index of the expanded item within the menu's non-action items, or -1 when there is none.
     */
    public int expandedIndex = -1;
    public boolean forceShowIcon;
    public final LayoutInflater inflater;
    public MenuBuilder menu;
    public final int itemLayoutId;
    public final boolean showNonActionItems;

    public MenuItemAdapter(MenuBuilder menuBuilder, LayoutInflater layoutInflater, boolean showNonActionItems, int itemLayoutId) {
        this.showNonActionItems = showNonActionItems;
        this.inflater = layoutInflater;
        this.menu = menuBuilder;
        this.itemLayoutId = itemLayoutId;
        updateExpandedIndex();
    }

    /**
     * Searches by identity, not equals. The index is reset to -1 when nothing is expanded or when
     * the expanded item is not among the non-action items.
     */
    public void updateExpandedIndex() {
        MenuItemImpl expandedItem = this.menu.getExpandedItem();
        if (expandedItem != null) {
            ArrayList<MenuItemImpl> nonActionItems = this.menu.getNonActionItems();
            int size = nonActionItems.size();
            for (int i = 0; i < size; i++) {
                if (nonActionItems.get(i) == expandedItem) {
                    this.expandedIndex = i;
                    return;
                }
            }
        }
        this.expandedIndex = -1;
    }

    public void setForceShowIcon(boolean forceShowIcon) {
        this.forceShowIcon = forceShowIcon;
    }

    public MenuBuilder getMenu() {
        return this.menu;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        ArrayList<MenuItemImpl> visibleItems = this.showNonActionItems ? this.menu.getNonActionItems() : this.menu.getVisibleItems();
        int expandedIndex = this.expandedIndex;
        int size = visibleItems.size();
        // One row fewer when an item is expanded: 5 items with the expanded item at index 2 give a
        // count of 4.
        return expandedIndex < 0 ? size : size - 1;
    }

    @Override // android.widget.Adapter
    public MenuItemImpl getItem(int position) {
        ArrayList<MenuItemImpl> visibleItems = this.showNonActionItems ? this.menu.getNonActionItems() : this.menu.getVisibleItems();
        int expandedIndex = this.expandedIndex;
        // the expanded item is hidden from the list, so positions after it shift by one
        return visibleItems.get((expandedIndex < 0 || position < expandedIndex) ? position : position + 1);
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        return position;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A recycled view is reused as is; only a null view causes a new inflate, and the view
        // must be a ListMenuItemView for the casts below.
        if (view == null) {
            view = this.inflater.inflate(this.itemLayoutId, viewGroup, false);
        }
        int groupId = getItem(position).getGroupId();
        int previousPosition = position - 1;
        // The first row compares with its own group, so it never gets a divider.
        int previousGroupId = previousPosition >= 0 ? getItem(previousPosition).getGroupId() : groupId;
        ListMenuItemView listMenuItemView = (ListMenuItemView) view;
        // A divider appears only when the menu enables group dividers and this row starts a new
        // group compared with the row above.
        listMenuItemView.setGroupDividerEnabled(this.menu.isGroupDividerEnabled() && groupId != previousGroupId);
        MenuView.ItemView itemView = (MenuView.ItemView) view;
        if (this.forceShowIcon) {
            listMenuItemView.setForceShowIcon(true);
        }
        itemView.initialize(getItem(position), 0);
        return view;
    }

    @Override // android.widget.BaseAdapter
    public void notifyDataSetChanged() {
        // Recomputed before the base class notifies observers, so any getCount they call already
        // sees the new expanded index.
        updateExpandedIndex();
        super.notifyDataSetChanged();
    }
}
