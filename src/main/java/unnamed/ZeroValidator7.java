/*
 * Checks an Integer against the annotation's inclusive bounds, which initialize copies in before
 * isValid or getMessage are used.
 */
package unnamed;

/**
 * IntRange: an Integer within min and max, both inclusive; null passes.
 */
public class ZeroValidator7 implements ConstraintValidator<IntRange, Integer> {
    public String message;
    public int min;
    public int max;

    @Override
    public void initialize(String fieldName, IntRange annotation) {
        min = annotation.min();
        max = annotation.max();
        // For min 1 and max 10 on a field named count this reads "count must between [1, 10]".
        message = fieldName + " must between [" + min + ", " + max + "]";
    }

    @Override
    public boolean isValid(Integer value) {
        // && binds tighter than ||, so null passes before any comparison; if min exceeds max every
        // non-null value fails.
        return value == null || value >= min && value <= max;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
