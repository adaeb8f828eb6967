/*
 * Wraps a WisePlayer video player, ties it to a TextureView and relays player callbacks to
 * optional listeners. The player is created when the first surface texture becomes available;
 * setDataSource then loads a URL and calls ready. Playback starts automatically from onReady or
 * onSurfaceTextureAvailable, whichever finds both prepared media and a surface, unless the user
 * paused it, it is suspended, or it is stopped. playState records progress as a number (1 at
 * createPlayer, 2 source set, 3 ready, 4 started, 5 paused, 6 stopped, 7 released), and stop and
 * releasePlayer check it to skip repeats. getPlayer and setWisePlayer access the player reference
 * under the static playerLock.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.view.TextureView;

import com.huawei.hms.videokit.player.CreateComponentException;
import com.huawei.hms.videokit.player.WisePlayer;
import com.huawei.search.net.bean.NewsModel;
import com.huawei.search.shortvideo.logic.VideoKitApplication;
import com.huawei.search.shortvideo.model.ReportFromBean;

import java.util.Locale;

public abstract class VideoBasePlayer implements WisePlayer.LoadingListener, WisePlayer.PlayEndListener,
        WisePlayer.ErrorListener, WisePlayer.EventListener, WisePlayer.ReadyListener,
        WisePlayer.SeekEndListener, WisePlayer.ResolutionUpdatedListener, TextureView.SurfaceTextureListener {
    /**
     * Static, so a single lock is shared by every instance of every subclass.
     */
    public static final Object playerLock = new Object();
    public PlayerInfoListener infoListener;
    public PlayerErrorListener errorListener;
    public PlaybackCallback playCallback;
    public ResolutionListener resolutionListener;
    public TextureView textureView;
    public SurfaceTexture surfaceTexture;
    public TextureResetListener textureResetListener;
    /**
     * Number of surface-available callbacks minus destroyed ones; isSurfaceCreated treats any
     * positive value as a surface being present.
     */
    public int surfaceCount = 0;
    /**
     * Set by reportAndPlay when it pauses playback; while true it blocks the automatic start in
     * onReady and onSurfaceTextureAvailable.
     */
    public boolean userPaused = false;
    /**
     * Also blocks the automatic start; it changes only through setSuspended and resetState.
     */
    public boolean suspended = false;
    /**
     * When true, the automatic start paths may still perform a pending seek but do not start
     * playback.
     */
    public boolean onStop = false;
    /**
     * Position to seek to on the automatic start: positive values trigger a seek, and
     * Integer.MIN_VALUE suppresses the start entirely.
     */
    public int pendingSeekPos = 0;
    /**
     * Last position passed to seekTo, stored before clamping.
     */
    public int seekPosition = 0;
    /**
     * True from onReady until the next setDataSource or resetState.
     */
    public boolean mediaPrepared = false;
    public volatile WisePlayer player;
    /**
     * Volatile so that a stage written on one thread is seen by reads on other threads.
     */
    public volatile int playState = 0;

    /**
     * Detaches all five listeners held by this wrapper; the player's own listeners are unbound
     * separately, in resetState.
     */
    public void clearCallbacks() {
        setErrorListener(null);
        setInfoListener(null);
        setPlayCallback(null);
        setTextureResetListener(null);
        setResolutionListener(null);
    }

    /**
     * Registers this object as the view's surface listener, so surface events drive player
     * creation and the automatic start.
     */
    public void setTextureView(TextureView textureView) {
        this.textureView = textureView;
        if (this.textureView != null) {
            this.textureView.setSurfaceTextureListener(this);
        }
    }

    public void setWisePlayer(WisePlayer player) {
        synchronized (playerLock) {
            this.player = player;
        }
    }

    /**
     * Toggles playback: a playing video is paused and marked as user-paused; otherwise playback
     * starts and a play event is reported. The stopped flag is cleared first in both branches.
     * Afterwards the result is reported as "1" if the player is now playing, else "0".
     */
    public void reportAndPlay(NewsModel mediaPlayItem, int itemPosition, ReportFromBean reportFromBean) {
        setStopped(false);
        if (isPlaying()) {
            setUserPaused(true);
            pause();
        } else {
            setUserPaused(false);
            start();
            ReporterManager.getInstance()
                    .reportPlayEvent(mediaPlayItem.getCpId(), mediaPlayItem.getNewsId(),
                            String.valueOf(itemPosition), "2", reportFromBean);
        }
        String isStart = "0";
        if (isPlaying()) {
            isStart = "1";
        }
        ReporterManager.getInstance()
                .reportPlayResult(String.valueOf(itemPosition), mediaPlayItem.getCpId(), mediaPlayItem.getNewsId(),
                        isStart, reportFromBean);
    }

    public void setPlayCallback(PlaybackCallback playCallback) {
        this.playCallback = playCallback;
    }

    public void setDataSource(String mediaUrl, boolean isHwVideo) {
        WisePlayer mWisePlayer = getPlayer();
        if (TextUtils.isEmpty(mediaUrl) || mWisePlayer == null) {
            AppLogger.warn("VideoBasePlayer", "setDataSource error, isHwVideo " + isHwVideo + ",url:" + mediaUrl);
            return;
        }
        // Stage 2 is set before the try block, so it remains even if setPlayUrl or ready throws.
        playState = 2;
        try {
            AppLogger.info("VideoBasePlayer", "setDataSource " + "entering isHwVideo " + isHwVideo);
            // Cleared so that the automatic start waits for the onReady of this new source rather
            // than relying on the previous one.
            mediaPrepared = false;
            // When isHwVideo is true, the three-argument setPlayUrl is used with the extra
            // arguments "914" and 0; otherwise only the URL is passed.
            if (isHwVideo) {
                mWisePlayer.setPlayUrl(mediaUrl, "914", 0);
            } else {
                mWisePlayer.setPlayUrl(mediaUrl);
            }
            // Completion of ready is reported through onReady below.
            mWisePlayer.ready();
        } catch (IllegalStateException | IllegalArgumentException | SecurityException | NullPointerException e) {
            AppLogger.error("VideoBasePlayer", "setDataSource " + "Exception " + e.getMessage());
        }
    }

    public PlayerErrorListener getErrorListener() {
        return errorListener;
    }

    public void setErrorListener(PlayerErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setInfoListener(PlayerInfoListener infoListener) {
        this.infoListener = infoListener;
    }

    public void setTextureResetListener(TextureResetListener listener) {
        this.textureResetListener = listener;
    }

    public void setResolutionListener(ResolutionListener resolutionListener) {
        this.resolutionListener = resolutionListener;
    }

    /**
     * Registers the given object for all seven WisePlayer callback kinds; resetState passes null
     * here. Does nothing when there is no player.
     */
    public void bindListeners(final VideoBasePlayer listener) {
        if (player == null) {
            return;
        }
        player.setLoadingListener(listener);
        player.setErrorListener(listener);
        player.setPlayEndListener(listener);
        player.setEventListener(listener);
        player.setResolutionUpdatedListener(listener);
        player.setSeekEndListener(listener);
        player.setReadyListener(listener);
    }

    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
    }

    /**
     * Returns true only for the fixed set of player error codes listed below.
     */
    public boolean isRecoverableError(int errorCode) {
        switch (errorCode) {
            case 1000:
            case 1001:
            case 1002:
            case 1003:
            case 1004:
            case 1005:
            case 1021:
            case 1022:
            case 1023:
            case 1024:
            case 1025:
            case 1026:
            case 1027:
            case 1028:
            case 1029:
            case 1099:
            case 1100:
            case 1101:
            case 1119:
            case 1120:
            case 1121:
            case 1130:
            case 1131:
            case 1199:
            case 1201:
            case 1202:
            case 1203:
            case 1204:
            case 1205:
            case 1300:
                return true;
            default:
                return false;
        }
    }

    /**
     * Returns at once if a player already exists. playState becomes 1 even when the factory is
     * missing or creation throws, and in those cases player stays null. On success, this object is
     * bound as every player listener.
     */
    public void createPlayer() {
        if (getPlayer() != null) {
            return;
        }
        AppLogger.info("VideoBasePlayer", "createPlayer start");
        playState = 1;
        if (VideoKitApplication.getWisePlayerFactory() == null) {
            return;
        }
        try {
            player = VideoKitApplication.getWisePlayerFactory().createWisePlayer();
        } catch (CreateComponentException e) {
            AppLogger.error("VideoBasePlayer", "createPlayer failed: " + e.getMessage());
            return;
        }
        bindListeners(this);
    }

    public boolean isUserPaused() {
        return userPaused;
    }

    public void setUserPaused(boolean userPaused) {
        this.userPaused = userPaused;
    }

    /**
     * A missing player, or an IllegalStateException thrown by the player, both read as not
     * playing.
     */
    public boolean isPlaying() {
        try {
            WisePlayer wisePlayer = getPlayer();
            return wisePlayer != null && wisePlayer.isPlaying();
        } catch (IllegalStateException exception) {
            AppLogger.error("VideoBasePlayer", "isPlaying " + "IllegalStateException");
            return false;
        }
    }

    /**
     * seekPosition keeps the raw request, while the actual seek is clamped to the range 0 to
     * duration. Example: with a duration of 5000, seekTo(-10) seeks to 0 and seekTo(9000) seeks to
     * 5000.
     */
    public void seekTo(int destPos) {
        seekPosition = destPos;
        WisePlayer mWisePlayer = getPlayer();
        if (mWisePlayer == null) {
            AppLogger.warn("VideoBasePlayer", "seekTo mWisePlayer is null");
            return;
        }
        AppLogger.info("VideoBasePlayer", "seekTo destPos " + destPos + " duration " + getDuration());
        try {
            if (destPos < 0) {
                mWisePlayer.seek(0);
            } else {
                mWisePlayer.seek(destPos > getDuration() ? getDuration() : destPos);
            }
        } catch (IllegalStateException exception) {
            AppLogger.error("VideoBasePlayer", "seekTo IllegalStateException");
        }
    }

    @Override
    public boolean onError(WisePlayer wisePlayer, int errorType, int event) {
        AppLogger.error("VideoBasePlayer", "onError what " + errorType + " extra " + event);
        // Returns true only when an error listener is set and reports the error as handled; with
        // no listener, the player receives false.
        return errorListener != null && errorListener.onError(wisePlayer, errorType, event);
    }

    @Override
    public boolean onEvent(WisePlayer wisePlayer, int event1, int event2, Object object) {
        AppLogger.info("VideoBasePlayer",
                "onEvent what " + event1 + " extra " + event2 + " mInfoListener is null " + (infoListener == null));
        // Event 207 is logged as the first frame and forwarded to playCallback.onResume, and 215
        // is only logged; every event returns true.
        switch (event1) {
            case 207:
                AppLogger.info("VideoBasePlayer", "setOnPlayerInfoListener " + "VIDEO_FIRST_FRAME " + event1);
                if (playCallback != null) {
                    playCallback.onResume();
                }
                break;
            case 215:
                AppLogger.info("VideoBasePlayer", "setOnPlayerInfoListener " + "VIDEO_MATCH_PRELOAD " + event1);
                break;
        }
        return true;
    }

    @Override
    public void onLoadingUpdate(WisePlayer wisePlayer, int event) {
        AppLogger.info("VideoBasePlayer", "onBufferingUpdate: " + event + "%");
        if (playCallback == null) {
            return;
        }
        // event is a percentage: 0 maps to playCallback.onSeek, 100 maps to onRelease, and values
        // in between are only logged.
        if (event == 0) {
            AppLogger.info("VideoBasePlayer", "onBufferStart");
            playCallback.onSeek();
        } else if (event == 100) {
            AppLogger.info("VideoBasePlayer", "onBufferComplete");
            playCallback.onRelease();
        }
    }

    @Override
    public void onPlayEnd(WisePlayer wisePlayer) {
        AppLogger.info("VideoBasePlayer", "onPlayEnd");
        if (playCallback != null) {
            playCallback.onComplete();
        }
    }

    @Override
    public void onReady(WisePlayer wisePlayer) {
        AppLogger.info("VideoBasePlayer",
                String.format(Locale.ENGLISH, "onPrepared " + "isSurfaceCreated %b mIsOnStop %b", isSurfaceCreated(),
                        onStop));
        // The stage and mediaPrepared are set before the check, so if no surface exists yet,
        // onSurfaceTextureAvailable can start playback later.
        playState = 3;
        mediaPrepared = true;
        // The automatic start needs a surface, no playback in progress, and neither a user pause
        // nor suspension.
        if (isSurfaceCreated() && !isPlaying() && !userPaused && !suspended) {
            // The pending seek runs even when onStop blocks the start below; it is not cleared
            // afterwards.
            if (pendingSeekPos > 0) {
                seekTo(pendingSeekPos);
            }
            // Integer.MIN_VALUE in pendingSeekPos suppresses the automatic start while still
            // allowing the prepared state.
            if (!onStop && pendingSeekPos != Integer.MIN_VALUE) {
                start();
            }
        }
    }

    @Override
    public void onResolutionUpdated(WisePlayer wisePlayer, int width, int height) {
        if (resolutionListener != null) {
            resolutionListener.onResolutionChanged(width, height);
        }
        AppLogger.info("VideoBasePlayer", "onVideoSizeChanged");
    }

    @Override
    public void onSeekEnd(WisePlayer wisePlayer) {
        AppLogger.info("VideoBasePlayer", "onSeekComplete");
        // Seek completion is forwarded as playCallback.onPrepare.
        if (playCallback != null) {
            playCallback.onPrepare();
        }
    }

    @Override
    public void onStartPlaying(WisePlayer wisePlayer) {
        AppLogger.info("VideoBasePlayer", "onStartPlaying");
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        AppLogger.info("VideoBasePlayer",
                String.format(Locale.ENGLISH, "onSurfaceTextureAvailable" + " mIsMediaPrepared %b" + " mIsOnStop %b" +
                        " width %d" + " height %d", mediaPrepared, onStop, width, height));
        // Each availability increments surfaceCount, and onSurfaceTextureDestroyed decrements it.
        surfaceCount++;
        WisePlayer mWisePlayer = getPlayer();
        // On the first surface, the texture is kept, the player is created if needed and the view
        // is attached to it. On later surfaces, the kept texture is put back onto the view and the
        // player is told the surface changed.
        if (this.surfaceTexture == null) {
            this.surfaceTexture = surfaceTexture;
            createPlayer();
            // Read again because the earlier read could be null before createPlayer ran.
            mWisePlayer = getPlayer();
            if (mWisePlayer != null) {
                try {
                    mWisePlayer.setView(textureView);
                } catch (IllegalStateException e) {
                    AppLogger.error("VideoBasePlayer", "onSurfaceTextureAvailable setPlayView error");
                } catch (IllegalArgumentException e) {
                    AppLogger.error("VideoBasePlayer", "onSurfaceTextureAvailable setPlayView IllegalArgument");
                } catch (Exception e) {
                    AppLogger.error("VideoBasePlayer", "onSurfaceTextureAvailable setPlayView Exception");
                }
            }
        } else if (textureView != null) {
            try {
                textureView.setSurfaceTexture(this.surfaceTexture);
            } catch (IllegalArgumentException ee) {
                AppLogger.error("VideoBasePlayer", "onSurfaceTextureAvailable invalid surfaceTexture");
            }
            if (mWisePlayer != null) {
                mWisePlayer.setSurfaceChange();
            }
        }
        // Same automatic start rule as in onReady, covering the case where the media was prepared
        // before the surface existed.
        if (mediaPrepared && !isPlaying() && !userPaused && !suspended) {
            if (pendingSeekPos > 0) {
                seekTo(pendingSeekPos);
            }
            if (!onStop && pendingSeekPos != Integer.MIN_VALUE) {
                start();
            }
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        AppLogger.info("VideoBasePlayer", "onSurfaceTextureDestroyed " + surfaceCount);
        surfaceCount--;
        // Returning false while a texture is retained tells TextureView not to release it, which
        // lets the branch above reattach it later; the result is true only once surfaceTexture has
        // been cleared.
        return surfaceTexture == null;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        AppLogger.info("VideoBasePlayer", "onSurfaceTextureSizeChanged width=" + width + " height=" + height);
        WisePlayer mWisePlayer = getPlayer();
        if (mWisePlayer != null) {
            mWisePlayer.setSurfaceChange();
        }
        // A zero width or height is reported through textureResetListener.
        if ((width == 0 || height == 0) && textureResetListener != null) {
            AppLogger.error("VideoBasePlayer", "onSurfaceTextureSizeChanged onTextureReset");
            textureResetListener.onTextureReset();
        }
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    public boolean isSurfaceCreated() {
        return surfaceCount > 0;
    }

    /**
     * Requires a player, a view, a retained texture that is not released, and prepared media.
     */
    public boolean isSurfaceReady() {
        return player != null && textureView != null && surfaceTexture != null && !surfaceTexture.isReleased() &&
                mediaPrepared;
    }

    public void pause() {
        WisePlayer mWisePlayer = getPlayer();
        if (mWisePlayer == null) {
            AppLogger.warn("VideoBasePlayer", "pause mWisePlayer is null");
            return;
        }

        try {
            // Pausing a player that is not playing does nothing and leaves playState unchanged; an
            // IllegalStateException is logged and swallowed.
            if (!mWisePlayer.isPlaying()) {
                AppLogger.warn("VideoBasePlayer", "pause mWisePlayer is not playing");
                return;
            }
            playState = 5;
            AppLogger.info("VideoBasePlayer", "pause");
            mWisePlayer.pause();
            if (playCallback != null) {
                playCallback.onPause();
            }
        } catch (IllegalStateException exception) {
            AppLogger.error("VideoBasePlayer", "onPause, IllegalStateException");
        }
    }

    /**
     * Synchronized on this instance and guarded by playState < 7. The player is paused first if it
     * is playing, then released. resetState runs only if release did not throw, but the player
     * reference is cleared either way, and textureView is set to null even when there was no
     * player.
     */
    public synchronized void releasePlayer() {
        WisePlayer mWisePlayer = getPlayer();
        if (mWisePlayer != null && playState < 7) {
            playState = 7;
            AppLogger.info("VideoBasePlayer", "wisePlayer release");
            try {
                if (mWisePlayer.isPlaying()) {
                    mWisePlayer.pause();
                }
                mWisePlayer.release();
                resetState();
            } catch (Exception e) {
                AppLogger.error("VideoBasePlayer", "wisePlayer release exception");
            }
            setWisePlayer(null);
        }
        textureView = null;
    }

    /**
     * Unbinds the player listeners, detaches the view and releases the retained texture, then
     * resets the surface count, the pause and suspend flags, and both seek positions; playState
     * and onStop are left unchanged.
     */
    public void resetState() {
        if (getPlayer() != null) {
            bindListeners(null);
        }
        if (textureView != null) {
            textureView.setSurfaceTextureListener(null);
            textureView = null;
        }
        if (surfaceTexture != null) {
            // The texture is released here because onSurfaceTextureDestroyed returned false while
            // it was held.
            surfaceTexture.release();
            surfaceTexture = null;
        }
        mediaPrepared = false;
        surfaceCount = 0;
        userPaused = false;
        suspended = false;
        pendingSeekPos = 0;
        setSeekPosition(0);
    }

    public void setPendingSeek(int destPos) {
        this.pendingSeekPos = destPos;
    }

    public void start() {
        WisePlayer mWisePlayer = getPlayer();
        if (mWisePlayer == null) {
            AppLogger.warn("VideoBasePlayer", "start mWisePlayer is null");
            return;
        }

        // Stage 4 is set before start is called, so it remains even if start throws.
        playState = 4;
        try {
            AppLogger.info("VideoBasePlayer", "start");
            mWisePlayer.start();
            if (playCallback != null) {
                playCallback.onStart();
            }
        } catch (IllegalStateException exception) {
            AppLogger.error("VideoBasePlayer", "start IllegalStateException");
        }
    }

    public synchronized void stop() {
        WisePlayer mWisePlayer = getPlayer();
        // Once playState is 6 or more, repeated stops and stops after release do nothing.
        if (mWisePlayer == null || playState >= 6) {
            return;
        }
        playState = 6;
        try {
            AppLogger.info("VideoBasePlayer", "stop");
            mWisePlayer.stop();
        } catch (Exception e) {
            AppLogger.error("VideoBasePlayer", "wisePlayer stop Exception");
        }
    }

    public void destroy() {
        // The player is released and its listeners unbound before this wrapper's own callbacks are
        // cleared.
        releasePlayer();
        clearCallbacks();
    }

    public int getSeekPosition() {
        return seekPosition;
    }

    public void setSeekPosition(int seekPosition) {
        this.seekPosition = seekPosition;
    }

    public void setStopped(boolean stopped) {
        this.onStop = stopped;
    }

    /**
     * Returns 0 when there is no player or the player throws NullPointerException.
     */
    public int getCurrentPosition() {
        WisePlayer mWisePlayer = getPlayer();
        if (mWisePlayer == null) {
            AppLogger.warn("VideoBasePlayer", "getVideoCurPosition " + "mWisePlayer is null");
            return 0;
        }
        try {
            return mWisePlayer.getCurrentTime();
        } catch (NullPointerException e) {
            AppLogger.error("VideoBasePlayer", "getVideoCurPosition " + "NullPointerException");
            return 0;
        }
    }

    /**
     * Returns 0 when there is no player or the player throws NullPointerException; seekTo clamps
     * against this value.
     */
    public int getDuration() {
        WisePlayer mWisePlayer = getPlayer();
        if (mWisePlayer == null) {
            AppLogger.warn("VideoBasePlayer", "getVideoDuration mWisePlayer is null");
            return 0;
        }
        try {
            return mWisePlayer.getDuration();
        } catch (NullPointerException e) {
            AppLogger.error("VideoBasePlayer", "getVideoDuration " + "NullPointerException");
            return 0;
        }
    }

    public int[] getVideoSize() {
        WisePlayer mWisePlayer = getPlayer();
        if (mWisePlayer != null) {
            try {
                return new int[]{mWisePlayer.getVideoWidth(), mWisePlayer.getVideoHeight()};
            } catch (IllegalStateException e) {
                AppLogger.error("VideoBasePlayer", "getVideoWidth " + "IllegalStateException.");
            }
        }
        // Fallback used when there is no player or it throws IllegalStateException, giving a 16:9
        // shape instead of the real dimensions.
        return new int[]{16, 9};
    }

    public PlaybackCallback getPlayCallback() {
        return playCallback;
    }

    public TextureResetListener getTextureResetListener() {
        return textureResetListener;
    }

    public ResolutionListener getResolutionListener() {
        return resolutionListener;
    }

    public WisePlayer getPlayer() {
        // Reads under playerLock, pairing with the write in setWisePlayer.
        synchronized (playerLock) {
            return player;
        }
    }

    public interface ResolutionListener {
        void onResolutionChanged(int width, int height);
    }

    public interface PlayerInfoListener {
    }

    public interface PlayerErrorListener {
        boolean onError(WisePlayer player, int what, int event);
    }

    public interface TextureResetListener {
        void onTextureReset();
    }
}
