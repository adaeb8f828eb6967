/*
 * Checks that a web-site result row, set up from a suggestion wrapping a hand-built site, shows
 * the site's URL unchanged in its link text view.
 */
package com.huawei.search.ui.views.item;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.huawei.search.model.server.WebSiteInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.WebSiteSuggestion;

@RunWith(RobolectricTestRunner.class)
public class SearchWebSiteItemViewTest {
    /** A web-site row shows the site's address in its domain link. */
    @Test
    public void domainLinkShowsTheSiteAddress() {
        WebSiteInfo site = new WebSiteInfo();
        site.rtitle = "Example";
        site.rdesc = "An example site";
        site.url = "https://www.example.com";
        SearchWebSiteItemView view = new SearchWebSiteItemView(Robolectric.buildActivity(Activity.class).setup().get());
        view.setup("example", new WebSiteSuggestion(site), null);
        // The match is exact, so any rewriting of the address, such as dropping the scheme, fails
        // it.
        assertEquals("https://www.example.com", view.mUrlView.getText().toString());
    }
}
