/*
 * Builds the home or video screens so their receivers are registered, sends system broadcasts
 * through the application, and idles the main looper to deliver them. Each test then reads the
 * effect a listener leaves: a new background drawable, network events recorded in order, toasts,
 * static flags, or a dialog's system UI flags. Screens that load in the background are given time
 * by polling with real sleeps between looper idles.
 */
package com.huawei.search.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.huawei.search.HomeActivity;
import com.huawei.search.R;
import com.huawei.search.net.bean.NewsModel;
import com.huawei.search.network.NetworkStatusChangedManager;
import com.huawei.search.shortvideo.view.ShortVideoPageActivity;
import com.huawei.search.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import unnamed.CardAdIdUtil;
import unnamed.VideoUtils;

/** System-state broadcasts reach the receivers the home and video screens register, and their listeners act. */
@RunWith(RobolectricTestRunner.class)
public class SystemStateReceiversTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Polls up to 50 times at 100 ms, about 5 seconds, idling the main looper each round; it does
     * not assert, so callers check the result themselves.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The fixed wait runs about 20 rounds of 100 ms toward the 2000 ms mark, letting start-up work
     * set the background before the test takes its snapshot.
     */
    private static HomeActivity home() throws InterruptedException {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // let the start-up background load land first
        long end = System.currentTimeMillis() + 2000;
        await(() -> System.currentTimeMillis() > end);
        return home;
    }

    @Test
    public void wallpaperChangeRebuildsTheHomeBackground() throws InterruptedException {
        View bg = HomeActivity.getMainBgFrameLayout(home());
        Drawable before = bg.getBackground();
        // One more idle with the background unchanged shows that a later change comes from the
        // broadcast, not from work left over from start-up.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(before, bg.getBackground());
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        await(() -> bg.getBackground() != before);
        assertNotSame(before, bg.getBackground());
    }

    /**
     * Builds a NetworkInfo whose detailed state follows the given state: CONNECTED maps to
     * CONNECTED and any other state to DISCONNECTED, with subtype 0 and marked available.
     */
    private static NetworkInfo network(int type, NetworkInfo.State state) {
        return ShadowNetworkInfo.newInstance(state == NetworkInfo.State.CONNECTED ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, state);
    }

    @Test
    public void networkLossAndReturnReachTheListeners() throws InterruptedException {
        Robolectric.buildActivity(HomeActivity.class).setup();
        List<String> seen = new ArrayList<>();
        // The listener records each event as "connected:type", so the expected list gives both
        // order and network type.
        NetworkStatusChangedManager.NetworkChangeListener listener = (connected, type) -> seen.add(connected + ":" + type);
        NetworkStatusChangedManager.getInstance().addListener("test", listener);
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // Every network the manager reports is set to disconnected, so the first broadcast reads
        // as a full loss.
        for (NetworkInfo info : connectivity.getAllNetworkInfo()) {
            shadowOf(connectivity).setNetworkInfo(info.getType(), network(info.getType(), NetworkInfo.State.DISCONNECTED));
        }
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // Only Wi-Fi is brought back, so the second broadcast reports connected with the Wi-Fi
        // type.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // lost (type 0), then regained (type 1): the type that makes result pages search again
        assertEquals(List.of("false:0", "true:1"), seen);
    }

    @Test
    public void videoPageWarnsOnceAboutMobileData() {
        NewsModel item = new NewsModel();
        item.setNewsId("n1");
        item.setVideoUrl("http://127.0.0.1/v.mp4");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VideoUtils.startShortVideoPage(host, item, "home", "f1", null);
        Robolectric.buildActivity(ShortVideoPageActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // The active network is mobile data, and the broadcast is sent twice so that a single
        // toast shows the warning is not repeated.
        shadowOf(connectivity).setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.toast_no_wifi_connected), ShadowToast.getTextOfLatestToast());
        // The toast count covers every toast shown in the test, so no other toast may appear.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void homeAndRecentsKeysReachTheHomeScreen() throws InterruptedException {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        Intent closeDialogs = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // The card flag starts false, so reading true afterwards comes from the home-key
        // broadcast.
        assertFalse(CardAdIdUtil.isCardShowed());
        // home key: handled at once (the home screen marks its cards shown)
        app.sendBroadcast(new Intent(closeDialogs).putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(CardAdIdUtil.isCardShowed());
        // The home key does not set the pressed-home flag.
        assertFalse(BaseActivity.isPressedHome());
        // recents: only marked, handled when the screen stops
        app.sendBroadcast(new Intent(closeDialogs).putExtra("reason", "recentapps"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(BaseActivity.isPressedHome());
        // Pausing and then stopping the screen handles the pending recents mark and clears the
        // flag.
        home.pause().stop();
        assertFalse(BaseActivity.isPressedHome());
    }

    @Test
    public void navigationBarChangeReachesTheOpenMoreDialog() {
        NewsModel item = new NewsModel();
        item.setNewsId("n1");
        item.setVideoUrl("http://127.0.0.1/v.mp4");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VideoUtils.startShortVideoPage(host, item, "home", "f1", null);
        ShortVideoPageActivity page = Robolectric.buildActivity(ShortVideoPageActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // Idling finishes the page's setup so the more click opens its dialog.
        shadowOf(Looper.getMainLooper()).idle();
        page.onMoreClick();
        shadowOf(Looper.getMainLooper()).idle();
        View decor = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Before the broadcast the decor's flags are not exactly low profile, so the later match
        // comes from the broadcast.
        assertNotEquals(View.SYSTEM_UI_FLAG_LOW_PROFILE, decor.getSystemUiVisibility());
        // The navigation-bar action carries minNavigationBar true.
        app.sendBroadcast(new Intent("com.huawei.navigationbar.statuschange").putExtra("minNavigationBar", true));
        shadowOf(Looper.getMainLooper()).idle();
        // portrait: the dialog dims the bars instead of hiding them
        assertEquals(View.SYSTEM_UI_FLAG_LOW_PROFILE, decor.getSystemUiVisibility());
    }
}
