/*
 * Builds each kit channel path as a constant, mostly in the form prefix:suffix. The constants are
 * grouped by prefix for pages, agreement, channel, messages, relations, agree-follow, switches,
 * ads and pub info. All constants are computed once when the class loads, through getRequestPath,
 * which reads no other static field, so their declaration order does not matter.
 */
package com.huawei.hms.hbm.api.bean;

import android.text.TextUtils;

import java.util.Locale;

/**
 * hbm 所有通道接口
 */
public final class HbmRequestPath {
    //init
    public static final String START_INIT = getRequestPath("hbm.init", "");

    // hbm intent
    public static final String ACTIVITY_START_WEB = getRequestPath("hbm.activity", "hbm.intent.action.WEB_PAGE");
    /**
     * Every page-launch path shares the hbm.activity prefix and differs only in its action suffix,
     * e.g. hbm.activity:hbm.intent.action.PUB_PAGE.
     */
    public static final String ACTIVITY_START_PUB = getRequestPath("hbm.activity", "hbm.intent.action.PUB_PAGE");
    public static final String ACTIVITY_START_SETTING
            = getRequestPath("hbm.activity", "hbm.intent.action.SETTING_PAGE");
    public static final String ACTIVITY_START_CHAT = getRequestPath("hbm.activity", "hbm.intent.action.CHAT_PAGE");
    public static final String ACTIVITY_START_THREAD
            = getRequestPath("hbm.activity", "hbm.intent.action.THREAD_LIST_PAGE");
    public static final String ACTIVITY_START_FOLLOWED
            = getRequestPath("hbm.activity", "hbm.intent.action.FOLLOWED_LIST_PAGE");
    public static final String ACTIVITY_START_SRV = getRequestPath("hbm.activity", "hbm.intent.action.SRV_LIST_PAGE");
    //隐私协议
    public static final String ACTIVITY_START_USER_AGREEMENT
            = getRequestPath("hbm.activity", "hbm.intent.action.USER_AGREEMENT");
    public static final String ACTIVITY_START_PRIVACY_AGREEMENT
            = getRequestPath("hbm.activity", "hbm.intent.action.PRIVACY_AGREEMENT");

    /**
     * Square, recommend and personalization pages use the same prefix, so they are told apart only
     * by the text after the colon.
     */
    public static final String ACTIVITY_START_SQUARE = getRequestPath("hbm.activity", "hbm.intent.action.PUB_SQUARE");
    public static final String ACTIVITY_START_RECOMMEND
            = getRequestPath("hbm.activity", "hbm.intent.action.PUB_RECOMMEND");
    public static final String ACTIVITY_START_PERSONALIZATION
            = getRequestPath("hbm.activity", "hbm.intent.action.PERSONALIZATION");
    //新增卡片
    public static final String ACTIVITY_START_ADD_CARD
            = getRequestPath("hbm.activity", "hbm.intent.action.ADD_CARD_PAGE");
    // agreement
    public static final String AGREEMENT_ENABLE = getRequestPath("hbm.agreement", "agreement_enable");
    /**
     * The v2 state query is a separate string from the original, so a caller picks one explicitly.
     */
    public static final String AGREEMENT_QUERY_STATE = getRequestPath("hbm.agreement", "agreement_state");
    public static final String AGREEMENT_QUERY_STATE_V2 = getRequestPath("hbm.agreement", "agreement_state_v2");

    // channelId
    public static final String CHANNEL_ENABLE = getRequestPath("hbm.channel", "channel_enable");
    /**
     * The channel group resolves to values such as hbm.channel:channel_state.
     */
    public static final String CHANNEL_QUERY_STATE = getRequestPath("hbm.channel", "channel_state");
    public static final String CHANNEL_QUERY_CHANNEL_ID = getRequestPath("hbm.channel", "query_channel_id");

    //服务消息
    public static final String MESSAGE_GET_SRV_NOTIFY_LIST
            = getRequestPath("hbm.message", "message_srv_list");
    /**
     * Message paths all start with hbm.message; the suffix names the operation, e.g.
     * hbm.message:message_unread.
     */
    public static final String MESSAGE_GET_UNREAD_MSG = getRequestPath("hbm.message", "message_unread");
    public static final String MESSAGE_SRV_MSG_CARD_CLICK = getRequestPath("hbm.message", "message_card_click");
    public static final String MESSAGE_SRV_MSG_HIDE = getRequestPath("hbm.message", "message_srv_hide");
    public static final String MESSAGE_SRV_NEW_MSG = getRequestPath("hbm.message", "message_srv_new_msg");
    public static final String MESSAGE_GET_SRV_MSG_LIST
            = getRequestPath("hbm.message", "message_srv_msg_all_available_list");
    public static final String MESSAGE_SRV_BTN_CLICK = getRequestPath("hbm.message", "message_srv_btn_click");

    /**
     * Query, read-state, feedback and geo-fencing trigger paths follow the same hbm.message:suffix
     * form.
     */
    public static final String MESSAGE_QUERY_MSG_LIST = getRequestPath("hbm.message", "message_query_list");
    public static final String MESSAGE_UNREAD_MSG_BY_CONDITION =
            getRequestPath("hbm.message", "message_unread_by_condition");
    public static final String MESSAGE_SET_MSG_TO_READ = getRequestPath("hbm.message", "message_set_to_read");
    public static final String MESSAGE_FEEDBACK_MSG = getRequestPath("hbm.message", "message_feedback");
    public static final String MESSAGE_TRIGGER_GEO_FENCING =
            getRequestPath("hbm.message", "message_trigger_geo_fencing");
    /**
     * The switch report and both list queries are also message-group paths, not hbm.switch ones.
     */
    public static final String MESSAGE_SWITCH_REPORT = getRequestPath("hbm.message", "message_switch_report");
    public static final String MESSAGE_UNREAD_MSG_LIST = getRequestPath("hbm.message", "message_unread_msg_list");
    public static final String MESSAGE_QUERY_ALL_MSG_LIST = getRequestPath("hbm.message", "message_all_msg_list");

    //GeoFencing围栏上报
    public static final String MESSAGE_REPORT_GEO_FENCING =
            getRequestPath("hbm.message", "message_report_geo_fencing");

    // relation service
    public static final String RELATION_MODIFY = getRequestPath("hbm.relation", "relation_modify");
    /**
     * Modify and modify-then-jump differ only in their suffix, so each one is its own distinct
     * constant.
     */
    public static final String RELATION_MODIFY_TO_JUMP
            = getRequestPath("hbm.relation", "relation_modify_to_jump");

    /**
     * List and batch-update relation paths, e.g. hbm.relation:relation_batch_update.
     */
    public static final String RELATION_GET_FOLLOWED_LIST
            = getRequestPath("hbm.relation", "relation_followed_list");
    public static final String RELATION_GET_VISITED_PUB_LIST
            = getRequestPath("hbm.relation", "relation_visited_pub_list");
    public static final String RELATION_BATCH_UPDATE
            = getRequestPath("hbm.relation", "relation_batch_update");

    //agreeFollow
    public static final String AGREEFLOW_CHECK_FOLLOW_STATE
            = getRequestPath("hbm.agreeFollow", "checkFollowState");
    /**
     * These suffixes are camelCase, unlike the snake_case suffixes elsewhere, and are kept as
     * written because paths are compared as exact strings.
     */
    public static final String AGREEFLOW_SHOW_AGREE_DIALOG
            = getRequestPath("hbm.agreeFollow", "showAgreeDialog");
    public static final String AGREEFLOW_FOLLOW_PUB = getRequestPath("hbm.agreeFollow", "followPub");
    public static final String AGREEFLOW_ROUTE_PAGE = getRequestPath("hbm.agreeFollow", "routePage");

    //个性化开关
    public static final String PERSONALIZE_SWITCH = getRequestPath("hbm.switch", "personalize_switch");
    /**
     * The setter and getter of each switch are separate paths under hbm.switch.
     */
    public static final String GET_PERSONALIZE_SWITCH = getRequestPath("hbm.switch", "get_personalize_switch");

    //三方开关
    public static final String THIRD_SWITCH = getRequestPath("hbm.switch", "third_switch");
    /**
     * Example: hbm.switch:get_third_switch.
     */
    public static final String GET_THIRD_SWITCH = getRequestPath("hbm.switch", "get_third_switch");

    //广告
    public static final String ADCONTENT_GET = getRequestPath("hbm.adContent", "ad_content");

    // 广告开关
    public static final String AD_PUT_SWITCH = getRequestPath("hbm.adContent", "ad_put_switch");

    //  公众号信息
    public static final String GET_PUB_INFO = getRequestPath("hbm.pubInfo", "pub_info");
    /**
     * Both pub info paths share the hbm.pubInfo prefix.
     */
    public static final String GET_OAID = getRequestPath("hbm.pubInfo", "get_oaid");

    /**
     * Joins prefix and suffix with a colon; an empty or null suffix returns the prefix alone,
     * which is why START_INIT is just hbm.init.
     */
    public static String getRequestPath(String pathPrefix, String pathSuffix) {
        // Locale.ENGLISH makes the result the same whatever the device locale is.
        return TextUtils.isEmpty(pathSuffix) ? pathPrefix : String.format(Locale.ENGLISH, "%s:%s", pathPrefix,
                pathSuffix);
    }
}
