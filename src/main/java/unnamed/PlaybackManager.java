package unnamed;

import com.huawei.search.net.bean.NewsModel;
import com.huawei.search.shortvideo.model.ReportFromBean;

/**
 * The one video player shared by the short-video and small-video pages.
 */
public class PlaybackManager extends VideoBasePlayer {
    private static final PlaybackManager INSTANCE = new PlaybackManager();

    public static PlaybackManager getInstance() {
        return INSTANCE;
    }

    /** Toggles playback of the item and reports it. */
    public void startPlay(NewsModel item, int position, ReportFromBean reportFrom) {
        createPlayer();
        reportAndPlay(item, position, reportFrom);
    }

    /** Plays again unless the user paused. */
    public void resume() {
        if (!isUserPaused()) {
            start();
        }
    }

    public void clear() {
        destroy();
    }

    /** The player streams each item on demand, so nothing is fetched ahead of the position. */
    public void preload(VideoListAdapter adapter, int position) {
    }
}
