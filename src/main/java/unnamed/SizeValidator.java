package unnamed;

/**
 * Base of the Range2 validators: the value's length or size must lie within min and max,
 * both inclusive; null passes.
 */
public abstract class SizeValidator<T> implements ConstraintValidator<Range2, T> {
    public String message;
    public int min;
    public int max;

    @Override
    public void initialize(String fieldName, Range2 annotation) throws MessageException {
        min = annotation.min();
        max = annotation.max();
        message = ValidationMessages.lengthMessage(annotation, fieldName);
    }

    @Override
    public boolean isValid(T value) {
        if (value == null) {
            return true;
        }
        int size = sizeOf(value);
        return size >= min && size <= max;
    }

    public abstract int sizeOf(T value);

    @Override
    public String getMessage() {
        return message;
    }
}
