package unnamed;

import com.huawei.search.application.HwSearchApp;

/**
 * Asks before the search history is cleared; the listener runs only on the positive button.
 */
public class ClearHistoryDialog {
    private Runnable onClearHistory;

    private ClearDialogHelper helper;

    public void show() {
        helper = new ClearDialogHelper.Builder2().configure(HwSearchApp.getInstance(), (dialog, which) -> {
            if (onClearHistory != null) {
                onClearHistory.run();
            }
        }).build();
        helper.show();
    }

    public void setOnClearHistoryListener(Runnable listener) {
        this.onClearHistory = listener;
    }
}
