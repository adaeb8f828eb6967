package unnamed;

import android.text.TextUtils;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Marks videos to load ahead of playing. Only remembers which urls were asked for; the player
 * fetches them itself.
 */
public class PreloadBase {
    public Set<String> preloadCache;

    public int cacheIndex = -1;

    public boolean initCache() {
        preloadCache = new LinkedHashSet<>();
        cacheIndex = 0;
        return true;
    }

    /** 0 when the url was queued, -1 when there was none. */
    public int preloadVideo(String cpId, String videoUrl) {
        if (preloadCache == null || TextUtils.isEmpty(videoUrl)) {
            return -1;
        }
        preloadCache.add(videoUrl);
        cacheIndex++;
        return 0;
    }
}
