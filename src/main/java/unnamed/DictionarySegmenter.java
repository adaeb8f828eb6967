/*
 * Splits text into words by greedy longest-match against a sorted dictionary that is loaded when
 * the shared instance is built. The constructor takes the shared SegmentDictionary and loads the
 * dictionary file into it; an IOException is only logged, so segmenting still runs with whatever
 * the dictionary holds. segment tries the longest substring from the current position first and
 * checks each one with containsWord, a binary search over the dictionary's offset and length
 * tables. A character that starts no dictionary word becomes a word by itself.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

public class DictionarySegmenter {

    public static final Logger LOGGER = Logger.getLogger(DictionarySegmenter.class.getName());

    /**
     * Created eagerly when the class initializes, so the dictionary file is read on first use of
     * the class.
     */
    public static final DictionarySegmenter INSTANCE = new DictionarySegmenter();

    public final SegmentDictionary dictionary;

    public DictionarySegmenter() {
        dictionary = SegmentDictionary.getInstance();
        loadDictionary();
    }

    public static DictionarySegmenter getInstance() {
        return INSTANCE;
    }

    public final void loadDictionary() {
        try {
            dictionary.loadDictionary("assets/entity/segment/dic.txt", "UTF-8", ".txt");
        } catch (IOException e) {
            LOGGER.info("failed to load segment dic" + e.getMessage());
        }
    }

    /**
     * Example: with "abc" in the dictionary, "abcd" tries "abcd", then "abc", which matches, so
     * current moves to 3; "d" matches nothing and is added alone, giving ["abc","d"]. Empty text
     * returns an empty list.
     */
    public List<String> segment(String text) {
        List<String> wordList = new ArrayList<>();
        int current = 0;
        int lastCurrent = wordList.size();
        while (current < text.length()) {
            for (int to = text.length(); to > current; to--) {
                String term = text.substring(current, to);
                if (containsWord(term)) {
                    wordList.add(term);
                    current = to;
                    break;
                }
            }
            // An unchanged list size means no dictionary word began at current, so one character
            // is taken; this guarantees each pass advances.
            if (lastCurrent != wordList.size()) {
                lastCurrent = wordList.size();
            } else {
                wordList.add(text.substring(current, current + 1));
                current += 1;

            }
        }
        return wordList;
    }

    /**
     * The binary search only works if the dictionary entries are sorted in the same order
     * compareChars uses.
     */
    public final boolean containsWord(String word) {
        int mid;
        int cmp;
        int lowwerIndex = 0;
        int upperIndex = dictionary.size() - 1;
        int[] offsets = dictionary.getOffsets();
        byte[] lengths = dictionary.getLengths();

        char[] wordArray = word.toCharArray();
        while (lowwerIndex <= upperIndex) {
            // Reads as (lowwerIndex + upperIndex) >>> 1, because + binds tighter than >>>; the
            // unsigned shift keeps the midpoint non-negative even if the sum overflows.
            mid = lowwerIndex + upperIndex >>> 1;
            char[] dictWord = dictionary.getChars(offsets[mid], lengths[mid]);
            cmp = compareChars(wordArray, dictWord, 0, wordArray.length);
            if (cmp == 0) {
                return true;
            } else if (cmp < 0) {
                upperIndex = mid - 1;
            } else {
                lowwerIndex = mid + 1;
            }
        }
        return false;
    }

    /**
     * Compares char by char over the shorter span; on an equal prefix the result is length minus
     * the dictionary word's length, so with offset 0 and length equal to the word length, 0 means
     * an exact match. Example: "ab" against "abc" gives 2 - 3 = -1.
     */
    public static int compareChars(char[] wordArray, char[] dictWord, int offset, int length) {
        int wordLength = wordArray.length;
        int dictWordLength = dictWord.length;
        int readLength = Math.min(wordLength - offset, Math.min(length, dictWordLength));

        int wi;
        for(wi = 0; wi < readLength; ++wi) {
            char usi = wordArray[offset + wi];
            char bcsi = dictWord[wi];
            if(usi < bcsi) {
                return -1;
            }

            if(usi > bcsi) {
                return 1;
            }
        }
        return length - dictWordLength;
    }

}
