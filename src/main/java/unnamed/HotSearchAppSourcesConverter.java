/*
 * Stores a list of HotSearchAppSource as one JSON text column for greenDAO and reads it back
 * through JsonUtil.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.search.model.server.HotSearchAppSource;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * greenDAO converter that stores a template's app list as one JSON text column.
 */
public class HotSearchAppSourcesConverter implements PropertyConverter<List<HotSearchAppSource>, String> {
    @Override
    public List<HotSearchAppSource> convertToEntityProperty(String databaseValue) {
        // A null or empty column reads back as null, not as an empty list.
        return TextUtils.isEmpty(databaseValue) ? null : JsonUtil.fromJsonArray(databaseValue, HotSearchAppSource.class);
    }

    @Override
    public String convertToDatabaseValue(List<HotSearchAppSource> entityProperty) {
        // A null list stays null in the column, matching the read side.
        return entityProperty == null ? null : JsonUtil.toJson(entityProperty);
    }
}
