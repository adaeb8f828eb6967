/*
 * Holds the "app" list of recognized spans that getAppEntity parses from NLU JSON.
 */
package com.huawei.search.ui.nlu;

import java.util.List;

public class AppEntity {
    public List<NluBaseEntity> app;

    public List<NluBaseEntity> getApp() {
        return app;
    }

    public void setApp(List<NluBaseEntity> app) {
        this.app = app;
    }
}
