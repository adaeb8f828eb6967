/*
 * Opens the short-video pager from a deep link or from VideoUtils, and opens the small-video
 * player with the same extras. It checks which views are drawn inside the window and what data the
 * screens carry. It also refreshes a video address against a local stub server and removes the
 * only item from the list adapter to see the removal notifications. The stub server is started
 * only by the tests that need it and stopped after every test.
 */
package com.huawei.search.shortvideo.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.search.GuideConsent;
import com.huawei.search.stub.SearchServiceStub;

import com.huawei.search.net.HttpHelper;
import com.huawei.search.net.bean.NewsModel;
import com.huawei.search.net.exception.ServerException;
import com.huawei.search.shortvideo.model.AntiTheftRequestData;
import com.huawei.search.shortvideo.model.AntiTheftResponse;
import com.huawei.search.smallvideo.mvp.SmallVideoPlayerActivity;
import com.huawei.search.utils.ScreenUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import io.reactivex.rxjava3.observers.TestObserver;

import java.util.concurrent.TimeUnit;

import unnamed.ShortVideoAdapter;
import unnamed.VideoUtils;
import unnamed.VideoViewHolder;

/**
 * Job 16: a short video opens in the full-screen pager and in the small-video player with the item's data. A
 * refresh of its address that the server answers without data fails with the server's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoPageActivityTest {
    /**
     * Stopping the stub after every test, including failed ones, keeps it from carrying over into
     * the next test.
     */
    @After
    public void tearDown() {
        SearchServiceStub.stop();
    }

    /**
     * A view counts only if it is shown, has a non-empty visible rect, and lies wholly inside the
     * root view's bounds; a view whose rect runs past the bottom of the root fails.
     */
    private static boolean shownInWindow(View view) {
        Rect window = new Rect(0, 0, view.getRootView().getWidth(), view.getRootView().getHeight());
        Rect shown = new Rect();
        return view.isShown() && view.getGlobalVisibleRect(shown) && shown.height() > 0 && window.contains(shown);
    }

    @Test
    public void deepLinkShowsTheVideoListAndPlaysTheFirstItem() throws Exception {
        // The local stub server answers the page's network requests.
        SearchServiceStub.start();
        GuideConsent.agree();
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("hiboard://com.huawei.search/shortVideo?new_id=v1&title=Cup&news_video_url=http://127.0.0.1/v.mp4"));
        ShortVideoPageActivity page = Robolectric.buildActivity(ShortVideoPageActivity.class, link).setup().get();
        // Twenty rounds of 50 ms, about one second, with the main looper idled each time, let the
        // list load and bind its first row.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(shownInWindow(page.findViewById(com.huawei.search.R.id.video_recycler_view)));
        // Adapter position 0 holds the item named by the deep link.
        VideoViewHolder first = (VideoViewHolder) page.recyclerView.findViewHolderForAdapterPosition(0);
        assertEquals("v1", page.newsModel.getNewsId());
        assertEquals("Cup", first.getTitleView().getText().toString());
        assertTrue(shownInWindow(first.getTitleView()));
        assertTrue(shownInWindow(first.getVideoView().getTextureView()));
        assertTrue(shownInWindow(page.backIcon));
        // the playing row's more button is drawn
        assertTrue(shownInWindow(first.getSoundIcon()) && first.getSoundIcon().getDrawable() != null);
    }

    @Test
    public void videoOpensInThePagerAndThePlayerWithItsData() {
        NewsModel item = new NewsModel();
        item.setNewsId("n1");
        item.setNewsTitle("Cup final tonight");
        item.setVideoUrl("http://127.0.0.1/v.mp4");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The started intent carries the item's id under new_id and the flow id under videoFlowId.
        VideoUtils.startShortVideoPage(host, item, "home", "f1", null);
        Intent next = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(ShortVideoPageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("n1", next.getStringExtra("new_id"));
        ShortVideoPageActivity page = Robolectric.buildActivity(ShortVideoPageActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("n1", page.newsModel.getNewsId());
        assertEquals("Cup final tonight", page.newsModel.getNewsTitle());

        // The small player gets the pager intent's extras, so both screens read the same item
        // data.
        Intent small = new Intent(host, SmallVideoPlayerActivity.class).putExtras(next.getExtras());
        SmallVideoPlayerActivity player = Robolectric.buildActivity(SmallVideoPlayerActivity.class, small).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("n1", player.mSelectedItem.getNewsId());
        assertEquals("f1", next.getStringExtra("videoFlowId"));
    }

    @Test
    public void aWindowNarrowerThanTheDisplayIsNoSizeChange() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("hiboard://com.huawei.search/shortVideo?new_id=v1"));
        ActivityController<ShortVideoPageActivity> controller =
                Robolectric.buildActivity(ShortVideoPageActivity.class, link).setup();
        ShortVideoPageActivity page = controller.get();
        // the page's window narrows to less than the display, as a floating window, without crossing a size bucket
        Configuration window = new Configuration(page.getResources().getConfiguration());
        // The width is cut by 40 dp, a narrower window on the same display.
        window.screenWidthDp -= 40;
        // The change flags passed are 0.
        controller.configurationChange(window, page.getResources().getDisplayMetrics(), 0);
        assertFalse("the window keeps its size", ScreenUtils.isSizeChanged(page));
        controller.destroy();
    }

    @Test
    public void videoUrlRefreshWithoutDataFailsWithTheServersAnswer() throws Exception {
        // The refresh goes to the local stub server.
        SearchServiceStub.start();
        GuideConsent.agree();
        AntiTheftRequestData request = new AntiTheftRequestData();
        request.setCardId("v1");
        request.setVideoUrl("http://127.0.0.1/v.mp4");
        // the server answers the refresh with its code and no data
        TestObserver<AntiTheftResponse.RealData> refresh = HttpHelper.queryAntiTheftUrl(request).test();
        assertTrue(refresh.await(10, TimeUnit.SECONDS));
        // The error's cause is the ServerException that carries the server's answer.
        refresh.assertError(e -> e.getCause() instanceof ServerException);
    }

    @Test
    public void videoLinkOpensThePagerWithItsCoverImage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The link's newsImage parameter comes out as the imageUrl extra.
        VideoUtils.startVideoPage(host, Uri.parse("hiboard://com.huawei.search/video?newsImage=http://127.0.0.1/c.jpg"
                + "&hwVideoUrl=http://127.0.0.1/v.mp4"), "home", null);
        Intent next = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals("http://127.0.0.1/c.jpg", next.getStringExtra("imageUrl"));
    }

    @Test
    public void removingTheOnlyVideoRemovesItsFooterRowToo() {
        NewsModel item = new NewsModel();
        item.setVideoUrl("http://127.0.0.1/v.mp4");
        // The adapter starts with the single given item, and the other arguments are null.
        ShortVideoAdapter adapter = new ShortVideoAdapter(RuntimeEnvironment.getApplication(), item, null, null);
        int[] removed = new int[2];
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                removed[0] = positionStart;
                // removed[0] keeps the last start position and removed[1] adds up the counts, so
                // one call (0, 2) or two calls (0, 1) both give {0, 2}.
                removed[1] += itemCount;
            }
        });
        adapter.removeItem(0);
        assertEquals(0, adapter.getItemCount());
        assertArrayEquals(new int[] {0, 2}, removed);
    }
}
