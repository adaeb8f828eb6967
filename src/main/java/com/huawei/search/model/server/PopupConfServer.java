/*
 * Popup configuration returned by the server: a configuration version string and the list of
 * PopUpsRule entries it holds.
 */
package com.huawei.search.model.server;

import java.util.List;

public class PopupConfServer {
//    version	String	配置文件的版本号
    public String version;
//    popUpsRules	List	运营弹窗规则
    public List<PopUpsRule> popUpsRules;

    /**
     * Null until setPopUpsRules is called.
     */
    public List<PopUpsRule> getPopUpsRules() {
        return popUpsRules;
    }

    public String getVersion() {
        return version;
    }

    public void setPopUpsRules(List<PopUpsRule> popUpsRules) {
        this.popUpsRules = popUpsRules;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
