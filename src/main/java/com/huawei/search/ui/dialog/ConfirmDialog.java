/*
 * Shows a confirmation AlertDialog hosted in a DialogFragment. The static create factory stores
 * resource ids, two Runnables and an optional callback in fields. onCreateDialog reads those
 * fields to build the title, message and buttons, falling back to callback text when an id is
 * zero. onStart then hands the built buttons to the callback, and dismissal reports back to it.
 * The configuration lives only in fields, so a fragment recreated from saved state closes itself
 * in onCreate.
 */
package com.huawei.search.ui.dialog;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import com.huawei.search.utils.UiUtil;

import unnamed.HiSearchLog;

/**
 * 提示弹框
 *
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ConfirmDialog extends DialogFragment {
    /**
     * A zero id means no resource: the title and message then come from the callback, and a button
     * whose id is zero is left out.
     */
    public int titleResId;

    public int messageResId;

    public int positiveButtonResId;

    public int negativeButtonResId;

    /**
     * Optional; it supplies fallback text, receives the buttons once the dialog is shown, and is
     * told when the dialog is dismissed.
     */
    public ConfirmDialogCallback callback;

    /**
     * Runs on a new background thread when the positive button is pressed, so it must not touch
     * views directly.
     */
    public Runnable positiveAction;

    /**
     * Runs synchronously on the UI thread when the negative button is pressed, before the callback
     * is notified and the dialog is dismissed.
     */
    public Runnable negativeAction;

    /**
     * Kept from onCreateDialog so that onStart can reach the buttons.
     */
    public AlertDialog dialog;


    /**
     * Every parameter goes straight into a field without checks, so zero ids and a null action or
     * callback are all accepted.
     */
    public static ConfirmDialog create(int titleResId, int messageResId, int positiveButtonResId,
                                       int negativeButtonResId, Runnable positiveAction, Runnable negativeAction,
                                       ConfirmDialogCallback callback) {
        ConfirmDialog dialogObj = new ConfirmDialog();
        dialogObj.setTitleId(titleResId);
        dialogObj.setMessageId(messageResId);
        dialogObj.setNegativeButtonId(negativeButtonResId);
        dialogObj.setPositiveButtonId(positiveButtonResId);
        dialogObj.setNegativeAction(negativeAction);
        dialogObj.setPositiveAction(positiveAction);
        dialogObj.setCallback(callback);
        return dialogObj;
    }

    public final void setNegativeButtonId(int negativeButtonResId) {
        this.negativeButtonResId = negativeButtonResId;
    }


    /**
     * 设置回调
     *
     * @param callback 回调
     */
    public void setCallback(ConfirmDialogCallback callback) {
        this.callback = callback;
    }

    public final void setNegativeAction(Runnable negativeAction) {
        this.negativeAction = negativeAction;
    }

    public final void setPositiveButtonId(int positiveButtonResId) {
        this.positiveButtonResId = positiveButtonResId;
    }

    public final void setPositiveAction(Runnable positiveAction) {
        this.positiveAction = positiveAction;
    }

    public final void setMessageId(int messageResId) {
        this.messageResId = messageResId;
    }

    public final void setTitleId(int titleResId) {
        this.titleResId = titleResId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null bundle means the system rebuilt this fragment. The ids, actions and callback
        // were not saved, so the fragment is dismissed at once, and any IllegalStateException that
        // dismiss raises is logged.
        if (savedInstanceState != null) {
            try {
                dismiss();
            } catch (IllegalStateException exception) {
                HiSearchLog.logErrorMessage("ConfirmDialog", "dismiss IllegalStateException");
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(UiUtil.getThemeContext((Context) getActivity()));
        // A non-zero resource id wins; callback text is used only when the id is zero, and with
        // neither there is no title. The message follows the same rule.
        if (titleResId == 0 && callback != null) {
            builder.setTitle(callback.getTitle());
        } else if (titleResId != 0) {
            builder.setTitle(titleResId);
        } else {
            HiSearchLog.logInfo("ConfirmDialog", "mTitleId == 0 mCallback == null");
        }
        if (messageResId == 0 && callback != null) {
            builder.setMessage(callback.getMessage());
        } else if (messageResId != 0) {
            builder.setMessage(messageResId);
        } else {
            HiSearchLog.logInfo("ConfirmDialog", "mMessageId == 0 mCallback == null");
        }
        // 设置确认按钮
        if (positiveButtonResId != 0) {
            // AlertDialog closes itself after a button click, so the fragment's onDismiss, and
            // through it the callback, still runs on this path.
            builder.setPositiveButton(positiveButtonResId, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (positiveAction != null) {
                        Thread threadObj = new Thread(positiveAction);
                        threadObj.start();
                    }
                }
            });
        }
        // 设置取消按钮
        if (negativeButtonResId != 0) {
            // The action runs before the callback and the dismiss call, so any state it changes is
            // visible to both.
            builder.setNegativeButton(negativeButtonResId, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (negativeAction != null) {
                        negativeAction.run();
                    }
                    try {
                        if (callback != null) {
                            callback.onDismiss();
                        }
                        dismiss();
                    } catch (IllegalStateException exception) {
                        HiSearchLog.logErrorMessage("ConfirmDialog", "dismiss IllegalStateException");
                    }
                }
            });
        }
        dialog = builder.create();
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // super.onDismiss removes the fragment; if it throws IllegalStateException, the exception
        // is logged and the callback is not notified.
        try {
            super.onDismiss(dialog);
            if (callback != null) {
                callback.onDismiss();
            }
        } catch (IllegalStateException exception) {
            HiSearchLog.logErrorMessage("ConfirmDialog", "onDismiss IllegalStateException");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog is shown during super.onStart, so its buttons exist from this point;
        // getButton returns Button objects, which are TextViews, so they fit bindButtons.
        if (callback != null && dialog != null && isAdded()) {
            callback.bindButtons(
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE),
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        }
    }

    /**
     * 回调接口
     *
     */
    public interface ConfirmDialogCallback {
        /**
         * 获取title
         *
         * @return 获取title
         */
        String getTitle();

        /**
         * 获取Message
         *
         * @return 获取Message
         */
        String getMessage();

        /**
         * 展示结束
         */
        void onDismiss();

        /**
         * 绑定按键
         *
         * @param positive 点击
         * @param negative 取消
         */
        void bindButtons(TextView positive, TextView negative);
    }
}
