/*
 * Runs KidsModeVerificationActivity with request value 2 and answers its parent-control request
 * with a chosen result code. Events posted on RxEventBus are collected in the meantime. An OK
 * result must post a single MessageEvent with code 3 and value 2, and leave content unlimited. A
 * cancel must post nothing; either way the activity finishes.
 */
package com.huawei.search.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.disposables.Disposable;
import unnamed.ChildModeUtil;
import unnamed.MessageEvent;
import unnamed.RxEventBus;

/** The kids-mode gate opens only when the parent-control check answers OK. */
@RunWith(RobolectricTestRunner.class)
public class KidsModeVerificationActivityTest {
    /**
     * Collects events for one test; each test gets a fresh instance, so the list starts empty.
     */
    private final List<MessageEvent> events = new ArrayList<>();

    private KidsModeVerificationActivity verify(int resultCode) {
        // Subscribes before the activity starts so no posted event is missed; the subscription is
        // disposed once the result has been handled.
        Disposable d = RxEventBus.getInstance().ofType(MessageEvent.class).subscribe(events::add);
        Intent intent = new Intent().putExtra("key_request_value", 2);
        KidsModeVerificationActivity activity =
                Robolectric.buildActivity(KidsModeVerificationActivity.class, intent).setup().get();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        ShadowActivity.IntentForResult check = shadow.getNextStartedActivityForResult();
        // The activity must ask for a result from a package ending in ".parentcontrol"; the test
        // then feeds that request the given code.
        assertTrue(check.intent.getComponent().getPackageName().endsWith(".parentcontrol"));
        shadow.receiveResult(check.intent, resultCode, new Intent());
        ShadowLooper.idleMainLooper();
        d.dispose();
        assertTrue(activity.isFinishing());
        return activity;
    }

    @Test
    public void parentConfirmedPostsTheRequest() {
        verify(Activity.RESULT_OK);
        assertEquals(1, events.size());
        assertEquals(3, events.get(0).getCode());
        // The posted value echoes the request value 2 from the intent.
        assertEquals(2, events.get(0).getValue());
        assertFalse(ChildModeUtil.isContentLimited());
    }

    @Test
    public void parentCancelledPostsNothing() {
        // Verification is cleared first, so a cancelled check cannot rely on an earlier pass.
        ChildModeUtil.setVerified(false);
        verify(Activity.RESULT_CANCELED);
        assertTrue(events.isEmpty());
    }
}
