package com.huawei.search.shortvideo.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.huawei.search.net.bean.NewsModel;
import com.huawei.search.smallvideo.mvp.SmallVideoPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import unnamed.VideoUtils;

/** Job 16: a short video opens in the full-screen pager and in the small-video player with the item's data. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoPageActivityTest {
    @Test
    public void videoOpensInThePagerAndThePlayerWithItsData() {
        NewsModel item = new NewsModel();
        item.setNewsId("n1");
        item.setNewsTitle("Cup final tonight");
        item.setVideoUrl("http://127.0.0.1/v.mp4");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VideoUtils.startShortVideoPage(host, item, "home", "f1", null);
        Intent next = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(ShortVideoPageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("n1", next.getStringExtra("new_id"));
        ShortVideoPageActivity page = Robolectric.buildActivity(ShortVideoPageActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("n1", page.newsModel.getNewsId());
        assertEquals("Cup final tonight", page.newsModel.getNewsTitle());

        Intent small = new Intent(host, SmallVideoPlayerActivity.class).putExtras(next.getExtras());
        SmallVideoPlayerActivity player = Robolectric.buildActivity(SmallVideoPlayerActivity.class, small).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("n1", player.mSelectedItem.getNewsId());
        assertEquals("f1", next.getStringExtra("videoFlowId"));
    }
}
