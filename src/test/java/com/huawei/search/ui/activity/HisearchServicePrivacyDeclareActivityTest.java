package com.huawei.search.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** The privacy statement page opens with its statement items, at home and overseas. */
@RunWith(RobolectricTestRunner.class)
public class HisearchServicePrivacyDeclareActivityTest {
    private static HisearchServicePrivacyDeclareActivity open() {
        HisearchServicePrivacyDeclareActivity activity =
                Robolectric.buildActivity(HisearchServicePrivacyDeclareActivity.class).setup().get();
        assertFalse(activity.isFinishing());
        return activity;
    }

    @Test
    public void overseasListsTheStatementItems() {
        open();
        assertTrue(HisearchServicePrivacyDeclareActivity.contentLayout.getChildCount() > 0);
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void domesticShowsTheStatementPage() {
        HisearchServicePrivacyDeclareActivity activity = open();
        assertTrue(Shadows.shadowOf(activity.htmlView).getLastLoadDataWithBaseURL().data.length() > 0);
    }
}
