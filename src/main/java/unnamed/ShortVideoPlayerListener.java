package unnamed;

/**
 * Told by the short-video player of its playback events; reports the screen direction it plays in.
 */
public interface ShortVideoPlayerListener {
    void onPlayerRelease();

    void onMediaFinished(boolean isSuccess);

    void onMediaPlaying();

    void onVideoSizeChanged(int videoWidth, int videoHeight, int surfaceWidth, int surfaceHeight);

    void onMediaStart();

    void onMediaComplete();

    int getCurrentDirection();

    void onAttachTexture();
}
