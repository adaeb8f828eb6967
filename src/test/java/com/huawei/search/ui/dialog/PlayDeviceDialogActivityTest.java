package com.huawei.search.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.huawei.search.GuideConsent;
import com.huawei.search.OnScreen;
import com.huawei.search.R;
import com.huawei.search.stub.SearchServiceStub;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * Job 17: casting a video. The device search starts and polls; the decision hub's getdevices is
 * never sent because its auth key (appconfig AUTH_SHARE_KEY_ENCRYPT under the hidden root key) is
 * empty, so no device arrives and the search ends in the retry prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayDeviceDialogActivityTest {
    @After
    public void tearDown() {
        SearchServiceStub.stop();
    }

    private static PlayDeviceDialogActivity startCast() throws Exception {
        SearchServiceStub.start();
        GuideConsent.agree();
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayDeviceDialogActivity.class)
                .putExtra("videoUrl", "http://127.0.0.1/v.mp4");
        return Robolectric.buildActivity(PlayDeviceDialogActivity.class, intent).setup().get();
    }

    @Test
    public void logInTapWithNoSignInEndsTheCast() throws Exception {
        PlayDeviceDialogActivity activity = startCast();
        // the buttons say which one logs in
        assertEquals("Log in", activity.mLoginDialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Cancel", activity.mLoginDialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        OnScreen.assertOnScreen(activity.mLoginDialog.getButton(DialogInterface.BUTTON_POSITIVE));
        activity.mLoginDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the sign-in comes back without an account: the activity reads its request's result and closes
        assertFalse(activity.mLoginDialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signedOutUserIsAskedToLogInAndSearchWithoutDevicesEndsInRetry() throws Exception {
        PlayDeviceDialogActivity activity = startCast();
        assertEquals("http://127.0.0.1/v.mp4", activity.mVideoUrl);
        assertNull(activity.mNoNetworkDialog);
        assertTrue(activity.mLoginDialog.isShowing());

        // What the retry button (and a signed-in user) opens: the search polls for devices.
        PlayDeviceDialogActivity.openSearchDialog(activity);
        ListView list = activity.mSearchView.findViewById(R.id.search_list);
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(list.getAdapter());
        assertEquals(View.VISIBLE, activity.mHintText.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertFalse(activity.mSearchDialog.isShowing());
        assertTrue(activity.mRetryDialog.isShowing());
    }
}
