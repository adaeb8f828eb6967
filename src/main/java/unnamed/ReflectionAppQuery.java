package unnamed;

import android.text.TextUtils;

import com.huawei.search.model.ShortcutInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Match of uninstalled apps when the search service cannot do it: keeps the apps whose title or
 * package contains the query, ignoring case.
 */
public class ReflectionAppQuery {
    public static List<ShortcutInfo> queryUninstalledApps(String query, List<ShortcutInfo> apps) {
        List<ShortcutInfo> result = new ArrayList<>();
        if (TextUtils.isEmpty(query) || apps == null) {
            return result;
        }
        String key = query.toLowerCase(Locale.ROOT);
        for (ShortcutInfo app : apps) {
            String title = app.getTitle() == null ? "" : app.getTitle().toString().toLowerCase(Locale.ROOT);
            String pkg = app.getPackageName() == null ? "" : app.getPackageName().toLowerCase(Locale.ROOT);
            if (title.contains(key) || pkg.contains(key)) {
                result.add(app);
            }
        }
        return result;
    }
}
