/*
 * Exposes an ad target's label, icon URL, action URL, package name and title.
 */
package unnamed;

public interface AdTarget {
    String getLabel();

    String getIconUrl();

    String getActionUrl();

    String getPackageName();

    String getTitle();
}
