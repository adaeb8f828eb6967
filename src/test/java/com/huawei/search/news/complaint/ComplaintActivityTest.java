/*
 * Covers three news feedback paths: the complaint menu opened from a card's more button, the web
 * complaint page for a report, and that page when offline. The first test places a 48 px anchor in
 * a bare activity and opens ComplaintActivity for it. It then checks that both top buttons sit on
 * screen below the anchor, taps not-interested, and posts a feedback action to the stub server.
 * The other two tests start H5ComplaintActivity from the application and build the intent it
 * started. tearDown stops the stub after every test.
 */
package com.huawei.search.news.complaint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.huawei.search.GuideConsent;
import com.huawei.search.OnScreen;
import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.NewsFeedbackRequestV2Data;
import com.huawei.search.net.HttpHelper;
import com.huawei.search.stub.SearchServiceStub;
import com.huawei.search.ui.activity.H5ComplaintActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.ViewTrackInfo;

/** Job 14: dislike, complain about or report a news item; the feedback reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class ComplaintActivityTest {
    @After
    public void tearDown() {
        SearchServiceStub.stop();
    }

    @Test
    public void dislikeReachesTheItemAndTheServer() throws Exception {
        SearchServiceStub.start();
        GuideConsent.agree();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // the card's "more" button in the upper half of the feed: the menu opens below it
        View more = new View(host);
        FrameLayout.LayoutParams at = new FrameLayout.LayoutParams(48, 48);
        // The anchor sits 200 px from the left and spans 180 to 228 px from the top of the content
        // frame.
        at.setMargins(200, 180, 0, 0);
        ((FrameLayout) host.findViewById(android.R.id.content)).addView(more, at);
        ShadowLooper.idleMainLooper();
        List<String> got = new ArrayList<>();
        ViewTrackInfo info = new ViewTrackInfo();
        info.setView(more);
        // The callback records each close as "addition/closeType", so the test can check what the
        // page reports back.
        info.setCallback((view, addition, closeType) -> got.add(addition + "/" + closeType));
        // open only starts the page; the intent is read back from the host and the activity is
        // built from it.
        ComplaintActivity.open(host, info, null, -1, null);
        Intent next = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(ComplaintActivity.class.getName(), next.getComponent().getClassName());
        ComplaintActivity page = Robolectric.buildActivity(ComplaintActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        View window = page.getWindow().getDecorView();
        for (View button : new View[] {page.topComplaintView.disinterestButton, page.topComplaintView.complaintButton}) {
            Rect shown = new Rect();
            assertTrue(button.isShown() && button.getGlobalVisibleRect(shown) && shown.height() > 0);
            // A button top below 228 px, the anchor's bottom edge, shows that the menu opened
            // below the anchor. Each button must also end inside the window.
            assertTrue(shown.top > 228 && shown.bottom <= window.getHeight() && shown.right <= window.getWidth());
        }
        page.topComplaintView.disinterestButton.performClick();
        ShadowLooper.idleMainLooper();
        // Exactly one callback is expected, with the not-interested text and close type 1.
        assertEquals(Collections.singletonList("Not interested/1"), got);

        NewsFeedbackRequestV2Data.Action action = new NewsFeedbackRequestV2Data.Action().setAction("2").setCardId("n1");
        // feedbackNewsInfo returns an observable. blockingFirst waits for the stub's answer, and
        // timeout makes a server that never answers fail the test after 10 s instead of hanging
        // it.
        assertTrue(HttpHelper.feedbackNewsInfo(Collections.singletonList(action))
            .timeout(10, TimeUnit.SECONDS).blockingFirst().isSuccess());
    }

    @Test
    public void reportOpensTheComplaintPageWithTheItem() {
        // The title and id travel as the contentTitle and contentId extras.
        H5ComplaintActivity.start(HwSearchApp.getInstance(), "T", "42");
        Intent next = Shadows.shadowOf(HwSearchApp.getInstance()).getNextStartedActivity();
        assertEquals(H5ComplaintActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("T", next.getStringExtra("contentTitle"));
        assertEquals("42", next.getStringExtra("contentId"));
        H5ComplaintActivity page = Robolectric.buildActivity(H5ComplaintActivity.class, next).setup().get();
        // loading: the title bar and a spinner in the middle of the page
        assertEquals("Complaint", page.getActionBar().getTitle().toString());
        View spinner = page.findViewById(R.id.progress_circular);
        OnScreen.assertOnScreen(spinner);
        // The spinner must be on screen and under half the window wide.
        assertTrue(spinner.getWidth() < page.getWindow().getDecorView().getWidth() / 2);
    }

    @Test
    public void offlineComplaintPageOpensTheNetworkSettings() {
        // With no active network the page takes the offline path and shows the tip and the
        // settings button.
        Shadows.shadowOf((ConnectivityManager) HwSearchApp.getInstance().getSystemService("connectivity"))
                .setActiveNetworkInfo(null);
        H5ComplaintActivity.start(HwSearchApp.getInstance(), "T", "42");
        Intent next = Shadows.shadowOf(HwSearchApp.getInstance()).getNextStartedActivity();
        H5ComplaintActivity page = Robolectric.buildActivity(H5ComplaintActivity.class, next).setup().get();
        TextView tip = page.findViewById(R.id.num_7f0a0820);
        OnScreen.assertOnScreen(tip);
        assertEquals("No network connection", tip.getText().toString());
        TextView button = page.findViewById(R.id.num_7f0a00fa);
        OnScreen.assertOnScreen(button);
        assertEquals("Network settings", button.getText().toString());
        // The button must open the airplane mode settings.
        button.performClick();
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, Shadows.shadowOf(page).getNextStartedActivity().getAction());
    }
}
