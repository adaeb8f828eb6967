package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.TextureView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.tabs.TabLayout;
import com.huawei.search.GuideConsent;
import com.huawei.search.HomeActivity;
import com.huawei.search.MainActivity;
import com.huawei.search.handler.ShoppingNetManager;
import com.huawei.search.OnScreen;
import com.huawei.search.shortvideo.view.ShortVideoPageActivity;
import com.huawei.search.stub.SearchServiceStub;
import com.huawei.search.ui.activity.H5DetailSdkActivity;
import com.huawei.search.ui.activity.SettingActivity;
import com.huawei.search.ui.main.home.dock.view.TaoCommandCardView;
import com.huawei.search.ui.setting.view.SettingItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/**
 * The search dock's channel tabs on a domestic device: named in Chinese, and a tapped tab stays chosen; the
 * shopping dock button opens the product page. Home's search bar, topic card and history tags.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN-w360dp-h780dp-xhdpi")
public class ChannelTabsTest {
    @Before
    public void setUp() {
        ShoppingNetManager.sBaseUrl = ""; // an earlier test's server is gone: the shopping client reads this one's
    }

    @After
    public void tearDown() {
        SearchServiceStub.stop();
    }

    private static <T> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            T found = type.isInstance(f) ? type.cast(f) : find(f.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The channel row: the tab layout that holds the channels. */
    private static TabLayout tabRow(View v) {
        if (v instanceof TabLayout && ((TabLayout) v).getTabCount() > 0) {
            return (TabLayout) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TabLayout t = tabRow(((ViewGroup) v).getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    private static String title(TabLayout tabs, int i) {
        ViewGroup custom = (ViewGroup) tabs.getTabAt(i).getCustomView();
        return ((TextView) custom.getChildAt(0)).getText().toString();
    }

    /** Home after consent, started twice: the channel config came with the first start; the next start reads it. */
    private static HomeActivity home() throws Exception {
        SearchServiceStub.start();
        GuideConsent.agree();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        OnScreen.settle();
        home.finish();
        home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        OnScreen.settle();
        return home;
    }

    @Test
    public void tappedNewsTabStaysChosenAndTabsAreNamedInChinese() throws Exception {
        HomeActivity home = home();
        TabLayout tabs = tabRow(find(home.getSupportFragmentManager(), TabChannelFragment.class).getView());
        assertEquals("推荐", title(tabs, 0));
        assertEquals("新闻", title(tabs, 2));
        assertEquals("视频", title(tabs, 3));

        tabs.getTabAt(2).getCustomView().performClick();
        OnScreen.settle();
        // the signed-out account's answer changes no login state: the tab is not sent back to "For you"
        assertEquals(2, tabs.getSelectedTabPosition());
        // the News page shows its first card in the window, with the card's close button (the dislike menu)
        View card = withText(home.getWindow().getDecorView(), "Sunny weekend ahead");
        OnScreen.assertOnScreen(card);
        OnScreen.assertOnScreen(((View) card.getParent()).findViewById(com.huawei.search.R.id.num_7f0a01a7));
    }

    @Test
    public void tappedVideoTabStaysChosenAndShowsItsCards() throws Exception {
        HomeActivity home = home();
        TabLayout tabs = tabRow(find(home.getSupportFragmentManager(), TabChannelFragment.class).getView());
        tabs.getTabAt(3).getCustomView().performClick();
        OnScreen.settle();
        assertEquals(3, tabs.getSelectedTabPosition());
        // each video card takes its own height, so the second card's title shows in the window too
        View videos = find(home.getSupportFragmentManager(), ShortVideoFragment.class).getView();
        OnScreen.assertOnScreen(withText(videos, "Coast line by train"));
    }

    @Test
    public void tappedVideoCardPlaysInTheVideoPage() throws Exception {
        HomeActivity home = home();
        TabLayout tabs = tabRow(find(home.getSupportFragmentManager(), TabChannelFragment.class).getView());
        tabs.getTabAt(3).getCustomView().performClick();
        OnScreen.settle();
        View card = withText(find(home.getSupportFragmentManager(), ShortVideoFragment.class).getView(), "Coast line by train");
        while (!card.isClickable()) {
            card = (View) card.getParent();
        }
        card.performClick();
        ActivityController<ShortVideoPageActivity> opened = Robolectric.buildActivity(ShortVideoPageActivity.class,
            Shadows.shadowOf(home).getNextStartedActivity()).setup();
        ShortVideoPageActivity page = opened.get();
        VideoViewHolder first = (VideoViewHolder) page.recyclerView.findViewHolderForAdapterPosition(0);
        OnScreen.idleUntil(() -> first.getVideoView().getTextureView() != null
            && first.getVideoView().getTextureView().getSurfaceTextureListener() != null);
        // the window's renderer (a device's GPU, absent here) makes the texture's surface available
        TextureView texture = first.getVideoView().getTextureView();
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(false), texture.getWidth(),
            texture.getHeight());
        OnScreen.idleUntil(() -> PlaybackManager.getInstance().isPlaying());
        // the tapped video heads the page's list and plays in the player
        assertEquals("Coast line by train", first.getTitleView().getText().toString());
        OnScreen.assertOnScreen(first.getVideoView().getTextureView());
        assertTrue(PlaybackManager.getInstance().isPlaying());
        opened.pause().stop().destroy(); // the shared player is released for the next tests
    }

    @Test
    public void shoppingDockButtonShowsTheProductPage() throws Exception {
        HomeActivity home = home();
        tapDock(home, "购物");
        View pager = home.findViewById(com.huawei.search.R.id.shopping_viewpager);
        OnScreen.assertOnScreen(pager);
        assertNotNull(find(home.getSupportFragmentManager(), ShoppingProductFragment.class));
        OnScreen.assertOnScreen(withText(pager, "Rain jacket"));

        // a tapped product opens its page in the app's web page, as a shopping page
        View product = withText(pager, "Rain jacket");
        while (!product.isClickable()) {
            product = (View) product.getParent();
        }
        product.performClick();
        Intent next = Shadows.shadowOf(home.getApplication()).getNextStartedActivity();
        H5DetailSdkActivity page = Robolectric.buildActivity(H5DetailSdkActivity.class, next).setup().get();
        OnScreen.settle();
        assertEquals("WebViewPage_shopping", page.getPageName());
        WebView web = page.webView.getWebComponentApi().getWebView();
        assertTrue(String.valueOf(Shadows.shadowOf(web).getLastLoadedUrl()),
                String.valueOf(Shadows.shadowOf(web).getLastLoadedUrl()).endsWith("/page/product1"));
        OnScreen.assertOnScreen(web);
    }

    @Test
    public void shoppingPageSettlesAfterAPullToRefresh() throws Exception {
        HomeActivity home = home();
        int[] layouts = {0};
        home.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (++layouts[0] > 500) {
                throw new IllegalStateException("the window is laid out without end");
            }
        });
        tapDock(home, "购物");
        // the user pulls the product page down and lets go: the page reloads
        View page = home.findViewById(com.huawei.search.R.id.shopping_refresh);
        long t = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 360, 300, 0));
        for (int y = 320; y <= 900; y += 20) {
            page.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 360, y, 0));
        }
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 360, 900, 0));
        OnScreen.settle();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        View pager = home.findViewById(com.huawei.search.R.id.shopping_viewpager);
        OnScreen.idleUntil(() -> withText(pager, "Rain jacket") != null); // the reloaded products
        OnScreen.assertOnScreen(withText(pager, "Rain jacket"));
    }

    @Test
    public void travelAndShoppingDockButtonsShowTheirIconsWhenNotChosen() throws Exception {
        HomeActivity home = home();
        for (String label : new String[] {"出行", "购物"}) {
            ImageView icon = ((View) withText(home.getWindow().getDecorView(), label).getParent())
                .findViewById(com.huawei.search.R.id.icon);
            OnScreen.idleUntil(() -> icon.getDrawable() != null);
            assertNotNull(label, icon.getDrawable());
            OnScreen.assertOnScreen(icon);
        }
    }

    private static void tapDock(HomeActivity home, String label) throws InterruptedException {
        View button = withText(home.getWindow().getDecorView(), label);
        while (!button.isClickable()) { // the tap goes to the dock item that holds the label
            button = (View) button.getParent();
        }
        button.performClick();
        OnScreen.settle();
    }

    @Test
    public void secondStartShowsTheHotWordCard() throws Exception {
        HomeActivity home = home();
        // the board's tabs come from memory at once, before the card's page first shows; it loads them when it does
        OnScreen.assertOnScreen(withText(home.findViewById(com.huawei.search.R.id.hot_word_view), "weather today"));
    }

    @Test
    public void homeStartedAgainAfterTheFirstIsDestroyedShowsTheTopicCard() throws Exception {
        // earlier tests' homes are never destroyed: their card receivers, first in line, would take the one card view
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
        SearchServiceStub.start();
        GuideConsent.agree();
        ActivityController<HomeActivity> first = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup();
        OnScreen.idleUntil(() -> SharedPrefsUtil.getLong("HotDataCommonInfo", "lastRequestTopicTime", 0) > 0);
        first.pause().stop().destroy();
        // within ten minutes the server is not asked again: the cards saved by the first start show
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        OnScreen.idleUntil(() -> withText(home.getWindow().getDecorView(), "Travel this week") != null);
        OnScreen.settle();
        OnScreen.assertOnScreen(withText(home.getWindow().getDecorView(), "Travel this week"));
        // the card's item is a tap target of its own height around its title
        View item = withText(home.getWindow().getDecorView(), "New rail timetable");
        OnScreen.assertOnScreen(item);
        View content = (View) item.getParent();
        assertEquals(com.huawei.search.R.id.card_view, content.getId());
        OnScreen.assertOnScreen(content);
    }

    @Test
    public void historyTagsLeaveHomeWhenTheHistorySwitchIsTurnedOff() throws Exception {
        SearchServiceStub.start();
        GuideConsent.agree();
        ServiceRegistry.getEventModule().recordSearchWord("dogs", "input");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        OnScreen.settle();
        OnScreen.assertOnScreen(withText(home.findViewById(com.huawei.search.R.id.rl_search_history), "dogs"));

        SettingItemView history = Robolectric.buildActivity(SettingActivity.class).setup().get()
            .findViewById(com.huawei.search.R.id.history_search);
        history.switchView.performClick();
        OnScreen.settle();
        View tag = withText(home.getWindow().getDecorView(), "dogs");
        assertFalse("the tag still shows on home", tag != null && tag.isShown());
        HomeActivity next = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        OnScreen.settle();
        tag = withText(next.getWindow().getDecorView(), "dogs");
        assertFalse("the tag shows on the next start", tag != null && tag.isShown());
    }

    @Test
    public void scanIconShowsBesideTheSearchBoxWithTheScannerInstalled() throws Exception {
        PackageInfo scanner = new PackageInfo();
        scanner.packageName = "com.huawei.scanner";
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(scanner);
        HomeActivity home = home();
        OnScreen.assertOnScreen(home.findViewById(com.huawei.search.R.id.scan_button));
    }

    @Test
    public void hotListTabAsksForItsBoardCardAndSaysWhenItCannotLoad() throws Exception {
        HomeActivity home = home();
        TabLayout tabs = tabRow(find(home.getSupportFragmentManager(), TabChannelFragment.class).getView());
        tabs.getTabAt(4).getCustomView().performClick();
        OnScreen.settle();
        View page = find(home.getSupportFragmentManager(), HotSearchTabFragment.class).getView();
        // the card renderer is a stand-in, so the board card never loads and the page says so
        OnScreen.assertOnScreen(withText(page, "Couldn't load this page"));
        View retry = withText(page, "Retry");
        OnScreen.assertOnScreen(retry);
        // a retry asks for the board card again: the page waits for it before it fails once more
        retry.performClick();
        assertEquals(View.GONE, retry.getVisibility());
        OnScreen.settle();
        OnScreen.assertOnScreen(retry);
        // the failed loads bring the page's banner, which says what failed
        OnScreen.assertOnScreen(withText(page, "Service unavailable. Try again later."));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the card's text wraps as on a device
    public void shareCodeCopiedElsewhereBringsItsCardOnReturnAndItsTapOpensTheProduct() throws Exception {
        SearchServiceStub.start();
        GuideConsent.agree();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup();
        OnScreen.settle();
        // the user copies a shopping share code in another app and comes back
        home.pause();
        ClipboardUtils.copyToClipboard("Rain jacket, copy this code and open the shopping app");
        // a device stamps a clip in wall-clock time; Robolectric stamps it with the uptime
        ReflectionHelpers.callInstanceMethod(home.get().getSystemService(ClipboardManager.class).getPrimaryClipDescription(),
            "setTimestamp", ReflectionHelpers.ClassParameter.from(long.class, System.currentTimeMillis()));
        home.resume();
        DockerFragment dock = find(home.get().getSupportFragmentManager(), DockerFragment.class);
        OnScreen.idleUntil(dock::isPopupShowing);
        assertTrue(dock.isPopupShowing());
        TextView card = dock.dockerPopup.getContentView().findViewById(com.huawei.search.R.id.tao_search_tv);
        assertEquals("Rain jacket, copy this code and open the shopping app", card.getText().toString());
        OnScreen.assertOnScreen(card);
        // the card sits just above the dock: it covers neither the dock nor home above it with empty room
        int[] cardAt = new int[2];
        int[] dockAt = new int[2];
        card.getLocationOnScreen(cardAt);
        home.get().findViewById(com.huawei.search.R.id.search_docker_content_container).getLocationOnScreen(dockAt);
        assertEquals(dockAt[1], cardAt[1] + card.getHeight());
        assertEquals(card.getHeight(), card.getRootView().getHeight());

        // once the server has named the code's product, a tap opens the product's page in the app
        TaoCommandCardView view = (TaoCommandCardView) card.getParent().getParent();
        OnScreen.idleUntil(() -> view.shoppingInfo != null);
        view.rootView.performClick();
        H5DetailSdkActivity page = Robolectric.buildActivity(H5DetailSdkActivity.class,
            Shadows.shadowOf(home.get().getApplication()).getNextStartedActivity()).setup().get();
        OnScreen.settle();
        WebView web = page.webView.getWebComponentApi().getWebView();
        assertTrue(String.valueOf(Shadows.shadowOf(web).getLastLoadedUrl()).endsWith("/page/product1"));
        OnScreen.assertOnScreen(web);
    }

    /** The shown view with the text, else any with it, else null. */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        View found = null;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View t = withText(((ViewGroup) v).getChildAt(i), text);
                if (t != null && (found == null || t.isShown())) {
                    found = t;
                }
            }
        }
        return found;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void dockOverTheVideoCardsShowsNoPageTextThroughIt() throws Exception {
        HomeActivity home = home();
        TabLayout tabs = tabRow(find(home.getSupportFragmentManager(), TabChannelFragment.class).getView());
        tabs.getTabAt(3).getCustomView().performClick();
        OnScreen.settle();
        View window = home.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        // left of the dock's first label, where the third card's title lies under the dock: the dock's plain light bar
        View dock = home.findViewById(com.huawei.search.R.id.search_docker_content_container);
        int[] at = new int[2];
        int[] label = new int[2];
        dock.getLocationInWindow(at);
        withText(dock, "搜索").getLocationInWindow(label);
        String light = Integer.toHexString(home.getColor(com.huawei.search.R.color.num_7f0600ab));
        for (int x = at[0]; x < label[0]; x++) {
            for (int y = at[1]; y < at[1] + dock.getHeight(); y++) {
                assertEquals(x + "," + y, light, Integer.toHexString(screen.getPixel(x, y)));
            }
        }
    }
}
