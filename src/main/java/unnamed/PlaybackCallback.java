/*
 * Declares seven no-argument playback lifecycle callbacks, from prepare and start to release.
 */
package unnamed;

public interface PlaybackCallback {
    void onRelease();

    void onResume();

    void onSeek();

    void onPrepare();

    void onComplete();

    void onPause();

    void onStart();
}
