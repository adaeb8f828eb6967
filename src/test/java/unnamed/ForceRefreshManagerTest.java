package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.huawei.search.GuideConsent;
import com.huawei.search.HomeActivity;
import com.huawei.search.stub.SearchServiceStub;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Start-up refresh against the config server: the common config, then the force-refresh timer's change log, which sets the intervals and refreshes every level. */
@RunWith(RobolectricTestRunner.class)
public class ForceRefreshManagerTest {
    @Before
    public void setUp() throws Exception {
        SearchServiceStub.start();
    }

    @After
    public void tearDown() {
        SearchServiceStub.stop();
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void startAsksConfigThenTimerFollowsTheChangeLog() throws Exception {
        GuideConsent.agree();
        Robolectric.buildActivity(HomeActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // the start asked the config server for the common config; its answer keeps today's request time
        for (int i = 0; i < 100 && SharedPrefsUtil.getString("HotDataCommonInfo", "LastRegionConfig", "").isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotEquals(0L, SharedPrefsUtil.getLong("HotDataCommonInfo", "LastTimeRequestCommonConfig", 0L));
        assertFalse(CommonConfigManager.shouldRequestCommonConfig());

        // the cold start scheduled the next request after the default hour
        shadowOf(Looper.getMainLooper()).idleFor(60, TimeUnit.MINUTES);
        for (int i = 0; i < 100 && ForceRefreshManager.getInstance().saveResult != 15; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(5, SharedPrefsUtil.getInt("force_refresh_time", "enter_home_activity_req_interval", 0));
        assertEquals(30, SharedPrefsUtil.getInt("force_refresh_time", "config_chang_log_trigger_interval", 0));
        assertEquals(15, ForceRefreshManager.getInstance().saveResult);
    }
}
