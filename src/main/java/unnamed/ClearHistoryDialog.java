package unnamed;

/**
 * Asks before the search history is cleared, over the activity last resumed; the listener runs only on the
 * positive button.
 */
public class ClearHistoryDialog {
    private Runnable onClearHistory;

    private ClearDialogHelper helper;

    public void show() {
        helper = new ClearDialogHelper.Builder2().configure(DeviceUtil5.getCurrentActivity(), (dialog, which) -> {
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
