package com.huawei.search.ui.activity;

import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.huawei.search.model.server.ResultTabConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import com.huawei.search.OnScreen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.CategoryUtils;

/** A candidate category tapped into the selected list survives recreation and is stored on leaving. */
@RunWith(RobolectricTestRunner.class)
public class CategorySettingActivityTest {
    private static boolean has(List<ResultTabConfig> configs, int category) {
        for (ResultTabConfig config : configs) {
            if (config != null && config.getCategory() == category) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void candidateMovesToSelectedAndIsKept() {
        ResultTabConfig video = new ResultTabConfig();
        video.setCategory(77);
        video.setTabName("Video");
        CategoryUtils.saveToBeSelectCategory(new ArrayList<>(Collections.singletonList(video)), "1");
        ActivityController<CategorySettingActivity> controller =
                Robolectric.buildActivity(CategorySettingActivity.class).setup();
        CategorySettingActivity activity = controller.get();
        activity.candidateView.measure(0, 0);
        activity.candidateView.layout(0, 0, 1000, 1000);
        activity.candidateView.getChildAt(0).performClick();
        assertTrue(has(activity.selectedAdapter.getConfigs(), 77));
        Bundle state = new Bundle();
        controller.saveInstanceState(state);
        assertTrue(state.getBoolean("change"));
        assertTrue(has(state.getParcelableArrayList("selected"), 77));
        controller.pause();
        assertTrue(has(CategoryUtils.getSelectedTabs(), 77));
    }

    @Test
    @Config(qualifiers = "zh-rCN-w360dp-h780dp-xhdpi")
    public void selectedCategoriesShowUnderTheirTitle() {
        CategorySettingActivity activity = Robolectric.buildActivity(CategorySettingActivity.class).setup().get();
        OnScreen.assertOnScreen(activity.selectedTitle);
        OnScreen.assertOnScreen(activity.selectedView.getChildAt(0));
    }

    @Test
    @Config(qualifiers = "zh-rCN-w360dp-h780dp-xhdpi")
    public void selectedCategoryTappedOutShowsUnderMoreAtOnceAndIsStored() {
        ActivityController<CategorySettingActivity> controller =
                Robolectric.buildActivity(CategorySettingActivity.class).setup();
        CategorySettingActivity activity = controller.get();
        android.view.View first = activity.selectedView.getChildAt(0);
        int[] at = new int[2];
        first.getLocationInWindow(at);
        assertTrue("a category sits flush at the window's edge", at[0] > 0);
        android.widget.TextView last = (android.widget.TextView) activity.selectedView
                .getChildAt(activity.selectedView.getChildCount() - 1);
        String name = last.getText().toString();
        last.performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        android.widget.TextView moved = (android.widget.TextView) activity.candidateView.getChildAt(0);
        OnScreen.assertOnScreen(moved);
        assertTrue(name.contentEquals(moved.getText()));
        controller.pause();
        assertTrue(CategoryUtils.getToBeSelectedTabs().stream().anyMatch(c -> name.equals(c.getTabName())));
    }
}
