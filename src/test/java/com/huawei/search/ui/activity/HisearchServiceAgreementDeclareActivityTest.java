package com.huawei.search.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AgreementItemProvider;
import unnamed.Region;

/** The terms page shows the item set of the region it is given, defaulting when none is given. */
@RunWith(RobolectricTestRunner.class)
public class HisearchServiceAgreementDeclareActivityTest {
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
            assertFalse(((android.widget.TextView) europe.contentLayout.getChildAt(i)).getText().toString().isEmpty());
        }
        HisearchServiceAgreementDeclareActivity other = open(null);
        assertEquals(AgreementItemProvider.getDefaultItems().size(), other.contentLayout.getChildCount());
    }
}
