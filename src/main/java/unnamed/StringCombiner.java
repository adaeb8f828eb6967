package unnamed;

/**
 * Helper interface for combining two {@link String} values.
 */
public interface StringCombiner {

    /**
     * Combine two {@link String} values and return the combination.
     *
     * @param left - the first {@link String}
     * @param right - the second {@link String}
     * @return left and right combined
     */
    String combine(String left, String right);

}
