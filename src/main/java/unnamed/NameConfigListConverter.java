/*
 * greenDAO property converter that stores a list of NameConfig as one JSON string column and
 * parses the column back through JsonUtil.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.search.model.server.NameConfig;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class NameConfigListConverter implements PropertyConverter<List<NameConfig>, String> {
    @Override
    public List<NameConfig> convertToEntityProperty(String databaseValue) {
        // A null or empty column reads back as a null list, not an empty one.
        if (TextUtils.isEmpty(databaseValue)) {
            return null;
        } else {
            return JsonUtil.fromJsonList(databaseValue, NameConfig.class);
        }
    }

    @Override
    public String convertToDatabaseValue(List<NameConfig> entityProperty) {
        // A null list is stored as a null column, while an empty list still goes through toJson.
        if (entityProperty == null) {
            return null;
        } else {
            return JsonUtil.toJson(entityProperty);
        }
    }
}
