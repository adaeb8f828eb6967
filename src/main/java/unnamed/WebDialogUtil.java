/*
 * Keeps a single confirm dialog in static state: the dialog reference and a showing flag.
 * showDialog dismisses any earlier dialog, then builds one whose continue and cancel buttons
 * dismiss it, clear the flag and forward to an optional DialogCallback; the flag is set only once
 * show succeeds.
 */
package unnamed;

import android.app.Activity;
import android.widget.TextView;

import com.huawei.weblibrary.R;
import com.huawei.weblibrary.dialog.WebConfirmDialog;

/**
 * dialog tool
 */
public class WebDialogUtil {
    public static volatile WebConfirmDialog dialog;

    /**
     * Set after a successful show and cleared by dismissDialog or either button; isDialogShowing
     * reads it.
     */
    public static boolean dialogShowing;

    /**
     * Cancel Dialog Box
     */
    public static synchronized void dismissDialog() {
        // Acts only on a dialog that is flagged as showing and still attached; otherwise the
        // reference and flag stay as they are.
        if (dialog != null && dialogShowing && dialog.isAdded()) {
            dialog.dismiss();
            dialog = null;
            dialogShowing = false;
        }
    }

    /**
     * dialog box Dialog box display callback interface
     *
     * @param activity      applications
     * @param messageId     dialog content
     * @param dialogCallback dialog box callback
     */
    public synchronized static void showDialog(final Activity activity, final int messageId,
        final DialogCallback dialogCallback) {
        if (activity == null) {
            return;
        }
        // Replaces an earlier dialog before the new one is built.
        dismissDialog();
        dialog = WebConfirmDialog.newInstance(0, messageId, R.string.url_continue_visit, android.R.string.cancel,
            () -> {
                WebViewLog.info("WebDialogUtil", "continue visit");
                // The buttons dismiss the dialog but leave the static reference set; the next
                // showDialog overwrites it.
                if (WebDialogUtil.dialog != null && WebDialogUtil.dialog.isAdded()) {
                    WebDialogUtil.dialog.dismiss();
                }
                dialogShowing = false;
                if (dialogCallback != null) {
                    dialogCallback.onContinue();
                }

            }, () -> {
                WebViewLog.info("WebDialogUtil", "cancel");
                if (WebDialogUtil.dialog != null && WebDialogUtil.dialog.isAdded()) {
                    WebDialogUtil.dialog.dismiss();
                }
                dialogShowing = false;
                if (dialogCallback != null) {
                    dialogCallback.onCancel();
                }
            }, new WebConfirmDialog.DialogCallback() {

                @Override
                public String getMessage() {
                    // The message is resolved from messageId through the activity's resources each
                    // time it is asked for.
                    return activity.getResources().getString(messageId);
                }

                @Override
                public void onButtonsReady(TextView positiveButton, TextView negativeButton) {
                    // Only the positive button is recoloured; the negative one keeps its default
                    // colour.
                    positiveButton.setTextColor(activity.getResources().getColor(R.color.emui_color_8));
                }

                @Override
                public String getTitle() {
                    return "";
                }

                @Override
                public void onDismiss() {
                }
            });
        try {
            // If the fragment manager refuses, for example after the activity's state is saved,
            // the error is logged and dialogShowing stays false.
            dialog.show(activity.getFragmentManager(), "ConfirmDlg");
            dialogShowing = true;
        } catch (IllegalStateException e) {
            WebViewLog.error("WebDialogUtil", "show IllegalStateException");
        }
    }

    /**
     * call back interface
     */
    public interface DialogCallback {
        /**
         * Cancel operation
         */
        void onCancel();

        /**
         * Continue the operation
         */
        void onContinue();
    }

    public static boolean isDialogShowing() {
        return dialogShowing;
    }

}
