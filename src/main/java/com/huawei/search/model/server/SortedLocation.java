package com.huawei.search.model.server;

import java.io.Serializable;

/**
 * SortedLocation
 *
 */
public class SortedLocation implements Serializable {
    // 下载位置
    public int location;
    // 附加信息
    public String downloadDesc;
    // 插槽Id
    public String slotId;
    // 匹配度
    public String match;
    // 类型
    public String type;

    /**
     * getDownloadDesc
     *
     * @return String
     */
    public String getDownloadDesc() {
        // This class is Serializable without a serialVersionUID, so field changes break reading
        // earlier serialized copies.
        return downloadDesc;
    }

    /**
     * getLocation
     *
     * @return int
     */
    public int getLocation() {
        // location is a primitive int, so it reads 0 when never set. An explicit 0 cannot be told
        // apart from an unset one.
        return location;
    }

    /**
     * getMatch
     *
     * @return String
     */
    public String getMatch() {
        // match is text, not a number, so any numeric comparison needs explicit parsing.
        return match;
    }

    /**
     * getSlotId
     *
     * @return String
     */
    public String getSlotId() {
        return slotId;
    }

    /**
     * getType
     *
     * @return String
     */
    public String getType() {
        return type;
    }

    /**
     * setDownloadDesc
     *
     * @param downloadDesc downloadDesc
     */
    public void setDownloadDesc(String downloadDesc) {
        this.downloadDesc = downloadDesc;
    }

    /**
     * setLocation
     *
     * @param location location
     */
    public void setLocation(int location) {
        this.location = location;
    }

    /**
     * setMatch
     *
     * @param match match
     */
    public void setMatch(String match) {
        this.match = match;
    }

    /**
     * setSlotId
     *
     * @param slotId slotId
     */
    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    /**
     * setType
     *
     * @param type type
     */
    public void setType(String type) {
        this.type = type;
    }
}
