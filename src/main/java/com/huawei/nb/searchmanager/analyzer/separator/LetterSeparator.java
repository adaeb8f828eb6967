/*
 * Tokenizes a run that begins with a Latin letter as a single token covering Latin letters, digits
 * and underscores, noted with absolute offsets.
 */
package com.huawei.nb.searchmanager.analyzer.separator;

import com.huawei.nb.searchmanager.analyzer.notes.Inotes;
import com.huawei.nb.searchmanager.analyzer.util.CharUtil;
import com.huawei.nb.searchmanager.analyzer.words.Buff;

/**
 * letter tokenizer, refer to {@link Iseparator}
 *
 */
public class LetterSeparator implements Iseparator {
    @Override
    public int[] getHmgIndex(Buff buff, int start) {
        int begin = start;
        int length = buff.getLength();
        while (begin >= 0 && begin < length) {
            char word = buff.getCharAt(begin);
            if (CharUtil.isLatin(word) || CharUtil.isArbNum(word)
                    || word == '_') {
                begin++;
            } else {
                break;
            }
        }
        // The second slot is always -1 here; split reads only the first.
        return new int[] {begin, -1};
    }

    @Override
    public boolean isMatched(Buff buff, int offset) {
        return CharUtil.isLatin(buff.getCharAt(offset));
    }

    @Override
    public int split(Inotes notes, Buff buff, int start) {
        int bufOffset = buff.getCacheStartOffset();
        int[] hmgIndex = getHmgIndex(buff, start);
        int end = hmgIndex[0];
        if (start > 0 && end == buff.getLength()) {
            return -start;
        }
        String result = buff.getSubString(start, end - start);
        // An empty run returns start unchanged, which SeparatorBin treats as no progress, so the
        // next separator gets its turn.
        if (result.isEmpty()) {
            return start;
        }
        notes.takeNotes(result, start + bufOffset, bufOffset + end);
        return end;
    }
}
