/*
 * Holds one record's string fields and flattens them into a JSONArray in a fixed order.
 */
package unnamed;

import org.json.JSONArray;

/**
 * 一条记录，可转换为JSONArray
 */
public class SearchRecord extends BaseRecord2 {
    public String pkgName;

    public String source;

    public String type;

    public String detail;

    public String label;

    public String value;

    /**
     * Only three fields are set here. source, type and detail stay null until assigned.
     */
    public SearchRecord(String pkgName, String label, String value) {
        this.pkgName = pkgName;
        this.label = label;
        this.value = value;
    }

    @Override
    public JSONArray toJsonArray() {
        JSONArray record = new JSONArray();
        record.put(EncodeUtil.encode(this.pkgName));
        // The order is pkgName (encoded), source, type, detail, label, value. A null field other
        // than pkgName becomes the text "null", not JSON null.
        record.put(this.source == null ? "null" : this.source);
        record.put(this.type == null ? "null" : this.type);
        record.put(this.detail == null ? "null" : this.detail);
        record.put(this.label == null ? "null" : this.label);
        record.put(this.value == null ? "null" : this.value);
        return record;
    }
}
