/*
 * Checks a Range2's bounds in order: a negative min, then a negative max, then a max below min
 * each throw MessageException. Equal bounds such as 3..3 pass.
 */
package unnamed;

public class RangeValidator {

    public static void validateRange(Range2 range) throws MessageException {
        int min = range.min();
        int max = range.max();
        if (min < 0) {
            throw new MessageException("min can't be negative");
        } else if (max < 0) {
            throw new MessageException("max can't be negative");
        } else if (max < min) {
            throw new MessageException("max should be bigger than min");
        }
    }
}
