package unnamed;

import com.huawei.hms.videokit.player.WisePlayer;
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

    /** The page hands over the url before the item's texture: the player is made for it then. */
    @Override
    public void setDataSource(String mediaUrl, boolean isHwVideo) {
        createPlayer();
        super.setDataSource(mediaUrl, isHwVideo);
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

    /** List position of the item being played; -1 before the first one. */
    private int playingPosition = -1;
    private boolean isLoading;
    private boolean isCompleted;

    public boolean isPrepared() {
        return mediaPrepared;
    }

    public boolean isReleased() {
        return playState == 7;
    }

    public void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    public void setCompleted(boolean isCompleted) {
        this.isCompleted = isCompleted;
    }

    public void setPlayingPosition(int position) {
        this.playingPosition = position;
    }

    /** Set when onReady applies a pending seek; the first seek-complete after it reads and clears it. */
    private boolean firstSeek;

    /** Whether the next item starts by itself; the small-video page clears it before each play. */
    private boolean autoPlay;

    @Override
    public void onReady(WisePlayer wisePlayer) {
        firstSeek = pendingSeekPos > 0;
        super.onReady(wisePlayer);
    }

    public boolean isFirstSeek() {
        boolean first = firstSeek;
        firstSeek = false;
        return first;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /** The size of the playing video, as "width*height". */
    public String getPlayInfo() {
        int[] size = getVideoSize();
        return size[0] + "*" + size[1];
    }
}
