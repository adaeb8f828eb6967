/*
 * Drives voice search end to end on the home screen. It records consent, builds HomeActivity, runs
 * the main looper and finds the home fragment by its tag. It starts voice search, checks that the
 * activity started for a result is AsrCaptureActivity, and feeds back RESULT_OK with a "result"
 * extra of "cats". After the looper runs, the search bar and the first stored history entry must
 * both show that text.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.huawei.search.GuideConsent;
import com.huawei.search.HomeActivity;
import com.huawei.search.ui.activity.AsrCaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** Job 10: voice search on the home page opens the capture screen, and its text is searched. */
@RunWith(RobolectricTestRunner.class)
public class VoiceRecognizerTest {
    @Test
    public void voiceSearchOpensCaptureScreenAndSearchesItsText() {
        // Called before the activity is built, so HomeActivity starts with consent already
        // recorded.
        GuideConsent.agree();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        ShadowLooper.idleMainLooper();
        // findFragmentByTag returns null if no fragment has this tag, which would fail at the next
        // call.
        HomeFragment fragment = (HomeFragment) home.getSupportFragmentManager().findFragmentByTag("fragment_tag_home");

        fragment.startVoiceSearch();
        ShadowActivity.IntentForResult capture = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(AsrCaptureActivity.class.getName(), capture.intent.getComponent().getClassName());

        // Replaying the captured intent makes Robolectric deliver the result for that same
        // request.
        shadowOf(home).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtra("result", "cats"));
        ShadowLooper.idleMainLooper();
        assertEquals("cats", fragment.searchBar.getText());
        // blockingFirst waits for the history stream's first list; its entry at index 0 must hold
        // the spoken query.
        assertEquals("cats", ServiceRegistry.getEventModule().loadHistory().blockingFirst().get(0).getQuery());
    }
}
