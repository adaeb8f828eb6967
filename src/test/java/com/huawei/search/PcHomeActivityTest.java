/*
 * Checks PcHomeActivity's two ways of starting in one test: before GuideConsent.agree() it starts
 * the PC guide and finishes itself, and after it stays open until the close broadcast arrives.
 */
package com.huawei.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.huawei.search.ui.guide.PcHiSearchGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The PC window: behind the gate it hands over to the PC guide; agreed, it closes on the system's broadcast. */
@RunWith(RobolectricTestRunner.class)
public class PcHomeActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void gatedItOpensThePcGuideAgreedItClosesOnTheBroadcast() {
        ActivityController<PcHomeActivity> gated = Robolectric.buildActivity(PcHomeActivity.class).setup();
        // Reads the first intent the application recorded as started; if none was started this is
        // null, and the next line throws instead of failing the assertion.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PcHiSearchGuideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(gated.get().isFinishing());
        gated.destroy();

        GuideConsent.agree();
        // Built only after agree(), so the whole setup runs with consent already given.
        PcHomeActivity home = Robolectric.buildActivity(PcHomeActivity.class).setup().get();
        assertFalse(home.isFinishing());
        shadowOf(app).grantPermissions("huawei.android.permission.HW_SIGNATURE_OR_SYSTEM");
        app.sendBroadcast(new Intent("com.huawei.intent.action.CLOSE_PC_SEARCH"));
        // Robolectric delivers a sent broadcast through the main looper, so the looper must be
        // idled before isFinishing can show the receiver's effect.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }
}
