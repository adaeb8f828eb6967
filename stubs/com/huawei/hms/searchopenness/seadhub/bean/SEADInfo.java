package com.huawei.hms.searchopenness.seadhub.bean;

import com.huawei.hms.searchopenness.seadhub.network.request.seadhub.SEADHubAppInfo;
import com.huawei.hms.searchopenness.seadhub.network.response.seadhub.MetaData;
import com.huawei.hms.searchopenness.seadhub.network.response.seadhub.Template;

import java.util.List;

/** Stand-in for the search-ads hub SDK's ad info. No ad is served; reports and feedback are not sent. */
public class SEADInfo {
    public Template template;
    private String id;
    private String slotId;
    private String reqId;
    private String from;
    private String adSrc;
    private String instanceId;
    private String adProductType;
    private String pclid;
    String infoType;
    private String appInstallationChannel;
    private List<SEADHubAppInfo> appInfoList;
    private SeatBid seatBid;
    private MetaData metaData;

    public String getId() {
        return id;
    }

    public String getSlotId() {
        return slotId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setAdSrc(String adSrc) {
        this.adSrc = adSrc;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public void setTemplate(Template template) {
        this.template = template;
    }

    public String getPclid() {
        return pclid;
    }

    public String getInfoType() {
        return infoType;
    }

    public String getAdProductType() {
        return adProductType;
    }

    public String getAppInstallationChannel() {
        return appInstallationChannel;
    }

    public List<SEADHubAppInfo> getAppInfoList() {
        return appInfoList;
    }

    public MetaData getMetaData() {
        return metaData;
    }

    public SeatBid getSeatBid() {
        return seatBid;
    }

    public void reportClick(String param) {
    }

    public void reportExposure(String slotId, String param) {
    }

    public void feedback(FeedbackType type) {
    }

    /** The bid an ad won, with its extra data. */
    public static class SeatBid {
        private String ext;

        public String getExt() {
            return ext;
        }
    }
}
