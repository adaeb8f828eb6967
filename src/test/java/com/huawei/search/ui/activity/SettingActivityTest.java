package com.huawei.search.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.huawei.openalliance.ad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import unnamed.AboutFragment;
import unnamed.SettingFragment;

/** Settings open as the domestic list or redirect overseas; a sub page is chosen by its tag. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @Test
    @Config(qualifiers = "zh-rCN")
    public void domesticAndPcSettingsShowTheList() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertFalse(activity.isFinishing());
        Fragment left = activity.getSupportFragmentManager().findFragmentById(R.id.setting_left_pane);
        assertTrue(left instanceof SettingFragment);
        PcSettingActivity pc = Robolectric.buildActivity(PcSettingActivity.class).setup().get();
        assertTrue(pc.getSupportFragmentManager().findFragmentById(R.id.setting_left_pane) instanceof SettingFragment);
    }

    @Test
    public void overseasSettingsRedirect() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(OverseaSettingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void subPageChosenByTag() {
        Intent intent = new Intent().putExtra("fragment_tag", "about_fragment");
        SettingSubActivity sub = Robolectric.buildActivity(SettingSubActivity.class, intent).setup().get();
        assertTrue(sub.getSupportFragmentManager().findFragmentById(R.id.subContainer) instanceof AboutFragment);
        intent = new Intent().putExtra("fragment_tag", "bogus");
        assertTrue(Robolectric.buildActivity(SettingSubActivity.class, intent).setup().get().isFinishing());
    }
}
