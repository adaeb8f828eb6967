package unnamed;

import androidx.core.view.ContentInfoCompat;

/**
 * This interface may be implemented by a content receiver that can accept content.
 */
public interface ContentReceiver {
    /**
     * Receive content.
     *
     * @param payload The content payload.
     * @return the resulting content
     */
    ContentInfoCompat onReceiveContent(ContentInfoCompat payload);
}
