/*
 * Builds an alert dialog for one of three install error codes and routes its button and dismiss
 * events to an ErrorDialogCallback through a per-dialog ErrorDialogListener. Codes -2 and -3 offer
 * a retry button wired to the listener, while -4 only offers an OK button; all three report
 * dismissal to the listener. A retry click clears the listener's mDismissState, so the dismissal
 * that closes the dialog afterwards does not also report onDismiss.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.huawei.appgallery.marketinstallerservice.R;

public class DialogUtils {
    /**
     * 创建错误提示对话框
     *
     * @param context context
     * @param error error
     * @param call  call
     * @param param param
     * @return dialog
     */
    public static AlertDialog createErrorDialog(Context context, int error, ErrorDialogCallback call, String param) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        // One listener per dialog, so its mDismissState flag belongs to this dialog alone and is
        // never reset.
        ErrorDialogListener errorDialogListener = new ErrorDialogListener(call, error);
        String newparam = param;
        // A null param becomes an empty string, so the -4 and -2 messages never show the word null
        // in place of the formatted argument.
        if (newparam == null) {
            newparam = "";
        }
        switch (error) {
            // For -4 the OK button has no click listener, so closing the dialog only reaches the
            // callback through onDismiss.
            case -4:
                alertDialog.setMessage(context.getResources().getString(R.string.market_install_can_not_get_market_info, newparam));
                alertDialog.setPositiveButton(R.string.market_install_alert_dialog_ok, null);
                alertDialog.setOnDismissListener(errorDialogListener);
                break;
            case -3:
                alertDialog.setMessage(context.getResources().getString(R.string.market_install_download_failed));
                // The positive button feeds onClick, which turns into onRetry for this code;
                // cancel has no listener and ends in onDismiss.
                alertDialog.setPositiveButton(R.string.market_install_retry, errorDialogListener);
                alertDialog.setNegativeButton(R.string.market_install_cancel, null);
                alertDialog.setOnDismissListener(errorDialogListener);
                break;
            case -2:
                alertDialog.setMessage(context.getResources().getString(R.string.market_install_market_failed, newparam));
                alertDialog.setPositiveButton(R.string.market_install_retry_download, errorDialogListener);
                alertDialog.setNegativeButton(R.string.market_install_cancel, null);
                alertDialog.setOnDismissListener(errorDialogListener);
                break;
            // Any other code sets no message, buttons or dismiss listener, so the returned dialog
            // is blank and never reaches the callback.
            default:
                break;
        }
        return alertDialog.create();
    }

    /**
     * 错误对话框的点击与关闭监听
     */
    public static class ErrorDialogListener implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener {

        public ErrorDialogCallback mErrorDialogCallBack;
        /**
         * Starts true; onClick sets it false after a retry, and onDismiss only reports to the
         * callback while it is true.
         */
        public boolean mDismissState = true;
        public int mError;

        /**
         * ErrorDialogListener
         *
         * @param call call
         * @param  error error
         */
        public ErrorDialogListener(ErrorDialogCallback call, int error) {
            mErrorDialogCallBack = call;
            this.mError = error;
        }

        @Override
        public void onClick(DialogInterface dialog, int whichButton) {
            switch (whichButton) {
                // Only the positive button is handled here; for -4 that button has no listener, so
                // this path never runs for it.
                case DialogInterface.BUTTON_POSITIVE:
                    // 仅下载失败(-3)与安装失败(-2)时重试
                    if (mErrorDialogCallBack != null && (-3 == mError
                            || -2 == mError)) {
                        mErrorDialogCallBack.onRetry();
                        // Cleared only after onRetry, so the dismissal that follows this click
                        // does not also fire onDismiss; with no callback the flag stays true.
                        mDismissState = false;
                        break;
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            if (mErrorDialogCallBack == null) {
                return;
            }
            // False only after a retry, so any close other than a retry ends in one onDismiss
            // call.
            if (mDismissState) {
                mErrorDialogCallBack.onDismiss();
            }
        }
    }

    /**
     * ErrorDialogCallback
     *
     */
    public interface ErrorDialogCallback {
        void onRetry();

        void onDismiss();
    }
}
