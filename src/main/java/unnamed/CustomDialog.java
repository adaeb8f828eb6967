package unnamed;

import android.app.AlertDialog;
import android.content.Context;

/**
 * An alert dialog that tells its listener when it has been shown (onComplete) and when it goes
 * away (dismiss); a null listener is told nothing.
 */
public class CustomDialog extends AlertDialog {
    /** Told when the dialog has been shown and when it has been dismissed. */
    public interface CustomDialogListener {
        void onComplete();

        void dismiss();
    }

    private CustomDialogListener listener;

    public CustomDialog(Context context) {
        super(context);
        setOnShowListener(dialog -> {
            if (listener != null) {
                listener.onComplete();
            }
        });
        setOnDismissListener(dialog -> {
            if (listener != null) {
                listener.dismiss();
            }
        });
    }

    public void setListener(CustomDialogListener listener) {
        this.listener = listener;
    }
}
