package unnamed;

/**
 * State of the privacy guide banner on the home page: it shows while the privacy statement is not
 * agreed, until the user closes it or opens the guide from it. Home refreshes start a new round.
 */
public final class GuideStateManager {
    private static boolean dismissed;

    private GuideStateManager() {
    }

    public static synchronized boolean shouldShowGuide() {
        return !dismissed && !DeviceUtil5.isAgreed();
    }

    public static synchronized void onBannerClick() {
        dismissed = true;
    }

    public static synchronized void onCloseClick() {
        dismissed = true;
    }

    /** Called once agreed: the banner is not needed any more. */
    public static synchronized void refresh() {
        dismissed = DeviceUtil5.isAgreed();
    }

    public static synchronized void reset() {
        dismissed = false;
    }

    public static synchronized void release() {
        dismissed = false;
    }

    /** The guide page fills in a guessed query only when the server offers guess search. */
    public static boolean isGuessSearchEnabled() {
        return DeviceFeatures.on("guessSearchSwitch", true);
    }
}
