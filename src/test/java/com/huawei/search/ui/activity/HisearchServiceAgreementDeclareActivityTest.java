/*
 * Opens HisearchServiceAgreementDeclareActivity with or without a Region extra. It checks that the
 * number of items shown matches AgreementItemProvider's EU or default set, and that none of them
 * is empty. It also checks that the items stack downward and that the update time can be scrolled
 * into view.
 */
package com.huawei.search.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.huawei.search.OnScreen;

import unnamed.AgreementItemProvider;
import unnamed.Region;

/** The terms page shows the item set of the region it is given, defaulting when none is given. */
@RunWith(RobolectricTestRunner.class)
public class HisearchServiceAgreementDeclareActivityTest {
    /**
     * A null region leaves out the extra entirely, so the activity's default path is taken.
     */
    private HisearchServiceAgreementDeclareActivity open(Region region) {
        Intent intent = new Intent();
        if (region != null) {
            intent.putExtra("region_country", region);
        }
        return Robolectric.buildActivity(HisearchServiceAgreementDeclareActivity.class, intent).setup().get();
    }

    @Test
    public void itemsFollowTheRegion() {
        HisearchServiceAgreementDeclareActivity europe = open(Region.EU);
        assertEquals(AgreementItemProvider.getEuropeItems().size(), europe.contentLayout.getChildCount());
        assertFalse(europe.updateTimeView.getText().toString().isEmpty());
        for (int i = 0; i < europe.contentLayout.getChildCount(); i++) {
            // Every child of the content layout is cast to TextView, so the layout must hold only
            // TextViews.
            assertFalse(((android.widget.TextView) europe.contentLayout.getChildAt(i)).getText().toString().isEmpty());
        }
        HisearchServiceAgreementDeclareActivity other = open(null);
        assertEquals(AgreementItemProvider.getDefaultItems().size(), other.contentLayout.getChildCount());
    }

    @Test
    @Config(qualifiers = "en-rUS-w360dp-h780dp-xhdpi")
    public void itemsReadDownTheScreenAndScrollToTheUpdateTime() {
        HisearchServiceAgreementDeclareActivity europe = open(Region.EU);
        // Children 1 and 2 are compared; the second must be on screen and start no higher than the
        // first one ends.
        android.view.View first = europe.contentLayout.getChildAt(1);
        android.view.View second = europe.contentLayout.getChildAt(2);
        OnScreen.assertOnScreen(second);
        assertTrue(second.getTop() >= first.getBottom());
        android.view.View time = europe.updateTimeView;
        // Asks the scroll parent to bring the whole update-time view on screen at once; idling the
        // looper lets that scroll apply.
        time.requestRectangleOnScreen(new android.graphics.Rect(0, 0, time.getWidth(), time.getHeight()), true);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        OnScreen.assertOnScreen(time);
    }
}
