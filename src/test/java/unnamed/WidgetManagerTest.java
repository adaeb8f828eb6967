/*
 * Calls requestPinWidget with source 1 and checks that a nonzero WidgetTipsShowTime was saved in
 * the com.huawei.search preferences. It then sends the widget callback broadcast, limited to the
 * app's own package, with addWidgetSource 1. After idling the main looper so the receiver runs,
 * the latest toast must read widget_add_toast_text.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.Toast;

import com.huawei.search.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Pinning the search widget records the tip time; the launcher's callback broadcast shows the added toast. */
@RunWith(RobolectricTestRunner.class)
public class WidgetManagerTest {
    @Test
    public void pinRequestThenCallbackShowsTheToast() {
        Application app = RuntimeEnvironment.getApplication();
        WidgetManager.getInstance().requestPinWidget(1);
        assertNotEquals(0L, SharedPrefsUtil.getLong("com.huawei.search", "WidgetTipsShowTime", 0L));

        app.sendBroadcast(new Intent("com.huawei.search.action.widgetCallback").setPackage(app.getPackageName())
                .putExtra("addWidgetSource", 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.widget_add_toast_text), ShadowToast.getTextOfLatestToast());
    }
}
