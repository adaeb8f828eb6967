package unnamed;

/**
 * Attributes shared by the steps of one HTTP exchange, looked up by name.
 */
public interface HttpContext2 {
    Object getAttribute(String id);

    void setAttribute(String id, Object value);
}
