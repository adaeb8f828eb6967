/*
 * Holds a shared short-video in-list ad object and forwards refresh, template refresh and merge
 * calls to it. getInstance returns the instance kept by the nested holder class. refreshTemplate
 * runs on an IO task, while refreshAd and mergeAdsToVideos run on the caller's thread.
 */
package unnamed;

import com.huawei.search.net.bean.NewsModel;
import com.huawei.search.shortvideo.model.ShortVideoInListAd;

import java.util.List;

public class AdManager {
    public ShortVideoInListAd shortVideoAd;
    public long lastLoadTime = 0;

    public static class SingletonHolder {
        public static final AdManager INSTANCE = new AdManager();

        public static AdManager getInstance() {
            return INSTANCE;
        }
    }

    public static AdManager getInstance() {
        return AdManager.SingletonHolder.getInstance();
    }

    public AdManager() {
        shortVideoAd = new ShortVideoInListAd();
    }

    public void setLastLoadTime(long lastLoadTime) {
        this.lastLoadTime = lastLoadTime;
    }

    public void refreshAd() {
        shortVideoAd.refreshAd();
    }

    public void refreshTemplate() {
        ThreadPoolManager.getInstance().submitIoTask(() -> shortVideoAd.refreshTemplete());
    }

    public List<NewsModel> mergeAdsToVideos(List<NewsModel> videos) {
        // The wait is what remains of a 2000 ms window since lastLoadTime. For example, a load 500
        // ms ago gives 1500, and a load 3000 ms ago gives -1000, which is passed on unchanged.
        long waitTime = (long)2000 - (System.currentTimeMillis() - lastLoadTime);
        DebugLogger.debug("ShortVideoAdHelper", "mergeAdsToVideos waitTime:" + waitTime );
        shortVideoAd.mergeAds(videos, waitTime);
        return videos;
    }
}
