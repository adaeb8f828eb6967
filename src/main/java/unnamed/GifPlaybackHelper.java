package unnamed;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The GIF views now attached to a window, held weakly.
 */
public class GifPlaybackHelper {
    private static final Set<PlaybackListener> LISTENERS = Collections.newSetFromMap(new WeakHashMap<>());

    /** A view that plays a GIF while attached. */
    public interface PlaybackListener {
    }

    public static synchronized void register(PlaybackListener listener) {
        LISTENERS.add(listener);
    }

    public static synchronized void unregister(PlaybackListener listener) {
        LISTENERS.remove(listener);
    }
}
