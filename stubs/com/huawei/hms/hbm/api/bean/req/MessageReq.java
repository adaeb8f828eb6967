package com.huawei.hms.hbm.api.bean.req;

import android.content.Context;

import com.huawei.hms.hbm.api.bean.rsp.MsgButton;

import java.util.ArrayList;

/** Stand-in for the vendor message kit message request: the request type and its named values. */
public class MessageReq extends BaseKitRequest {
    private static MessageReq of(Context context, String type, Object... keyValues) {
        MessageReq req = init(new MessageReq(), context, "message", type);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            req.put((String) keyValues[i], keyValues[i + 1]);
        }
        return req;
    }

    public static MessageReq createSrvMsgListReq(Context context, long type, int size, boolean needCards) {
        return of(context, "message_srv_msg_all_available_list", "msgType", type, "size", size, "needCards", needCards);
    }

    public static MessageReq createSrvNotifyListReq(Context context, int size) {
        return of(context, "message_srv_list", "size", size);
    }

    public static MessageReq createQueryMsgReq(Context context, Query query) {
        return of(context, "message_query_list", "query", query);
    }

    public static MessageReq createAllMsgListReq(Context context, Query query) {
        return of(context, "message_all_msg_list", "query", query);
    }

    public static MessageReq createUnReadMsgListReq(Context context, long type, int size, boolean needCards,
            ArrayList<Integer> actionIds) {
        return of(context, "message_unread_msg_list", "msgType", type, "size", size, "needCards", needCards,
            "actionIds", actionIds);
    }

    public static MessageReq createUnReadMsgReq(Context context) {
        return of(context, "message_unread_msg");
    }

    public static MessageReq createUnReadMsgReqByCondition(Context context, boolean needCards) {
        return of(context, "message_unread_msg", "needCards", needCards);
    }

    public static MessageReq createHideSrvReq(Context context, String type, String msgId, String detail) {
        return of(context, "message_hide_srv", "msgType", type, "msgId", msgId, "detail", detail);
    }

    public static MessageReq createSrvCardClickReq(Context context, String type, String msgId, String jumpType) {
        return of(context, "message_srv_card_click", "msgType", type, "msgId", msgId, "jumpType", jumpType);
    }

    public static MessageReq createBtnClickReq(Context context, MsgButton button) {
        return of(context, "message_btn_click", "button", button);
    }

    public static MessageReq createTriggerGeoFencingReq(Context context, String scene, String code) {
        return of(context, "message_trigger_geofencing", "scene", scene, "code", code);
    }

    public static MessageReq createReportGeoFencingReq(Context context, ArrayList<GeoFenceInfo> geoFenceInfo) {
        return of(context, "message_report_geofencing", "geoFenceInfo", geoFenceInfo);
    }

    public static MessageReq createFeedbackMsgReq(Context context, int msgId, int requestType,
            ArrayList<String> actionIds) {
        return of(context, "message_feedback", "msgId", msgId, "requestType", requestType, "actionIds", actionIds);
    }

    public static MessageReq createMsgSwitchReportReq(Context context, int msgId, int requestType) {
        return of(context, "message_switch_report", "msgId", msgId, "requestType", requestType);
    }

    public static MessageReq createSetMsgRead(Context context, ArrayList<String> actionIds) {
        return of(context, "message_set_read", "actionIds", actionIds);
    }
}
