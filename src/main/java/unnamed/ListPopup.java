package unnamed;

import android.widget.ListView;

/**
 * Basic interface for most ListView-based popup windows
 */
public interface ListPopup {
    void dismiss();

    void show();

    boolean isShowing();

    /**
     * Returns the ListView that this popup displays.
     */
    ListView getListView();
}
