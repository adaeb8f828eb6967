package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.search.GuideConsent;
import com.huawei.search.HomeActivity;
import com.huawei.search.OnScreen;
import com.huawei.search.R;
import com.huawei.search.stub.SearchServiceStub;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Job 5: typing on the home page shows the installed app whose name matches among the instant suggestions. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocalSearchManagerTest.LauncherSearchable.class)
public class SearchPageContextTest {
    @After
    public void stopServer() {
        SearchServiceStub.stop();
    }

    @Test
    public void typingShowsMatchingInstalledApp() throws Exception {
        SearchServiceStub.start();
        Application app = RuntimeEnvironment.getApplication();
        ComponentName main = new ComponentName("com.example.calc", "com.example.calc.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main).nonLocalizedLabel = "Calculator";
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        Robolectric.setupContentProvider(LocalSearchManagerTest.LauncherProvider.class, LocalSearchHelper.allAppsProviderAuthority);

        GuideConsent.agree();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        OnScreen.idleUntil(() -> home.findViewById(R.id.search_edit_view) != null);
        HomeFragment fragment = (HomeFragment) home.getSupportFragmentManager().findFragmentByTag("fragment_tag_home");
        fragment.searchBar.getSearchEdit().setText("calc");
        ShadowLooper.idleMainLooper();
        InstantSearchFragment page = (InstantSearchFragment) fragment.getChildFragmentManager()
            .findFragmentByTag(BaseHomeFragment.FRAGMENT_TAG_INSTANT);
        RecyclerView list = page.getView().findViewById(R.id.rv);
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() < 1; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 360, 800);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Calculator", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
    }
}
