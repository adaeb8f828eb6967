/*
 * Immutable pair of a value and a long timestamp; both fields are final and set only by the
 * constructor.
 */
package unnamed;

public class TimedValue2<E> {

    public final long timestamp;

    public final E value;

    public TimedValue2(long timestamp, E value) {
        this.timestamp = timestamp;
        this.value = value;
    }

    public E getValue() {
        return this.value;
    }

    public long getTimestamp() {
        return this.timestamp;
    }
}
