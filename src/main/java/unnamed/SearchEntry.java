/*
 * Record of a key with two values and an enabled flag, plus score, weight, count, label, extra,
 * tag and start and end times, which can be written out as a positional JSON array.
 */
package unnamed;

import org.json.JSONArray;

public class SearchEntry extends BaseRecord2 {

    public int count;
    public float score;
    public float weight;
    public String secondValue;
    public String label;
    public String extra;
    public String tag;
    public String firstValue;
    public String key;
    public long startTime;
    public long endTime;
    public boolean enabled;

    public SearchEntry(String key, String firstValue, String secondValue, boolean enabled) {
        this.key = key;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.enabled = enabled;
    }

    /* get this searchEntry JSONArray */
    public JSONArray toJsonArray() {
        // Twelve positions in fixed order: key, firstValue, secondValue, score, label, extra,
        // weight, tag, count, startTime, endTime, enabled. Readers go by position. A null string
        // is written as the text "null", not JSON null. The key and numeric fields pass through
        // EncodeUtil.encode.
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(EncodeUtil.encode(key));
        jsonArray.put(firstValue == null ? "null" : firstValue);
        jsonArray.put(secondValue == null ? "null" : secondValue);
        jsonArray.put(EncodeUtil.encode(score));
        jsonArray.put(label == null ? "null" : label);
        jsonArray.put(extra == null ? "null" : extra);
        jsonArray.put(EncodeUtil.encode(weight));
        jsonArray.put(tag == null ? "null" : tag);
        jsonArray.put(EncodeUtil.encode(count));
        jsonArray.put(EncodeUtil.encode(startTime));
        jsonArray.put(EncodeUtil.encode(endTime));
        jsonArray.put(EncodeUtil.encode(enabled));
        return jsonArray;
    }
}
