/*
 * Checks the intents that Open3rdUtil starts, read back from the application's record of started
 * activities: a plain word and a URL for the browser, an intent-scheme link, and the scanner
 * entry.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Jobs 9 and 10: the query is handed to the browser; the scanner entry starts the scanner. */
@RunWith(RobolectricTestRunner.class)
public class Open3rdUtilTest {
    /**
     * Each call takes the intent it returns off the record, so successive calls read successive
     * starts.
     */
    private static Intent next() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void browserGetsWebSearchOrUrl() {
        assertTrue(Open3rdUtil.openDefaultBrowser("tea"));
        Intent search = next();
        assertEquals(Intent.ACTION_WEB_SEARCH, search.getAction());
        assertEquals("tea", search.getStringExtra("query"));

        // A string that is an http address is opened as a view of that address, not as a web
        // search.
        Open3rdUtil.openDefaultBrowser("https://example.com/tea");
        Intent view = next();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/tea", view.getDataString());
    }

    /** A link whose address carries a query named package still opens the app its intent names. */
    @Test
    public void appLinkOpensThePackageItsIntentNames() {
        // The package named in the intent fragment wins over the package=1 query parameter of the
        // address.
        Open3rdUtil.openActivityByAndroidAppIntent(RuntimeEnvironment.getApplication(),
            "https://shop.example/item?package=1#Intent;action=android.intent.action.VIEW;package=com.shop;end",
            "com.shop", new Bundle(), false);
        assertEquals("com.shop", next().getPackage());
    }

    @Test
    public void scannerEntryStartsScanner() {
        Open3rdUtil.openHiVision(1);
        Intent next = next();
        assertEquals("com.huawei.scanner.view.ScannerActivity", next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("defaultOption", 0));
    }
}
