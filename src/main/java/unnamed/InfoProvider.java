/*
 * Supplies an app's id, name, description, categories and a timestamp.
 */
package unnamed;

public interface InfoProvider {
    long getTimestamp();


    String getDescription();

    String getAppName();

    String[] getCategories();

    String getAppId();
}
