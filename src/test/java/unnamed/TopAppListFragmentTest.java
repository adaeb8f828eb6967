/*
 * Tests of the hot-app list. The first attaches the fragment to a host activity and feeds it three
 * RecommendInfo entries of type 1, each with its own web URL. It measures and lays out the
 * RecyclerView by hand so rows exist without a frame pass. It then taps a control in the first row
 * and expects the next started activity to carry the first app's URL. The second test checks the
 * icon corner radius under xhdpi qualifiers.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.huawei.search.model.server.RecommendInfo;
import com.huawei.search.utils.UiUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** Job 20: the hot-app list shows its apps; tapping one opens it (no app market here: its web page). */
@RunWith(RobolectricTestRunner.class)
public class TopAppListFragmentTest {
    @Test
    public void tappingAHotAppOpensIt() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Both arguments are null.
        TopAppListFragment fragment = TopAppListFragment.newInstance(null, null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        List<Object> apps = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            RecommendInfo app = new RecommendInfo();
            app.setName("App " + i);
            app.setPackageName("com.example.app" + i);
            app.setType(1);
            app.setWapUrl("http://127.0.0.1/page/app" + i);
            apps.add(app);
        }
        fragment.setItems(apps);
        // Width exactly 1080 px and height at most 2000 px. The explicit measure and layout create
        // the child rows, so getChildAt(0) is not null.
        fragment.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        fragment.recyclerView.layout(0, 0, 1080, 2000);
        // The adapter must hold all three entries given to setItems.
        assertEquals(3, fragment.adapter.getItemCount());
        Utilities.setEnabled(true); // as the home screen does when it is in front
        View first = fragment.recyclerView.getChildAt(0);
        first.findViewById(R.id.homePage_listened).performClick();
        // Runs anything the click posted to the main looper before the started activity is read.
        ShadowLooper.idleMainLooper();
        // getNextStartedActivity returns the intent the click started; null here would fail on the
        // next line.
        Intent next = Shadows.shadowOf(host.getApplication()).getNextStartedActivity();
        // The first row corresponds to app 1, so its URL is expected.
        assertEquals(Uri.parse("http://127.0.0.1/page/app1"), next.getData());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void hotAppIconCornersAreEightDpOnATwoTimesDensityScreen() {
        // the hot-app icons are rounded by 8 dp: 16 px at density 2
        assertEquals(16, UiUtil.getIconCornerRadius());
    }
}
