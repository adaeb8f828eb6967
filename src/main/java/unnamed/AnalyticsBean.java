/*
 * Holds one news item's or ad's attributes for analytics. getAnalyticsBean builds it from a
 * Bundle, reading each value through SafeBundle under a Bundle key that often differs from the
 * field name. toJsonObject then writes a subset of the fields into a Gson JsonObject as the event
 * content. Both paths rely only on the public fields and their plain getters and setters, which
 * carry no checks or conversions.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.huawei.secure.android.common.intent.SafeBundle;

import java.io.Serializable;
import java.util.List;

/**
 * Besides the BaseBean2 contract it is Serializable, so every field type it holds must be
 * serializable too.
 */
public class AnalyticsBean extends BaseBean2 implements Serializable {
    /**
     * Fixed so that serialized instances stay readable; changing it makes Java serialization
     * reject data written under the old value.
     */
    public static final long serialVersionUID = 5574433473539695065L;

    public String docId;
    public String ctype;
    public String dtype;
    public String source;
    public String tags;
    public String cpid;
    public String title;
    public String no;
    /**
     * Set from the Bundle list "pics" but never written by toJsonObject.
     */
    public List<String> imgUrl;
    public String updateTime;
    public String detailUrl;
    public String isAd;
    public String algorithm;
    public String adid;
    /**
     * channelId and channelName are filled by getAnalyticsBean yet left out of the JSON built by
     * toJsonObject.
     */
    public String channelId;
    public String channelName;

    /**
     * The only field that toJsonObject may omit. getAnalyticsBean never sets it, so it is null
     * until setPType is called.
     */
    public String pType;

    public String getAdid() {
        return adid;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getCpid() {
        return cpid;
    }

    public String getCtype() {
        return ctype;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getDocId() {
        return docId;
    }

    public String getDtype() {
        return dtype;
    }

    public List<String> getImgUrl() {
        return imgUrl;
    }

    public String getIsAd() {
        return isAd;
    }

    public String getNo() {
        return no;
    }

    public String getPType() {
        return pType;
    }

    public String getSource() {
        return source;
    }

    public String getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public void setAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setCpid(String cpid) {
        this.cpid = cpid;
    }

    public void setCtype(String ctype) {
        this.ctype = ctype;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setDtype(String dtype) {
        this.dtype = dtype;
    }

    public void setImgUrl(List<String> imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIsAd(String isAd) {
        this.isAd = isAd;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public void setPType(String pType) {
        this.pType = pType;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public JsonObject toJsonObject() {
        // Writes thirteen fields under their own names. Gson's addProperty stores a null String as
        // JSON null, so unset fields still appear as keys. imgUrl, channelId and channelName are
        // not written.
        JsonObject eventContent = new JsonObject();
        eventContent.addProperty("docId", docId);
        eventContent.addProperty("ctype", ctype);
        eventContent.addProperty("dtype", dtype);
        eventContent.addProperty("source", source);
        eventContent.addProperty("tags", tags);
        eventContent.addProperty("cpid", cpid);
        eventContent.addProperty("title", title);
        eventContent.addProperty("no", no);
        eventContent.addProperty("updateTime", updateTime);
        eventContent.addProperty("detailUrl", detailUrl);
        eventContent.addProperty("isAd", isAd);
        eventContent.addProperty("adid", adid);
        eventContent.addProperty("algorithm", algorithm);
        // TextUtils.isEmpty is true for null and for "", so "ptype" (lower case) is present only
        // when a non-empty value was set.
        if (!TextUtils.isEmpty(pType)) {
            eventContent.addProperty("ptype", pType);
        }
        return eventContent;
    }

    /**
     * 返回bean对象
     *
     * @param bundle 参数bundle
     * @return 返回的bean对象
     */
    public static AnalyticsBean getAnalyticsBean(Bundle bundle) {
        // Every value is read through SafeBundle rather than straight from the Bundle.
        SafeBundle safeBundle = new SafeBundle(bundle);
        AnalyticsBean analyticsBean = new AnalyticsBean();
        // Bundle keys map to fields under other names, for example "newsId" to docId, "newsType"
        // to ctype, "template" to dtype, "publishTime" to updateTime and "channelCode" to
        // channelId.
        analyticsBean.setDocId(safeBundle.getString("newsId"));
        analyticsBean.setCtype(safeBundle.getString("newsType"));
        analyticsBean.setDtype(safeBundle.getString("template"));
        analyticsBean.setSource(safeBundle.getString("source"));
        analyticsBean.setTags(safeBundle.getString("tag"));
        analyticsBean.setCpid(safeBundle.getString("cpId"));
        analyticsBean.setTitle(safeBundle.getString("newsTitle"));
        analyticsBean.setNo(safeBundle.getString("no"));
        // The only list value, read with getStringArrayList under "pics".
        analyticsBean.setImgUrl(safeBundle.getStringArrayList("pics"));
        analyticsBean.setUpdateTime(safeBundle.getString("publishTime"));
        analyticsBean.setDetailUrl(safeBundle.getString("newsUrl"));
        analyticsBean.setAlgorithm(safeBundle.getString("algorithm"));
        analyticsBean.setAdid(safeBundle.getString("adid"));
        analyticsBean.setIsAd(safeBundle.getString("isAd"));
        analyticsBean.setChannelId(safeBundle.getString("channelCode"));
        analyticsBean.setChannelName(safeBundle.getString("channelName"));

        // pType is not read from the Bundle, so a bean built here yields JSON without "ptype"
        // unless the caller sets it later.
        return analyticsBean;
    }
}
