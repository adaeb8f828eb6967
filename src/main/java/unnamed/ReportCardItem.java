/*
 * Collects one card's report fields as strings in an ordered map. The chained setters all go
 * through the private put. create seeds cardType as the first field. putFields merges the non-null
 * entries into an event map, and getReportFields copies every entry, nulls included, into an
 * ordered JSONObject. The getters read back single fields.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;

/**
 * One card in a report event: its fields in setting order, keyed by field name, after the card
 * type given to create.
 */
public class ReportCardItem {
    /**
     * Insertion order is kept. Setting a key again replaces its value but keeps its first
     * position. A null value stays as an entry, so the key keeps its slot, but putFields skips it.
     */
    private final LinkedHashMap<String, String> fields = new LinkedHashMap<>();

    public static ReportCardItem create(SearchCardType cardType) {
        // cardType must not be null, since getName is called on it. As the first entry it leads
        // the output of both putFields and getReportFields.
        return new ReportCardItem().put("cardType", cardType.getName());
    }

    /** Copies the item's non-null fields into the event map. */
    public static void putFields(ReportCardItem item, LinkedHashMap<String, String> map) {
        // A null item leaves the map unchanged. Keys already in the map with the same name are
        // overwritten by the item's values.
        if (item != null) {
            item.fields.forEach((key, value) -> {
                if (value != null) {
                    map.put(key, value);
                }
            });
        }
    }

    public JSONObject getReportFields() {
        // Passing true makes fastjson keep the keys ordered, so the JSON follows the field order,
        // with cardType first.
        JSONObject object = new JSONObject(true);
        object.putAll(fields);
        return object;
    }

    private ReportCardItem put(String key, Object value) {
        // Numbers become text through String.valueOf, so setIndex(3) stores "3". A null stays null
        // rather than becoming "null".
        fields.put(key, value == null ? null : String.valueOf(value));
        return this;
    }

    public ReportCardItem setTitle(String title) {
        return put("title", title);
    }

    public ReportCardItem setType(String type) {
        return put("type", type);
    }

    public ReportCardItem setUtid(String utid) {
        return put("utid", utid);
    }

    public ReportCardItem setSrcId(String srcId) {
        return put("srcId", srcId);
    }

    public ReportCardItem setId(String id) {
        return put("id", id);
    }

    public ReportCardItem setIndex(int index) {
        return put("index", index);
    }

    public ReportCardItem setPageIndex(int pageIndex) {
        return put("pageIndex", pageIndex);
    }

    public ReportCardItem setPosition(int position) {
        return put("position", position);
    }

    public ReportCardItem setRank(int rank) {
        return put("rank", rank);
    }

    public ReportCardItem setCardFlag(String cardFlag) {
        return put("cardFlag", cardFlag);
    }

    public ReportCardItem setDisplayType(String displayType) {
        return put("displayType", displayType);
    }

    public ReportCardItem setExtraJson(String extraJson) {
        return put("extraJson", extraJson);
    }

    public ReportCardItem setKeyword(String keyword) {
        return put("keyword", keyword);
    }

    public ReportCardItem setSlot(String slot) {
        return put("slot", slot);
    }

    /**
     * Returns null both when the slot was never set and when it was set to null.
     */
    public String getSlot() {
        return fields.get("slot");
    }

    public ReportCardItem setPackageName(String packageName) {
        return put("packageName", packageName);
    }

    public String getPackageName() {
        return fields.get("packageName");
    }

    public ReportCardItem setSource(String source) {
        return put("source", source);
    }

    public String getSource() {
        return fields.get("source");
    }

    public ReportCardItem setCategory(String category) {
        return put("category", category);
    }

    public String getCategory() {
        return fields.get("category");
    }

    public ReportCardItem setTag(String tag) {
        return put("tag", tag);
    }

    public String getTag() {
        return fields.get("tag");
    }
}
