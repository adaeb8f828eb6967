/*
 * Mutable record pairing a string key and value with a long timestamp, exposed through plain
 * getters and setters; fields start as null, null and zero.
 */
package unnamed;

public class StatusInfo {
    public String key;
    public long timestamp;
    public String value;

    public String getKey() {
        return this.key;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void ignoreLabel(String label) {
    }

    public String getValue() {
        return this.value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
