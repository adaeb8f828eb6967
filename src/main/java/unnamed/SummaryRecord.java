/*
 * Holds a tag, value and extra string and serialises them as a three-element JSON array for the
 * BaseRecord2 family.
 */
package unnamed;

import org.json.JSONArray;

public class SummaryRecord extends BaseRecord2 {
    public String tag;

    public String value;

    public String extra;

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * The order is tag, value, extra; only the tag goes through EncodeUtil.encode, and a null
     * value or extra becomes the literal text "null" rather than JSON null.
     */
    public JSONArray toJsonArray() {
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(EncodeUtil.encode(this.tag));
        String valueText = this.value;
        if (valueText == null) {
            valueText = "null";
        }
        jsonArray.put(valueText);
        String extraText = this.extra;
        if (extraText == null) {
            extraText = "null";
        }
        jsonArray.put(extraText);
        return jsonArray;
    }
}
