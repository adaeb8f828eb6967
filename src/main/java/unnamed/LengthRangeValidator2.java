/*
 * Checks that a long array's length lies between a Range2's min and max, both inclusive; a null
 * array passes.
 */
package unnamed;

public class LengthRangeValidator2 implements ConstraintValidator<Range2, long[]> {
    public String message;
    public int minLength;
    public int maxLength;

    @Override
    public void initialize(String fieldName, Range2 range) throws MessageException {
        RangeValidator.validateRange(range);
        this.minLength = range.min();
        this.maxLength = range.max();
        // initialize must run before isValid. Example: min 2 and max 4 accept lengths 2 to 4 and
        // reject 1 or 5.
        this.message = ValidationMessages.lengthMessage(range, fieldName);
    }

    @Override
    public String getMessage() {
        return this.message;
    }

    @Override
    public boolean isValid(long[] jArr) {
        if (jArr == null) {
            return true;
        }
        int length = jArr.length;
        if (length < this.minLength || length > this.maxLength) {
            return false;
        }
        return true;
    }
}
