/*
 * Holds the fields of one card event report and turns them into a flat JsonObject through
 * toJsonObject, with a nested "text" object built from textInfo. The SerializedName annotations
 * only matter to Gson's reflective serialization. toJsonObject names every key itself, so the two
 * can differ: adFlag, for example, is written there as "isAD" and channelName as "channelname".
 */
package unnamed;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class CardEventReport extends BaseBean2 {
    @SerializedName("sub_pos")
    public String subPos;
    public String channelId;
    public String channelName;
    @SerializedName("content_id")
    public String contentId;
    @SerializedName("content_type")
    public String contentType;
    public String moduleType;
    public String pos;
    public String reqId;
    public String type;
    public String cardPos;
    public String url;
    public AnalyticsBean textInfo;
    @SerializedName("dtype")
    public String dataType;
    @SerializedName("source")
    public String source;
    @SerializedName("cpid")
    public String cpId;
    @SerializedName("ad_flag")
    public String adFlag;

    public void setTextInfo(AnalyticsBean textInfo) {
        this.textInfo = textInfo;
    }

    public void setCardPos(String cardPos) {
        this.cardPos = cardPos;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    @Override
    public JsonObject toJsonObject() {
        JsonObject jsonObject = new JsonObject();
        // Null fields are not skipped, because Gson's addProperty stores them as JSON null. Every
        // key here except reqid and text is therefore always present.
        jsonObject.addProperty("module_type", moduleType);
        jsonObject.addProperty("card_pos", cardPos);
        jsonObject.addProperty("pos", pos);
        jsonObject.addProperty("url", url);
        jsonObject.addProperty("channelname", channelName);
        jsonObject.addProperty("channelid", channelId);
        jsonObject.addProperty("type", type);
        JsonObject result = jsonObject;
        // The reqid key is left out only for the exact sentinel "UNKOWN_REQID". A null reqId still
        // passes this check and is written as JSON null.
        if(!"UNKOWN_REQID".equals(reqId)) {
            jsonObject.addProperty("reqid", reqId);
            result = jsonObject;
        }

        AnalyticsBean text = textInfo;
        // Without textInfo the "text" key is absent rather than null.
        if(text != null) {
            result.add("text", text.toJsonObject());
        }

        result.addProperty("sub_pos", subPos);
        result.addProperty("content_type", contentType);
        result.addProperty("content_id", contentId);
        result.addProperty("dtype", dataType);
        result.addProperty("source", source);
        result.addProperty("cpid", cpId);
        result.addProperty("isAD", adFlag);
        return result;
    }
}
