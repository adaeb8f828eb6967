package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;

import com.huawei.search.R;
import com.huawei.search.view.main.FlowLayout;
import com.huawei.search.view.main.SearchHistoryView;

import java.util.List;

/**
 * The long-press menu of a search history chip: its one entry deletes that entry from the stored
 * history, then the history block is reloaded.
 */
public class HistoryMenu {
    private final FlowLayout flowLayout;
    private final SearchHistoryView historyView;
    private PopupMenu popupMenu;

    public HistoryMenu(FlowLayout flowLayout, SearchHistoryView historyView) {
        this.flowLayout = flowLayout;
        this.historyView = historyView;
    }

    /** position indexes history; the chips' more container needs no change here. */
    public void show(View anchor, Context context, List<String> history, int position, RelativeLayout moreContainer) {
        if (history == null || position < 0 || position >= history.size()) {
            return;
        }
        String keyword = history.get(position);
        dismiss();
        popupMenu = new PopupMenu(context, anchor);
        popupMenu.getMenu().add(R.string.delete).setOnMenuItemClickListener(item -> {
            ThreadPoolManager.getInstance().executeIo(() -> {
                OdmfManager.getInstance().deleteSearchHistory(keyword);
                flowLayout.post(historyView::displaySearchHistory);
            });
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
