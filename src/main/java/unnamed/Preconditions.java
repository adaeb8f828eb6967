/*
 * Null checks that throw NullPointerException, with an optional message, and otherwise hand the
 * value back for inline use.
 */
package unnamed;

public class Preconditions {
    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
