/*
 * Hosts a single ConfirmDialog in an otherwise empty activity. When the Runnable passed to
 * ConfirmDialog.create runs, it broadcasts "dialogDismiss" locally and finishes the activity. The
 * callback that is attached after show() supplies null title and message and binds no buttons. Its
 * onDismiss finishes the activity without sending the broadcast.
 */
package com.huawei.search.ui.dialog;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.search.ui.activity.BaseActivity;


public class ShowDialogTipsActivity extends BaseActivity {
    /**
     * Holds the dialog from create() so that the callback can be attached after show().
     */
    public ConfirmDialog confirmDialog;

    /**
     * Static entry point used by the anonymous Runnable. It only forwards to
     * finishWithDismissBroadcast.
     */
    public static void dismissActivity(ShowDialogTipsActivity showDialogTipsActivity) {
        showDialogTipsActivity.finishWithDismissBroadcast();
    }

    /**
     * Broadcasts first, then finishes, so receivers hear of the dismissal before the activity is
     * torn down.
     */
    public final void finishWithDismissBroadcast() {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("dialogDismiss"));
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getWindow() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lay out the content behind the system bars
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        // The Runnable is the only path here that sends "dialogDismiss". The onDismiss path
        // further down only calls finish().
        this.confirmDialog = ConfirmDialog.create(0, 2131821187, 0, 2131821186, null, new Runnable() {
            @Override
            public void run() {
                ShowDialogTipsActivity.dismissActivity(ShowDialogTipsActivity.this);
            }
        }, null);
        this.confirmDialog.show(getFragmentManager(), "ConfirmDlg");
        // The callback is set after show(). Its onDismiss ends the activity directly and sends no
        // broadcast.
        this.confirmDialog.setCallback(new ConfirmDialog.ConfirmDialogCallback() {
            @Override
            public String getMessage() {
                return null;
            }

            @Override
            public void bindButtons(TextView firstTextView, TextView secondTextView) {
            }

            @Override
            public String getTitle() {
                return null;
            }

            @Override
            public void onDismiss() {
                ShowDialogTipsActivity.this.finish();
            }
        });
    }
}
