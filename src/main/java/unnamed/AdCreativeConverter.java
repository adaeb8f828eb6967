/*
 * Maps an AdCreative to one JSON text column and back, with null kept as null both ways.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.search.model.server.AdCreative;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * greenDAO converter that stores an ad creative as one JSON text column.
 */
public class AdCreativeConverter implements PropertyConverter<AdCreative, String> {
    @Override
    public AdCreative convertToEntityProperty(String databaseValue) {
        // Null or empty text reads back as null; any other text is parsed by JsonUtil.
        return TextUtils.isEmpty(databaseValue) ? null : JsonUtil.fromJson(databaseValue, AdCreative.class);
    }

    @Override
    public String convertToDatabaseValue(AdCreative entityProperty) {
        // A null creative is stored as a null column value, not as JSON text.
        return entityProperty == null ? null : JsonUtil.toJson(entityProperty);
    }
}
