package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.PopupMenu;

/**
 * The search bar's "more" menu. Its one entry opens the settings page; white tells that page the
 * bar was on a white home page.
 */
public class SearchPopupMenu {
    public PopupMenu popupMenu;

    public void show(View anchor, Context context, boolean white) {
        dismiss();
        popupMenu = new PopupMenu(context, anchor);
        popupMenu.getMenu().add(R.string.settings).setOnMenuItemClickListener(item -> {
            Utilities.goToSettingActivity(context, white);
            return true;
        });
        popupMenu.show();
    }

    public void dismiss() {
        if (popupMenu != null) {
            popupMenu.dismiss();
            popupMenu = null;
        }
    }
}
