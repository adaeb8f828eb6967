/*
 * Converts a list of ActionInfo objects to and from a JSON string column for greenDAO, with
 * JsonUtil doing the array parsing and the serialization.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.search.model.server.ActionInfo;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class ActionInfoListConverter implements PropertyConverter<List<ActionInfo>, String> {

    @Override
    public List<ActionInfo> convertToEntityProperty(String databaseValue) {
        // Both null and empty text read back as a null list, not an empty one.
        if (TextUtils.isEmpty(databaseValue)) {
            return null;
        } else {
            return JsonUtil.fromJsonArray(databaseValue, ActionInfo.class);
        }
    }

    @Override
    public String convertToDatabaseValue(List<ActionInfo> entityProperty) {
        if (entityProperty == null) {
            return null;
        } else {
            return JsonUtil.toJson(entityProperty);
        }
    }
}
