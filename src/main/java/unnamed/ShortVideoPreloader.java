/*
 * Singleton that preloads short videos ahead of the one being played. preloadFromPlayList starts
 * at the adapter's selected position and, for each position, tries that model's after-ad (type 1)
 * and the next position's model (type 2). It stops once five preloads have been counted or the
 * list runs out. pause suppresses new preloads. release clears the inherited preloadCache and
 * cacheIndex, so the next preload calls initCache again.
 */
package unnamed;

import com.huawei.search.net.bean.NewsModel;

import java.util.Optional;

public class ShortVideoPreloader extends PreloadBase {
    /** Set while the page is in the background; nothing new is preloaded then. */
    private boolean paused;

    private ShortVideoPreloader() {

    }

    public static ShortVideoPreloader getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * The single instance is created when this holder class is first initialized.
     */
    public static class InstanceHolder {
        public static final ShortVideoPreloader INSTANCE = new ShortVideoPreloader();

        public static ShortVideoPreloader getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Returns cacheCount plus one only when preloadVideo is called, which happens for model types
     * 20, 121 and 221. The preload result code is only logged. With type 1 the model's after-ad is
     * used instead, and if there is none the count comes back unchanged.
     */
    public final int addToCache(Optional<NewsModel> modelOptional, int cacheCount, int playPosition, int type) {
        NewsModel itemNewsModel;
        if (!modelOptional.isPresent()) {
            DebugLogger.e("ShortVideoPerloader", "addPreloaderCache NewsModel is not present! Position is " + playPosition);
            return cacheCount;
        }
        itemNewsModel = modelOptional.get();
        if (type == 1) {
            if (itemNewsModel.getAfterAd() == null) {
                return cacheCount;
            }
            itemNewsModel = itemNewsModel.getAfterAd();
        }
        if (itemNewsModel.getType() == 20 || itemNewsModel.getType() == 121 || itemNewsModel.getType() == 221) {
            int result = preloadVideo(itemNewsModel.getCpId(), itemNewsModel.getVideoUrl());
            cacheCount++;
            DebugLogger.info("ShortVideoPerloader", "addPreloaderCache Cache position is: " + playPosition + ", add cache result code : " + result);
        }
        return cacheCount;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    /** Forgets what was preloaded; the next preload starts a new cache. */
    public void release() {
        preloadCache = null;
        cacheIndex = -1;
    }

    public void preloadFromPlayList(ShortVideoAdapter player) {
        if (player != null && player.getFeedHolder() != null && !paused) {
            ShortVideoAdapter finalPlayer;
            // A null cache or negative index means nothing is set up, which is the state release
            // leaves behind, so the cache is initialised first.
            if (this.preloadCache == null || this.cacheIndex < 0) {
                boolean isRunInitCache = initCache();
                if (!isRunInitCache) {
                    DebugLogger.e("ShortVideoPerloader", "addPreloaderCache Init PreLoaderCache fail !");
                    return;
                }
            }
            finalPlayer = player;
            int playPosition = finalPlayer.getSelectedPosition();
            // For example, with 10 models and selected position 8, newsSize is 2 and
            // realCacheCount is 2. At position 0, newsSize is 10 and the count is capped at 5.
            int newsSize = finalPlayer.getModelCount() - playPosition;
            int realCacheCount = newsSize > 5 ? 5 : newsSize;
            DebugLogger.info("ShortVideoPerloader", "addPreloaderCache ModelListSize : " + finalPlayer.getModelCount() + "; playPosition : " + playPosition + "; totalCacheCount : " + realCacheCount);
            int tempCount = 0;
            for (int i = 0; tempCount < realCacheCount && i < newsSize; i++) {
                // At i == 0 the after-ad step is skipped if the current feed holder reports it is
                // already cached.
                if (!(i == 0 && finalPlayer.getFeedHolder().isCurrentCached())) {
                    tempCount = addToCache(finalPlayer.getModel(playPosition + i), tempCount, playPosition + i, 1);
                }
                if (tempCount < realCacheCount) {
                    tempCount = addToCache(finalPlayer.getModel(playPosition + i + 1), tempCount, playPosition + i + 1, 2);
                }
            }
        }
    }
}
