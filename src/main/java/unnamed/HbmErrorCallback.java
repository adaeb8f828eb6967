package unnamed;

/**
 * Told when an ad request made through the ad listener fails.
 */
@FunctionalInterface
public interface HbmErrorCallback {
    void onError(int errorCode);
}
