/*
 * Turns a card entry into a four-element JSONArray in field order. The key and type are encoded,
 * and a null value or extra is written as the string "null".
 */
package unnamed;

import org.json.JSONArray;

public class CardRecord extends BaseRecord2 {
    public String key;

    public String value;

    public int type = -1;

    public String extra;

    @Override
    public JSONArray toJsonArray() {
        JSONArray array = new JSONArray();
        array.put(EncodeUtil.encode(key));
        array.put(value == null ? "null" : value);
        array.put(EncodeUtil.encode(type));
        array.put(extra == null ? "null" : extra);
        return array;
    }
}
