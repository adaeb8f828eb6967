package unnamed;

/**
 * A cookie as the cookie store keeps it: its name and the domain and path it is sent to.
 */
public interface Cookie2 {
    String getName();

    String getDomain();

    String getPath();
}
