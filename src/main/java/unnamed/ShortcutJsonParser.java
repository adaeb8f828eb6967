/*
 * Parses a JSON shortcut payload into a flat map from each localized title to its keyword string.
 * The map also holds the payload's "version" and a "timestamp" of the local parse time. Any parse
 * failure is logged and the map is returned with whatever entries were added before the failure.
 */
package unnamed;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShortcutJsonParser {

    private static final String VERSION = "version";


    /**
     * 解析关键词信息并返回一个Map。
     *
     * @param result 结果字符串
     * @return Map<String, String>
     */
    public static Map<String, String> parseKeywordMap(String result) {
        // The result is never null; empty or null input gives an empty map.
        Map<String, String> map = new HashMap<>(16);
        if (TextUtils.isEmpty(result)) {
            return map;
        }
        String message = "parse fail -> Exception";
        try {
            Date curTime = new Date();
            JSONObject js = new JSONObject(result);
            // A missing "version" throws before anything is put, so the map comes back empty.
            String version = js.getString(VERSION);
            // The timestamp is the device's local time at parse, in the default time zone, not a
            // time taken from the payload.
            String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    .format(curTime);
            map.put(VERSION, version);
            map.put("timestamp", timestamp);
            JSONArray array = js.getJSONArray("datas");
            int length = array.length();
            HiSearchLog.logInfo("JsonParseHelper ",
                    "ServerSearch Shortcut return data size :" + length);
            // Each element needs data.operateData with all four titles and "keywords"; a missing
            // one throws, ends the loop and keeps only earlier elements' entries.
            for (int i = 0; i < length; i++) {
                JSONObject object = array.getJSONObject(i);

                JSONObject data = object.getJSONObject("data");
                data = data.getJSONObject("operateData");
                List<String> tmpList = new ArrayList<>(5);

                tmpList.add(data.getString("title_simple_cn"));
                tmpList.add(data.getString("title_thk_cn"));
                tmpList.add(data.getString("title_tibetan_cn"));
                tmpList.add(data.getString("title_en"));
                String keyword = data.getString("keywords");
                if (keyword == null) {
                    continue;
                }
                if (tmpList.size() > 0) {
                    for (String title : tmpList) {
                        // Titles are keys, so a title repeated across elements, or across
                        // languages, keeps the keyword of the last one put; a title equal to
                        // "version" or "timestamp" overwrites that entry.
                        map.put(title, keyword);
                    }
                }
            }
            return map;
        } catch (IllegalArgumentException e) {
            message = "parse fail -> IllegalArgumentException";
        } catch (JSONException jsonex) {
            message = "parse fail -> JSONException";
        } catch (Exception ex) {
            message = "parse fail -> Exception";
        }
        HiSearchLog.logErrorMessage("JsonParseHelper ", message);
        return map;
    }


}
