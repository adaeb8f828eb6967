package com.huawei.search;

import com.huawei.search.ui.guide.HiSearchGuideActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** Tests begin behind the privacy gate; this passes it the way a user does, through the first-run guide. */
public final class GuideConsent {
    private GuideConsent() {
    }

    public static void agree() {
        HiSearchGuideActivity guide = Robolectric.buildActivity(HiSearchGuideActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        OnScreen.assertOnScreen(guide.findViewById(R.id.agree_privacy_button));
        guide.findViewById(R.id.agree_privacy_button).performClick();
        ShadowLooper.idleMainLooper();
    }
}
