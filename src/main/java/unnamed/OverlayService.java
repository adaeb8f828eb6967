package unnamed;

/**
 * The launcher overlay service as its mock workspace sees it.
 */
public interface OverlayService {
    /** Moves the overlay to a new window state (for example 2 when the workspace is released). */
    void notifyOverlayStatus(int status);

    /** Closes the overlay; -1 means the close came from multitasking. */
    void closeOverlayService(int partitionKey);
}
