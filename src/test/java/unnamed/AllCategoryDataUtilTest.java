package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.huawei.search.GuideConsent;
import com.huawei.search.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Home start (zh-CN) stores the settings dictionary in search.db; telling setting words reads it back. */
@RunWith(RobolectricTestRunner.class)
public class AllCategoryDataUtilTest {
    @Test
    @Config(qualifiers = "b+zh+Hans+CN")
    public void settingDictionaryIsStoredAndReadBack() throws InterruptedException {
        GuideConsent.agree();
        Robolectric.buildActivity(HomeActivity.class, new Intent()).setup();
        ShadowLooper.idleMainLooper();
        // the dictionary is loaded on an IO thread; its rows are stored lower-cased
        for (int i = 0; i < 200 && SettingAliasManager.getInstance().findType0ByName("wlan") == null; i++) {
            Thread.sleep(50);
        }
        assertNotNull(SettingAliasManager.getInstance().findType0ByName("wlan"));
        assertTrue(AllCategoryDataUtil.containsSettingWord("WLAN"));
        assertFalse(AllCategoryDataUtil.containsSettingWord("pizza"));
    }
}
