package unnamed;

import com.huawei.search.net.bean.NewsModel;
import com.huawei.secure.android.common.intent.SafeIntent;

/**
 * Reads the video a player page was opened with from its intent (the extras VideoUtils.newsToBundle
 * writes) and remembers when that happened.
 */
public final class IntentHelper {
    private static long startTime;

    private IntentHelper() {
    }

    public static void parseNewsModel(NewsModel item, SafeIntent intent) {
        startTime = System.currentTimeMillis();
        item.setNewsUrl(intent.getStringExtra("url"));
        item.setChannelId(intent.getStringExtra("channelId"));
        item.setNewsTitle(intent.getStringExtra("title"));
        item.setNewsId(intent.getStringExtra("new_id"));
        item.setPic1(intent.getStringExtra("imageUrl"));
        item.setCpId(intent.getStringExtra("cp_id"));
        item.setFlowId(intent.getStringExtra("flowId"));
        item.setCpName(intent.getStringExtra("cp_name"));
        item.setNewsType(intent.getIntExtra("news_type", 0));
        item.setNewsDigest(intent.getStringExtra("news_digest"));
        item.setType(intent.getIntExtra("news_card_type", 0));
        item.setSource(intent.getStringExtra("news_source"));
        item.setTemplate(intent.getIntExtra("news_template", 0));
        item.setVideoUrl(intent.getStringExtra("news_video_url"));
        item.setUnlikeReason(intent.getStringExtra("unlikeReason"));
        item.setComplainReason(intent.getStringExtra("complainReason"));
        item.setRequestId(intent.getStringExtra("requestId"));
        item.setStrategyId(intent.getStringExtra("strategyId"));
    }

    /** When the page was last opened with a video (ms since the epoch). */
    public static long getStartTime() {
        return startTime;
    }
}
