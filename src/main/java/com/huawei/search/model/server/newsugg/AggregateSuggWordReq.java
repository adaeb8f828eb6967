/*
 * Adds a performanceMode field to the aggregate suggestion request. Its shared instance is held
 * apart from the base class's, so the two getInstance methods return distinct objects.
 * Construction runs the full base setup, including a new trace id, and then sets the mode to
 * "fast".
 */
package com.huawei.search.model.server.newsugg;

public class AggregateSuggWordReq extends AggregateSuggReq {

    public String performanceMode;

    public static AggregateSuggWordReq getInstance() {
        return AggregateSuggWordReqInstance.SUGG_WORD_INSTANCE;
    }

    public String getPerformanceMode() {
        return this.performanceMode;
    }

    public void setPerformanceMode(String performanceMode) {
        this.performanceMode = performanceMode;
    }

    public static class AggregateSuggWordReqInstance {
        public static final AggregateSuggWordReq SUGG_WORD_INSTANCE = new AggregateSuggWordReq();
    }

    public AggregateSuggWordReq() {
        setPerformanceMode("fast");
    }
}
