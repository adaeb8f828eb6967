package unnamed;

import android.text.TextUtils;

import com.huawei.search.model.ShortcutInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Matches a query against installed apps by name and by the pinyin of the name (spaces ignored),
 * case-insensitively. Apps whose name or pinyin starts with the query come first.
 */
public class AppSearchMatcher {
    /** Separator inside some app names ("a·b"); it counts as a space. */
    public static final String TITLE_SEPARATOR = "\u00b7";

    public static List<ShortcutInfo> match(String query, List<ShortcutInfo> apps, int count) {
        List<ShortcutInfo> prefix = new ArrayList<>();
        List<ShortcutInfo> inner = new ArrayList<>();
        if (TextUtils.isEmpty(query) || apps == null) {
            return prefix;
        }
        String key = normalize(query);
        for (ShortcutInfo app : apps) {
            String name = normalize(app.getTitle() != null ? app.getTitle().toString() : app.getLabelName());
            String pinyin = normalize(app.getPinyinTitile());
            if (name.startsWith(key) || pinyin.startsWith(key)) {
                prefix.add(app);
            } else if (name.contains(key) || pinyin.contains(key)) {
                inner.add(app);
            }
        }
        prefix.addAll(inner);
        return count > 0 && prefix.size() > count ? new ArrayList<>(prefix.subList(0, count)) : prefix;
    }

    private static String normalize(String text) {
        return text == null ? "" : text.replace(TITLE_SEPARATOR, " ").replace(" ", "").toLowerCase(Locale.ROOT);
    }
}
