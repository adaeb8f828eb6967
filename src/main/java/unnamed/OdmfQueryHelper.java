/*
 * Builds the JSON query strings sent to the index search. A query object maps the search word to
 * the fields to search, a filterCondition array restricts display and relation status, an orderBy
 * object sorts the results, and a deviceIdList object limits results to chosen devices.
 * buildDeviceQuery combines all four pieces. buildFilteredQuery instead passes its object to
 * SearchQueryParser.buildQuery rather than adding the plain field list. Each builder catches
 * JSONException, logs it and returns whatever was built so far.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OdmfQueryHelper {
    private static final String TAG = "OdmfQH";

    private static final String STR_DESC = "DESC";

    private static final String DISPLAY_STATUS = "0";

    /**
     * 依据搜索参数拼接搜索的参数.
     *
     * @param query               搜索词
     * @param entityTypeMapList   ParsedEntity列表
     * @param selectedCategoryIds categoryId列表
     * @return 拼接好的条件.
     */
    public static String buildFilteredQuery(String query, List<ParsedEntity> entityTypeMapList,
                                            List<String> selectedCategoryIds) {
        JSONObject queryJsonObject = new JSONObject();
        try {
            // If buildFilterConditionJson returns null, put with a null value leaves
            // filterCondition out rather than failing.
            queryJsonObject.put("filterCondition", buildFilterConditionJson());
            queryJsonObject.put("orderBy", buildOrderJson());

            // add parseResult data
            SearchQueryParser.buildQuery(query, entityTypeMapList, queryJsonObject);

            // add category data
            JSONObject categoryJsonObject = buildDeviceIdJson(selectedCategoryIds);
            // The device key is added last and is always present, holding an empty object when no
            // categories are selected.
            queryJsonObject.put("deviceIdList", categoryJsonObject);
        } catch (JSONException exception) {
            Logger2.logErrorMessage(TAG, "Device Query JSONException");
        }
        return queryJsonObject.toString();
    }


    public static String buildDeviceQuery(String query, List<String> selectedCategoryIds) {

        // An empty or null query gives an empty object here, so the result then holds only
        // deviceIdList, with no filter or order. Example: query "beach" and devices ["a"] give
        // {"query":{"beach":[19 field
        // names]},"filterCondition":[...],"orderBy":{...},"deviceIdList":{"d_device_id":["a"]}}.
        JSONObject queryJsonObject = buildQueryJson(query);
        try {
            JSONObject categoryJsonObject = buildDeviceIdJson(selectedCategoryIds);
            queryJsonObject.put("deviceIdList", categoryJsonObject);
        } catch (JSONException exception) {
            Logger2.logErrorMessage(TAG, "Device Query JSONException");
        }
        return queryJsonObject.toString();
    }

    public static JSONObject buildQueryJson(String query) {
        if (TextUtils.isEmpty(query)) {
            return new JSONObject();
        }
        JSONObject queryJsonObject = new JSONObject();
        try {
            // The search word itself is the key, mapped to the array of fields it should be
            // matched against.
            JSONObject fieldsObj = new JSONObject();
            // 指定查询字段
            fieldsObj.put(query, new JSONArray(getDefaultQueryFields()));
            queryJsonObject.put("query", fieldsObj);
            // 过滤条件和排序
            queryJsonObject.put("filterCondition", buildFilterConditionJson());
            queryJsonObject.put("orderBy", buildOrderJson());
        } catch (JSONException exception) {
            Logger2.logErrorMessage(TAG, "Query JSONException");
        }

        return queryJsonObject;
    }

    public static List<String> getDefaultQueryFields() {
        // Returns a new mutable list of 19 index field names on each call; the capacity of 10
        // simply grows as they are added.
        List<String> fields = new ArrayList<>(10);
        fields.add("d_local_admin_area");
        fields.add("d_local_country_name");
        fields.add("d_local_locality");
        fields.add("d_local_sub_locality");
        fields.add("d_local_thoroughfare");
        fields.add("d_local_feature_name");
        fields.add("d_people_name");
        fields.add("d_tag_name");
        fields.add("d_tag_type");
        fields.add("d_holiday");
        fields.add("d_year");
        fields.add("d_month");
        fields.add("d_ocr_text");
        fields.add("d_album_name");
        fields.add("d_shooting_mode");
        fields.add("d_title");
        fields.add("d_date");
        fields.add("d_comment");
        fields.add("d_app_name");
        return fields;
    }


    /**
     * 获取搜索的过滤条件.
     *
     * @return JSON Array. 搜索的过滤条件.
     */
    public static JSONArray buildFilterConditionJson() {

        JSONArray filterJsonArray = new JSONArray();
        // Each predicate is built in its own try block, so a failure in one still leaves the other
        // in the array.
        boolean isExitDisplayStatus = false;
        JSONObject filterDisplayStatusJson = new JSONObject();
        try {
            filterDisplayStatusJson.put("d_display_status",
                    new JSONArray(Arrays.asList(DISPLAY_STATUS)));
            filterJsonArray.put(filterDisplayStatusJson);
            isExitDisplayStatus = true;
        } catch (JSONException exception) {
            Logger2.logErrorMessage(TAG, "isDisplayStatusReach jsonException ");
        }

        boolean isExistRealtionStatus = false;
        JSONObject filterRelationStatusJson = new JSONObject();
        try {
            // The values are written as strings, giving ["1","3"], in the same way as the "0" used
            // for display status.
            String[] args = {String.valueOf(1), String.valueOf(3)};
            filterRelationStatusJson.put("d_relation_status", new JSONArray(Arrays.asList(args)));
            filterJsonArray.put(filterRelationStatusJson);
            isExistRealtionStatus = true;
        } catch (JSONException exception) {
            Logger2.logErrorMessage(TAG, "relationStatusJson jsonException ");
        }

        // Null is returned only when both predicates failed; if just one succeeds, the array has
        // one element.
        if (!isExitDisplayStatus && !isExistRealtionStatus) {
            return null;
        }
        return filterJsonArray;
    }


    /**
     * 构造索引数据的排序方式为时间逆序.
     * 防止同一时间的值，进一步根据文件名concat, 和本地id进行逆序
     *
     * @return 排序结果
     */
    public static JSONObject buildOrderJson() {
        // Android's JSONObject keeps keys in insertion order, so the three DESC keys appear in
        // this order in the output string.
        JSONObject orderJsonObject = new JSONObject();
        try {
            orderJsonObject.put("d_show_date_taken", STR_DESC);
            orderJsonObject.put("d_display_name",
                    STR_DESC);
            orderJsonObject.put("d_local_id",
                    STR_DESC);
        } catch (JSONException exception) {
            Logger2.logErrorMessage(TAG, "getOdmfOrder jsonException.");
        }
        return orderJsonObject;
    }

    /**
     * 根据设备列表构造索引查询条件.
     *
     * @param deviceList 查询范围的设备列表.
     * @return JSON Object.
     */
    public static JSONObject buildDeviceIdJson(List<String> deviceList) {
        JSONObject devicePredicateObj = new JSONObject();
        // A null or empty list gives {} so no device restriction is added. Otherwise, for example,
        // ["a","b"] gives {"d_device_id":["a","b"]}.
        if (deviceList == null || deviceList.isEmpty()) {
            return devicePredicateObj;
        }
        try {
            JSONArray deviceArray = new JSONArray(deviceList);
            devicePredicateObj.put("d_device_id", deviceArray);
        } catch (JSONException exception) {
            Logger2.logErrorMessage(TAG, "getDeviceJsonObject exception.");
        }
        return devicePredicateObj;
    }
}
