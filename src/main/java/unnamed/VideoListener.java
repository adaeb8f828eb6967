/*
 * Callbacks for video start and stop, each given an HttpRoute.
 */
package unnamed;

public interface VideoListener {
    void onVideoStart(HttpRoute videoData);

    void onVideoStop(HttpRoute videoData);
}
