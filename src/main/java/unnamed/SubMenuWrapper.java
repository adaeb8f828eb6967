/*
 * Adapts a SupportSubMenu to the platform SubMenu interface. The header and icon setters pass
 * straight to wrappedMenu and return this wrapper, so chained calls stay on it. getItem wraps the
 * returned support item through getMenuItemWrapper from the base class.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

public class SubMenuWrapper extends MenuItemWrapperBase implements SubMenu {
    /**
     * Kept in its own field with its SupportSubMenu type, so submenu-only calls need no cast.
     */
    public final SupportSubMenu wrappedMenu;

    public SubMenuWrapper(Context context, SupportSubMenu wrappedSubMenu) {
        super(context, wrappedSubMenu);
        wrappedMenu = wrappedSubMenu;
    }

    @Override
    public void clearHeader() {
        wrappedMenu.clearHeader();
    }

    @Override
    public MenuItem getItem() {
        return getMenuItemWrapper(wrappedMenu.getItem());
    }

    @Override
    public SubMenu setHeaderIcon(int header) {
        wrappedMenu.setHeaderIcon(header);
        // Returning this rather than the wrapped menu's result keeps callers holding the platform
        // SubMenu type.
        return this;
    }

    @Override
    public SubMenu setHeaderIcon(Drawable drawable) {
        wrappedMenu.setHeaderIcon(drawable);
        return this;
    }

    @Override
    public SubMenu setHeaderTitle(int header) {
        wrappedMenu.setHeaderTitle(header);
        return this;
    }

    @Override
    public SubMenu setHeaderTitle(CharSequence header) {
        wrappedMenu.setHeaderTitle(header);
        return this;
    }

    @Override
    public SubMenu setHeaderView(View header) {
        wrappedMenu.setHeaderView(header);
        return this;
    }

    @Override
    public SubMenu setIcon(int iconRes) {
        wrappedMenu.setIcon(iconRes);
        return this;
    }

    @Override
    public SubMenu setIcon(Drawable iconDrawable) {
        wrappedMenu.setIcon(iconDrawable);
        return this;
    }
}
