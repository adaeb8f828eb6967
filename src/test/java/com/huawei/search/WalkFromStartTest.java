/*
 * Walks the app from its homepage deep link through consent, home, channels, docker tabs, settings
 * and search, on a fixed phone size with native graphics. Each control is touched at its middle,
 * as a finger would touch it, after OnScreen checks that it is on screen. view and find look for a
 * control in the activity's decor view and then in any windows over it, so a dialog or popup wins
 * over the screen below. follow keeps top on the activity that would be in front: it builds each
 * activity the current one starts, and pops back with the result when the top finishes. The search
 * service stub runs from setUp to tearDown.
 */
package com.huawei.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.search.stub.SearchServiceStub;
import com.huawei.search.ui.activity.SettingActivity;
import com.huawei.search.ui.docker.views.DockerItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * A user's walk from the start on a 360 x 740 dp phone, by touches at the middle of each control: a control
 * that is 0 px, off the screen or covered by another view fails the walk.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "zh-rCN-w360dp-h740dp-xhdpi")
public class WalkFromStartTest {
    /**
     * The activity in front. touch and view read it, and follow replaces it as screens open and
     * close.
     */
    private Activity top;

    @Before
    public void setUp() throws Exception {
        // Started before any activity is built and stopped in tearDown, so the stub runs for the
        // whole walk.
        SearchServiceStub.start();
    }

    @After
    public void tearDown() {
        SearchServiceStub.stop();
    }

    @Test
    public void everyWayInFromTheStartIsOnScreenAndTakesATouch() throws Exception {
        // The walk starts from the homepage deep link as an ACTION_VIEW intent to MainActivity;
        // setup() takes the activity through create, start and resume.
        Intent start = new Intent(Intent.ACTION_VIEW, Uri.parse("search://com.huawei.search/homepage"));
        top = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        // MainActivity may start another screen at once; follow builds it and makes it top, so the
        // next touch lands on the screen that is shown.
        follow();
        // Agreeing must lead to HomeActivity. The home instance is kept so the walk can check
        // later that finishing settings returns to this same object.
        touch(R.id.agree_privacy_button);
        assertEquals(HomeActivity.class, top.getClass());
        Activity home = top;
        // These three are checked for size, place and cover without being touched.
        for (int id : new int[] {R.id.search_edit_view, R.id.search_button, R.id.more_button}) {
            OnScreen.assertOnScreen(view(id, null));
        }
        // Each channel title is found by its text and touched. Then either the title or its parent
        // must report selected, whichever of the two the tab marks.
        for (String channel : new String[] {"天气", "新闻", "视频", "热榜", "推荐"}) {
            touch(R.id.channel_title, channel);
            assertTrue(channel, view(R.id.channel_title, channel).isSelected()
                || ((View) view(R.id.channel_title, channel).getParent()).isSelected());
        }
        // Climbs from the touched label through its parents to the enclosing DockerItemView, whose
        // checked field must then be set.
        for (String dock : new String[] {"出行", "购物", "搜索"}) {
            touch(R.id.docker_button_name, dock);
            View item = view(R.id.docker_button_name, dock);
            while (!(item instanceof DockerItemView)) {
                item = (View) item.getParent();
            }
            assertTrue(dock, ((DockerItemView) item).checked);
        }
        // The more button opens a menu. The first title found, depth first, in the top-most window
        // that holds one is touched, and it must open SettingActivity.
        touch(R.id.more_button);
        touch(android.R.id.title, null);
        assertEquals(SettingActivity.class, top.getClass());
        // The first child of the indicator container must be on screen, which shows that the
        // settings page laid out its tabs.
        OnScreen.assertOnScreen(((ViewGroup) view(R.id.setting_fragment_indicator_container, null)).getChildAt(0));
        // After finish, follow pops back to the home instance pushed earlier and passes settings'
        // result to it.
        top.finish();
        follow();
        assertEquals(home, top);
        ((TextView) view(R.id.search_edit_view, null)).setText("weather");
        // The search text is set directly rather than typed. Searching then leads to a page whose
        // tab edit button must open the category settings activity, which is checked by its simple
        // name.
        touch(R.id.search_button);
        touch(R.id.tab_edit_btn);
        assertEquals("CategorySettingActivity", top.getClass().getSimpleName());
    }

    /** Touches the shown view with the id (and text) at its middle, then follows the screens it opens. */
    private void touch(int id) throws Exception {
        touch(id, null);
    }

    /**
     * Idles until view() finds the control. The assertion message names the id's resource entry,
     * the text and the top activity, so a failed walk says what was missing and where.
     */
    private void touch(int id, String text) throws Exception {
        OnScreen.idleUntil(() -> view(id, text) != null);
        View target = view(id, text);
        assertNotNull(top.getResources().getResourceEntryName(id) + " " + text + " not shown on " + top, target);
        OnScreen.assertOnScreen(target);
        int[] at = new int[2];
        target.getLocationInWindow(at);
        // The middle of the view in window coordinates. For example, a 100 x 40 px view at (20,
        // 300) is touched at (70, 320).
        float x = at[0] + target.getWidth() / 2f;
        float y = at[1] + target.getHeight() / 2f;
        // Events go to the root of the target's own window, so a control in a popup is touched
        // through the popup's window and not the activity's.
        View window = target.getRootView();
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make a tap rather than a move. Both are
        // dispatched at once, before the looper is idled.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        window.dispatchTouchEvent(down);
        window.dispatchTouchEvent(up);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // a list row's tap is delayed
        follow();
    }

    /** The shown view with the id (and text) in the top window: a dialog or popup over the screen first. */
    private View view(int id, String text) {
        // The decor view's match is the fallback. Each window over the screen that holds a match
        // replaces it, so the last window in windowsOver's order with a match wins.
        View screen = top.getWindow().getDecorView();
        View hit = find(screen, id, text);
        for (View window : StartProgram.windowsOver(screen)) {
            View found = find(window, id, text);
            hit = found != null ? found : hit;
        }
        return hit;
    }

    /**
     * Searches depth first and returns the first match in child order. A view matches on equal id,
     * isShown (it and all its ancestors visible) and, when text is given, a TextView whose text
     * equals it exactly.
     */
    private static View find(View view, int id, String text) {
        if (view.getId() == id && view.isShown() && (text == null
            || view instanceof TextView && text.contentEquals(((TextView) view).getText()))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View hit = find(((ViewGroup) view).getChildAt(i), id, text);
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }

    /** Opens the screens that the top one starts, and returns to the one below when it finishes. */
    private final java.util.Deque<Activity> below = new java.util.ArrayDeque<>();

    /**
     * Runs up to ten steps, each after OnScreen.settle. A started activity with an explicit
     * component is built and made top, with the old top pushed on below. A finishing top gives way
     * to the one below it, which receives its result. Anything else ends the loop. An intent with
     * no component is left alone, and the walk stays on the current screen.
     */
    private void follow() throws Exception {
        for (int i = 0; i < 10; i++) {
            OnScreen.settle();
            Intent next = Shadows.shadowOf(top).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                below.push(top);
                top = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            } else if (top.isFinishing() && !below.isEmpty()) {
                Activity done = top;
                top = below.pop();
                // Hands the finished screen's result code and data to the screen below, keyed by
                // the finished screen's own intent, as a return from a started screen would.
                Shadows.shadowOf(top).receiveResult(done.getIntent(), Shadows.shadowOf(done).getResultCode(),
                    Shadows.shadowOf(done).getResultIntent());
            } else {
                return;
            }
        }
    }
}
