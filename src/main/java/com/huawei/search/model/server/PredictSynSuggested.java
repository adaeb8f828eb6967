/*
 * Holds one suggested app entry: its name, aliases, package names, a hot value and a title. Each
 * getter returns its field and each setter stores the given value as is, with no checks.
 */
package com.huawei.search.model.server;

import java.util.List;

public class PredictSynSuggested {
    // 列表字段 App别名
    public List<String> alias;

    // App应用名
    public String appName;

    public String hot;

    // App包名列表
    public List<String> packagenames;

    public String title;

    public List<String> getAlias() {
        return alias;
    }

    public String getAppName() {
        return appName;
    }

    public String getHot() {
        return hot;
    }

    public List<String> getPackagenames() {
        return packagenames;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The list reference is kept rather than copied, so later edits to the caller's list show up
     * through getAlias.
     */
    public void setAlias(List<String> alias) {
        this.alias = alias;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public void setPackagenames(List<String> packagenames) {
        this.packagenames = packagenames;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
