package com.huawei.search.model.server.load;

/**
 * 发现频道配置Config实体
 *
 */
public class ChannelConfig {
    /**
     * 停靠信息
     */
    public DockerInfo dockerInfo;

    /**
     * 启动时启动的入口
     */
    public String enterPage;

    /**
     * 是否使用默认入口
     */
    public String enterType;

    /**
     * 是否停靠显示
     */
    public String isDisplayDocker;

    /**
     * 停靠是否浮于键盘之上
     */
    public String isDockerFloatOnKeyBoard;

    /**
     * 频道状态
     */
    public String keyStatus;

    /**
     * 版本类型
     */
    public String versionType;

    /**
     * The flag-like fields enterType, isDisplayDocker and isDockerFloatOnKeyBoard are strings, not
     * booleans. They are read by comparing text and are null when absent.
     */
    public DockerInfo getDockerInfo() {
        return dockerInfo;
    }

    public String getEnterPage() {
        return enterPage;
    }

    public String getEnterType() {
        return enterType;
    }

    /**
     * The getter keeps "Is" in its name, so the bean property stays isDisplayDocker and matches
     * the field.
     */
    public String getIsDisplayDocker() {
        return isDisplayDocker;
    }

    public String getIsDockerFloatOnKeyBoard() {
        return isDockerFloatOnKeyBoard;
    }

    public String getKeyStatus() {
        return keyStatus;
    }

    public String getVersionType() {
        return versionType;
    }

    public void setDockerInfo(DockerInfo dockerInfo) {
        this.dockerInfo = dockerInfo;
    }

    public void setEnterPage(String enterPage) {
        this.enterPage = enterPage;
    }

    public void setEnterType(String enterType) {
        this.enterType = enterType;
    }

    public void setIsDisplayDocker(String isDisplayDocker) {
        this.isDisplayDocker = isDisplayDocker;
    }

    public void setIsDockerFloatOnKeyBoard(String isDockerFloatOnKeyBoard) {
        this.isDockerFloatOnKeyBoard = isDockerFloatOnKeyBoard;
    }

    public void setKeyStatus(String keyStatus) {
        this.keyStatus = keyStatus;
    }

    public void setVersionType(String versionType) {
        this.versionType = versionType;
    }
}
