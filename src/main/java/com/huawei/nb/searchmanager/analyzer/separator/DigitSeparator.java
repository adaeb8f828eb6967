/*
 * Tokenizes a run that begins with a digit. getHmgIndex extends the run over digits, letters and
 * CJK characters and marks where the digits stop, and split then takes one path. Digits followed
 * by a letter become one mixed token, and digits followed by a measure word give number, measure
 * and combined tokens. Date measures lead into the recursive splitCjkDate, and a bare digit run
 * becomes one token; every offset written to the Inotes is absolute.
 */
package com.huawei.nb.searchmanager.analyzer.separator;

import com.huawei.nb.searchmanager.analyzer.dictionary.CjkMeasureDictionary;
import com.huawei.nb.searchmanager.analyzer.notes.Inotes;
import com.huawei.nb.searchmanager.analyzer.util.CharUtil;
import com.huawei.nb.searchmanager.analyzer.words.Buff;

/**
 * Digit tokeniz, refer to {@link Iseparator}
 *
 */
public class DigitSeparator implements Iseparator {
    public CjkMeasureDictionary measureDic;

    public DigitSeparator() {
        measureDic = new CjkMeasureDictionary();
    }

    private int getArbNumEndOffset(Buff buff, int offset) {
        int length = buff.getLength();
        int index = offset;
        while (index < length) {
            char word = buff.getCharAt(index);
            if (CharUtil.isArbNum(word)) {
                index++;
            } else {
                return index;
            }
        }
        return index + 1;
    }

    /**
     * recursionCount counts the date parts matched so far, and each part notes its number, its
     * date measure, and both together. The whole date from start is noted only after two or more
     * parts. Example: digits [0,4), date measure [4,5), digits [5,7), date measure [7,8), then
     * nothing; the call at 8 has count 2 and notes [0,8).
     */
    private int splitCjkDate(Buff buff, Inotes notes, int start,
                             int offset, int recursionCount) {
        int endOffset = getArbNumEndOffset(buff, offset);
        int bufOffset = buff.getCacheStartOffset();
        if (endOffset <= offset) {
            if (recursionCount > 1) {
                notes.takeNotes(buff.getSubString(start, offset - start), start + bufOffset,
                        bufOffset + offset);
            }
            return offset;
        }
        int measureOffset = measureDic.getCjkMeaureOffset(buff, endOffset, buff.getLength());
        if (measureOffset > endOffset && CharUtil.isCjkDateMeasure(buff.getSubString(endOffset,
                measureOffset - endOffset))) {
            notes.takeNotes(buff.getSubString(offset, endOffset - offset),
                    offset + bufOffset, endOffset + bufOffset);
            notes.takeNotes(buff.getSubString(endOffset, measureOffset - endOffset),
                    endOffset + bufOffset, measureOffset + bufOffset);
            notes.takeNotes(buff.getSubString(offset, measureOffset - offset),
                    offset + bufOffset, measureOffset + bufOffset);
            return splitCjkDate(buff, notes, start, measureOffset, recursionCount + 1);
        }
        if (recursionCount > 1) {
            notes.takeNotes(buff.getSubString(start, offset - start), start + bufOffset,
                    bufOffset + offset);
        }
        return offset;
    }

    /**
     * A date measure restarts the work from start through splitCjkDate. Otherwise the return value
     * is the end of the digits, not of the measure, so the measure characters stay in the input
     * for the next traversal.
     */
    private int splitCjkMeasure(Buff buff, Inotes notes, int start, int offset) {
        int measureOffset = measureDic.getCjkMeaureOffset(buff, offset, buff.getLength());
        if (measureOffset > offset) {
            if (CharUtil.isCjkDateMeasure(buff.getSubString(offset, measureOffset - offset))) {
                return splitCjkDate(buff, notes, start, start, 0);
            }
            int bufOffset = buff.getCacheStartOffset();
            notes.takeNotes(buff.getSubString(start, offset - start), start + bufOffset,
                    bufOffset + offset);
            notes.takeNotes(buff.getSubString(offset, measureOffset - offset),
                    offset + bufOffset, measureOffset + bufOffset);
            notes.takeNotes(buff.getSubString(start, measureOffset - start), start + bufOffset,
                    measureOffset + bufOffset);
        } else {
            int bufOffset = buff.getCacheStartOffset();
            notes.takeNotes(buff.getSubString(start, offset - start), start + bufOffset,
                    bufOffset + offset);
        }
        return offset;
    }

    /**
     * Extends from the first letter over digits and letters and notes the whole stretch from
     * start; for example, two digits followed by two letters become one four-character token.
     */
    private int splitMixedArbAndLetter(Buff buff, Inotes notes, int offset,
                                       int bufferLenght, int start) {
        int index = offset;
        while (index < bufferLenght) {
            char word = buff.charAt(index);
            if (CharUtil.isArbNum(word) || CharUtil.isLetter(word)) {
                index++;
            } else {
                break;
            }
        }
        int bufOffset = buff.getCacheStartOffset();
        notes.takeNotes(buff.getSubString(start, index - start), start + bufOffset,
                bufOffset + index);
        return index;
    }

    /**
     * Returns {run end, first letter or CJK character}; both slots hold the run end when the run
     * is all digits.
     */
    @Override
    public int[] getHmgIndex(Buff buff, int start) {
        int end = start;
        int[] hmgIndex = new int[] {-1, -1};
        int length = buff.getLength();
        while (end >= 0 && end < length) {
            char word = buff.getCharAt(end);
            if (CharUtil.isArbNum(word)) {
                end++;
            } else if (CharUtil.isLetter(word) || CharUtil.isCjkUnicode(word)) {
                if (hmgIndex[1] < 0) {
                    hmgIndex[1] = end;
                }
                end++;
            } else {
                break;
            }
        }
        hmgIndex[0] = end;
        if (hmgIndex[1] == -1) {
            hmgIndex[1] = end;
        }
        return hmgIndex;
    }

    @Override
    public boolean isMatched(Buff buff, int offset) {
        return CharUtil.isArbNum(buff.getCharAt(offset));
    }

    @Override
    public int split(Inotes notes, Buff buff, int start) {
        int bufOffset = buff.getCacheStartOffset();
        int[] hmgIndex = getHmgIndex(buff, start);
        int bufferLenght = hmgIndex[0];
        // A run that reaches the buffer end from a nonzero start returns -start, which ends
        // SeparatorBin.split's loop.
        if (start > 0 && bufferLenght == buff.getLength()) {
            return -start;
        }
        int end = hmgIndex[1];
        // A letter right after the digits picks the mixed path; a CJK character there picks the
        // measure path.
        if (bufferLenght > end) {
            if (CharUtil.isLetter(buff.charAt(end))) {
                return splitMixedArbAndLetter(buff, notes, end, bufferLenght, start);
            }
            return splitCjkMeasure(buff, notes, start, end);
        }
        notes.takeNotes(buff.getSubString(start, end - start), start + bufOffset,
                bufOffset + end);
        return end;
    }
}
