package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Pinyin forms of a Chinese text, from PinyinUtil's single reading of each character: the
 * syllables run together ("weixin"), the initials ("wx"), and the reading with its syllable
 * lengths ("weixin" -> "33"), the form AppSortManager matches segment by segment.
 */
public class PinyinDictionary {
    private static final PinyinDictionary INSTANCE = new PinyinDictionary();

    public static PinyinDictionary getInstance() {
        return INSTANCE;
    }

    /** Joined syllables and joined initials; empty for empty text. */
    public Set<String> getWordSet(String text) {
        Set<String> words = new HashSet<>();
        String[] syllables = PinyinUtil.toPinyin(text).split(" ");
        StringBuilder full = new StringBuilder();
        StringBuilder initials = new StringBuilder();
        for (String syllable : syllables) {
            if (!syllable.isEmpty()) {
                full.append(syllable);
                initials.append(syllable.charAt(0));
            }
        }
        if (full.length() > 0) {
            words.add(full.toString());
            words.add(initials.toString());
        }
        return words;
    }

    public Set<String> getPinyinVariants(String text) {
        return getWordSet(text);
    }

    /** Reading to syllable lengths, one digit per syllable; syllables longer than 9 are left out. */
    public Map<String, String> getPinyinMappings(String text) {
        Map<String, String> mappings = new HashMap<>();
        StringBuilder reading = new StringBuilder();
        StringBuilder lengths = new StringBuilder();
        for (String syllable : PinyinUtil.toPinyin(text).split(" ")) {
            if (!syllable.isEmpty() && syllable.length() <= 9) {
                reading.append(syllable);
                lengths.append(syllable.length());
            }
        }
        if (reading.length() > 0) {
            mappings.put(reading.toString(), lengths.toString());
        }
        return mappings;
    }
}
