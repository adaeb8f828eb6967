package com.huawei.search.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/** Job 10: the voice capture screen, without a speech engine, returns an empty result. */
@RunWith(RobolectricTestRunner.class)
public class AsrCaptureActivityTest {
    @Test
    public void backReturnsEmptyResult() {
        AsrCaptureActivity activity = Robolectric.buildActivity(AsrCaptureActivity.class).setup().get();
        activity.onBackPressed();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("", shadow.getResultIntent().getStringExtra("result"));
    }
}
