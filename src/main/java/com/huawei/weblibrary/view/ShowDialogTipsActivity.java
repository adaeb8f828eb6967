/*
 * Activity that only hosts a confirm dialog showing a browser tip message. The OK action
 * broadcasts the local intent "dialogDismiss" and then finishes the activity. The dialog's
 * onDismiss callback only finishes, without broadcasting.
 */
package com.huawei.weblibrary.view;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.weblibrary.R;
import com.huawei.weblibrary.dialog.WebConfirmDialog;


/**
 * Activity that shows the tip dialog for loading the browser.
 */
public class ShowDialogTipsActivity extends Activity {
    public WebConfirmDialog confirmDialog;

    public final void sendDismissAndFinish() {
        // The local broadcast reaches only receivers registered with LocalBroadcastManager in this
        // process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("dialogDismiss"));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // lay content out behind the system bars
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        // Title and second button are passed as 0 and null; the callback set below also returns an
        // empty title.
        confirmDialog = WebConfirmDialog.newInstance(0, R.string.hisearch_tips_to_load_huawei_browser,
                0, R.string.hisearch_tips_ok, null, () -> sendDismissAndFinish(), null);
        confirmDialog.show(getFragmentManager(), "ConfirmDlg");
        confirmDialog.setCallback(new WebConfirmDialog.DialogCallback() {
            @Override
            public String getTitle() {
                return "";
            }

            @Override
            public String getMessage() {
                return getString(R.string.hisearch_tips_to_load_huawei_browser);
            }

            @Override
            public void onButtonsReady(TextView button1, TextView button2) {
            }

            @Override
            public void onDismiss() {
                finish();
            }
        });
    }
}
