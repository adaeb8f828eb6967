/*
 * Wraps one index hit's value map and reads named fields from it as text or int. indexData is
 * never null: a null argument to either setter yields an empty IndexData, and the compat setter
 * copies the other library's values into a fresh one.
 */
package unnamed;

import com.hihonor.nb.searchmanager.client.model.IndexData;

import java.util.Map;

/**
 * One hit of the on-device index search, from either search service line; fields are read from
 * the hit's value map by name.
 */
public class SearchResultItem {
    private IndexData indexData = new IndexData();

    public void setIndexData(IndexData data) {
        this.indexData = data == null ? new IndexData() : data;
    }

    public void setIndexDataCompat(com.huawei.nb.searchmanager.client.model.IndexData data) {
        this.indexData = new IndexData();
        if (data != null) {
            indexData.getValues().putAll(data.getValues());
        }
    }

    public IndexData getIndexData() {
        return indexData;
    }

    public String getString(String key) {
        Object value = indexData.getValues().get(key);
        return value == null ? null : value.toString();
    }

    /**
     * A Number is truncated by intValue, so 3.9 gives 3; a string such as "12" parses to 12; a
     * missing or unparsable value gives 0.
     */
    public int getInt(String key) {
        Object value = indexData.getValues().get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return value == null ? 0 : Integer.parseInt(value.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
