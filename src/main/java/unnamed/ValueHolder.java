/*
 * Process-wide holder for a single int that starts at 0 and is reached through a lazily built
 * singleton; getValue and setValue read and write it directly.
 */
package unnamed;

public class ValueHolder {
    public static class InstanceHolder {
        public static final ValueHolder INSTANCE = new ValueHolder();

        public static ValueHolder getInstance() {
            return InstanceHolder.INSTANCE;
        }
    }

    public int value;

    public static ValueHolder getInstance() {
        return InstanceHolder.getInstance();
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
