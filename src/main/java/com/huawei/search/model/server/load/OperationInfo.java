/*
 * Describes one activity entry shown on a dock button: picture urls for normal and dark mode, an
 * id, title and subtitle lists, type and display codes, a picture style and the picture's tap
 * actions. The constants define the codes. Display types are the strings "0" to "3", compared with
 * equals against operationDisplayType, and operation types are the ints 0 to 5, compared with ==
 * against operationType.
 */
package com.huawei.search.model.server.load;

import com.huawei.search.model.server.ActionInfo;
import com.huawei.search.model.server.NameConfig;

import java.util.List;

/**
 * 活动入口信息
 *
 */
public class OperationInfo {
    /**
     * These codes are strings because operationDisplayType is a String;
     * "1".equals(operationDisplayType) matches FLOAT_DIALOG, while comparing against the int 1
     * never would.
     */
    public static final String FLOAT_BANNER = "2";
    public static final String FLOAT_DIALOG = "1";
    public static final String FLOAT_DIALOG_NEWMEMBER = "3";
    public static final String START_BANNER = "0";
    /**
     * These codes are ints matching operationType; 0 is TYPE_NEW_FUNCTION, so an entry whose JSON
     * omits the type reads as a new-function entry, because an int field defaults to 0.
     */
    public static final int TYPE_BIG_PROMOTION = 2;
    public static final int TYPE_CPC = 1;
    public static final int TYPE_DAILY_SPECIAL = 3;
    public static final int TYPE_NEWCOMERS = 5;
    public static final int TYPE_NEW_FUNCTION = 0;
    public static final int TYPE_OTHERS = 4;

    /**
     * 深色图片地址
     */
    public String darkPicUrl;

    /**
     * 图片地址
     */
    public String normalPicUrl;

    /**
     * 显示类型，取值见 START_BANNER、FLOAT_DIALOG、FLOAT_BANNER、FLOAT_DIALOG_NEWMEMBER
     */
    public String operationDisplayType;

    /**
     * 活动入口ID
     */
    public String operationID;

    /**
     * 活动入口副标题
     */
    public List<NameConfig> operationSubTitle;

    /**
     * 活动入口标题
     */
    public List<NameConfig> operationTitle;

    /**
     * 活动入口类型 0:新功能浮窗活动 1：Cpc品专入口 2：大促活动 3：每日特惠 4：others 5：新手福利
     */
    public int operationType;

    /**
     * 图片跳转标签
     */
    public List<ActionInfo> picActionInfo;

    /**
     * 活动入口样式类型
     */
    public int picType;

    public String getDarkPicUrl() {
        return darkPicUrl;
    }

    public String getNormalPicUrl() {
        return normalPicUrl;
    }

    public String getOperationDisplayType() {
        return operationDisplayType;
    }

    /**
     * The capital ID carries into the accessor names, getOperationID and setOperationID.
     */
    public String getOperationID() {
        return operationID;
    }

    public List<NameConfig> getOperationSubTitle() {
        return operationSubTitle;
    }

    public List<NameConfig> getOperationTitle() {
        return operationTitle;
    }

    public int getOperationType() {
        return operationType;
    }

    /**
     * A list, so one picture can carry several actions; null when none are sent.
     */
    public List<ActionInfo> getPicActionInfo() {
        return picActionInfo;
    }

    /**
     * Unlike operationType, picType has no named codes in this class, and it reads 0 when unset.
     */
    public int getPicType() {
        return picType;
    }

    public void setDarkPicUrl(String darkPicUrl) {
        this.darkPicUrl = darkPicUrl;
    }

    public void setNormalPicUrl(String normalPicUrl) {
        this.normalPicUrl = normalPicUrl;
    }

    public void setOperationDisplayType(String operationDisplayType) {
        this.operationDisplayType = operationDisplayType;
    }

    public void setOperationID(String operationID) {
        this.operationID = operationID;
    }

    public void setOperationSubTitle(List<NameConfig> operationSubTitle) {
        this.operationSubTitle = operationSubTitle;
    }

    public void setOperationTitle(List<NameConfig> operationTitle) {
        this.operationTitle = operationTitle;
    }

    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

    public void setPicActionInfo(List<ActionInfo> picActionInfo) {
        this.picActionInfo = picActionInfo;
    }

    public void setPicType(int picType) {
        this.picType = picType;
    }
}
