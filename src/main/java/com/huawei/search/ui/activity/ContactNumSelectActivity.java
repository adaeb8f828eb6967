/*
 * Opens a contact number selection dialog from a list passed in the starting intent, and closes
 * itself when a local broadcast with the action activityClose arrives. onCreate builds the dialog,
 * copies the valid entries from the intent, shows the dialog with the user action code, and only
 * then registers the close receiver. onDestroy dismisses the dialog and unregisters that receiver.
 */
package com.huawei.search.ui.activity;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.huawei.search.ui.dialog.ContactNumberSelectionDialog;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.io.Serializable;
import java.util.ArrayList;

import unnamed.HiSearchLog;

public class ContactNumSelectActivity extends BaseActivity {
    public ArrayList<ContactNumberSelectionDialog.ContactNumber> mNumberInfoList =
        new ArrayList<ContactNumberSelectionDialog.ContactNumber>(10);

    public ContactNumberSelectionDialog mDialog;

    public BroadcastReceiver mCloseReceiver;

    public int mUserAction = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before any intent check, so mDialog is already set by the time onDestroy runs,
        // even after an early return.
        mDialog = new ContactNumberSelectionDialog(this);
        try {
            Intent intent = getIntent();

            if (intent == null) {
                HiSearchLog.logErrorMessage("ContactNumSelectActivity", "onCreate intent is null");
                return;
            }
            SafeIntent safeIntent = new SafeIntent(intent);
            Serializable infoList = safeIntent.getSerializableExtra("mNumberInfoList");
            if (!(infoList instanceof ArrayList)) {
                HiSearchLog.logErrorMessage("ContactNumSelectActivity", "onCreate ArrayList is null");
                return;
            }

            ArrayList<?> numberInfos = (ArrayList<?>) infoList;
            if (numberInfos.isEmpty()) {
                HiSearchLog.logErrorMessage("ContactNumSelectActivity", "m:onCreate mNumberInfoList is null");
                return;
            }

            // Entries of any other type are skipped. A list holding two ContactNumber objects and
            // one String yields two entries.
            for (Object item : numberInfos) {
                if (!(item instanceof ContactNumberSelectionDialog.ContactNumber)) {
                    continue;
                }
                mNumberInfoList.add(((ContactNumberSelectionDialog.ContactNumber) item));
            }
            // -1 is the value used when the intent carries no action code, matching the field's
            // starting value.
            mUserAction = safeIntent.getIntExtra("mUserAction", -1);
            mDialog.show(mNumberInfoList, mUserAction);

            // Any early return above leaves the dialog unshown and no receiver registered.
            mCloseReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    HiSearchLog.logInfo("ContactNumSelectActivity", "On onReceive");
                    if ("activityClose".equals(action)) {
                        finish();
                    }
                }
            };

            LocalBroadcastManager.getInstance(this).registerReceiver(mCloseReceiver,
                new IntentFilter("activityClose"));
        } catch (ClassCastException e) {
            HiSearchLog.logInfo("ContactNumSelectActivity", "ContactNumSelectActivity onCreate ClassCastException");
        } catch (Exception e) {
            HiSearchLog.logErrorMessage("ContactNumSelectActivity", "ContactNumSelectActivity onCreate fail");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDialog != null) {
            mDialog.dismissDialog();
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mCloseReceiver);
    }
}
