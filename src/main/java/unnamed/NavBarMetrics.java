package unnamed;

/**
 * Full screen size in pixels, navigation bar included.
 */
public class NavBarMetrics {
    public static int getScreenWidth() {
        return ScreenMetrics.getInstance().getRealWidth();
    }

    public static int getScreenHeight() {
        return ScreenMetrics.getInstance().getRealHeight();
    }
}
