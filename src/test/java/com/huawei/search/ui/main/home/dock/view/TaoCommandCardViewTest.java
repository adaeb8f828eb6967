/*
 * Checks that the share-code card queries a stubbed shopping server when it shows a command. For a
 * known code it fills in its product info; for an unknown code it keeps none and opens the
 * unknown-goods page on tap. The server stub is started inside the test and stopped after each
 * test.
 */
package com.huawei.search.ui.main.home.dock.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.huawei.search.stub.SearchServiceStub;
import com.huawei.search.ui.activity.UnknownGoodsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Job 18: the share-code card asks the shopping server for the code's product. */
@RunWith(RobolectricTestRunner.class)
public class TaoCommandCardViewTest {
    @After
    public void tearDown() {
        SearchServiceStub.stop();
    }

    /**
     * Polls up to 200 times at 50 ms, about ten seconds, idling the main looper each round so
     * results posted back to it are delivered. It returns silently on timeout, leaving the
     * following assertion to fail.
     */
    private static void waitFor(TaoCommandCardView card) throws InterruptedException {
        for (int i = 0; i < 200 && card.shoppingInfo == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void cardShowsProductOfShareCode() throws Exception {
        SearchServiceStub.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TaoCommandCardView card = new TaoCommandCardView(host);
        card.showCommand("Rain jacket", "Rain jacket, copy this code and open the shopping app");
        assertEquals(View.VISIBLE, card.getVisibility());
        waitFor(card);
        assertTrue(card.shoppingInfo.getDetailUrl().getTaoBaoUrl().endsWith("/page/product1"));

        // A code that names no product leaves no info: a tap opens the unknown-goods page.
        TaoCommandCardView unknown = new TaoCommandCardView(host);
        unknown.showCommand("Teapot", "Teapot share code");
        // No info is expected here, so instead of polling for it the test waits a fixed second (20
        // × 50 ms) before asserting it stayed null.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertNull(unknown.shoppingInfo);
        unknown.rootView.performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(UnknownGoodsActivity.class.getName(), started.getComponent().getClassName());
    }
}
