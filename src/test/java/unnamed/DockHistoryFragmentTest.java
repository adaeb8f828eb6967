/*
 * Tests the history page fragment inside a bare FragmentActivity. Each test first agrees to the
 * guide consent, then commits the fragment with commitNow so its views exist before the test calls
 * into it. The first test records two searches through the event module, shows the page, and polls
 * the flow layout's texts until they arrive. The other two tests check the clear-confirm dialog's
 * window token and which resource the clear icon was loaded from in the light and night
 * configurations.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.huawei.search.GuideConsent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Job 11: recorded searches show on the history page (as the start page hosts it), newest first. */
@RunWith(RobolectricTestRunner.class)
public class DockHistoryFragmentTest {
    /**
     * Collects texts depth-first in child order, parents before children, skipping empty ones so
     * blank labels don't appear in the compared list.
     */
    private static void texts(View view, List<String> out) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void recordedSearchesShow() throws Exception {
        GuideConsent.agree();
        ServiceRegistry.getEventModule().recordSearchWord("cats", "input");
        ServiceRegistry.getEventModule().recordSearchWord("dogs", "input");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DockHistoryFragment page = DockHistoryFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // Showing the page is what starts loading the history, so the flow layout is empty until
        // this call.
        page.onPageShown();
        List<String> shown = new ArrayList<>();
        // Polls up to 100 rounds of a 50 ms sleep plus 50 ms of main-looper time, about 5 s of
        // sleep, until "cats" appears. The list is cleared each round so it holds only the last
        // snapshot; if "cats" never shows, the loop ends and the assertion fails.
        for (int i = 0; i < 100 && !shown.contains("cats"); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            shown.clear();
            texts(page.flowLayout, shown);
        }
        // "dogs" was recorded after "cats", so newest-first puts it first, and exact equality also
        // means no other non-empty text is in the layout.
        assertEquals(List.of("dogs", "cats"), shown);
    }

    /** The clear-history confirm dialog shows over the page's activity window. */
    @Test
    public void clearDialogShowsOverThePage() {
        GuideConsent.agree();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DockHistoryFragment page = DockHistoryFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        page.showDialog();
        // The dialog window's layout params get a token only once it is bound to a host window.
        assertNotNull(page.menuDialog.mAlertDialog.getWindow().getAttributes().token);
    }

    /** The clear button shows the grey clear icon on the light theme and the white one on the dark theme. */
    @Test
    public void clearIconFollowsTheTheme() {
        GuideConsent.agree();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DockHistoryFragment page = DockHistoryFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        assertEquals(R.drawable.search_bar_clear, shadowOf(page.icon.getDrawable()).getCreatedFromResId());
        // "+night" adds the night qualifier to the current configuration; the test then calls
        // updateClearStyle itself so the icon is chosen again under that configuration.
        RuntimeEnvironment.setQualifiers("+night");
        page.updateClearStyle();
        assertEquals(R.drawable.ic_clear_white, shadowOf(page.icon.getDrawable()).getCreatedFromResId());
    }
}
