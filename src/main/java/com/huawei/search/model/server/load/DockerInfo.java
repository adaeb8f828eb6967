/*
 * Describes the dock bar inside ChannelConfig: the list of DockButtons, the key of the default
 * button, a style string and a flag for recording the last exit state. The default key is held as
 * a plain string, and nothing here checks it against the buttons in the list.
 */
package com.huawei.search.model.server.load;

import java.util.List;

/**
 * 发现频道停靠实体
 *
 */
public class DockerInfo {
    /**
     * 默认停靠位的key
     */
    public String defaultDockButtonKey;

    /**
     * 停靠按钮列表
     */
    public List<DockButtons> dockButtons;

    /**
     * 停靠位样式
     */
    public String dockerStyle;

    /**
     * 是否记录最后退出状态
     */
    public String recordLastExitStatus;

    public String getDefaultDockButtonKey() {
        return defaultDockButtonKey;
    }

    /**
     * Returns the stored list, not a copy; it is null when the JSON has no dockButtons key.
     */
    public List<DockButtons> getDockButtons() {
        return dockButtons;
    }

    public String getDockerStyle() {
        return dockerStyle;
    }

    /**
     * The flag is a string, not a boolean, so callers compare text values.
     */
    public String getRecordLastExitStatus() {
        return recordLastExitStatus;
    }

    public void setDefaultDockButtonKey(String defaultDockButtonKey) {
        this.defaultDockButtonKey = defaultDockButtonKey;
    }

    public void setDockButtons(List<DockButtons> dockButtons) {
        this.dockButtons = dockButtons;
    }

    public void setDockerStyle(String dockerStyle) {
        this.dockerStyle = dockerStyle;
    }

    public void setRecordLastExitStatus(String recordLastExitStatus) {
        this.recordLastExitStatus = recordLastExitStatus;
    }
}
