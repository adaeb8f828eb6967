package unnamed;

/** Whether a suggestion card has been expanded, shared by all cards. */
public class CardExpandUtil {
    private static volatile boolean expanded;

    public static void setExpanded(boolean isExpanded) {
        expanded = isExpanded;
    }
}
