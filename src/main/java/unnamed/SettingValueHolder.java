/*
 * Holds an integer setting value on a BaseRecord; setLabel accepts a label and discards it.
 */
package unnamed;

public class SettingValueHolder extends BaseRecord {
    public int value;

    public void setValue(int value) {
        this.value = value;
    }

    public void setLabel(String label) {
        // Intentionally empty.
    }

    public int getValue() {
        return value;
    }
}
