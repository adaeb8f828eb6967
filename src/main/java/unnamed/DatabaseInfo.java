/*
 * Abstract pair of getters that return an entity name and a database name.
 */
package unnamed;

public abstract class DatabaseInfo {
    public abstract String getEntityName();
    public abstract String getDatabaseName();
}
