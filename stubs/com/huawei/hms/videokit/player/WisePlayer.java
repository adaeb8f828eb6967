package com.huawei.hms.videokit.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.TextureView;

/**
 * Stand-in for the video kit's player. It decodes nothing: it keeps the url and view it is
 * given, reports itself ready, and counts play time on the clock so the page's controls and
 * progress work. Listener calls arrive on the main thread.
 */
public class WisePlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String playUrl;
    private TextureView view;
    private boolean isPlaying;
    private long startedAt;
    private int position;
    private LoadingListener loadingListener;
    private ErrorListener errorListener;
    private PlayEndListener playEndListener;
    private EventListener eventListener;
    private ResolutionUpdatedListener resolutionUpdatedListener;
    private SeekEndListener seekEndListener;
    private ReadyListener readyListener;

    public void setPlayUrl(String url) {
        this.playUrl = url;
    }

    /**
     * The appId and type are dropped; only the url is kept.
     */
    public void setPlayUrl(String url, String appId, int type) {
        this.playUrl = url;
    }

    public void setView(TextureView view) {
        this.view = view;
    }

    public void setSurfaceChange() {
    }

    /** Prepares the source; the ready listener hears of it next on the main thread. */
    public void ready() {
        handler.post(() -> {
            if (readyListener != null) {
                readyListener.onReady(this);
            }
        });
    }

    public void start() {
        if (!isPlaying) {
            isPlaying = true;
            startedAt = SystemClock.elapsedRealtime();
            handler.post(() -> {
                if (loadingListener != null) {
                    loadingListener.onStartPlaying(this);
                }
            });
        }
    }

    public void pause() {
        position = getCurrentTime();
        isPlaying = false;
    }

    public void stop() {
        pause();
    }

    public void release() {
        pause();
        handler.removeCallbacksAndMessages(null);
    }

    public void seek(int pos) {
        position = Math.max(0, pos);
        startedAt = SystemClock.elapsedRealtime();
        handler.post(() -> {
            if (seekEndListener != null) {
                seekEndListener.onSeekEnd(this);
            }
        });
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    /**
     * Counts on past any end; playEndListener is never called, unlike Video Kit.
     */
    public int getCurrentTime() {
        return isPlaying ? position + (int) (SystemClock.elapsedRealtime() - startedAt) : position;
    }

    /** Unknown without decoding. */
    public int getDuration() {
        return 0;
    }

    /**
     * The view's size, not the video's, which Video Kit reports.
     */
    public int getVideoWidth() {
        return view == null ? 0 : view.getWidth();
    }

    public int getVideoHeight() {
        return view == null ? 0 : view.getHeight();
    }

    public void setLoadingListener(LoadingListener listener) {
        this.loadingListener = listener;
    }

    /**
     * Stored but never called here; no error, event or resolution update is raised.
     */
    public void setErrorListener(ErrorListener listener) {
        this.errorListener = listener;
    }

    public void setPlayEndListener(PlayEndListener listener) {
        this.playEndListener = listener;
    }

    public void setEventListener(EventListener listener) {
        this.eventListener = listener;
    }

    public void setResolutionUpdatedListener(ResolutionUpdatedListener listener) {
        this.resolutionUpdatedListener = listener;
    }

    public void setSeekEndListener(SeekEndListener listener) {
        this.seekEndListener = listener;
    }

    public void setReadyListener(ReadyListener listener) {
        this.readyListener = listener;
    }

    /**
     * Only onStartPlaying is called here, after start; onLoadingUpdate never is.
     */
    public interface LoadingListener {
        void onLoadingUpdate(WisePlayer player, int percent);

        void onStartPlaying(WisePlayer player);
    }

    public interface ErrorListener {
        boolean onError(WisePlayer player, int what, int extra);
    }

    public interface PlayEndListener {
        void onPlayEnd(WisePlayer player);
    }

    public interface EventListener {
        boolean onEvent(WisePlayer player, int what, int extra, Object value);
    }

    public interface ResolutionUpdatedListener {
        void onResolutionUpdated(WisePlayer player, int width, int height);
    }

    public interface SeekEndListener {
        void onSeekEnd(WisePlayer player);
    }

    public interface ReadyListener {
        void onReady(WisePlayer player);
    }
}
