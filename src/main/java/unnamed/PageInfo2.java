package unnamed;

/**
 * An ad page (see SeadInfoWrapper): its app, title, image and the pages it opens. Label, icon,
 * action and detail are the title, image and landing page under the names some callers use.
 */
public interface PageInfo2 {
    String getPackageName();

    String getTitle();

    String getImageUrl();

    String getDeeplinkUrl();

    String getLandingPageUrl();

    default String getLabel() {
        return getTitle();
    }

    default String getIconUrl() {
        return getImageUrl();
    }

    default String getActionUrl() {
        return getImageUrl();
    }

    default String getDetailUrl() {
        return getLandingPageUrl();
    }
}
