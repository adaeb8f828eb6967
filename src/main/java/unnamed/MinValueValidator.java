/*
 * Checks that an Integer is at least the annotation's value; initialize must run first to set the
 * bound and message.
 */
package unnamed;

public class MinValueValidator implements ConstraintValidator<FieldConstraint, Integer> {
    public String message;

    public long minValue;

    @Override
    public void initialize(String keys, FieldConstraint constraintAnnotation) {
        message = ValidationMessages.minMessage(constraintAnnotation, keys);

        minValue = constraintAnnotation.value();
    }

    @Override
    public boolean isValid(Integer obj) {
        if (obj == null) {
            return true;
        }

        // 最小值大于Integer.MAX_VALUE时一律视为不满足，同时避免parseInt溢出
        if (minValue > Integer.MAX_VALUE) {
            return false;
        }

        // Null passes above. With minValue 5, 5 passes and 4 fails.
        return obj.compareTo(Integer.parseInt("" + minValue)) >= 0;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
