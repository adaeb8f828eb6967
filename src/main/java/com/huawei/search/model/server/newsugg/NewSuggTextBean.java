/*
 * Holds a list of SugInfo suggestion items together with the sn string, with plain accessors and
 * no checks on either field.
 */
package com.huawei.search.model.server.newsugg;

import com.huawei.search.model.server.SugInfo;

import java.util.List;

/**
 * 联想内容
 *
 */
public class NewSuggTextBean {
    public String sn;
    public List<SugInfo> sugList;

    public String getSn() {
        return sn;
    }

    public List<SugInfo> getSugList() {
        return sugList;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setSugList(List<SugInfo> sugList) {
        this.sugList = sugList;
    }
}
