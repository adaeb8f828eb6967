package unnamed;

import android.icu.text.Transliterator;

import java.util.Locale;
import java.util.Map;

/**
 * Chinese to pinyin through the platform's ICU transliterator: lower case, tone marks removed,
 * one space between syllables; text that is not Chinese passes through.
 */
public final class PinyinUtil {
    private static Transliterator transliterator;

    private PinyinUtil() {
    }

    private static synchronized Transliterator transliterator() {
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return transliterator;
    }

    public static String toPinyin(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        return transliterator().transliterate(text).toLowerCase(Locale.ROOT).trim();
    }

    /** As toPinyin, but words found in the map take its reading: a rule value "poly=first&second" gives first. */
    public static String toPinyin(String text, Map<String, String> pinyinMap) {
        if (text == null || pinyinMap == null || pinyinMap.isEmpty()) {
            return toPinyin(text);
        }
        String result = text;
        for (Map.Entry<String, String> entry : pinyinMap.entrySet()) {
            if (entry.getKey() != null && !entry.getKey().isEmpty() && entry.getValue() != null) {
                String reading = entry.getValue().substring(entry.getValue().indexOf('=') + 1).split("&")[0];
                result = result.replace(entry.getKey(), " " + reading + " ");
            }
        }
        return toPinyin(result).replaceAll(" +", " ");
    }

    public static String getFullPinyin(String text) {
        return toPinyin(text);
    }

    /** The first letter of each syllable, separated by spaces. */
    public static String getPinyinInitials(String text) {
        StringBuilder initials = new StringBuilder();
        for (String syllable : toPinyin(text).split(" ")) {
            if (!syllable.isEmpty()) {
                if (initials.length() > 0) {
                    initials.append(' ');
                }
                initials.append(syllable.charAt(0));
            }
        }
        return initials.toString();
    }
}
