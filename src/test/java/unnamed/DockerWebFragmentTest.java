package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.huawei.search.GuideConsent;
import com.huawei.search.HomeActivity;
import com.huawei.search.OnScreen;
import com.huawei.search.stub.SearchServiceStub;
import com.huawei.search.ui.docker.views.DockerItemView;
import com.huawei.search.ui.main.home.tab.view.MasksRecommendView;
import com.huawei.search.view.main.TopicCardView;
import com.huawei.search.view.refresh.RefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;

/**
 * Job 19: the home page fetches topic cards and the channel config from the server. The topic card shows when
 * home is shown again; from the next start the dock shows the configured channels, its web channel opens the
 * channel's page, and a link tapped there is handed on as an intent, not loaded in place.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class DockerWebFragmentTest {
    @After
    public void tearDown() {
        SearchServiceStub.stop();
    }

    private static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Starts home twice (the dock takes the server's channel config from the next start), opens the 天气 channel
     * and loads its page.
     */
    private static HomeActivity openWeatherPage(String server) throws Exception {
        GuideConsent.agree();
        ActivityController<HomeActivity> first = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup();
        OnScreen.idleUntil(() -> !ConfigRepository.loadChannelConfigMap().isEmpty());
        first.pause().stop().destroy();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        TabLayout tabs = home.findViewById(R.id.tl_tab);
        OnScreen.idleUntil(() -> tabs.getTabCount() > 0);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TextView title = tabs.getTabAt(i).view.findViewById(R.id.channel_title);
            if ("天气".contentEquals(title.getText())) {
                tabs.getTabAt(i).view.performClick();
            }
        }
        idle(10);
        pageLoaded(home.findViewById(R.id.card_webview), server + "/page/weather");
        return home;
    }

    /** Robolectric's WebView never loads a page: play the device's part, the page loaded to 100 %. */
    private static void pageLoaded(WebView web, String url) throws Exception {
        Object provider = ReflectionHelpers.getField(web, "mProvider");
        Class<?> type = Class.forName("android.webkit.WebViewProvider");
        ReflectionHelpers.setField(web, "mProvider", Proxy.newProxyInstance(type.getClassLoader(),
                new Class<?>[] {type}, (proxy, method, args) -> "getProgress".equals(method.getName()) ? 100
                        : method.invoke(provider, args)));
        WebViewClient client = Shadows.shadowOf(web).getWebViewClient();
        client.onPageStarted(web, url, null);
        client.onPageFinished(web, url);
        idle(10);
    }

    @Test
    public void topicCardAndDockWebChannelShowServerData() throws Exception {
        String server = SearchServiceStub.start();
        GuideConsent.agree();
        ActivityController<HomeActivity> first = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup();
        for (int i = 0; i < 100 && (TopicCardManager.getInstance().getViews().isEmpty()
                || ConfigRepository.loadChannelConfigMap().isEmpty()); i++) {
            idle(1);
        }
        first.pause().stop().restart().start().resume();
        idle(5);
        TopicCardView card = TopicCardManager.getInstance().getViews().get(0);
        assertTrue(card.getParent() instanceof MasksRecommendView);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("Travel this week", card.mTitleView.getText().toString());
        assertTrue(card.mCloseButton.getDrawable() != null);
        first.pause().stop().destroy();

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        idle(20);
        HomeFragment homeFragment = (HomeFragment) home.getSupportFragmentManager().findFragmentByTag("fragment_tag_home");
        DockerFragment dock = (DockerFragment) homeFragment.getChildFragmentManager()
                .findFragmentByTag("fragment_tag_dock_fragment");
        assertEquals(3, dock.dockerView.rootLayout.getChildCount());
        DockerItemView travel = (DockerItemView) dock.dockerView.rootLayout.getChildAt(1);
        assertEquals("出行", travel.getDockerButtonName());

        travel.performClick();
        idle(10);
        DockerWebFragment channel = (DockerWebFragment) dock.currentFragment;
        assertEquals(server + "/page/trains", Shadows.shadowOf(channel.mWebView).getLastLoadedUrl());
        // the page shows, without the load-failure view's button
        OnScreen.assertOnScreen(channel.mWebView);
        assertFalse("the load-failure button shows over the page", channel.mActionButton.isShown());
        // the page reaches down to the dock, which lies over the page's padded bottom: no empty band
        int[] page = new int[2];
        int[] docker = new int[2];
        channel.mWebView.getLocationInWindow(page);
        dock.dockerContainer.getLocationInWindow(docker);
        assertEquals(docker[1], page[1] + channel.mWebView.getHeight());

        Uri link = Uri.parse(server + "/page/recipes");
        // A main-frame tap on the link: getUrl gives it, every boolean question answers true.
        WebResourceRequest tap = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {WebResourceRequest.class},
                (proxy, method, args) -> "getUrl".equals(method.getName()) ? link
                        : method.getReturnType() == boolean.class ? Boolean.TRUE : null);
        assertTrue(Shadows.shadowOf(channel.mWebView).getWebViewClient().shouldOverrideUrlLoading(channel.mWebView, tap));
        Intent next = Shadows.shadowOf(home.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals(link, next.getData());
    }

    /** Job 19 at night: the dock's web channel asks for its page's dark theme as the page address's query. */
    @Test
    @Config(qualifiers = "zh-rCN-night")
    public void dockWebChannelAtNightLoadsTheDarkPage() throws Exception {
        String server = SearchServiceStub.start();
        GuideConsent.agree();
        ActivityController<HomeActivity> first = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup();
        OnScreen.idleUntil(() -> !ConfigRepository.loadChannelConfigMap().isEmpty());
        first.pause().stop().destroy();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        idle(20);
        HomeFragment homeFragment = (HomeFragment) home.getSupportFragmentManager().findFragmentByTag("fragment_tag_home");
        DockerFragment dock = (DockerFragment) homeFragment.getChildFragmentManager()
                .findFragmentByTag("fragment_tag_dock_fragment");
        dock.dockerView.rootLayout.getChildAt(1).performClick();
        idle(10);
        DockerWebFragment channel = (DockerWebFragment) dock.currentFragment;
        assertEquals(server + "/page/trains?theme=dark", Shadows.shadowOf(channel.mWebView).getLastLoadedUrl());
    }

    /** Job 19, the 天气 channel: once its page has loaded, the page fills the channel's area, nothing over it. */
    @Test
    public void weatherChannelPageFillsItsArea() throws Exception {
        String server = SearchServiceStub.start();
        HomeActivity home = openWeatherPage(server);
        WebView web = home.findViewById(R.id.card_webview);

        View area = home.findViewById(R.id.vp_base_content);
        assertTrue(web.isShown());
        assertEquals(area.getWidth(), web.getWidth());
        assertEquals(area.getHeight(), web.getHeight());
        // the loading view's error text, if shown at all, lies under the page
        View loading = home.findViewById(R.id.loading_view);
        ViewGroup frame = (ViewGroup) loading.getParent();
        View pageBranch = web;
        while (pageBranch.getParent() != frame) {
            pageBranch = (View) pageBranch.getParent();
        }
        assertTrue("the error text shows over the page", !loading.findViewById(R.id.content).isShown()
                || frame.indexOfChild(loading) < frame.indexOfChild(pageBranch));
    }

    /**
     * The loaded 天气 page, pulled down 400 px and let go, reloads with the pull header on screen just
     * above it, and once reloaded is back in its place.
     */
    @Test
    public void weatherPagePulledDownStaysOnScreenAndReloads() throws Exception {
        String server = SearchServiceStub.start();
        HomeActivity home = openWeatherPage(server);
        WebView web = home.findViewById(R.id.card_webview);
        RefreshLayout pull = home.findViewById(R.id.refresh_layout_id);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        int[] before = new int[2];
        int[] at = new int[2];
        int[] header = new int[2];
        web.getLocationInWindow(before);
        // a finger down on the page, 400 px down in steps, and up
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 120; y <= 500; y += 20) {
            pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 500, 0));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);

        assertEquals(1, Shadows.shadowOf(web).getReloadInvocations());
        OnScreen.assertOnScreen(pull.headerView);
        web.getLocationInWindow(at);
        pull.headerView.getLocationInWindow(header);
        assertEquals("the page starts right under the pull header", header[1] + pull.headerView.getHeight(), at[1]);
        // the reload finishes: the header hides again
        pageLoaded(web, server + "/page/weather");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        web.getLocationInWindow(at);
        assertEquals(before[1], at[1]);
    }
}
