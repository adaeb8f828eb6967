package unnamed;

import com.huawei.hms.videokit.player.WisePlayer;

/**
 * The one player of the video ads in the short-video list; it passes its events to the
 * ShortVideoPlayerListener of the ad view that plays.
 */
public class PlayerManager extends VideoBasePlayer {
    private static final PlayerManager INSTANCE = new PlayerManager();

    private ShortVideoPlayerListener playerListener;

    private int normalScreenWidth;

    private int normalScreenHeight;

    private int fullScreenWidth;

    private int fullScreenHeight;

    public static PlayerManager getInstance() {
        return INSTANCE;
    }

    /** Drops the listeners a page opened before left behind. */
    public void init() {
        clearCallbacks();
        playerListener = null;
    }

    public void initPlayer() {
        createPlayer();
    }

    public void release() {
        releasePlayer();
        if (playerListener != null) {
            playerListener.onPlayerRelease();
        }
    }

    public void setPlayerListener(ShortVideoPlayerListener listener) {
        playerListener = listener;
        setTextureResetListener(listener == null ? null : listener::onAttachTexture);
    }

    /** Sizes of the video area in the list and in full screen. */
    public void setVideoAreaSize(int normalWidth, int normalHeight, int fullWidth, int fullHeight) {
        normalScreenWidth = normalWidth;
        normalScreenHeight = normalHeight;
        fullScreenWidth = fullWidth;
        fullScreenHeight = fullHeight;
    }

    public int getNormalScreenWidth() {
        return normalScreenWidth;
    }

    public int getNormalScreenHeight() {
        return normalScreenHeight;
    }

    public int getFullScreenWidth() {
        return fullScreenWidth;
    }

    public int getFullScreenHeight() {
        return fullScreenHeight;
    }

    /** The error codes a retry can get past are those of the network. */
    public boolean isNetworkError(int extra) {
        return isRecoverableError(extra);
    }

    @Override
    public void onStartPlaying(WisePlayer wisePlayer) {
        super.onStartPlaying(wisePlayer);
        if (playerListener != null) {
            playerListener.onMediaStart();
        }
    }

    @Override
    public boolean onEvent(WisePlayer wisePlayer, int event1, int event2, Object object) {
        // 207 is the first frame shown.
        if (event1 == 207 && playerListener != null) {
            playerListener.onMediaPlaying();
        }
        return super.onEvent(wisePlayer, event1, event2, object);
    }

    @Override
    public void onPlayEnd(WisePlayer wisePlayer) {
        super.onPlayEnd(wisePlayer);
        if (playerListener != null) {
            playerListener.onMediaComplete();
        }
    }

    @Override
    public boolean onError(WisePlayer wisePlayer, int errorType, int event) {
        if (playerListener != null) {
            playerListener.onMediaFinished(false);
        }
        return super.onError(wisePlayer, errorType, event);
    }

    @Override
    public void onResolutionUpdated(WisePlayer wisePlayer, int width, int height) {
        super.onResolutionUpdated(wisePlayer, width, height);
        if (playerListener == null) {
            return;
        }
        // Direction 1 is the list, any other full screen.
        if (playerListener.getCurrentDirection() == 1) {
            playerListener.onVideoSizeChanged(width, height, normalScreenWidth, normalScreenHeight);
        } else {
            playerListener.onVideoSizeChanged(width, height, fullScreenWidth, fullScreenHeight);
        }
    }
}
