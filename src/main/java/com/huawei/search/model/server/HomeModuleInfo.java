/*
 * Describes one module by name, with a display flag. Both values are kept as strings just as they
 * were set.
 */
package com.huawei.search.model.server;

/**
 * The type Home module info.
 */
public class HomeModuleInfo {
    /**
     * The display flag is a String, not a boolean, so callers must compare its text themselves.
     */
    public String isDisplay;
    public String moduleName;

    public String getIsDisplay() {
        return isDisplay;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setIsDisplay(String isDisplay) {
        this.isDisplay = isDisplay;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }
}
