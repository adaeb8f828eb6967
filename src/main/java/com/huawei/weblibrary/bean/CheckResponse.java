/*
 * Carries the reply to a URL blacklist/whitelist check: a status code, plus one result per checked
 * URL naming the action taken on it. Callers compare each result's action text with the three
 * action constants. Status and results are plain public fields with accessors and no checks.
 */
package com.huawei.weblibrary.bean;

import java.util.List;

/**
 * url黑白名单校验返回响应体
 *
 */
public class CheckResponse {
    /**
     * API调用状态码
     */
    public int status;

    /**
     * 返回的响应结果
     */
    public List<Result> results;

    /**
     * 被执行禁止行为的url
     */
    public static final String ACTION_PROHIBIT = "prohibit";

    /**
     * 被执行拦截行为的url
     */
    public static final String ACTION_BLOCK = "block";

    /**
     * 被执行允许行为的url
     */
    public static final String ACTION_PASS = "pass";

    /**
     * 响应结果
     */
    public static class Result{

        /**
         * 被执行行为的url
         */
        public String url;

        /**
         * 对url执行的行为
         */
        public String action;

        /**
         * Meant to match ACTION_PROHIBIT, ACTION_BLOCK or ACTION_PASS, but nothing here enforces
         * that, so any other string or null can come back.
         */
        public String getAction() {
            return action;
        }

        public String getUrl() {
            return url;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * 获取响应结果
     *
     * @return 响应结果
     */
    public List<Result> getResults() {
        // Null when nothing was set.
        return results;
    }

    /**
     * 获取响应码
     *
     * @return 获取响应码
     */
    public int getStatus() {
        return status;
    }

    /**
     * 是否成功
     *
     * @return 是否成功
     */
    public boolean ok(){
        // Success means exactly 200, so any other code, including the default 0 of a status never
        // set, counts as failure.
        return status == 200;
    }

    /**
     * 设置响应结果
     * @param results 响应结果
     */
    public void setResults(List<Result> results) {
        this.results = results;
    }

    /**
     * 设置响应状态码
     * @param status 响应状态码
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
