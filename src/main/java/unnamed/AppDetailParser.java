package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.huawei.quickcard.base.interfaces.CardDataObject;
import com.huawei.search.model.server.AppDetail;

import java.util.Collection;
import java.util.Map;

/**
 * Reads the app detail a quick card passes to its app ability.
 */
public class AppDetailParser {
    /** The card's data as an AppDetail; null when there is none or it does not parse. */
    public static AppDetail parse(CardDataObject data) {
        if (data == null || data.getOriginalObject() == null) {
            return null;
        }
        Object original = data.getOriginalObject();
        Gson gson = new Gson();
        String json = original instanceof Map || original instanceof Collection
                ? gson.toJson(original) : String.valueOf(original);
        try {
            return gson.fromJson(json, AppDetail.class);
        } catch (JsonParseException e) {
            HiSearchLog.logErrorMessage("AppDetailParser", "parse app detail failed");
            return null;
        }
    }
}
