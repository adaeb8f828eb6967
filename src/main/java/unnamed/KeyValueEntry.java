/*
 * Mutable holder for a string key and value with plain accessors; setTag accepts a tag but stores
 * nothing.
 */
package unnamed;

public class KeyValueEntry {
    public String key;
    public String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setTag(String tag) {
    }
}
