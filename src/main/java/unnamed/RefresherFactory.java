package unnamed;

/**
 * The force-refresh handler of one data level (1 to 4): on new change logs it reports its level's
 * bit as saved to ForceRefreshManager.
 */
public class RefresherFactory {
    public static ApiChangeLogCallback create(int level) {
        if (level == 3) {
            return new ForceRefreshCallback();
        }
        return changeLogs -> ForceRefreshManager.getInstance().onSaveComplete(RefreshTimeUtil.levelToMask(level));
    }
}
