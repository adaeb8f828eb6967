package unnamed;

/**
 * @ClassName FloatHolder
 */
public final class FloatHolder {
    public float value;

    /**
     * Creates a new FloatHolder with initial value value
     *
     * @param value
     *            initial value
     */
    public FloatHolder(float value) {
        // The zero is replaced at once by setValue, so a new holder always holds the constructor
        // argument.
        this.value = 0f;
        setValue(value);
    }

    /**
     * Returns value returns the value
     *
     * @return the value
     */
    public float getValue() {
        return value;
    }

    /**
     * Sets value
     *
     * @param value
     *            the value to set
     */
    public void setValue(float value) {
        this.value = value;
    }
}
