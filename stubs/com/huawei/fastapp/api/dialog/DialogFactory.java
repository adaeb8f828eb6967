package com.huawei.fastapp.api.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.huawei.fastapp.api.common.Result;

import java.util.Collections;

/**
 * Stand-in for the fast-app SDK's dialogs: a plain AlertDialog, shown at once; a tap answers the JS
 * callback with {"index": n} and a cancel with a cancel result.
 */
public class DialogFactory {
    private static final int[] WHICH = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE,
        DialogInterface.BUTTON_NEUTRAL};

    public static Dialog createConfirmDialog(Context context, DialogBuilder b, boolean cancelable,
            boolean cancelOnTouchOutside) {
        AlertDialog.Builder ab = new AlertDialog.Builder(context).setTitle(b.title).setMessage(b.message);
        AlertDialog dialog = ab.create();
        for (int i = 0; b.buttons != null && i < Math.min(b.buttons.length, WHICH.length); i++) {
            final int index = i;
            dialog.setButton(WHICH[i], b.buttons[i].text, (d, which) -> answer(b, index));
        }
        return show(dialog, b, cancelable, cancelOnTouchOutside);
    }

    public static Dialog createMenuDialog(Context context, DialogBuilder b, boolean cancelable,
            boolean cancelOnTouchOutside) {
        CharSequence[] items = b.items == null ? new CharSequence[0] : b.items.toArray(new CharSequence[0]);
        AlertDialog dialog = new AlertDialog.Builder(context).setItems(items, (d, which) -> answer(b, which)).create();
        return show(dialog, b, cancelable, cancelOnTouchOutside);
    }

    private static void answer(DialogBuilder b, int index) {
        if (b.callback != null) {
            b.callback.invoke(Result.builder().success(Collections.singletonMap("index", index)));
        }
    }

    private static Dialog show(AlertDialog dialog, DialogBuilder b, boolean cancelable, boolean cancelOnTouchOutside) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        dialog.setOnCancelListener(d -> {
            if (b.callback != null) {
                b.callback.invoke(Result.builder().cancel("cancel"));
            }
        });
        dialog.show();
        return dialog;
    }
}
