/*
 * Models one feed tab (order, key, type, default flag, url and localized names) and parses it from
 * a JSON object. jsonToModel sets each scalar field only when its key is present. It then always
 * rebuilds tabNameList, passing each array element to NewsTabName.jsonToModel.
 */
package com.huawei.search.shortvideo.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsTabStyle {
    public int order;

    public String tabKey;

    public String tabType;

    public List<NewsTabName> tabNameList;

    /**
     * An int flag rather than a boolean, read through isDefault() and written through setDefault.
     */
    public int isDefault;

    public String url;

    /**
     * json 转数据
     *
     * @param jsobObject
     * @throws JSONException
     */
    public void jsonToModel(JSONObject jsobObject) throws JSONException {
        // Scalar keys that are absent keep their previous values; a present order or isDefault
        // that is not numeric throws JSONException.
        if (jsobObject.has("order")) {
            this.order = jsobObject.getInt("order");
        }
        if (jsobObject.has("tabKey")) {
            this.tabKey = jsobObject.getString("tabKey");
        }
        if (jsobObject.has("tabType")) {
            this.tabType = jsobObject.getString("tabType");
        }
        if (jsobObject.has("isDefault")) {
            this.isDefault = jsobObject.getInt("isDefault");
        }
        if (jsobObject.has("url")) {
            this.url = jsobObject.getString("url");
        }
        // The list is replaced on every call, even when the key is missing, so names from an
        // earlier parse are dropped. After any parse the getter returns a non-null list.
        this.tabNameList = new ArrayList<NewsTabName>(16);
        // A tabNameList value that is not an array, such as a string, is skipped without throwing,
        // and the list stays empty.
        if (jsobObject.has("tabNameList") && jsobObject.get("tabNameList") instanceof JSONArray) {
            JSONArray array = (JSONArray) jsobObject.get("tabNameList");
            // An empty array adds nothing, leaving the fresh empty list.
            if (array != null && array.length() > 0) {
                int length = array.length();
                JSONObject json;
                NewsTabName name;
                for (int i = 0; i < length; i++) {
                    // An element that is not an object, e.g. [1], makes getJSONObject throw
                    // JSONException. The names added before that element remain in tabNameList.
                    json = array.getJSONObject(i);
                    name = new NewsTabName();
                    name.jsonToModel(json);
                    this.tabNameList.add(name);
                }
            }
        }
    }

    public int isDefault() {
        return isDefault;
    }

    public void setDefault(int aDefault) {
        isDefault = aDefault;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setTabKey(String tabKey) {
        this.tabKey = tabKey;
    }

    public void setTabNameList(List<NewsTabName> tabNameList) {
        this.tabNameList = tabNameList;
    }

    public void setTabType(String tabType) {
        this.tabType = tabType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getOrder() {
        return order;
    }

    public String getTabKey() {
        return tabKey;
    }

    public List<NewsTabName> getTabNameList() {
        return tabNameList;
    }

    public String getTabType() {
        return tabType;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        // The names appear through NewsTabName.toString, e.g. tabNameList=[NewsTabName{lang='x',
        // text='y'}].
        return "NewsTabStyle{" + "order=" + order + ", tabKey='" + tabKey + '\'' + ", tabType='" + tabType + '\''
                + ", tabNameList=" + tabNameList + ", isDefault=" + isDefault + ", url='" + url + '\'' + '}';
    }
}
