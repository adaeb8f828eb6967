/*
 * Turns a search string and its parsed entities into a request by writing into the JSON object the
 * caller passes in, then returning it. Each distinct entity origin is cut out of the query and
 * becomes a condition chosen by its type. A date becomes a lower/upper range under d_date, and a
 * country, province, city or district becomes a wildcard key in filter mapped to a field list. A
 * gallery tag becomes an entry appended to filterCondition. Leftover text, with stop words
 * removed, becomes a free-text query over the general fields minus those an entity already covers.
 * A JSONException is logged and the request is returned as built so far.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实体语义封装为查询条件功能类
 *
 */
public class SearchQueryParser {
    /**
     * Each stop word is replaced by a space, not deleted, so text on either side stays apart.
     * Matching is by substring, so a stop word inside a longer word is split out too.
     */
    public static final String[] STOP_WORDS = {"的", "地", "照片", "大", "小", "图片", "和", "与"};

    public static final JSONArray COUNTRY_FIELDS = getCountryFields();

    public static final JSONArray ADMIN_AREA_FIELDS = getAdminAreaFields();

    public static final JSONArray TEXT_FIELDS = getTextFields();
    public static final JSONArray DISTRICT_FIELDS = getDistrictFields();

    /**
     * Example: 大的照片 becomes three spaces and is returned as the empty string, while 海边照片 becomes
     * 海边 followed by one space.
     */
    public static String removeStopWords(String query) {
        for (String word : STOP_WORDS) {
            query = query.replace(word, " ");
        }
        if (TextUtils.isEmpty(query.replace(" ", ""))) {
            query = "";
        }
        return query;
    }

    /**
     * Fields for a city entity; it is the only location list that includes d_local_locality
     * alongside the general text fields.
     */
    public static JSONArray getTextFields() {
        JSONArray fields = new JSONArray();
        fields.put("d_local_locality");
        fields.put("d_ocr_text");
        fields.put("d_album_name");
        fields.put("d_title");
        fields.put("d_comment");
        return fields;
    }

    /**
     * parse图库标签实体为标签查询条件
     *
     * @param entity     实体对象
     * @param jsonObject 语义实体条件
     * @return JSONArray
     */
    public static JSONArray buildTagFilter(ParsedEntity entity, JSONObject jsonObject) {
        JSONArray jsonArray = new JSONArray();
        try {
            // An existing filterCondition array is reused and appended to, so several tag entities
            // each add one entry instead of replacing one another.
            if (jsonObject.has("filterCondition")) {
                jsonArray = jsonObject.getJSONArray("filterCondition");
            }
            String standard = entity.getStandard();
            // Example: standard cat gives the value *cat*, set as a one-element array under each
            // of seven fields; an empty standard appends nothing.
            if (!TextUtils.isEmpty(standard)) {
                JSONObject filter = new JSONObject();
                String value = "*" + standard + "*";
                filter.put("d_tag_name", new JSONArray(Collections.singletonList(value)));
                filter.put("d_tag_type", new JSONArray(Collections.singletonList(value)));
                filter.put("d_tag_feature", new JSONArray(Collections.singletonList(value)));
                filter.put("d_ocr_text", new JSONArray(Collections.singletonList(value)));
                filter.put("d_album_name", new JSONArray(Collections.singletonList(value)));
                filter.put("d_title", new JSONArray(Collections.singletonList(value)));
                filter.put("d_comment", new JSONArray(Collections.singletonList(value)));
                jsonArray.put(filter);
            }
        } catch (JSONException e) {
            HiSearchLog.logErrorMessage("EntityQueryParser", "parseTagList Query JSONException:" + e.toString());
        }
        return jsonArray;
    }

    /**
     * Keeps the original order; an element that getString cannot read is logged and skipped while
     * the rest are still copied.
     */
    public static JSONArray excludeFields(JSONArray originFields, List<String> excludeFields) {
        JSONArray fields = new JSONArray();
        for (int i = 0; i < originFields.length(); i++) {
            try {
                String field = originFields.getString(i);
                if (!excludeFields.contains(field)) {
                    fields.put(field);
                }
            } catch (JSONException exception) {
                HiSearchLog.logErrorMessage("EntityQueryParser", "extendFieldList JSONException");
            }
        }
        return fields;
    }

    /**
     * parse实体语义封装为searchApi的参数
     *
     * @param query          查询字符串
     * @param entityList     实体语义
     * @param defaultRequest 默认检索条件
     * @return JSONObject
     */
    public static JSONObject buildQuery(String query, List<ParsedEntity> entityList, JSONObject defaultRequest) {
        try {
            Set<String> entitySet = new HashSet<>();
            StringBuilder entityStringBuilder = new StringBuilder();
            List<String> excludeFields = new ArrayList<>(10);
            String remainQuery = query;
            for (ParsedEntity entity : entityList) {
                String origin = entity.getOrigin();
                // Only the first entity with a given origin text is used; a later one with the
                // same text, even of another type, is skipped.
                if (entitySet.contains(origin)) {
                    continue;
                }
                // Every occurrence of the origin is replaced by a space, leaving the rest of the
                // query for the free-text part.
                remainQuery = remainQuery.replace(origin, " ");
                entitySet.add(origin);
                // Origins are joined in list order with no separator, to compare against the whole
                // query below.
                entityStringBuilder.append(origin);
                if ("日期".equals(entity.getType())) {
                    // d_date is overwritten each time, so the last date entity wins.
                    defaultRequest.put("d_date", buildTimeFilter(entity));
                    excludeFields.add("d_date");
                } else if ("国家".equals(entity.getType())) {
                    // buildLocationFilter adds to any existing filter object, so several location
                    // entities end up as keys of one filter.
                    defaultRequest.put("filter", buildLocationFilter(entity, defaultRequest, COUNTRY_FIELDS));
                    excludeFields.add("d_local_country_name");
                } else if ("省份".equals(entity.getType())) {
                    defaultRequest.put("filter", buildLocationFilter(entity, defaultRequest, ADMIN_AREA_FIELDS));
                    excludeFields.add("d_local_admin_area");
                } else if ("市".equals(entity.getType())) {
                    defaultRequest.put("filter", buildLocationFilter(entity, defaultRequest, TEXT_FIELDS));
                    excludeFields.add("d_local_locality");
                } else if ("区县".equals(entity.getType())) {
                    defaultRequest.put("filter", buildLocationFilter(entity, defaultRequest, DISTRICT_FIELDS));
                    excludeFields.add("d_local_sub_locality");
                    excludeFields.add("d_local_thoroughfare");
                    excludeFields.add("d_local_feature_name");
                } else if ("图库标签".equals(entity.getType())) {
                    defaultRequest.put("filterCondition", buildTagFilter(entity, defaultRequest));
                    excludeFields.add("d_tag_type");
                    excludeFields.add("d_tag_feature");
                    excludeFields.add("d_tag_name");
                }
            }
            // Spaces are dropped only to measure what is left; the text written below keeps them.
            String removeQuery = removeStopWords(remainQuery).replace(" ", "");
            // Free text is added only when the query is not exactly the joined origins and at
            // least two non-space characters remain. Example: query 昨天海边 with a date entity whose
            // origin is 昨天 leaves 海边. A query entry is then added over all query fields except
            // d_date.
            if (!query.equals(entityStringBuilder.toString()) && !TextUtils.isEmpty(removeQuery)
                    && removeQuery.length() > 1) {
                JSONArray fields = excludeFields(SearchQueryParser.getQueryFields(), excludeFields);
                JSONObject jsonObject = new JSONObject();
                // The key is the leftover text after stop-word removal, spaces kept, and the value
                // is the list of fields it may match.
                jsonObject.put(removeStopWords(remainQuery), fields);
                defaultRequest.put("query", jsonObject);
            }
        } catch (JSONException e) {
            HiSearchLog.logErrorMessage("EntityQueryParser", "Entity Query JSONException");
        }
        return defaultRequest;
    }

    /**
     * 解析时间为条件
     *
     * @param entity 实体对象
     * @return JSONObject
     */
    public static JSONObject buildTimeFilter(ParsedEntity entity) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(entity.getStandard())) {
                String time = entity.getStandard();
                String beginTime;
                String endTime;
                if (time.contains("P")) {
                    String[] timeArr = time.split("P");
                    // When nothing follows the P, an empty object is returned, so d_date gets no
                    // bounds.
                    if (timeArr.length < 2) {
                        return jsonObject;
                    }
                    // Example: P1-2/3-4 gives lower 1.2 and upper 3.4; without a slash, both
                    // bounds take the same value.
                    String[] textArr = timeArr[1].split("/");
                    beginTime = textArr[0];
                    endTime = textArr.length > 1 ? textArr[1] : beginTime;
                    beginTime = beginTime.replace("-", ".");
                    endTime = endTime.replace("-", ".");
                } else {
                    // A standard without P is a single point, used as both bounds with hyphens
                    // turned into dots.
                    beginTime = time.replace("-", ".");
                    endTime = beginTime;
                }
                jsonObject.put("lower", beginTime);
                jsonObject.put("upper", endTime);
            }
        } catch (JSONException e) {
            HiSearchLog.logErrorMessage("EntityQueryParser", "Entity time Query JSONException");
        }
        return jsonObject;
    }

    /**
     * parse地点为空间字段条件
     *
     * @param entity     实体对象
     * @param jsonObject 语义实体条件
     * @param fieldArray 空间字段
     * @return JSONObject
     */
    public static JSONObject buildLocationFilter(
            ParsedEntity entity, JSONObject jsonObject, JSONArray fieldArray) {
        JSONObject filterObject = new JSONObject();
        try {
            // The existing filter object is extended, not replaced. The key *origin* maps to the
            // given field list, so the same origin twice overwrites its entry, and an empty origin
            // adds nothing.
            if (jsonObject.has("filter")) {
                filterObject = jsonObject.getJSONObject("filter");
            }
            String origin = entity.getOrigin();
            if (!TextUtils.isEmpty(origin)) {
                filterObject.put("*" + origin + "*", fieldArray);
            }
        } catch (JSONException e) {
            HiSearchLog.logErrorMessage("EntityQueryParser", "location Query JSONException");
        }
        return filterObject;
    }

    public static JSONArray getDistrictFields() {
        JSONArray fields = new JSONArray();
        fields.put("d_local_sub_locality");
        fields.put("d_local_thoroughfare");
        fields.put("d_local_feature_name");
        fields.put("d_ocr_text");
        fields.put("d_album_name");
        fields.put("d_title");
        fields.put("d_comment");
        return fields;
    }

    public static JSONArray getCountryFields() {
        JSONArray fields = new JSONArray();
        fields.put("d_local_country_name");
        fields.put("d_ocr_text");
        fields.put("d_album_name");
        fields.put("d_title");
        fields.put("d_comment");
        return fields;
    }

    /**
     * Unlike the other lists, this one is built fresh on each call. It holds the general fields a
     * free-text query may match, and buildQuery subtracts those an entity already covers.
     */
    public static JSONArray getQueryFields() {
        JSONArray fields = new JSONArray();
        fields.put("d_people_name");
        fields.put("d_holiday");
        fields.put("d_ocr_text");
        fields.put("d_album_name");
        fields.put("d_shooting_mode");
        fields.put("d_title");
        fields.put("d_comment");
        fields.put("d_app_name");
        fields.put("d_local_admin_area");
        fields.put("d_local_country_name");
        fields.put("d_local_locality");
        fields.put("d_local_sub_locality");
        fields.put("d_local_thoroughfare");
        fields.put("d_local_feature_name");
        fields.put("d_tag_name");
        fields.put("d_tag_type");
        fields.put("d_date");
        return fields;
    }

    public static JSONArray getAdminAreaFields() {
        JSONArray fields = new JSONArray();
        fields.put("d_local_admin_area");
        fields.put("d_ocr_text");
        fields.put("d_album_name");
        fields.put("d_title");
        fields.put("d_comment");
        return fields;
    }
}
