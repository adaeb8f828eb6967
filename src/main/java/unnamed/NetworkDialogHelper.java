/*
 * Builds and shows the dialog through static methods and keeps its two flags on the single
 * instance: showDialog clears confirmed and sets showing, the retry button sets confirmed, and any
 * dismissal clears showing.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

import com.huawei.search.R;

/**
 * The "no network" dialog with a retry button. Shared state: whether such a dialog is showing and
 * whether the user confirmed a retry from it.
 */
public final class NetworkDialogHelper {
    private static final NetworkDialogHelper INSTANCE = new NetworkDialogHelper();

    /**
     * Volatile, so a read on another thread sees the latest write.
     */
    private volatile boolean showing;
    private volatile boolean confirmed;

    public static NetworkDialogHelper getInstance() {
        return INSTANCE;
    }

    public static AlertDialog createDialog(Activity activity, RetryCallback callback) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.net_unavailable)
                .setPositiveButton(R.string.network_broken_retry, (d, which) -> {
                    // Set before the callback runs, so onRetry already sees isConfirmed true; a
                    // null callback only sets the flag.
                    INSTANCE.confirmed = true;
                    if (callback != null) {
                        callback.onRetry();
                    }
                })
                .create();
        dialog.setOnDismissListener(d -> INSTANCE.showing = false);
        return dialog;
    }

    public static void showDialog(AlertDialog dialog, Activity activity) {
        if (dialog == null || activity == null || activity.isFinishing() || dialog.isShowing()) {
            return;
        }
        // Cleared on each show, so a retry confirmed from an earlier dialog does not count for
        // this one.
        INSTANCE.confirmed = false;
        dialog.show();
        INSTANCE.showing = true;
    }

    public boolean isShowing() {
        return showing;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    public void setConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
    }
}
