package unnamed;

/**
 * Home-page guides: the hand gesture guide can be shown while it is not already on screen, the
 * widget guide while its server switch "widgetGuideSwitch" is on.
 */
public class HomeGuideSwitch {
    private static volatile boolean handGuideShown;

    public static boolean isHandGuideSupported() {
        return !handGuideShown;
    }

    public static void setHandGuideShown(boolean shown) {
        handGuideShown = shown;
    }

    public static boolean isWidgetGuideEnabled() {
        return ConfigSwitch.isEnabled("widgetGuideSwitch");
    }
}
