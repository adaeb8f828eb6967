package unnamed;

/**
 * Told when an ad request fails, with the error code.
 */
@FunctionalInterface
public interface AdFailureListener {
    void onAdFailed(int errorCode);
}
