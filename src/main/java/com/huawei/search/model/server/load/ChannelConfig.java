/*
 * Configures the discovery channel at startup: dock information, the entry page and entry type,
 * display and keyboard-float flags kept as strings, channel status and version type. It implements
 * Parcelable so it can be passed between Android components. writeToParcel writes seven strings in
 * a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order. The nested DockerInfo is not Parcelable, so it crosses as fastjson text and is parsed
 * back into an object on read.
 */
package com.huawei.search.model.server.load;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

/**
 * 发现频道配置Config实体
 *
 */
public class ChannelConfig implements Parcelable {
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
     * Leaves every field null for setters to fill.
     */
    public ChannelConfig() {
    }

    /** Reads what writeToParcel writes; the docker info travels as its JSON text. */
    public ChannelConfig(Parcel in) {
        // The reads must follow exactly the write order in writeToParcel; swapping any two reads,
        // or any two writes, shifts every later field into the wrong slot.
        dockerInfo = JSON.parseObject(in.readString(), DockerInfo.class);
        enterPage = in.readString();
        enterType = in.readString();
        isDisplayDocker = in.readString();
        isDockerFloatOnKeyBoard = in.readString();
        keyStatus = in.readString();
        versionType = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild a ChannelConfig from a Parcel;
     * newArray supplies typed arrays for parceled arrays and lists.
     */
    public static final Creator<ChannelConfig> CREATOR = new Creator<ChannelConfig>() {
        @Override
        public ChannelConfig createFromParcel(Parcel in) {
            return new ChannelConfig(in);
        }

        @Override
        public ChannelConfig[] newArray(int size) {
            return new ChannelConfig[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null docker info is written as a null string, so the first slot is always taken and
        // the reads stay aligned; for example, with dockerInfo null, enterPage still lands in the
        // second slot.
        dest.writeString(dockerInfo == null ? null : JSON.toJSONString(dockerInfo));
        dest.writeString(enterPage);
        dest.writeString(enterType);
        dest.writeString(isDisplayDocker);
        dest.writeString(isDockerFloatOnKeyBoard);
        dest.writeString(keyStatus);
        dest.writeString(versionType);
    }

    public DockerInfo getDockerInfo() {
        return dockerInfo;
    }

    public String getEnterPage() {
        return enterPage;
    }

    public String getEnterType() {
        return enterType;
    }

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
