package com.huawei.search.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.search.GuideConsent;
import com.huawei.search.HomeActivity;
import com.huawei.search.MainActivity;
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

/**
 * Home's hot apps: the stand-in's recommended apps, not installed here, show as a row; a tap opens one.
 * The hot-word card above them shows the stand-in's board words.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class OuterHotAppsViewTest {
    @After
    public void tearDown() {
        SearchServiceStub.stop();
    }

    @Test
    public void recommendedAppsShowOnHomeAndATapOpensOne() throws Exception {
        String base = SearchServiceStub.start();
        GuideConsent.agree();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        OuterHotAppsView apps = home.findViewById(R.id.hot_apps_view);
        ViewGroup row = apps.findViewById(R.id.outer_Your_Hot_Apps_View);
        assertTrue(row.getChildCount() >= 4);
        View first = row.getChildAt(0);
        assertEquals("Notes", ((TextView) first.findViewById(R.id.text_view)).getText().toString());
        assertEquals("Maps", ((TextView) row.getChildAt(1).findViewById(R.id.text_view)).getText().toString());

        // the board's first word in the hot-word card
        RecyclerView words = home.findViewById(R.id.hot_word_view).findViewById(R.id.tab_recycler);
        TextView word = (TextView) words.getChildAt(0).findViewById(R.id.num_7f0a0815);
        assertEquals("weather today", word.getText().toString());
        OnScreen.assertOnScreen(word);

        first.findViewById(R.id.card).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(base + "/page/app-notes", opened.getDataString());
    }
}
