/*
 * Answers whether a query is a contacts or messages intent word by looking up its trimmed text in
 * word sets. The sets are built from IntentCorrector's current dictionary strings, and each one is
 * rebuilt only when its source string changes. Both methods are synchronized, so a rebuild and a
 * lookup never interleave.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The contacts and messages intent words, one a line in the dictionaries IntentCorrector loads
 * from the assets. A query has the intent when it is one of the words.
 */
public class IntentDictionary {
    private static final IntentDictionary INSTANCE = new IntentDictionary();

    private Set<String> contactWords = Collections.emptySet();
    private Set<String> mmsWords = Collections.emptySet();
    private String contactSource;
    private String mmsSource;

    public static IntentDictionary getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isContactsIntent(String query) {
        String text = IntentCorrector.getInstance().mContactIntentString;
        // Before any dictionary string arrives, both sides are null and count as equal, so the
        // empty set stays and every query gets false.
        if (!TextUtils.equals(text, contactSource)) {
            contactSource = text;
            contactWords = toWords(text);
        }
        return query != null && contactWords.contains(query.trim());
    }

    public synchronized boolean isMmsIntent(String query) {
        String text = IntentCorrector.getInstance().mMmsIntentString;
        if (!TextUtils.equals(text, mmsSource)) {
            mmsSource = text;
            mmsWords = toWords(text);
        }
        return query != null && mmsWords.contains(query.trim());
    }

    private static Set<String> toWords(String text) {
        Set<String> words = new HashSet<>();
        if (text != null) {
            // "\\R" splits on any line break, including \r\n. Each line is trimmed and blank lines
            // are dropped, so " a \n\nb" gives {a, b}.
            for (String line : text.split("\\R")) {
                if (!line.trim().isEmpty()) {
                    words.add(line.trim());
                }
            }
        }
        return words;
    }
}
