/*
 * Checks that a short array's length falls within an inclusive range read from a Range2
 * annotation. initialize must run before isValid.
 */
package unnamed;

public class ArrayLengthValidator implements ConstraintValidator<Range2, short[]> {
    public int max;
    public String message;
    public int min;

    @Override
    public void initialize(String fieldName, Range2 range) throws MessageException {
        RangeValidator.validateRange(range);
        this.min = range.min();
        this.max = range.max();
        this.message = ValidationMessages.lengthMessage(range, fieldName);
    }

    @Override
    public String getMessage() {
        return this.message;
    }

    @Override
    public boolean isValid(short[] array) {
        // Null is accepted, so only present arrays are checked. For example, min 2 and max 4
        // accept lengths 2, 3 and 4 and reject 1 and 5.
        if (array == null) {
            return true;
        }
        int length = array.length;
        if (length < this.min || length > this.max) {
            return false;
        }
        return true;
    }
}
