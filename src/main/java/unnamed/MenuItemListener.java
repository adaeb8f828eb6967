package unnamed;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * Listener for events on menu items.
 */
public interface MenuItemListener {
    /**
     * Both callbacks receive the owning menu along with the item involved.
     */
    void onItemSelected(MenuBuilder menu, MenuItem item);

    void onItemHovered(MenuBuilder menu, MenuItem item);
}
