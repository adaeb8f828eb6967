/*
 * Shows a child-account tips AlertDialog as soon as the activity is created, and ties the
 * activity's life to it. Tapping the neutral button or dismissing the dialog finishes the
 * activity, and finish plays a fade-out exit. Showing the dialog updates the two tips flags in
 * ChildAccountUtils. A static LifecycleListener set through setFinishedCallback is notified from
 * onDestroy and then cleared, so each registration fires at most once.
 */
package com.huawei.search.ui.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.huawei.android.view.WindowManagerEx;
import com.huawei.search.R;
import com.huawei.search.ui.activity.BaseDialogActivity;

import unnamed.ChildAccountUtils;
import unnamed.LifecycleListener;
import unnamed.Logger;

public class ChildAccountTipsDialogActivity extends BaseDialogActivity {
    private static final String TAG = "CATD";
    /**
     * This is static so a caller can register it before the activity exists, and every instance of
     * the activity shares it.
     */
    public static LifecycleListener finishedCallback;
    private AlertDialog tipsDialog;

    public static void setFinishedCallback(LifecycleListener callback) {
        finishedCallback = callback;
    }

    @Override
    public void finish() {
        super.finish();
        Logger.debug(TAG, "finish()");
        // The enter animation is 0, so only the fade-out runs when the activity closes.
        overridePendingTransition(0, R.anim.fade_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView2();
    }

    @Override
    public void onDestroy() {
        if (tipsDialog != null) {
            // The listener is removed before dismiss so that dismissing here does not call finish
            // again on an activity that is already being destroyed.
            tipsDialog.setOnDismissListener(null);
            tipsDialog.dismiss();
            tipsDialog = null;
        }
        super.onDestroy();
        Logger.debug(TAG, "onDestroy()");
        if (null != finishedCallback) {
            finishedCallback.onChildAccountTipsDialogFinished();
            Logger.debug(TAG, "onChildAccountTipsDialogFinished()");
            // It is cleared after the call, so a later destroy without a new registration notifies
            // no one.
            finishedCallback = null;
        }
    }

    public final void initView2() {
        Logger.debug(TAG, "initView()");
        View mView = View.inflate(this, R.layout.fragment_child_account_tips, null);
        Resources resources = this.getResources();
        // Returning here leaves the activity open with no dialog and leaves the tips flags
        // unchanged.
        if (resources == null) {
            Logger.error(TAG, "resources null");
            return;
        }

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(mView)
                .setNeutralButton(R.string.child_account_dialog_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ChildAccountTipsDialogActivity.this.finish();
                    }
                })
                .create();
        tipsDialog = dialog;

        Window window = dialog.getWindow();
        if (null != window) {
            WindowManagerEx.LayoutParamsEx wmLp = new WindowManagerEx.LayoutParamsEx(window.getAttributes());
            wmLp.addHwFlags(0x00010000);
        }
        dialog.show();
        // getButton returns the button only after show(), which is why the color is set after the
        // dialog is shown.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL)
                .setTextColor(resources.getColor(R.color.child_account_dialog_button_text_color, getTheme()));

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ChildAccountTipsDialogActivity.this.finish();
            }
        });

        // The flags are written as soon as the dialog is on screen, before the user closes it.
        ChildAccountUtils.setShowChildAccountTips(false);
        ChildAccountUtils.setChildAccountTipsShown(true);
    }
}
