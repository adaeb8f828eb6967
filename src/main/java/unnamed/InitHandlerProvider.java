package unnamed;

/**
 * Gives the start-up step of the current process: only the app's main process has one, which
 * gets the video player ready in the background so the first video starts at once. The player is
 * set up with the device id, so this waits for the privacy statement to be agreed to.
 */
public final class InitHandlerProvider {
    private InitHandlerProvider() {
    }

    /** Null in any process other than the main one. */
    public static AppInitHandler getHandler() {
        if (!AppContextHolder.getContext().getPackageName().equals(PackageUtil.getProcessName())) {
            return null;
        }
        return context -> {
            if (PrivacyUtils.isAgreed()) {
                ThreadPoolManager.getInstance().executeIo(VideoUtils::initPlayerSdk);
            }
        };
    }
}
