package unnamed;

import android.content.Context;
import android.view.View;

/**
 * The "more" menu of the drop-down search bar: the search bar's popup menu, which also tells its
 * listener when it closes.
 */
public class SearchMenu extends SearchPopupMenu {
    private SearchMenuListener listener;

    public void show(View anchor, Context context) {
        show(anchor, context, false);
        if (popupMenu != null) {
            popupMenu.setOnDismissListener(menu -> {
                if (listener != null) {
                    listener.hideInputMethod();
                }
            });
        }
    }

    public void setSearchMenuItemOnClickListener(SearchMenuListener listener) {
        this.listener = listener;
    }
}
