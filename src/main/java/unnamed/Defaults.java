/*
 * Returns value unless it is null; otherwise returns defaultValue, which may itself be null.
 */
package unnamed;

/**
 * Null fallbacks.
 */
public final class Defaults {
    private Defaults() {
    }

    public static <T> T orDefault(T value, T defaultValue) {
        return value != null ? value : defaultValue;
    }
}
