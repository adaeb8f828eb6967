/*
 * Response body holding a result code, a description and a list of package-name strings; the
 * setters do no checks, so any field may be null.
 */
package com.huawei.search.model.server;

import java.util.List;

/**
 * 描述：云侧返回应用中心包名集合
 */
public class AppCenterRsp {
    /**
     * 返回code
     */
    public String code;

    /**
     * 返回信息
     */
    public String desc;

    /**
     * 包名集合
     */
    public List<String> appList;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<String> getAppList() {
        return appList;
    }

    public void setAppList(List<String> appList) {
        this.appList = appList;
    }
}
