/*
 * Looks up a slice of a char array in a sorted dictionary by binary search. The result is a Hit
 * telling whether the slice matches an entry exactly, is a prefix of one, or neither. consult
 * drives the search with compareTo and hands the outcome to getEqualHit or getHit.
 */
package com.huawei.nb.searchmanager.analyzer.util;

import com.huawei.nb.searchmanager.analyzer.dic.BaseDic;
import com.huawei.nb.searchmanager.analyzer.words.Hit;
import com.huawei.nb.searchmanager.analyzer.words.Word;

public class DictionaryUtils {

    /**
     * Binary search the sorted dictionary for the given range of the char array.
     *
     * @param charArray charArray input
     * @param dict dict
     * @param off off
     * @param len len
     * @return Hit hit
     */
    public static Hit consult(char[] charArray, BaseDic dict, int off, int len) {
        int[] offsetArray = dict.getOffset();
        byte[] lengthArray = dict.getLength();
        if (offsetArray == null || lengthArray == null || charArray == null) {
            return Constant.NOT_EXIST;
        }
        int startPoint = 0;
        int totalLength = dict.getTotalLength();
        int endPoint = totalLength - 1;

        char[] dictArray = null;

        while (startPoint <= endPoint) {
            // The + binds tighter than >>>, so this is (start + end) >>> 1; the unsigned shift
            // keeps the midpoint non-negative even if the sum overflows.
            int middlePoint = startPoint + endPoint >>> 1;
            if (middlePoint >= 0 && middlePoint < totalLength) {
                dictArray = dict.getDicArray(offsetArray[middlePoint], lengthArray[middlePoint]);
            }
            int compare = compareTo(charArray, dictArray, off, len);
            if (compare == 0) {
                // On an exact match the Hit carries the index of the following entry and that
                // entry's text; a match on the last entry returns NOT_EXIST.
                ++middlePoint;
                if (middlePoint >= 0 && middlePoint < totalLength) {
                    return getEqualHit(dictArray, dict.getDicArray(offsetArray[middlePoint], lengthArray[middlePoint]), totalLength, middlePoint);
                } else {
                    return Constant.NOT_EXIST;
                }
            } else if (compare < 0) {
                --middlePoint;
                endPoint = middlePoint;
            } else {
                ++middlePoint;
                startPoint = middlePoint;
            }
        }

        // With no exact match, startPoint is the insertion point, the first entry greater than the
        // query; getHit checks whether that entry starts with the query.
        if (startPoint >= totalLength) {
            return Constant.NOT_EXIST;
        } else {
            return getHit(new String(charArray), new String(dict.getDicArray(offsetArray[startPoint], lengthArray[startPoint])), off, len);
        }
    }

    public static Hit getHit(String text, String word, int off, int len) {
        // Example: text "xab" with off 1 and len 2, against word "abc", compares "ab" with "ab"
        // and gives a prefix Hit with index -1. A word shorter than len never matches.
        boolean flag = word.length() >= len;
        if (flag) {
            if (text.substring(off, off + len).compareTo(word.substring(0, len)) != 0) {
                flag = false;
            }
        }
        return flag ? new Hit(Constant.EXIST_START_WORD_INDEX, new Word(), new Word(word)) : Constant.NOT_EXIST;
    }

    public static Hit getEqualHit(char[] given, char[] next, int endPoint, int middlePoint) {
        if (middlePoint >= endPoint) {
            return new Hit(middlePoint, new Word(new String(given)), new Word());
        } else {
            return new Hit(middlePoint, new Word(new String(given)), new Word(new String(next)));
        }
    }


    public static int compareTo(char[] sequence, char[] other, int off, int len) {
        int sequenceLength = sequence.length;
        int otherLength = other.length;
        int limit = len < otherLength ? len : otherLength;
        int remain = sequenceLength - off;
        limit = remain < limit ? remain : limit;
        for (int k = 0; k < limit; ++k) {
            if (sequence[off + k] < other[k]) {
                return -1;
            }
            if (sequence[off + k] > other[k]) {
                return 1;
            }
        }
        // When the compared chars agree, the length difference decides, so a query that is a
        // prefix sorts first: "ab" against "abc" gives -1, and "abc" against "ab" gives 1.
        return len - otherLength;
    }
}
