/*
 * Reports views and clicks of an encyclopedia ad card to SearchReporter. Both methods parse the
 * wrapped card value's string form with fastjson and fill an ordered map of fixed report fields.
 * Each then sends that map twice, once through reportView and once through reportEvent. Both
 * methods stamp the encyclopedia position from QuickCardManager into the card data before it is
 * added to the map.
 */
package com.huawei.search.component.quickcardengine.action;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.quickcard.action.AbsQuickCardAction;
import com.huawei.quickcard.framework.value.QuickCardValue;
import com.huawei.quickcard.utils.QuickCardValueUtil;

import java.util.LinkedHashMap;

import com.huawei.search.component.quickcardengine.bean.EncyclopediaQuickCard2Data;
import unnamed.HiSearchLog;
import unnamed.QuickCardManager;
import unnamed.SearchReporter;

/**
 * QuickCard2.
 *
 */
public class QuickCard2AdEncyclopediaAction extends AbsQuickCardAction {
    public static final String CARD_ENCYCLOPEDIA_ACTION_NAME = "QuickCard2AdEncyclopediaAction";

    private static final String TAG = "QuickCard2AdEncyclopediaAction";

    public void eventEncyclopedia(Object objectBean) {
        if (objectBean == null) {
            HiSearchLog.logErrorMessage(TAG, "eventEncyclopedia objectBean is null");
            return;
        }
        QuickCardValue quickCardValue = QuickCardValueUtil.wrap(objectBean);
        // A null parse result ends the call before any report is sent.
        JSONObject jsonObject = JSON.parseObject(quickCardValue.toString());
        if (jsonObject == null) {
            HiSearchLog.logErrorMessage(TAG, "eventEncyclopedia jsonObject is null");
            return;
        }

        // The card's query goes only into the second report; the first always carries an empty
        // query.
        String query = jsonObject.getString("query");
        String searchId = SearchReporter.getInstance().getSearchId();

        String contentListString = "";
        // A content_list that is present but empty, or whose first element is null, stops the
        // report. Only the first element gets "pos" from getEncyclopediaPosition, written as a
        // string before the array is serialized. Without content_list the report carries an empty
        // string.
        JSONArray contentList = jsonObject.getJSONArray("content_list");
        if (contentList != null) {
            JSONObject object = contentList.isEmpty() ? null : (JSONObject) contentList.get(0);
            if (object == null) {
                HiSearchLog.logErrorMessage(TAG, "eventEncyclopedia object is null");
                return;
            }

            int position = QuickCardManager.getEncyclopediaPosition();
            object.put("pos", String.valueOf(position));
            contentListString = JSON.toJSONString(contentList);
        }

        // The same map is sent twice: first as a view with an empty query and the saved search ID,
        // then as an event after query and search_id are overwritten with the card's query and the
        // current search ID.
        LinkedHashMap<String, String> map = new LinkedHashMap<>(16);
        map.put("page_name", "page_searchresults");
        map.put("action_type", "show");
        map.put("channel", "all");
        map.put("search_id", searchId);
        map.put("query", "");
        map.put("content_list", contentListString);
        SearchReporter.getInstance().reportView("action_module_view", map);

        map.put("query", query);
        map.put("search_id", SearchReporter.getInstance().getCurrentSearchId());
        SearchReporter.getInstance().reportEvent("action_module_view", map);
    }

    public void eventEncyclopediaOnclick(Object objectBean) {
        if (objectBean == null) {
            HiSearchLog.logErrorMessage(TAG, "eventEncyclopediaOnclick objectBean is null");
            return;
        }
        QuickCardValue quickCardValue = QuickCardValueUtil.wrap(objectBean);
        // The card value's string form is parsed into EncyclopediaQuickCard2Data; a null result
        // ends the call before any report.
        EncyclopediaQuickCard2Data encyclopediaQuickCard2Data = JSON.parseObject(quickCardValue.toString(),
                EncyclopediaQuickCard2Data.class);
        if (encyclopediaQuickCard2Data == null) {
            HiSearchLog.logErrorMessage(TAG,
                    "eventEncyclopediaOnclick encyclopediaQuickCard2Data is null");
            return;
        }
        // The position is set on the data object before addToMap copies its fields into the map.
        encyclopediaQuickCard2Data.setPos(String.valueOf(
                QuickCardManager.getEncyclopediaPosition()));
        String searchId = SearchReporter.getInstance().getSearchId();

        LinkedHashMap<String, String> map = new LinkedHashMap<>(16);
        map.put("page_name", "page_searchresults");
        map.put("action_type", "click");
        map.put("module_type", "searchresult");
        map.put("channel", "all");
        map.put("search_id", searchId);
        map.put("query", "");
        encyclopediaQuickCard2Data.addToMap(map);
        // As in the view report, this first send uses an empty query and the saved search ID; both
        // are replaced just below before the event report.
        SearchReporter.getInstance().reportView("action_module_click", map);

        map.put("query", encyclopediaQuickCard2Data.getQuery());
        map.put("search_id", SearchReporter.getInstance().getCurrentSearchId());
        SearchReporter.getInstance().reportEvent("action_module_click", map);
    }
}
