/*
 * Carries a suggestion request's keyword, source, language, session id and position, all set once
 * by the constructor, on top of the fields inherited from ReqBean.
 */
package com.huawei.search.model.server;

/**
 * Request for the associated words (suggestions) of a typed keyword.
 */
public class AssWordsReqBean extends ReqBean {
    public String keyword;
    public String aspFrom;
    public String lang;
    public String srSessionId;
    /**
     * pos is typed Object, so the compiler accepts a value of any type here.
     */
    public Object pos;

    public AssWordsReqBean(String keyword, String aspFrom, String lang, String srSessionId, Object pos) {
        this.keyword = keyword;
        this.aspFrom = aspFrom;
        this.lang = lang;
        this.srSessionId = srSessionId;
        this.pos = pos;
    }
}
