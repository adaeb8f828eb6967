/*
 * Tests for CategorySettingActivity: each test seeds the selected or candidate category lists
 * through CategoryUtils or SharedPrefsUtil, builds the activity, then taps or drags items in its
 * two RecyclerViews. Results are checked in three places: the adapters on screen, the bundle from
 * saveInstanceState, and what CategoryUtils reads back. The stored lists are read only after
 * controller.pause(), which is where these tests expect the activity to have written them. Two
 * further tests call CategoryUtils directly: one syncs new cloud categories, and one moves
 * selected ids stored in an old format into the new store.
 */
package com.huawei.search.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.search.model.server.CommonConfigRsp;
import com.huawei.search.model.server.ResultTabConfig;
import com.huawei.search.model.server.ResultTabConfigRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import com.huawei.search.OnScreen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.CategoryUtils;
import unnamed.JsonUtil;
import unnamed.ServiceRegistry;
import unnamed.SharedPrefsUtil;

/** Categories tapped between the lists or dragged within the selected one show so at once and are stored. */
@RunWith(RobolectricTestRunner.class)
public class CategorySettingActivityTest {
    /**
     * True when any non-null entry in the list has the given category id; null entries are skipped
     * and an empty list gives false. It is applied alike to adapter lists, bundle lists and stored
     * lists.
     */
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
        // A single candidate, category 77, is saved as the whole to-be-selected list before the
        // activity starts, so it is the candidate list's first and only item.
        ResultTabConfig video = new ResultTabConfig();
        video.setCategory(77);
        video.setTabName("Video");
        CategoryUtils.saveToBeSelectCategory(new ArrayList<>(Collections.singletonList(video)), "1");
        ActivityController<CategorySettingActivity> controller =
                Robolectric.buildActivity(CategorySettingActivity.class).setup();
        CategorySettingActivity activity = controller.get();
        // A RecyclerView creates its child views only during layout, and this test has no
        // screen-size qualifier. Measuring and laying out at 1000x1000 makes child 0 exist so it
        // can be clicked.
        activity.candidateView.measure(0, 0);
        activity.candidateView.layout(0, 0, 1000, 1000);
        activity.candidateView.getChildAt(0).performClick();
        assertTrue(has(activity.selectedAdapter.getConfigs(), 77));
        // The saved state must carry both a "change" flag and the "selected" list that now holds
        // 77.
        Bundle state = new Bundle();
        controller.saveInstanceState(state);
        assertTrue(state.getBoolean("change"));
        assertTrue(has(state.getParcelableArrayList("selected"), 77));
        // Only after the pause should the stored selected tabs include 77.
        controller.pause();
        assertTrue(has(CategoryUtils.getSelectedTabs(), 77));
    }

    @Test
    @Config(qualifiers = "zh-rCN-w360dp-h780dp-xhdpi")
    public void selectedCategoriesShowUnderTheirTitle() {
        CategorySettingActivity activity = Robolectric.buildActivity(CategorySettingActivity.class).setup().get();
        // At phone size both the "selected" title and the first selected item must lie inside the
        // window.
        OnScreen.assertOnScreen(activity.selectedTitle);
        OnScreen.assertOnScreen(activity.selectedView.getChildAt(0));
    }

    @Test
    @Config(qualifiers = "zh-rCN-w360dp-h780dp-xhdpi")
    public void selectedCategoryTappedOutShowsUnderMoreAtOnceAndIsStored() {
        ActivityController<CategorySettingActivity> controller =
                Robolectric.buildActivity(CategorySettingActivity.class).setup();
        CategorySettingActivity activity = controller.get();
        View first = activity.selectedView.getChildAt(0);
        int[] at = new int[2];
        first.getLocationInWindow(at);
        // The first selected item must start right of x=0, so the list keeps a side margin; the
        // string is the failure message.
        assertTrue("a category sits flush at the window's edge", at[0] > 0);
        View lastItem = activity.selectedView.getChildAt(activity.selectedView.getChildCount() - 1);
        // The item's label is its first child TextView; it is read before the tap so it can be
        // matched once the item has moved.
        String name = ((TextView) ((ViewGroup) lastItem).getChildAt(0)).getText().toString();
        lastItem.performClick();
        // Runs the queued main-thread work so the two lists are rebound before they are inspected.
        ShadowLooper.idleMainLooper();
        // A tapped-out category is expected at the head of the candidate list, position 0.
        TextView moved = (TextView) ((ViewGroup) activity.candidateView.getChildAt(0)).getChildAt(0);
        OnScreen.assertOnScreen(moved);
        assertTrue(name.contentEquals(moved.getText()));
        controller.pause();
        // Once paused, the to-be-selected store must hold a tab with the same name.
        assertTrue(CategoryUtils.getToBeSelectedTabs().stream().anyMatch(c -> name.equals(c.getTabName())));
    }

    @Test
    @Config(qualifiers = "en-rUS-w360dp-h780dp-xhdpi")
    public void fixedCategoryLocalTappedStaysInPlace() {
        CategorySettingActivity activity = Robolectric.buildActivity(CategorySettingActivity.class).setup().get();
        // In en-US the first selected item is "Local", and tapping it must change nothing: the
        // label stays first, the selected count is unchanged and the candidate list stays empty.
        int count = activity.selectedView.getChildCount();
        TextView local = (TextView) ((ViewGroup) activity.selectedView.getChildAt(0)).getChildAt(0);
        assertEquals("Local", local.getText().toString());
        activity.selectedView.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        local = (TextView) ((ViewGroup) activity.selectedView.getChildAt(0)).getChildAt(0);
        OnScreen.assertOnScreen(local);
        assertEquals("Local", local.getText().toString());
        assertEquals(count, activity.selectedView.getChildCount());
        assertEquals(0, activity.candidateAdapter.getItemCount());
    }

    @Test
    @Config(qualifiers = "zh-rCN-w360dp-h780dp-xhdpi")
    public void categoryDraggedOntoAnotherTakesItsPlaceAndIsStored() {
        // Appends two tabs with ids of 70 plus the list size at each step. With three stored tabs,
        // Video gets 73 and Music gets 74, because the list grows between the two.
        List<ResultTabConfig> tabs = new ArrayList<>(CategoryUtils.getSelectedTabs());
        for (String name : new String[] {"Video", "Music"}) {
            ResultTabConfig config = new ResultTabConfig();
            config.setCategory(70 + tabs.size());
            config.setTabName(name);
            tabs.add(config);
        }
        CategoryUtils.saveSelectedCategory(tabs, "1");
        ActivityController<CategorySettingActivity> controller =
                Robolectric.buildActivity(CategorySettingActivity.class).setup();
        RecyclerView grid = controller.get().selectedView;
        // Drags the item at position 3 onto the one at position 2; the dragged tab's name is kept
        // so the swap can be checked.
        String name = tabs.get(3).getTabName();
        View from = grid.getChildAt(3);
        View to = grid.getChildAt(2);
        // One down time is shared by every event so that they form a single gesture.
        long down = SystemClock.uptimeMillis();
        touch(grid, down, MotionEvent.ACTION_DOWN, from.getX() + 5, from.getY() + 5);
        // Holding for a second lets the long press fire before any movement.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // held long enough to pick the category up
        // A 1px move after the long press starts the drag, before the item moves to the target.
        touch(grid, down, MotionEvent.ACTION_MOVE, from.getX() + 6, from.getY() + 5);
        touch(grid, down, MotionEvent.ACTION_MOVE, to.getX(), to.getY() + 5);
        touch(grid, down, MotionEvent.ACTION_UP, to.getX(), to.getY() + 5);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // After the drop, position 2 must show the dragged name exactly once, and after the pause
        // the stored list must hold it at index 2.
        View third = grid.findViewHolderForAdapterPosition(2).itemView;
        ArrayList<View> shown = new ArrayList<>();
        third.findViewsWithText(shown, name, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());
        OnScreen.assertOnScreen(shown.get(0));
        controller.pause();
        assertEquals(name, CategoryUtils.getSelectedTabs().get(2).getTabName());
    }

    /**
     * Builds a MotionEvent with the shared down time, the current time as event time and meta
     * state 0, and dispatches it straight to the view.
     */
    private static void touch(View view, long down, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    @Test
    public void hiddenWebTabIsStoredOnceAndNotShownAfterTwoPauses() {
        // Any category-2 entries are removed first, so exactly one Web tab, inserted at index 1,
        // is stored as selected. A copy is also kept under "selectedDatas_web".
        List<ResultTabConfig> tabs = new ArrayList<>(CategoryUtils.getSelectedTabs());
        tabs.removeIf(config -> config.getCategory() == 2);
        ResultTabConfig web = new ResultTabConfig();
        web.setCategory(2);
        web.setTabName("Web");
        tabs.add(1, web);
        CategoryUtils.saveSelectedCategory(tabs, "1");
        SharedPrefsUtil.putString("selectedDatas", "selectedDatas_web", JsonUtil.toJsonString(web));
        ResultTabConfig video = new ResultTabConfig();
        video.setCategory(77);
        video.setTabName("Video");
        CategoryUtils.saveToBeSelectCategory(new ArrayList<>(Collections.singletonList(video)), "1");
        // With flag_hide_web set, Web must not appear in the selected adapter.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategorySettingActivity.class)
                .putExtra("flag_hide_web", true);
        ActivityController<CategorySettingActivity> controller =
                Robolectric.buildActivity(CategorySettingActivity.class, intent).setup();
        CategorySettingActivity activity = controller.get();
        activity.candidateView.measure(0, 0);
        activity.candidateView.layout(0, 0, 1000, 1000);
        // Moving the candidate marks the lists as changed, so each pause has something to write.
        activity.candidateView.getChildAt(0).performClick();
        // Two pauses mean two saves; afterwards the store must still hold category 2 exactly once,
        // even though it was never shown.
        controller.pause().resume().pause();
        assertFalse(has(activity.selectedAdapter.getConfigs(), 2));
        assertEquals(1, CategoryUtils.getSelectedTabs().stream().filter(c -> c.getCategory() == 2).count());
    }

    @Test
    public void newCloudCategoriesWithTheSameOrderKeepTheirCategoryOrder() {
        // Three new cloud tabs share order 5. After the sync the to-be-selected list must keep
        // them in the order they arrived: Video, Music, Books.
        CategoryUtils.setChangeOrderStatus(true); // the user has arranged the categories before
        List<ResultTabConfig> cloud = new ArrayList<>();
        for (String name : new String[] {"Video", "Music", "Books"}) {
            ResultTabConfig config = new ResultTabConfig();
            config.setTabType(100);
            config.setTabKey(name);
            config.setTabName(name);
            config.setOrder(5);
            config.setViewType(2);
            config.setIsVisable(1);
            cloud.add(config);
        }
        ResultTabConfigRes tabs = new ResultTabConfigRes();
        tabs.setVersion("99");
        tabs.setResultTabConfig(cloud);
        CommonConfigRsp rsp = new CommonConfigRsp();
        rsp.setResultTabConfig(tabs);
        CategoryUtils.syncCategoryConfig(rsp);
        List<String> names = new ArrayList<>();
        for (ResultTabConfig config : CategoryUtils.getToBeSelectedTabs()) {
            names.add(config.getTabName());
        }
        assertEquals(Arrays.asList("Video", "Music", "Books"), names);
    }

    @Test
    public void oldSelectedCategoriesWithOneBeyondTheBuiltInOnesOpenThePage() {
        // An empty new store plus the old id array makes the activity fall back to the old format.
        // It must still open with selected items and write them to the CN key, including id 8.
        ServiceRegistry.getTabCache().saveSelectConfigs(new ArrayList<>(), "1"); // nothing selected in the new store
        // the old format: the selected category ids, stored with no country
        SharedPrefsUtil.putString("selectedDatas", "selectedDatas", "[0,1,8]");
        CategorySettingActivity activity = Robolectric.buildActivity(CategorySettingActivity.class).setup().get();
        assertTrue(activity.selectedAdapter.getItemCount() > 0);
        // kept in the new format, which is written for CN
        String migrated = SharedPrefsUtil.getString("selectedDatas", "selectedDatas_CN", "");
        assertTrue(has(JsonUtil.fromJson(migrated, ResultTabConfigRes.class).getResultTabConfig(), 8));
    }
}
