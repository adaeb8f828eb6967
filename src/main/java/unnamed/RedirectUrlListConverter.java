/*
 * Stores a list of redirect URLs in a greenDAO string column as JSON and parses it back through
 * JsonUtil.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.search.model.server.RedirectUrl;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class RedirectUrlListConverter implements PropertyConverter<List<RedirectUrl>, String> {
    @Override
    public List<RedirectUrl> convertToEntityProperty(String databaseValue) {
        // A null or empty column becomes a null list, not an empty one.
        if (TextUtils.isEmpty(databaseValue)) {
            return null;
        }
        return JsonUtil.fromJsonList(databaseValue, RedirectUrl.class);
    }

    @Override
    public String convertToDatabaseValue(List<RedirectUrl> value) {
        if (value == null) {
            return null;
        } else {
            return JsonUtil.toJson(value);
        }
    }
}
