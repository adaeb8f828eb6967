/*
 * Checks the save and load methods of HotAppManager, keyed by scene, using small RecommendInfo
 * objects built by app.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.search.model.server.RecommendInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The shown hot apps are kept in search.db per scene and read back in their order; an empty list erases them. */
@RunWith(RobolectricTestRunner.class)
public class HotAppManagerTest {
    private static RecommendInfo app(String packageName) {
        RecommendInfo info = new RecommendInfo();
        info.setPackageName(packageName);
        return info;
    }

    @Test
    public void hotAppsAreStoredAndReadBackInOrder() {
        // The string in the middle is not a RecommendInfo and is left out on the way back, so
        // three saved objects return as two, com.b before com.a.
        HotAppManager.saveHotAppObjects(Arrays.asList(app("com.b"), "not an app", app("com.a")), "hotAppViewCacheScene");
        HotAppManager.saveHotAppObjects(Arrays.asList(app("com.c")), "hotAppNewRule");
        List<Object> back = HotAppManager.loadHotAppShowObjects("hotAppViewCacheScene");
        assertEquals(2, back.size());
        assertEquals("com.b", ((RecommendInfo) back.get(0)).getPackageName());
        assertEquals("com.a", ((RecommendInfo) back.get(1)).getPackageName());

        // Saving an empty list for one scene clears only that scene; the single app saved under
        // hotAppNewRule is still there.
        HotAppManager.saveHotAppObjects(new ArrayList<>(), "hotAppViewCacheScene");
        assertTrue(HotAppManager.loadHotAppShowObjects("hotAppViewCacheScene").isEmpty());
        assertEquals(1, HotAppManager.loadHotAppShowObjects("hotAppNewRule").size());
    }
}
