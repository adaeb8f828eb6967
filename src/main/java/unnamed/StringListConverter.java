/*
 * Stores a list of strings in one database column as JSON through JsonUtil and parses it back, for
 * greenDAO's property conversion.
 */
package unnamed;

import android.text.TextUtils;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class StringListConverter implements PropertyConverter<List<String>, String> {

    /**
     * 从数据库mapping到实体中实体类的属性的转换方法
     *
     * @param databaseValue 输入参数
     * @return 返回结果 result
     */
    @Override
    public List<String> convertToEntityProperty(String databaseValue) {
        // A null or empty column reads back as null, not as an empty list.
        if (TextUtils.isEmpty(databaseValue)) {
            return null;
        }
        return JsonUtil.parseList(databaseValue, String.class);
    }

    /**
     * 从实体类属性存入到数据库的转换方法
     *
     * @param entityProperty 输入参数
     * @return 返回结果 result
     */
    @Override
    public String convertToDatabaseValue(List<String> entityProperty) {
        // Only null maps to a null column; an empty list still goes through JsonUtil.toJson.
        if (entityProperty == null) {
            return null;
        } else {
            return JsonUtil.toJson(entityProperty);
        }
    }
}
