/*
 * Request that carries the shortcuts version currently held by the ServerCache singleton.
 */
package com.huawei.search.model.server;

import com.huawei.search.handler.ServerCache;

public class ShortCutreq extends ReqBean {
    public String shortCutsVersion;

    public String getShortCutsVersion() {
        return shortCutsVersion;
    }

    /**
     * Takes no argument and copies whatever version ServerCache holds at call time. Later changes
     * in the cache are not reflected unless this setter is called again.
     */
    public void setShortCutsVersion() {
        this.shortCutsVersion = ServerCache.getInstance().getShortCutsVersion();
    }
}
