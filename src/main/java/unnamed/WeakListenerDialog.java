/*
 * Dialog that wraps its cancel, dismiss and show listeners in a WeakDialogListener before
 * registering them, so it reaches the caller's listener only through a weak reference. If nothing
 * else keeps that listener reachable, it can be garbage collected, and the event is then skipped
 * without notice. Callers must hold their own reference for as long as they want callbacks.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import java.lang.ref.WeakReference;

/**
 * 以弱引用持有监听器的对话框
 *
 */
public class WeakListenerDialog extends Dialog {

    public WeakListenerDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * A null listener is wrapped too, so the dialog still holds a wrapper that ignores the event.
     */
    @Override
    public void setOnCancelListener(OnCancelListener l) {
        super.setOnCancelListener(new WeakDialogListener(l));
    }

    @Override
    public void setOnDismissListener(OnDismissListener l) {
        super.setOnDismissListener(new WeakDialogListener(l));
    }

    @Override
    public void setOnShowListener(OnShowListener l) {
        super.setOnShowListener(new WeakDialogListener(l));
    }

    public static class WeakDialogListener implements android.content.DialogInterface
        .OnDismissListener, android.content.DialogInterface.OnShowListener, android.content
        .DialogInterface.OnCancelListener {

        /**
         * Only one of the three references is set, by whichever constructor was used, and the
         * others stay null; this works because each wrapper is registered only through the setter
         * that matches its constructor.
         */
        public WeakReference<OnCancelListener> cancelRef;

        public WeakReference<OnDismissListener> dismissRef;

        public WeakReference<OnShowListener> showRef;

        public WeakDialogListener(android.content.DialogInterface.OnCancelListener l) {
            this.cancelRef = new WeakReference<OnCancelListener>(l);
        }

        public WeakDialogListener(android.content.DialogInterface.OnDismissListener l) {
            this.dismissRef = new WeakReference<OnDismissListener>(l);
        }

        public WeakDialogListener(android.content.DialogInterface.OnShowListener l) {
            this.showRef = new WeakReference<OnShowListener>(l);
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            android.content.DialogInterface.OnCancelListener l = this.cancelRef.get();

            // The labelled block acts as a null check: breaking out skips the call once the
            // listener has been collected.
            IF:
            {
                if (l == null) {
                    break IF;
                }

                l.onCancel(dialog);
            }
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            android.content.DialogInterface.OnDismissListener l = this.dismissRef.get();

            IF:
            {
                if (l == null) {
                    break IF;
                }

                l.onDismiss(dialog);
            }
        }

        @Override
        public void onShow(DialogInterface dialog) {
            android.content.DialogInterface.OnShowListener l = this.showRef.get();

            IF:
            {
                if (l == null) {
                    break IF;
                }

                l.onShow(dialog);
            }
        }
    }
}
