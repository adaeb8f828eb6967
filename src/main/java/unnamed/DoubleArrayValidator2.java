/*
 * Checks a double array's length against the inclusive min and max of a Range2 annotation, and
 * treats a null array as valid.
 */
package unnamed;

/**
 * 检查double数组的长度是否在指定范围内。
 */
public class DoubleArrayValidator2 implements ConstraintValidator<Range2, double[]> {

    public int min;
    public int max;

    public String message;

    /**
     * Must run before isValid. If validateRange throws MessageException, the assignments below
     * never run and the bounds keep their defaults.
     */
    @Override
    public void initialize(String fieldName, Range2 range) throws MessageException {
        RangeValidator.validateRange(range);
        this.min = range.min();
        this.max = range.max();
        this.message = ValidationMessages.lengthMessage(range, fieldName);
    }

    /**
     * 检查double数组是否为空或其长度是否在范围内。
     *
     * @param value double数组
     * @return 如果数组为空或长度在范围内，则为true，否则为false。
     */
    @Override
    public boolean isValid(double[] value) {
        if (value == null) {
            return true;
        }

        int length = value.length;
        // Both bounds are inclusive. With min 2 and max 4, lengths 2, 3 and 4 pass, while 1 and 5
        // fail.
        return !(length < min || length > max);
    }

    @Override
    public String getMessage() {
        return message;
    }
}
