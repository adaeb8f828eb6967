/*
 * Mutable box for a long; the public field may be written directly.
 */
package unnamed;

public class LongHolder {
    public long value;

    public LongHolder(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }
}
