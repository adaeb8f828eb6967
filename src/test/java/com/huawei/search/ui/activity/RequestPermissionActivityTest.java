/*
 * Tests how RequestPermissionActivity reports the storage permission result, and the prompt of
 * ShowDialogPermissionActivity. The answer helper registers a local-broadcast receiver that
 * appends each RequestPermissionIntentData extra to answers. It then builds the activity, feeds it
 * one WRITE_EXTERNAL_STORAGE result with request code 1, and idles the main looper so the
 * broadcast arrives before the checks. The result tests then read answers and the
 * is_clicked_never_reminder preference; the prompt test inspects the dialog's custom view.
 */
package com.huawei.search.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.huawei.search.OnScreen;
import com.huawei.search.ui.dialog.ShowDialogPermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import unnamed.DeviceUtil;

/**
 * The storage permission answer goes out as a local broadcast; "never ask again" is remembered; the storage prompt
 * says what it asks.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestPermissionActivityTest {
    /**
     * Filled only by the receiver registered in answer; JUnit makes a new instance per test, so
     * index 0 is this test's first answer.
     */
    private final List<String> answers = new ArrayList<>();

    private RequestPermissionActivity answer(int result) {
        Context app = RuntimeEnvironment.getApplication();
        // Registered before the activity is built so no broadcast sent during setup or on the
        // result is missed.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                answers.add(intent.getStringExtra("RequestPermissionIntentData"));
            }
        }, new IntentFilter("RequestPermissionIntentAction"));
        RequestPermissionActivity activity = Robolectric.buildActivity(RequestPermissionActivity.class).setup().get();
        activity.onRequestPermissionsResult(1, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                new int[]{result});
        // LocalBroadcastManager.sendBroadcast delivers through a main-looper handler, so without
        // idling the list would still be empty at the checks.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        return activity;
    }

    @Test
    public void grantedSendsSuccess() {
        answer(PackageManager.PERMISSION_GRANTED);
        assertEquals("Success", answers.get(0));
        // A grant must leave the never-remind flag at its false default.
        assertEquals(false, DeviceUtil.getPreference(null, "is_clicked_never_reminder", false));
    }

    @Test
    public void deniedForeverSendsFailAndIsRemembered() {
        answer(PackageManager.PERMISSION_DENIED);
        assertEquals("Fail", answers.get(0));
        // Here a single denied result is enough for the page to store the never-remind flag as
        // true.
        assertEquals(true, DeviceUtil.getPreference(null, "is_clicked_never_reminder", false));
    }

    /** The storage permission prompt says what it asks above its Cancel and Allow buttons. */
    @Test
    public void storagePromptSaysWhatItAsks() {
        Robolectric.buildActivity(ShowDialogPermissionActivity.class).setup();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The custom area holds one container; its last child is taken as the prompt text, so this
        // depends on the text being added after any other child.
        ViewGroup body = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        assertTrue("the prompt has no text", body.getChildCount() > 0);
        TextView text = (TextView) body.getChildAt(body.getChildCount() - 1);
        OnScreen.assertOnScreen(text);
        // The text must be on screen and name storage, which is what the prompt asks for.
        assertTrue(text.getText().toString().contains("storage"));
    }
}
