package com.huawei.search.model.server;

import java.util.List;

/**
 * setIds and type start null. TYPE_OPERATION_COMMON ("1") is a value for type.
 */
public class ReqParam {
    /**
     * type request fore operation common
     */
    public static final String TYPE_OPERATION_COMMON = "1";

    /**
     * reque para is which id
     */
    public List<String> setIds;

    /**
     * the operating category
     */
    public String type;

    /**
     * get parma the diff chrild id
     *
     * @return List of ids
     */
    public List<String> getSetIds() {
        // Returns the stored list itself, so edits by the caller change this request.
        return setIds;
    }

    /**
     * get para the type
     *
     * @return string type to get data
     */
    public String getType() {
        return type;
    }

    public void setSetIds(List<String> setIds) {
        this.setIds = setIds;
    }

    public void setType(String type) {
        this.type = type;
    }
}
