/*
 * Holds the fields of one report event and turns them into a Gson JsonObject under the report's
 * key names, such as module_type, channelname and content_type. Most fields have setters here,
 * while adTrace, isAd and title are set directly on the public fields.
 */
package unnamed;

import com.google.gson.JsonObject;

public class ReportParams extends BaseBean2 {
    public String adTrace;
    public String channelId;
    public String channelName;
    public String contentType;
    public String cpid;
    public String dtype;
    public boolean isAd;
    public String moduleType;
    public String pos;
    public String reqid;
    public String source;
    public String text;
    public String title;

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setCpid(String cpid) {
        this.cpid = cpid;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public void setReqid(String reqid) {
        this.reqid = reqid;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setDtype(String dtype) {
        this.dtype = dtype;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public JsonObject toJsonObject() {
        // A null string field is added as a JSON null rather than left out, and isAd defaults to
        // false and is boxed for addProperty.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("module_type", this.moduleType);
        jsonObject.addProperty("pos", this.pos);
        jsonObject.addProperty("channelname", this.channelName);
        jsonObject.addProperty("channelid", this.channelId);
        jsonObject.addProperty("content_type", this.contentType);
        // reqid is left out only when it equals the marker "UNKOWN_REQID", spelled exactly as
        // here; any other value, null included, is added.
        if (!"UNKOWN_REQID".equals(this.reqid)) {
            jsonObject.addProperty("reqid", this.reqid);
        }
        jsonObject.addProperty("dtype", this.dtype);
        jsonObject.addProperty("source", this.source);
        jsonObject.addProperty("cpid", this.cpid);
        jsonObject.addProperty("text", this.text);
        jsonObject.addProperty("isAd", Boolean.valueOf(this.isAd));
        jsonObject.addProperty("adTrace", this.adTrace);
        jsonObject.addProperty("title", this.title);
        return jsonObject;
    }
}
