/*
 * Holds one message record parsed by Gson. Server keys are bound through SerializedName, and the
 * deprecated fields without it are bound under their own field names. Equality and hashing rest on
 * msgId alone, so two instances with the same id match in sets and maps whatever their other
 * fields hold. The body arrives as the JSON string contentBody and becomes a typed object on first
 * request through getContentData(Class), which caches it in the transient contentData using the
 * shared static GSON. The accessors for the notification positions copy the array both ways.
 */
package com.huawei.hms.hbm.api.bean.rsp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.huawei.hms.hbm.api.utils.ClassCastUtils;

import java.util.List;

/**
 * <p>Basic message information object</p>
 */
public class SrvMsgData {
    /**
     * 服务端消息唯一识别标识
     *
     */
    @SerializedName("msgId")
    public String msgId;

    /**
     * 服务号/卡片服务Id
     *
     */
    @SerializedName("pubId")
    public String pubId;

    /**
     * 服务号/卡片服务名
     *
     */
    @SerializedName("pubName")
    public String pubName;

    /**
     * 服务号/卡片服务Logo
     *
     */
    @SerializedName("pubLogoUrl")
    public String pubLogoUrl;

    /**
     * 消息属性类型
     *
     */
    @SerializedName("classify")
    public int classify;

    /**
     * Message currently unread or read
     */
    @SerializedName("read")
    public int read = -1;

    /**
     * The send time of the message.
     */
    @SerializedName("sendTime")
    public long sendTime;

    /**
     * 消息提醒时间
     *
     */
    @SerializedName("reminderPeriod")
    public long reminderPeriod;

    /**
     * 触达方式
     *
     */
    @SerializedName("triggerType")
    public int triggerType;

    /**
     * 卡片服务Id
     *
     */
    @SerializedName("serviceId")
    public String serviceId;

    /**
     * 批任务Id
     *
     */
    @SerializedName("batchMsgId")
    public String batchMsgId;

    /**
     * 消息备注
     *
     */
    @SerializedName("remark")
    public String remark;

    /**
     * 消息体数据JSON串
     *
     */
    @SerializedName("contentBody")
    public String contentBody;

    /**
     * 消息操作按钮列表
     *
     */
    @SerializedName("buttonList")
    @Deprecated
    public List<MsgButton> buttonList;

    /**
     * 消息基本属性
     *
     */
    @SerializedName("basicMsgData")
    public BasicMsgData basicMsgData;

    /**
     * 帧服务信息；{@link FrameServiceType}
     *
     */
    @SerializedName("frameServiceType")
    public int frameServiceType;

    /**
     * 投诉消息的链接
     *
     */
    @SerializedName("complaintDeepLink")
    public String complaintDeepLink;

    /**
     * 服务器下发媒体消息的通知样式
     *
     */
    @Deprecated
    public int style;

    /**
     * 服务器下发帧消息服务名称
     *
     */
    @Deprecated
    public String serviceTitle;

    /**
     * 服务器下发帧消息服务Logo图片URL
     *
     */
    @Deprecated
    public String serviceImgUrl;

    /**
     * 服务器下发帧消息服务摘要
     *
     */
    @Deprecated
    public String serviceSummary;

    /**
     * 服务器下发帧消息服务状态; {@link #getServiceStatus()}
     *
     */
    @Deprecated
    public ServiceStatus serviceStatus;

    /**
     * 服务器下发帧消息键值对列表
     *
     */
    @Deprecated
    public List<NameValue> nameValues;

    /**
     * 服务器下发订单消息标识
     */
    @SerializedName("serviceOrderFlag")
    public int serviceOrderFlag;

    /**
     * 差旅信息
     *
     */
    @Deprecated
    public SrvTravelData srvTravelData;

    /**
     * 动态消息体数据
     *
     * <p>Parsed lazily from {@link #contentBody} by {@link #getContentData(Class)}.</p>
     */
    public transient Object contentData;

    /**
     * 媒体消息的通知位置
     *
     * <p>Defaults to {@code {-1}}.</p>
     */
    @SerializedName("mediaNotifyPositions")
    public int[] mediaNotifyPositions = {-1};

    /**
     * 帧消息卡按钮动作鉴权
     *
     */
    @SerializedName("mediaAppDpPermission")
    public int mediaAppDpPermission = 0;

    /**
     * This field has no SerializedName, so Gson binds it under the key "isLogout"; it stays false
     * when the key is absent.
     */
    public boolean isLogout = false;

    /**
     * Compares by msgId only, the same key hashCode uses, so the equals and hashCode contract
     * holds.
     */
    @Override
    public boolean equals(Object object) {
        // The argument is turned into a SrvMsgData through ClassCastUtils; a null result, whatever
        // caused it, makes the two objects unequal.
        SrvMsgData msgData = ClassCastUtils.cast(object, SrvMsgData.class);
        if (null == msgData) {
            return false;
        }

        // TextUtils.equals treats two null ids as equal, so two records that both lack msgId
        // compare equal. Ids "a1" and "a1" match even when one record is read and the other
        // unread.
        return TextUtils.equals(this.getMsgId(), msgData.getMsgId());
    }

    @Override
    public int hashCode() {
        // A null msgId hashes to 0, which matches equals treating two null ids as equal.
        return getMsgId() != null ? getMsgId().hashCode() : 0;
    }

    @Override
    public String toString() {
        // Prints only a subset of the fields. contentData is printed through its own toString, so
        // the parsed body shows only after getContentData(Class) or setContentData has filled it.
        return "SrvMsgData{msgId='" + msgId + "', pubId='" + pubId + "', classify=" + classify + ", batchMsgId='"
                + batchMsgId + "', buttonList=" + buttonList + ", basicMsgData=" + basicMsgData + ", contentBody='"
                + contentBody + "', contentData=" + contentData + ", complaintDeepLink='" + complaintDeepLink
                + "', mediaAppDpPermission=" + mediaAppDpPermission + "}";
    }

    /**
     * Whether the frame service type is one of {@link FrameServiceType}.
     */
    public boolean isValidateFrame() {
        // True only for the four FrameServiceType codes; the default 0, or any other code such as
        // 10006, gives false.
        return frameServiceType == FrameServiceType.SERVICE_NOTIFY_NOTIFY
                || frameServiceType == FrameServiceType.SERVICE_TRAVEL_NOTIFY
                || frameServiceType == FrameServiceType.SERVICE_IMG_TEXT_NOTIFY
                || frameServiceType == FrameServiceType.SERVICE_COMMON_NOTIFY;
    }

    /**
     * Reads the deprecated button list as stored, with no copy, so changes made through the
     * returned list reach this record.
     */
    @Deprecated
    public List<MsgButton> getButtonList() {
        return buttonList;
    }

    @Deprecated
    public void setButtonList(List<MsgButton> buttonList) {
        this.buttonList = buttonList;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getPubId() {
        return pubId;
    }

    public void setPubId(String pubId) {
        this.pubId = pubId;
    }

    public String getPubName() {
        return pubName;
    }

    public void setPubName(String pubName) {
        this.pubName = pubName;
    }

    public String getPubLogoUrl() {
        return pubLogoUrl;
    }

    public void setPubLogoUrl(String pubLogoUrl) {
        this.pubLogoUrl = pubLogoUrl;
    }

    public int getClassify() {
        return classify;
    }

    public void setClassify(int classify) {
        this.classify = classify;
    }

    /**
     * Returns -1 when the JSON had no read key, because Gson builds the object through the
     * implicit no-arg constructor and the field initializer survives.
     */
    public int getRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public long getReminderPeriod() {
        return reminderPeriod;
    }

    public void setReminderPeriod(long reminderPeriod) {
        this.reminderPeriod = reminderPeriod;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    /**
     * <p>REFER: {@link #batchMsgId}.</p>
     */
    public String getBatchMsgId() {
        return batchMsgId;
    }

    /**
     * <p>REFER: {@link #batchMsgId}.</p>
     */
    public void setBatchMsgId(String batchMsgId) {
        this.batchMsgId = batchMsgId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getTriggerType() {
        return triggerType;
    }

    public void setTriggerType(int triggerType) {
        this.triggerType = triggerType;
    }

    public BasicMsgData getBasicMsgData() {
        return basicMsgData;
    }

    public void setBasicMsgData(BasicMsgData basicMsgData) {
        this.basicMsgData = basicMsgData;
    }

    /**
     * <p>REFER: {@link #frameServiceType}.</p>
     */
    public int getFrameServiceType() {
        return frameServiceType;
    }

    /**
     * <p>REFER: {@link #frameServiceType}.</p>
     */
    public void setFrameServiceType(int frameServiceType) {
        // Decides the result of isValidateFrame; only the FrameServiceType codes make it true.
        this.frameServiceType = frameServiceType;
    }

    public String getComplaintDeepLink() {
        return complaintDeepLink;
    }

    public void setComplaintDeepLink(String complaintDeepLink) {
        this.complaintDeepLink = complaintDeepLink;
    }

    @Deprecated
    public int getStyle() {
        return style;
    }

    @Deprecated
    public void setStyle(int style) {
        this.style = style;
    }

    @Deprecated
    public String getServiceTitle() {
        return serviceTitle;
    }

    @Deprecated
    public void setServiceTitle(String serviceTitle) {
        this.serviceTitle = serviceTitle;
    }

    @Deprecated
    public String getServiceImgUrl() {
        return serviceImgUrl;
    }

    @Deprecated
    public void setServiceImgUrl(String serviceImgUrl) {
        this.serviceImgUrl = serviceImgUrl;
    }

    @Deprecated
    public String getServiceSummary() {
        return serviceSummary;
    }

    @Deprecated
    public void setServiceSummary(String serviceSummary) {
        this.serviceSummary = serviceSummary;
    }

    @Deprecated
    public ServiceStatus getServiceStatus() {
        return serviceStatus;
    }

    @Deprecated
    public void setServiceStatus(ServiceStatus serviceStatus) {
        this.serviceStatus = serviceStatus;
    }

    @Deprecated
    public List<NameValue> getNameValues() {
        return nameValues;
    }

    @Deprecated
    public void setNameValues(List<NameValue> nameValues) {
        this.nameValues = nameValues;
    }

    public int getServiceOrderFlag() {
        return serviceOrderFlag;
    }

    public void setServiceOrderFlag(int serviceOrderFlag) {
        this.serviceOrderFlag = serviceOrderFlag;
    }

    @Deprecated
    public SrvTravelData getSrvTravelData() {
        return srvTravelData;
    }

    @Deprecated
    public void setSrvTravelData(SrvTravelData srvTravelData) {
        this.srvTravelData = srvTravelData;
    }

    public boolean isLogout() {
        return isLogout;
    }

    public void setLogout(boolean logout) {
        isLogout = logout;
    }

    /**
     * Stays 0 when the JSON has no mediaAppDpPermission key.
     */
    public int getMediaAppDpPermission() {
        return mediaAppDpPermission;
    }

    public void setMediaAppDpPermission(int mediaAppDpPermission) {
        this.mediaAppDpPermission = mediaAppDpPermission;
    }

    /**
     * <p>REFER: {@link #contentBody}.</p>
     */
    public String getContentBody() {
        return contentBody;
    }

    /**
     * <p>REFER: {@link #contentBody}.</p>
     */
    public void setContentBody(String contentBody) {
        // Does not clear contentData, so a body parsed earlier stays cached and a typed read keeps
        // returning the old object.
        this.contentBody = contentBody;
    }

    /**
     * <p>REFER: {@link #contentData}.</p>
     */
    public Object getContentData() {
        // Returns the cached value without parsing, so the result is null until
        // getContentData(Class) succeeds or setContentData is called.
        return contentData;
    }

    /**
     * <p>REFER: {@link #contentData}.</p>
     */
    public void setContentData(Object contentData) {
        // A value set here is returned by getContentData(Class) instead of parsing contentBody;
        // setting null makes the next typed call parse again.
        this.contentData = contentData;
    }

    /**
     * <p>REFER: {@link #contentData}.</p>
     */
    public <T> T getContentData(Class<T> typeOfT) {
        // The body is parsed only while nothing is cached. Once contentData is set, later calls
        // return the cached object even if typeOfT differs, so every caller must ask for the same
        // type.
        if (contentData == null) {
            try {
                // Gson yields null for a null or empty contentBody; nothing is then cached, and
                // the next call parses again.
                contentData = GSON.fromJson(contentBody, typeOfT);
            } catch (Exception e) {
                // A parse failure returns null without caching anything, so each later call
                // retries the same body.
                return null;
            }
        }
        if (null == contentData) {
            return null;
        }

        // The cast is unchecked: a cached object of another type is not detected here and surfaces
        // as a ClassCastException where the caller uses the result as T.
        return (T) contentData;
    }

    /**
     * <p>REFER: {@link #mediaNotifyPositions}.</p>
     */
    public int[] getMediaNotifyPositions() {
        // Returns a copy so the caller's changes do not reach this record. It throws
        // NullPointerException if the field was set to null, for example directly through the
        // public field.
        return mediaNotifyPositions.clone();
    }

    /**
     * <p>REFER: {@link #mediaNotifyPositions}.</p>
     */
    public void setMediaNotifyPositions(int[] mediaNotifyPositions) {
        // Stores a copy of the argument, so later changes to the caller's array do not affect the
        // record; a null argument throws NullPointerException from clone().
        this.mediaNotifyPositions = mediaNotifyPositions.clone();
    }

    /**
     * Shared by every instance for parsing contentBody and built with default settings. Because it
     * is volatile, a replacement Gson assigned by one thread is seen by the others.
     */
    public static volatile Gson GSON = new GsonBuilder().create();

    /**
     * <p>帧消息产品类型</p>
     */
    public interface FrameServiceType {
        /**
         * These are the codes isValidateFrame accepts, compared as plain ints against
         * frameServiceType.
         */
        int SERVICE_IMG_TEXT_NOTIFY = 10003;
        int SERVICE_NOTIFY_NOTIFY = 10004;
        int SERVICE_TRAVEL_NOTIFY = 10005;
        int SERVICE_COMMON_NOTIFY = 10007;
    }
}
