/*
 * Serializable holder of two result options: a result cap that defaults to 10 and a
 * protocol-handling flag that defaults to false, reachable both as public fields and through
 * getters and setters.
 */
package com.huawei.fastengine.fastview.startfastappengine.bean;

import java.io.Serializable;

public class ResultOptions implements Serializable {
    public int maxResults = 10;

    public boolean shouldHandleProtocol = false;

    public int getMaxResults() {
        return this.maxResults;
    }

    public boolean isShouldHandleProtocol() {
        return this.shouldHandleProtocol;
    }

    public void setMaxResults(int maxResults) {
        this.maxResults = maxResults;
    }

    public void setShouldHandleProtocol(boolean shouldHandleProtocol) {
        this.shouldHandleProtocol = shouldHandleProtocol;
    }
}
