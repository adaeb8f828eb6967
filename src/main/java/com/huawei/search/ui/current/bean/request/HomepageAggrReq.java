/*
 * Outer request wrapper whose only field is the nested CurrentReq, which stays null until set.
 */
package com.huawei.search.ui.current.bean.request;

public class HomepageAggrReq {
    /**
     * 实时请求信息
     */
    public CurrentReq currentReq;

    public HomepageAggrReq() {
    }

    public CurrentReq getCurrentReq() {
        return this.currentReq;
    }

    public void setCurrentReq(final CurrentReq currentReq) {
        this.currentReq = currentReq;
    }
}
