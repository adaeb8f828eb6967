/*
 * Holds a shared string map and last text as static fields, so every instance sees the same data,
 * and turns JSON text into ParsedItem lists. getEntries exposes the map as KeyValueEntry objects
 * in insertion order. parseItems first passes its argument through FileUtil.readString, then maps
 * each element of the resulting JSON array with JsonMapper, skipping anything that fails.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EntryStore {
    public static LinkedHashMap<String, String> entryMap = new LinkedHashMap();
    public static String lastText = "";
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    public static volatile EntryStore instance;
    public static final Logger2 logger = AppSearchServiceHolder.getInstance();

    public static EntryStore getInstance() {
        if (instance == null) {
            synchronized (EntryStore.class) {
                if (instance == null) {
                    instance = new EntryStore();
                }
            }
        }
        return instance;
    }

    /**
     * Builds a fresh list on each call, in the map's insertion order; an empty map gives an empty
     * list.
     */
    public List<KeyValueEntry> getEntries() {
        ArrayList entries = new ArrayList();
        for (Map.Entry<String, String> entry : entryMap.entrySet()) {
            KeyValueEntry item = new KeyValueEntry();
            item.key = entry.getKey();
            item.value = entry.getValue();
            entries.add(item);
        }
        return entries;
    }

    public List<ParsedItem> parseItems(String originalText) {
        ParsedItem item;
        Object parseItem;
        List<ParsedItem> items = new ArrayList<ParsedItem>();
        String text = FileUtil.readString(originalText);
        if (!TextUtils.isEmpty(text)) {
            try {
                // If the whole text is not a JSON array, the error is logged and whatever was
                // collected so far (nothing) is returned.
                JSONArray array = new JSONArray(text);
                for (int i = 0; i < array.length(); ++i) {
                    try {
                        // An element that is not an object, or that JsonMapper maps to null, is
                        // skipped and the loop continues.
                        JSONObject jsonObject = array.getJSONObject(i);
                        parseItem = JsonMapper.parse(jsonObject, ParsedItem.class);
                        if (parseItem == null) continue;
                        item = (ParsedItem) parseItem;
                        items.add(item);
                        continue;
                    }
                    catch (JSONException e) {
                        AppSearchServiceHolder.getInstance().debug("get jsonObject form jsonArray " + "failed. case:" + e.getMessage());
                    }
                }
            }
            catch (JSONException e) {
                logger.error(LogHelper.newLogBuilder("origText trans to JSONArray failed. Cause: ").append(e.getMessage()).toString());
            }
        }
        return items;
    }

    public String getLastText() {
        return lastText;
    }
}
