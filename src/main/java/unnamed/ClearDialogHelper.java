/*
 * Builds and shows a confirmation dialog whose positive button runs the caller's listener and
 * whose negative button only dismisses it. Builder2.configure must run before build, because the
 * helper only copies the context and dialog the builder already holds; show logs and returns when
 * either is missing.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;

import com.huawei.hms.hbm.sdk.R;
import com.huawei.search.utils.UiUtil;

public class ClearDialogHelper {

    public Context mContext;
    public AlertDialog mAlertDialog;

    public ClearDialogHelper(Builder2 builder) {
        mContext = builder.context;
        mAlertDialog = builder.dialog;
    }

    public void dismiss() {
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
    }

    public boolean isShowing() {
        return mAlertDialog != null && mAlertDialog.isShowing();
    }

    public void show() {
        // A helper built without configure has both fields null and stops here.
        if (mAlertDialog == null || mContext == null) {
            HiSearchLog.logErrorMessage("ClearDialogHelper", "show error, please create first");
            return;
        }
        mAlertDialog.show();
        // Colors are applied after show, since AlertDialog creates its buttons only when it is
        // first shown; getButton gives null before that.
        mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ColorUtils2.getColor(mContext, R.color.red_ff0000));
        mAlertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ColorUtils2.getColor(mContext, R.color.emui_functional_blue));
    }

    public static class Builder2 {
        public Context context;
        public AlertDialog dialog;

        public Builder2 configure(Context target, DialogInterface.OnClickListener listener) {
            // The given context is preferred, as a dialog shows only over an activity's window;
            // the application context is used only when none is given.
            context = target;
            if (context == null) {
                context = DeviceUtil5.getAppContext(target);
            }
            // The context is wrapped with the search theme before the dialog is built, so the
            // dialog takes that theme's styling.
            dialog = new AlertDialog.Builder(UiUtil.wrapWithSearchTheme(context))
                    .setMessage(R.string.clear_dialog_message)
                    .setPositiveButton(R.string.clear_dialog_positive, listener)
                    .setNegativeButton(android.R.string.cancel, null)
                    .create();
            Window win = dialog.getWindow();
            if (win != null) {
                // A blur radius from DefaultsUtil.BUFFER_SIZE is set on the window's attributes; a
                // dialog without a window skips this.
                new WindowUtil.WindowParamsBuilder(win.getAttributes()).setBlurRadius(DefaultsUtil.BUFFER_SIZE);
            }
            return this;
        }

        public ClearDialogHelper build() {
            return new ClearDialogHelper(this);
        }
    }
}
