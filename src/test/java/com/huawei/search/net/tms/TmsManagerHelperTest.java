/*
 * Runs the agreement checks against the search service stub, which is started before each test and
 * stopped after it. One test builds HomeActivity after consent and polls the "Search_Preference"
 * shared preferences until the agreement version info is stored, then checks the stored versions
 * and the request timestamp. The other parses hand-written sign-info JSON and reads the activity
 * that the application then starts.
 */
package com.huawei.search.net.tms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.huawei.search.GuideConsent;
import com.huawei.search.HomeActivity;
import com.huawei.search.net.tms.bean.response.QuerySignInfoRsp;
import com.huawei.search.stub.SearchServiceStub;
import com.huawei.search.ui.dialog.PrivacyUpdateDialog;
import com.huawei.search.ui.guide.HiSearchGuideActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;


import java.util.function.BooleanSupplier;

import unnamed.JsonUtil;

/** Agreement versions from the agreement server, and what a sign state leads to. */
@RunWith(RobolectricTestRunner.class)
public class TmsManagerHelperTest {
    @Before
    public void setUp() throws Exception {
        SearchServiceStub.start();
    }

    @After
    public void tearDown() {
        SearchServiceStub.stop();
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Search_Preference", Context.MODE_PRIVATE);
    }

    /**
     * Polls up to 50 times, 100 ms apart (about five seconds), idling the main looper each time so
     * that work posted from other threads runs. It returns quietly on timeout and leaves the
     * assertions that follow to fail.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void startChecksAgreementVersions() throws Exception {
        // home's first idle pass after consent asks the agreement server for the current versions
        GuideConsent.agree();
        Robolectric.buildActivity(HomeActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        await(() -> prefs().contains("agreeVersionInfo"));
        assertTrue(prefs().getString("agreeVersionInfo", "").contains("20240101"));
        assertTrue(prefs().getString("privacyVersionInfo", "").contains("20240101"));
        // A stored timestamp above 0 shows that the request time was written; 0 is the default
        // when the key is absent.
        assertTrue(prefs().getLong("requestTmsCommonApiInfTimestamp", 0L) > 0L);
    }

    private static Intent afterSignState(boolean privacyAgreed, boolean privacyNeedsSign) {
        // The first entry is agreed and needs no sign; only the second entry takes the two flags.
        String json = "{\"errorCode\":0,\"signInfo\":[{\"agrType\":416,\"isAgree\":true,\"needSign\":false},"
            + "{\"agrType\":10091,\"isAgree\":" + privacyAgreed + ",\"needSign\":" + privacyNeedsSign + "}]}";
        TmsManagerHelper.parseQuerySignInfoRsp(JsonUtil.fromJson(json, QuerySignInfoRsp.class));
        ShadowLooper.idleMainLooper();
        // getNextStartedActivity takes the next start that the application recorded, so each call
        // in the test sees the start its own sign state caused.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void signStateLeadsToGuideOrUpdateDialog() {
        // Not agreed and no sign needed leads to the guide, with is_from_guide set. Agreed but
        // needing a sign leads to the update dialog.
        Intent guide = afterSignState(false, false);
        assertEquals(HiSearchGuideActivity.class.getName(), guide.getComponent().getClassName());
        assertTrue(guide.getBooleanExtra("is_from_guide", false));
        Intent update = afterSignState(true, true);
        assertEquals(PrivacyUpdateDialog.class.getName(), update.getComponent().getClassName());
    }
}
