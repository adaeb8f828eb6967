/*
 * A plain holder of a key, a value and a start and end time, with getters and setters. Nothing
 * checks that the start comes before the end or that the key is set.
 */
package unnamed;

/**
 * 带时间戳的key value数据对象
 */
public class TimedKeyValue {
    /**
     * key
     */
    public String key;

    /**
     * value
     */
    public String value;

    /**
     * 开始时间
     */
    public long startTime;

    /**
     * 结束时间
     */
    public long endTime;

    /**
     * Leaves the strings null and both times at 0, for callers that fill the fields through
     * setters.
     */
    public TimedKeyValue() {
    }

    public TimedKeyValue(String key, String value, long startTime, long endTime) {
        this.key = key;
        this.value = value;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getKey() {
        return key;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getValue() {
        return value;
    }

    public long getStartTime() {
        return startTime;
    }
}
