package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Optional;

/**
 * Holds consent records and a client version, and uses Gson to serialise them into one object with
 * a signInfo array and a clientVersion property.
 */
public class SignInfoRequest {
    public List<ConsentRecord> signInfos;

    public String clientVersion;

    public SignInfoRequest() {
        this.signInfos = null;
    }

    public String toJsonString() {
        JsonArray jsonArray = new JsonArray();
        // A null or empty list still writes signInfo as an empty array, for example
        // {"signInfo":[],"clientVersion":"x"}.
        if (!CollectionUtils2.isEmpty2(this.signInfos)) {
            for (ConsentRecord signInfo : this.signInfos) {
                jsonArray.add(signInfo.toJson());
            }
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("signInfo", jsonArray);
        jsonObject.addProperty("clientVersion", clientVersion);
        return Optional.ofNullable(jsonObject.toString()).orElse("");
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public void setSignInfos(List<ConsentRecord> signInfos) {
        this.signInfos = signInfos;
    }
}
