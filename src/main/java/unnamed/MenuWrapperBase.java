package unnamed;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;

import androidx.appcompat.view.menu.MenuItemWrapperICS;
import androidx.collection.SimpleArrayMap;
import androidx.core.internal.view.SupportMenuItem;
import androidx.core.internal.view.SupportSubMenu;

/**
 * Base class for a menu wrapper used to wrap support menu items and sub menus.
 *
 */
public abstract class MenuWrapperBase {

    /**
     * The context used to create the wrappers.
     */
    public final Context context;

    /**
     * Cache mapping support menu items to their wrappers, so the same wrapper is returned for
     * the same item.
     */
    public SimpleArrayMap<SupportMenuItem,
            MenuItem> menuItemCache;

    /**
     * Cache mapping support sub menus to their wrappers, so the same wrapper is returned for
     * the same sub menu.
     */
    public SimpleArrayMap<SupportSubMenu,
            SubMenu> subMenuCache;

    /**
     * Constructs an instance of a {@link MenuWrapperBase}
     *
     * @param context The context used to create the wrappers
     */
    public MenuWrapperBase(Context context) {
        this.context = context;
    }

    /**
     * Wraps the given item in a {@link MenuItemWrapperICS} if it is a {@link SupportMenuItem},
     * otherwise returns it unaltered.
     *
     * @param menuItem the item to wrap
     * @return the wrapped item, or the given item
     */
    public final MenuItem getMenuItemWrapper(final MenuItem menuItem) {
        if (menuItem instanceof SupportMenuItem) {
            final SupportMenuItem supportMenuItem = (SupportMenuItem) menuItem;
            // Created on first use, so the remove and clear methods must handle null.
            if (menuItemCache == null) {
                menuItemCache = new SimpleArrayMap<>();
            }

            // Reusing the cached wrapper returns the same wrapper object for the same item on
            // every call.
            MenuItem wrappedMenuItem = menuItemCache.get(menuItem);
            if (wrappedMenuItem == null) {
                wrappedMenuItem = new MenuItemWrapperICS(context, supportMenuItem);
                menuItemCache.put(supportMenuItem, wrappedMenuItem);
            }
            return wrappedMenuItem;
        }
        // Items that are not support items pass through and are never cached.
        return menuItem;
    }

    /**
     * Wraps the given sub menu in a {@link SubMenuWrapper} if it is a {@link SupportSubMenu},
     * otherwise returns it unaltered.
     *
     * @param subMenu the sub menu to wrap
     * @return the wrapped sub menu, or the given sub menu
     */
    public final SubMenu getSubMenuWrapper(final SubMenu subMenu) {
        if (subMenu instanceof SupportSubMenu) {
            final SupportSubMenu supportSubMenu = (SupportSubMenu) subMenu;
            if (subMenuCache == null) {
                subMenuCache = new SimpleArrayMap<>();
            }

            SubMenu wrappedSubMenu = subMenuCache.get(supportSubMenu);
            if (wrappedSubMenu == null) {
                wrappedSubMenu = new SubMenuWrapper(context, supportSubMenu);
                subMenuCache.put(supportSubMenu, wrappedSubMenu);
            }
            return wrappedSubMenu;
        }
        return subMenu;
    }

    /**
     * Removes all cached items which have the given group id
     *
     * @param groupId the group id of the {@link MenuItem}(s) to be removed
     */
    public final void removeGroup(final int groupId) {
        if (menuItemCache == null) {
            return;
        }
        // Removes every match. Only the item cache is touched; cached sub menu wrappers stay.
        for (int i = 0; i < menuItemCache.size(); i++) {
            if (menuItemCache.keyAt(i).getGroupId() == groupId) {
                menuItemCache.removeAt(i);
                // Steps back because removeAt shifts the next entry into this index.
                i--;
            }
        }
    }

    /**
     * Removes all entries in {@link #menuItemCache} and {@link #subMenuCache}
     */
    public final void clearCaches() {
        if (menuItemCache != null) {
            // The maps are emptied but kept, so later wraps reuse them.
            menuItemCache.clear();
        }
        if (subMenuCache != null) {
            subMenuCache.clear();
        }
    }

    /**
     * Removes the first cached item with the given item id, if any is found
     *
     * @param id the item id of the {@link MenuItem} to be removed
     */
    public final void removeItem(final int id) {
        if (menuItemCache == null) {
            return;
        }
        // Unlike removeGroup, this stops at the first match, and sub menus are not searched.
        for (int i = 0; i < menuItemCache.size(); i++) {
            if (menuItemCache.keyAt(i).getItemId() == id) {
                menuItemCache.removeAt(i);
                break;
            }
        }
    }
}
