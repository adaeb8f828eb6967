package unnamed;

/**
 * What a start-page card fragment asks of the page that hosts it (its dock manager): the session
 * it reports under, link, title, subtitle and its display position.
 */
public interface CardInfo2 {
    SearchSessionInfo getIcon();

    String getLink();

    String getTitle();

    String getSubtitle();

    /** Position of the card container with the given view id among the shown ones. */
    int getStyle(int containerId);
}
