package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Jobs 9 and 10: the query is handed to the browser; the scanner entry starts the scanner. */
@RunWith(RobolectricTestRunner.class)
public class Open3rdUtilTest {
    private static Intent next() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void browserGetsWebSearchOrUrl() {
        assertTrue(Open3rdUtil.openDefaultBrowser("tea"));
        Intent search = next();
        assertEquals(Intent.ACTION_WEB_SEARCH, search.getAction());
        assertEquals("tea", search.getStringExtra("query"));

        Open3rdUtil.openDefaultBrowser("https://example.com/tea");
        Intent view = next();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/tea", view.getDataString());
    }

    @Test
    public void scannerEntryStartsScanner() {
        Open3rdUtil.openHiVision(1);
        Intent next = next();
        assertEquals("com.huawei.scanner.view.ScannerActivity", next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("defaultOption", 0));
    }
}
