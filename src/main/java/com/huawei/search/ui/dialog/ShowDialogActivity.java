/*
 * Activity whose only content is a confirmation dialog for clearing search history, drawn over
 * transparent system bars. Confirming clears the history through the event module; either button
 * then sends a local "dialogDismiss" broadcast and finishes, while dismissing the dialog another
 * way finishes without that broadcast. Every way out plays the closing animation, since finish
 * itself is overridden.
 */
package com.huawei.search.ui.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.huawei.search.R;
import com.huawei.search.base.log.SearchLog;
import com.huawei.search.ui.activity.BaseActivity;

import unnamed.ServiceRegistry;

public class ShowDialogActivity extends BaseActivity {
    private ConfirmDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);

        dialog = ConfirmDialog.create(
                0,
                R.string.sure_clear_history,
                R.string.clear_history,
                android.R.string.cancel,
                new Runnable() {
                    @Override
                    public void run() {
                        SearchLog.info("ShowDialogActivity", "show dialog clearSearchHistory");
                        ServiceRegistry.getEventModule().clearHistory();
                        notifyDismissAndFinish();
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        notifyDismissAndFinish();
                    }
                },
                null);

        dialog.show(getFragmentManager(), "ConfirmDlg");

        // The callback colors the confirm button and ties dialog dismissal to closing this
        // activity.
        dialog.setCallback(new ConfirmDialog.ConfirmDialogCallback() {
            @Override
            public String getTitle() {
                return "";
            }

            @Override
            public String getMessage() {
                return "";
            }

            @Override
            public void bindButtons(TextView yesButton, TextView noButtom) {
                if (yesButton != null) {
                    // Only the confirm button is recolored; the other keeps the dialog's default
                    // color.
                    yesButton.setTextColor(getResources().getColor(R.color.emui_color8));
                }
            }

            @Override
            public void onDismiss() {
                finish();
            }
        });
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers registered inside this app process get
     * it.
     */
    private void notifyDismissAndFinish() {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("dialogDismiss"));
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Zero means no enter animation; because finish is overridden, the button paths and
        // onDismiss all get this exit animation.
        overridePendingTransition(0, R.anim.search_history_dialog_close);
    }
}
