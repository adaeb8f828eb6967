/*
 * Describes one operations campaign: its id, name, start and end times, and the popups it shows,
 * each a PopUpInfo.
 */
package com.huawei.search.model.server;

import java.util.List;

public class OperationEventConfig {

//    operationEndTime	String	运营活动结束时间
    public String operationEndTime;
//    operationID	String	运营活动ID
    public String operationID;
//    operationName	String	运营活动名字
    public String operationName;
//    operationStartTime	String	运营活动开始时间
    public String operationStartTime;
//    popUpInfos	List	运营弹窗信息
    public List<PopUpInfo> popUpInfos;

    /**
     * Times are plain strings whose format is neither checked nor parsed here, so any comparison
     * with the clock must parse them first.
     */
    public String getOperationEndTime() {
        return operationEndTime;
    }

    public String getOperationID() {
        return operationID;
    }

    public String getOperationName() {
        return operationName;
    }

    public String getOperationStartTime() {
        return operationStartTime;
    }

    /**
     * Null until setPopUpInfos is called, so code iterating it needs a null check.
     */
    public List<PopUpInfo> getPopUpInfos() {
        return popUpInfos;
    }

    public void setOperationEndTime(String operationEndTime) {
        this.operationEndTime = operationEndTime;
    }

    public void setOperationID(String operationID) {
        this.operationID = operationID;
    }

    public void setOperationName(String operationName) {
        this.operationName = operationName;
    }

    public void setOperationStartTime(String operationStartTime) {
        this.operationStartTime = operationStartTime;
    }

    public void setPopUpInfos(List<PopUpInfo> popUpInfos) {
        this.popUpInfos = popUpInfos;
    }
}
