/*
 * Checks that content limiting follows the stored account and parent verification. With no account
 * stored it expects no limit, then an account with age-range flag 1 turns the limit on. It then
 * drives the verification activity under Robolectric, returning an OK result to the activity that
 * screen started for result, which lifts the limit. Pausing and stopping that screen brings the
 * limit back, so the steps must run in this order.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.huawei.search.ui.activity.KidsModeVerificationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Kids mode: an underage account limits content until a parent verifies; leaving the app ends that. */
@RunWith(RobolectricTestRunner.class)
public class ChildModeUtilTest {
    @Test
    public void underageAccountLimitsContentUntilParentVerifies() {
        assertFalse(ChildModeUtil.isContentLimited());
        HuaweiAccount child = new HuaweiAccount();
        child.setDisplayName("Kim");
        child.setAgeRangeFlag(1);
        HmsAccountLogic.getInstance().updateUserInfo(child);
        assertTrue(ChildModeUtil.isContentLimited());

        ActivityController<KidsModeVerificationActivity> gate = Robolectric.buildActivity(KidsModeVerificationActivity.class).setup();
        ShadowActivity shadow = Shadows.shadowOf(gate.get());
        // Feeds RESULT_OK back for the intent the verification screen started for result; if setup
        // started none, the getter gives null and the test fails here.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        assertFalse(ChildModeUtil.isContentLimited());

        // leaving the app ends the session's verification
        gate.pause().stop();
        assertTrue(ChildModeUtil.isContentLimited());
    }
}
