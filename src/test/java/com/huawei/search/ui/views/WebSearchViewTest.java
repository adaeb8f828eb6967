/*
 * Checks the browser hand-off of the web-search view in three steps that share the application's
 * shadow. An empty query starts nothing, and a query before consent starts the tips dialog
 * carrying it. After consent the query goes out as a web-search intent aimed at the preferred
 * browser's package.
 */
package com.huawei.search.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.huawei.search.GuideConsent;
import com.huawei.search.ui.dialog.ShowDialogTipsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** Job 9: the web-search entry hands the query to the browser the user prefers, only once the terms are agreed. */
@RunWith(RobolectricTestRunner.class)
public class WebSearchViewTest {
    /**
     * Registers the component and a filter for the web-search action, so package-manager queries
     * for that action resolve to it.
     */
    private static void addBrowser(ShadowPackageManager pm, ComponentName browser) {
        pm.addActivityIfNotPresent(browser);
        pm.addIntentFilterForActivity(browser, new IntentFilter(Intent.ACTION_WEB_SEARCH));
    }

    @Test
    public void queryGoesToPreferredBrowserAfterConsent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ComponentName first = new ComponentName("com.example.first", "com.example.first.Search");
        ComponentName preferred = new ComponentName("com.example.second", "com.example.second.Search");
        addBrowser(pm, first);
        addBrowser(pm, preferred);
        // Both browsers match the action. Marking the second as preferred lets the test tell a
        // preferred-browser choice apart from simply taking the first match.
        app.getPackageManager().addPreferredActivity(new IntentFilter(Intent.ACTION_WEB_SEARCH),
            IntentFilter.MATCH_CATEGORY_EMPTY, new ComponentName[] {first, preferred}, preferred);
        WebSearchView view = new WebSearchView(app);

        // An empty query must start nothing at all, not even the tips dialog.
        SearchResultList.setUserQuery("");
        view.searchInBrowser();
        assertNull(shadowOf(app).getNextStartedActivity());

        // behind the privacy gate the tips dialog comes first, carrying the query
        SearchResultList.setUserQuery("tea");
        view.searchInBrowser();
        Intent tips = shadowOf(app).getNextStartedActivity();
        assertEquals(ShowDialogTipsActivity.class.getName(), tips.getComponent().getClassName());
        assertEquals("tea", tips.getStringExtra(SearchManager.QUERY));

        GuideConsent.agree();
        // Clears the intents recorded so far, so the next read sees only the search started after
        // consent.
        shadowOf(app).clearNextStartedActivities();
        view.searchInBrowser();
        Intent search = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_WEB_SEARCH, search.getAction());
        assertEquals("tea", search.getStringExtra(SearchManager.QUERY));
        assertEquals("com.example.second", search.getPackage());
    }
}
