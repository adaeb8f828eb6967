/*
 * Parses cloud JSON replies into response and model objects. The top-level parsers
 * (getDefResponse, getCpStyleList, getNewsCardList) build a JSONObject from the string, copy code,
 * desc and ext, then pass the data object to helpers that fill style lists or news card lists.
 * Those helpers throw JSONException upward, so one malformed required field makes the top-level
 * call return null or an empty Optional. A second path parses card lists already decoded into a
 * Map, and getBusinessCode extracts only the numeric code.
 */
package com.huawei.search.net.util;

import android.text.TextUtils;

import com.huawei.search.net.bean.NewsModel;
import com.huawei.search.shortvideo.model.HiAdModel;
import com.huawei.search.shortvideo.model.NewsCpData;
import com.huawei.search.shortvideo.model.NewsStyle;
import com.huawei.search.shortvideo.model.NewsTabStyle;
import com.huawei.search.shortvideo.model.PublicResponse;
import com.huawei.search.shortvideo.model.QueryNewsDataResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppLogger;
import unnamed.CpStyleResponse;
import unnamed.NewsUtil;

public class JsonToObject {
    public static final String TAG = "JsonToObject";

    public static final String TAG_CODE = "code";

    public static final String TAG_DESC = "desc";

    public static final String TAG_EXT = "ext";

    public static final String TAG_DATA = "data";

    public static final String TAG_STRATEGY_ID = "strategyId";

    public static final String TAG_CARDS = "cards";

    public static final String TAG_NEWS_STYLE = "newsStyle";

    public static final String TAG_NEWS_TAB_STYLE = "newsTabStyle";

    public static final String TAG_REQUEST_ID = "requestId";

    public static final String TAG_CONTENT_TYPE = "contentType";

    /**
     * Returned by getBusinessCode for a null or empty body, distinct from JSON_PARSE_ERROR, so a
     * missing reply can be told apart from a malformed one.
     */
    public static final int CLOUD_RESPONSE_EMPTY_ERROR = -10086;

    public static final int JSON_PARSE_ERROR = -10087;

    /**
     * get Response
     *
     * @param jsonStr jsonStr
     * @return Response
     */
    public static PublicResponse getDefResponse(String jsonStr) {
        // Both code and desc are required: a reply that lacks either one, or is not valid JSON, is
        // logged and yields null rather than a partial response.
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            String code = jsonObject.getString(TAG_CODE);
            String desc = jsonObject.getString(TAG_DESC);
            PublicResponse response = new PublicResponse();
            response.setCode(code);
            response.setDesc(desc);
            return response;
        } catch (JSONException e) {
            AppLogger.error(TAG, "getDefResponse JSONException");
        }
        return null;
    }

    /**
     * get cp style list
     *
     * @param jsonStr jsonStr
     * @return cp style list
     */
    public static CpStyleResponse getCpStyleList(String jsonStr) {
        // Only code is mandatory here; desc and ext are read only when present.
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            CpStyleResponse response = new CpStyleResponse();
            response.setCode(jsonObject.getString(TAG_CODE));
            if (jsonObject.has(TAG_DESC)) {
                response.setDesc(jsonObject.getString(TAG_DESC));
            }
            if (jsonObject.has(TAG_EXT)) {
                response.setExt(jsonObject.getString(TAG_EXT));
            }
            // cpData is attached even when there is no data field, so a successful parse always
            // carries a NewsCpData, empty if need be.
            NewsCpData cpData = new NewsCpData();
            if (jsonObject.has(TAG_DATA)) {
                getNewsCpData(jsonObject, cpData);
            }
            response.setCpData(cpData);
            return response;
        } catch (JSONException e) {
            AppLogger.warn(TAG, "getNewsCardList JSONException");
        }
        return null;
    }

    /**
     * get cp data
     *
     * @param jsonObject jsonObject
     * @param cpData     cpData
     */
    public static void getNewsCpData(JSONObject jsonObject, NewsCpData cpData) throws JSONException {
        if (jsonObject == null) {
            AppLogger.error(TAG, "getNewsCpData jsonObject is null!");
            return;
        }
        // get throws when data is absent, which is why callers check has(TAG_DATA) first. A data
        // value that is not an object, such as an array or a string, leaves cpData untouched.
        Object dataObject = jsonObject.get(TAG_DATA);
        if (!(dataObject instanceof JSONObject)) {
            return;
        }
        JSONObject jsonObjectData = (JSONObject) dataObject;
        JSONArray jsonArrNewsStyle = null;
        // A missing or non-array newsStyle leaves the array null, which getNewsModeList treats as
        // nothing to add, so cpData still receives an empty list.
        if (jsonObjectData.has(TAG_NEWS_STYLE) && jsonObjectData.get(TAG_NEWS_STYLE) instanceof JSONArray) {
            jsonArrNewsStyle = (JSONArray) jsonObjectData.get(TAG_NEWS_STYLE);
        }
        List<NewsStyle> list = new ArrayList<NewsStyle>(16);
        getNewsModeList(jsonArrNewsStyle, list);
        cpData.setNewsStyle(list);
        cpData.setNewsTabStyle(getNewsTabList(jsonObjectData));
    }

    /**
     * get mode list
     *
     * @param jsonArrNewsStyle jsonArrNewsStyle
     * @param newsStyleList    newsStyleList
     */
    public static void getNewsModeList(JSONArray jsonArrNewsStyle, List<NewsStyle> newsStyleList)
            throws JSONException {
        // Null input only logs a warning and leaves the list as it was.
        if (jsonArrNewsStyle == null || newsStyleList == null) {
            AppLogger.warn(TAG, "getNewsCardListData: getNewsModeList is null!");
            return;
        }
        int arrayLength = jsonArrNewsStyle.length();
        JSONObject jsonObjectInfo;
        for (int ibIndex = 0; ibIndex < arrayLength; ++ibIndex) {
            // getJSONObject throws on an element that is not an object, which aborts the whole
            // parse instead of skipping that element.
            jsonObjectInfo = jsonArrNewsStyle.getJSONObject(ibIndex);
            NewsStyle newsStyle = new NewsStyle();
            NewsStyle.jsonToCpInfo(jsonObjectInfo, newsStyle);
            newsStyleList.add(newsStyle);
        }
    }

    /**
     * get cp list
     *
     * @param cpData cpData
     * @return cp list
     */
    public static List<NewsTabStyle> getNewsTabList(JSONObject cpData) throws JSONException {
        // Never returns null: a missing or non-array newsTabStyle gives an empty list.
        JSONArray jsonArrNewsTabStyle = null;
        if (cpData.has(TAG_NEWS_TAB_STYLE) && cpData.get(TAG_NEWS_TAB_STYLE) instanceof JSONArray) {
            jsonArrNewsTabStyle = (JSONArray) cpData.get(TAG_NEWS_TAB_STYLE);
        }
        List<NewsTabStyle> listNewsTabStyle = new ArrayList<NewsTabStyle>(16);
        if (jsonArrNewsTabStyle == null) {
            AppLogger.warn(TAG, "getNewsTabList: getNewsTabList is null!");
            return listNewsTabStyle;
        }
        int arrLength = jsonArrNewsTabStyle.length();
        JSONObject jsonObjectInfo;
        for (int indexNewsTabStyle = 0; indexNewsTabStyle < arrLength; ++indexNewsTabStyle) {
            jsonObjectInfo = jsonArrNewsTabStyle.getJSONObject(indexNewsTabStyle);
            NewsTabStyle newsTabStyle = new NewsTabStyle();
            newsTabStyle.jsonToModel(jsonObjectInfo);
            listNewsTabStyle.add(newsTabStyle);
        }
        return listNewsTabStyle;
    }

    /**
     * get cloud response list
     *
     * @param channelId      channelId
     * @param jsonstr        jsonstr
     * @return cloud response
     */
    public static Optional<QueryNewsDataResponse> getNewsCardList(int channelId, String jsonstr) {
        AppLogger.info(TAG, "HTTP_INTER _feedsLogic getNewsCardList");
        try {
            JSONObject jsonObject = new JSONObject(jsonstr);
            QueryNewsDataResponse response = new QueryNewsDataResponse();
            response.setCode(jsonObject.getString(TAG_CODE));
            if (jsonObject.has(TAG_DESC)) {
                response.setDesc(jsonObject.getString(TAG_DESC));
            }
            if (jsonObject.has(TAG_EXT)) {
                response.setExt(jsonObject.getString(TAG_EXT));
            }
            if (jsonObject.has(TAG_DATA)) {
                AppLogger.info(TAG, "HTTP_INTER _feedsLogic getNewsCardListData");
                getNewsCardListData(channelId, jsonObject, response);
            }
            // Optional.of is reached only when every required field parsed. For example, a data
            // object without a cards array throws inside getNewsCardListData and ends in
            // Optional.empty, so code and desc are lost as well.
            return Optional.of(response);
        } catch (JSONException e) {
            AppLogger.error(TAG, "getNewsCardList JSONException");
        }
        return Optional.empty();
    }

    /**
     * get cloud response list data
     */
    public static void getNewsCardListData(int channelId, JSONObject jsonObject, QueryNewsDataResponse response)
            throws JSONException {
        if (jsonObject == null || response == null) {
            AppLogger.error(TAG, "getNewsCardListData: jsonObject or response is null!");
            return;
        }
        AppLogger.info(TAG, "HTTP_INTER _feedsLogic getNewsCardListData");
        // If data is not an object, the method returns with only code, desc and ext set on the
        // response and its data left unset.
        Object jsonObjectDataObject = jsonObject.get(TAG_DATA);
        if (!(jsonObjectDataObject instanceof JSONObject)) {
            return;
        }
        JSONObject jsonObjectData = (JSONObject) jsonObjectDataObject;
        // optString turns a missing id or content type into an empty string instead of throwing,
        // unlike cards below, which is mandatory.
        response.setRequestId(jsonObjectData.optString(TAG_REQUEST_ID));
        response.setStrategyId(jsonObjectData.optString(TAG_STRATEGY_ID));
        response.setContentType(jsonObjectData.optString(TAG_CONTENT_TYPE));
        JSONArray cardsJsonArray = jsonObjectData.getJSONArray(TAG_CARDS);
        List<NewsModel> cardList = new ArrayList<NewsModel>(16);
        getNewsCardInfo(channelId, cardsJsonArray, cardList);
        response.setData(cardList);
    }

    /**
     * get cloud response list data
     */
    public static void getNewsCardInfo(int channelId, JSONArray jsonArray, List<NewsModel> cards)
            throws JSONException {
        if (jsonArray == null) {
            AppLogger.error(TAG, "getNewsCardInfo: jsonArray is null!");
            return;
        }
        AppLogger.info(TAG, "HTTP_INTER _feedslogic getNewsCardInfo, jsonArray.size:" + jsonArray.length());
        int arrayLength = jsonArray.length();
        for (int iIndex = 0; iIndex < arrayLength; ++iIndex) {
            JSONObject jsonObject = jsonArray.getJSONObject(iIndex);
            NewsModel newsCard = new NewsModel();
            // Template 101 cards without ext info are dropped before conversion, so the list can
            // be shorter than the array. For example, three cards where the second is template 101
            // without ext info yield two models.
            if (NewsModel.getAttrValue(jsonObject, "template") == 101 && !NewsUtil.hasExtInfo(jsonObject)) {
                continue;
            }
            // channelId comes from the caller and is written before the card JSON is parsed into
            // the model.
            newsCard.setChannelId(String.valueOf(channelId));
            NewsModel.jsonToNewsCardInfo(jsonObject, newsCard);
            cards.add(newsCard);
        }
        AppLogger.info(TAG, "HTTP_INTER _feedslogic getNewsCardInfo list size = " + cards.size());
    }

    /**
     * parser listData
     *
     * @param strategyId strategyId
     * @param listData   listData
     * @return news list
     */
    public static List<NewsModel> getNewsCardListData(String strategyId, Object listData) throws JSONException {
        // Works on data that is already decoded to a Map; anything else yields an empty list. The
        // strategyId argument becomes each card's flow id. The strategyId and requestId read from
        // the map become its strategy and request ids, but only when they are non-empty.
        List<NewsModel> newsCardList = new ArrayList<NewsModel>(16);
        JSONObject jsonObjectData = null;
        if (listData instanceof Map) {
            jsonObjectData = new JSONObject((Map) listData);
        }
        if (jsonObjectData == null) {
            return newsCardList;
        }
        // Each of these calls rebuilds a separate JSONObject from the same map.
        String localStrategyId = getJsonValueFromKey(listData, TAG_STRATEGY_ID);
        String requestId = getJsonValueFromKey(listData, TAG_REQUEST_ID);
        JSONArray jsonCardListArr = jsonObjectData.getJSONArray(TAG_CARDS);
        int arrLength = jsonCardListArr.length();
        for (int indexNewsCardList = 0; indexNewsCardList < arrLength; ++indexNewsCardList) {
            JSONObject cardObject = jsonCardListArr.getJSONObject(indexNewsCardList);
            if (cardObject == null) {
                continue;
            }
            int type = NewsModel.getAttrValue(cardObject, "type");
            // The model class is chosen from the card's type attribute before the template filter
            // runs.
            NewsModel newsCard = NewsModel.generateNewsModel(type);
            if (!TextUtils.isEmpty(localStrategyId)) {
                newsCard.setStrategyId(localStrategyId);
            }
            if (!TextUtils.isEmpty(requestId)) {
                newsCard.setRequestId(requestId);
            }
            int template = NewsModel.getAttrValue(cardObject, "template");
            if (template == 101 && !NewsUtil.hasExtInfo(cardObject)) {
                continue;
            }
            newsCard.setFlowId(strategyId);
            // Unlike getNewsCardInfo, the channel id comes from each card itself and stays unset
            // when the card has none.
            if (cardObject.has("channelId")) {
                newsCard.setChannelId(cardObject.getString("channelId"));
            }
            NewsModel.jsonToNewsCardInfo(cardObject, newsCard);
            // Ad models that did not load are dropped after parsing; the logged position is
            // 1-based, so the first card logs pos: 1.
            if (newsCard instanceof HiAdModel && !((HiAdModel) newsCard).isLoadedSuccess()) {
                AppLogger.info(TAG, "parseNewsCloudListData ad is not valid, pos: " + (indexNewsCardList + 1));
                continue;
            }
            newsCardList.add(newsCard);
        }
        return newsCardList;
    }

    /**
     * get json vale key
     *
     * @param mapObj mapObj
     * @param key    key
     * @return value
     */
    public static String getJsonValueFromKey(Object mapObj, String key) throws JSONException {
        JSONObject object = null;
        if (mapObj instanceof Map) {
            object = new JSONObject((Map) mapObj);
        }
        // Returns "" when mapObj is not a Map, when key is empty, or when the key is absent.
        if (object != null && !TextUtils.isEmpty(key) && object.has(key)) {
            return object.getString(key);
        }
        return "";
    }

    /**
     * get business code
     *
     * @param jsonstr jsonstr
     * @return code
     */
    public static int getBusinessCode(String jsonstr) {
        if (TextUtils.isEmpty(jsonstr)) {
            return CLOUD_RESPONSE_EMPTY_ERROR;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonstr);
            // A reply without code counts as 0. For example, {"code":"200"} gives 200 and {} gives
            // 0, while {"code":"ok"} fails parseInt and gives JSON_PARSE_ERROR.
            String codeValue = jsonObject.has("code") ? jsonObject.getString("code") : "0";
            return Integer.parseInt(codeValue);
        } catch (JSONException | NumberFormatException e) {
            AppLogger.error(TAG, "HAG_INTER getBusinessCode JSONException: ");
            return JSON_PARSE_ERROR;
        }
    }
}
