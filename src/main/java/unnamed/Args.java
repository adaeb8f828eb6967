/*
 * Static argument guards that hand back the checked value unchanged, so a call can wrap an
 * assignment. checkNotNull and check only forward to notNull. notBlank runs notNull first, so a
 * null text fails with "may not be null" and not with "blank".
 */
package unnamed;

/**
 * Argument checks of the HTTP client classes: a failed check throws IllegalArgumentException
 * naming the argument.
 */
public class Args {
    public static <T> T notNull(T argument, String name) {
        if (argument == null) {
            throw new IllegalArgumentException(name + " may not be null");
        }
        return argument;
    }

    public static <T> T checkNotNull(T argument, String name) {
        return notNull(argument, name);
    }

    public static <T> T check(T argument, String name) {
        return notNull(argument, name);
    }

    public static <T extends CharSequence> T notBlank(T argument, String name) {
        notNull(argument, name);
        // Text of only whitespace, such as "  ", trims to empty and fails here.
        if (argument.toString().trim().isEmpty()) {
            throw new IllegalArgumentException(name + " may not be blank");
        }
        return argument;
    }

    public static int notNegative(int value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " may not be negative");
        }
        return value;
    }
}
