/*
 * Wraps a version string and the list of alias config entries that comes with it.
 */
package com.huawei.search.model.server;

import java.util.List;

/** alias config response
 */
public class AliasConfigRes {
    /** version */
    public String version;

    /** settingsAliasConfigs */
    public List<AliasConfig> settingsAliasConfigs;

    /**
     * Returns the stored list itself, which is null when the response did not set it.
     */
    public List<AliasConfig> getSettingsAliasConfigs() {
        return settingsAliasConfigs;
    }

    public String getVersion() {
        return version;
    }

    public void setSettingsAliasConfigs(List<AliasConfig> settingsAliasConfigs) {
        this.settingsAliasConfigs = settingsAliasConfigs;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
