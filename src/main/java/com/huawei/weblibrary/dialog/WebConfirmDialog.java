/*
 * Shows a confirm dialog built from string resource ids, taking text from a callback when an id is
 * 0. newInstance fills the public fields, onCreateDialog builds an AlertDialog from them, and
 * onStart hands its buttons to the callback once the dialog is shown. The positive action runs on
 * a new thread, while the negative action runs on the click thread before the dialog is dismissed.
 * A recreated instance dismisses itself at once, and an IllegalStateException from dismissing is
 * logged, not thrown.
 */
package com.huawei.weblibrary.dialog;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import unnamed.WebViewLog;

/**
 *  确认对话框
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class WebConfirmDialog extends DialogFragment {

    /**
     * Started on a new thread when the positive button is clicked, so it must not touch views
     * directly.
     */
    public Runnable positiveAction;

    public Runnable negativeAction;

    /**
     * Supplies the title and message when their ids are 0, and is told when the buttons are ready
     * and when the dialog is dismissed; may be null.
     */
    public DialogCallback callback;
    /**
     * Null until onCreateDialog has run.
     */
    public AlertDialog alertDialog;

    /**
     * Resource ids, where 0 means none: title and message then come from the callback, and a
     * button whose id is 0 is left out.
     */
    public int titleId;
    public int messageId;
    public int positiveButtonId;
    public int negativeButtonId;

    /**
     * 用于创建一个新的确认弹框实例
     *
     * @param title 标题ID
     * @param message 消息ID
     * @param positiveButton 确认按钮ID
     * @param negativeButton 退出按钮ID
     * @param positiveAction 点击确认按钮事件
     * @param negativeAction  点击退出事件
     * @param callback 对话框回调
     * @return 对话框实例
     */
    public static WebConfirmDialog newInstance(int title, int message, int positiveButton, int negativeButton,
        Runnable positiveAction, Runnable negativeAction, DialogCallback callback) {
        // Values go into fields, not the fragment's arguments Bundle, so they are lost when the
        // system recreates the fragment.
        WebConfirmDialog dialog = new WebConfirmDialog();

        dialog.setTitleId(title);
        dialog.setMessageId(message);
        dialog.setNegativeButtonId(negativeButton);
        dialog.setPositiveButtonId(positiveButton);

        dialog.setNegativeAction(negativeAction);
        dialog.setPositiveAction(positiveAction);
        dialog.setCallback(callback);

        return dialog;
    }

    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }

    public final void setNegativeAction(Runnable negativeAction) {
        this.negativeAction = negativeAction;
    }

    public final void setPositiveAction(Runnable positiveAction) {
        this.positiveAction = positiveAction;
    }

    public final void setTitleId(int titleId) {
        this.titleId = titleId;
    }

    public final void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public final void setPositiveButtonId(int positiveButtonId) {
        this.positiveButtonId = positiveButtonId;
    }

    public final void setNegativeButtonId(int negativeButtonId) {
        this.negativeButtonId = negativeButtonId;
    }

    /**
     * Dismissing after the host has saved its state throws IllegalStateException; catching it here
     * means callers need no guard.
     */
    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (IllegalStateException e) {
            WebViewLog.error("ConfirmDialog","dismiss IllegalStateException");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null savedInstanceState means the fragment was recreated with its fields back at 0
        // and null, so it closes itself instead of showing an empty dialog.
        if(savedInstanceState != null) {
            try {
                dismiss();
            }catch (IllegalStateException e) {
                WebViewLog.error("ConfirmDialog","dismiss IllegalStateException");
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // For example, titleId 0 with a callback shows callback.getTitle(), a nonzero titleId wins
        // even when a callback exists, and with neither the dialog has no title. The message
        // follows the same order.
        if (titleId == 0 && callback != null) {
            builder.setTitle(callback.getTitle());
        } else if (titleId != 0) {
            builder.setTitle(titleId);
        } else {
            WebViewLog.info("ConfirmDialog","mTitleId == 0 mCallback == null");
        }

        if (messageId == 0 && callback != null) {
            builder.setMessage(callback.getMessage());
        } else if (messageId != 0) {
            builder.setMessage(messageId);
        } else {
            WebViewLog.info("ConfirmDialog","mMessageId == 0 mCallback == null");
        }

        // There is no dismiss call here, because AlertDialog closes itself after a button click.
        if (positiveButtonId != 0) {
            builder.setPositiveButton(positiveButtonId, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    if (positiveAction != null) {
                        new Thread(positiveAction).start();
                    }
                }
            });
        }

        if (negativeButtonId != 0) {
            builder.setNegativeButton(negativeButtonId, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    if (negativeAction != null) {
                        negativeAction.run();
                    }
                    // Dismissed through the fragment so the fragment goes away along with the
                    // dialog.
                    try {
                        dismiss();
                    } catch (IllegalStateException e) {
                        WebViewLog.error("ConfirmDialog","dismiss IllegalStateException");
                    }
                }
            });
        }

        alertDialog = builder.create();
        return alertDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        try {
            super.onDismiss(dialog);
            // Told only after the fragment's own dismiss handling; an IllegalStateException from
            // either step is logged.
            if (callback != null) {
                callback.onDismiss();
            }
        } catch (IllegalStateException e) {
            WebViewLog.error("ConfirmDialog","onDismiss IllegalStateException");
        }
    }

    @Override
    public void onStart() {
        // super.onStart shows the dialog, so its buttons can be fetched only after this call.
        super.onStart();
        // isAdded skips a fragment that is no longer attached; the buttons are passed as TextView,
        // which Button extends.
        if (callback != null && alertDialog != null && isAdded()) {
            callback.onButtonsReady(alertDialog.getButton(DialogInterface.BUTTON_POSITIVE),
                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        }
    }

    /**
     *  对话框回调
     */
    public interface DialogCallback {
        /**
         * 获取对话框标题
         *
         * @return 对话框标题 字符串形式
         */
        String getTitle();
        /**
         * 获取对话框信息
         *
         * @return 对话框信息 字符串形式
         */
        String getMessage();
        /**
         * 当按钮准备好后的回调
         *
         * @param positiveButton 确认按钮
         * @param negativeButton 退出按钮
         */
        void onButtonsReady(TextView positiveButton, TextView negativeButton);
        /**
         * 当对话框消失后的回调
         */
        void onDismiss();
    }
}
