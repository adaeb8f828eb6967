/*
 * Splits a run of characters that CharUtil.isCjkUnicode accepts into tokens, and notes each one in
 * the Inotes with absolute offsets. split gets the run's extent and its first digit or letter from
 * getHmgIndex. It then notes numbers and measures before that point and tries every start position
 * against the foundational dictionary with growing lengths. Stretches that no dictionary word
 * covers go to try2Split, which emits numbers, measures, dates or single characters. One
 * CjkSeparatorHelper holds the scan state for a single split call.
 */
package com.huawei.nb.searchmanager.analyzer.separator;

import com.huawei.nb.searchmanager.analyzer.dictionary.CjkFndtnlDictionary;
import com.huawei.nb.searchmanager.analyzer.dictionary.CjkMeasureDictionary;
import com.huawei.nb.searchmanager.analyzer.notes.Inotes;
import com.huawei.nb.searchmanager.analyzer.util.CharUtil;
import com.huawei.nb.searchmanager.analyzer.words.Buff;
import com.huawei.nb.searchmanager.analyzer.words.Hit;

/**
 * cjk segmentation class
 *
 */
public class CjkSeparator implements Iseparator {
    public CjkFndtnlDictionary cjkFndtnlDictionary;

    /**
     * Callers treat a getCjkMeaureOffset result that is not past the queried position as meaning
     * no measure word starts there.
     */
    public CjkMeasureDictionary cjkMeasureDictionary;

    public CjkSeparator() {
        cjkFndtnlDictionary = new CjkFndtnlDictionary();
        cjkMeasureDictionary = new CjkMeasureDictionary();
    }

    /**
     * Advances the getHmgIndex scan past CJK characters, digits and letters, and records the first
     * digit or letter in hmgIndex[1]; returning -1 stops the scan at any other character.
     */
    private int classifyChar(int[] hmgIndex, char word, int index) {
        if (CharUtil.isCjkUnicode(word)) {
            return index + 1;
        } else if (CharUtil.isArbNum(word) || CharUtil.isLetter(word)) {
            if (hmgIndex[1] < 0) {
                hmgIndex[1] = index;
            }
            return index + 1;
        }
        return -1;
    }

    /**
     * extract sequence numbers and units from buffer
     *
     * @param notes inotes
     * @param buff buffer
     * @param start start index
     * @param end end index
     */
    private void extractNumbers(Inotes notes, Buff buff, int start, int end) {
        int buffOffset = buff.getCacheStartOffset();
        int i = start;
        while (i < end) {
            int n = try2SplitCjkNumber(buff, i, end);
            if (n > i) {
                notes.takeNotes(buff.getSubString(i, n - i), buffOffset + i, buffOffset + n);
                int measureOffset = cjkMeasureDictionary.getCjkMeaureOffset(buff, n, end);
                // Example: a two-character number at 0 followed by a one-character measure notes
                // [0,2), [0,3) and [2,3), then resumes at 3. Without a measure, i moves by one, so
                // shorter tails of the same number are noted too.
                if (measureOffset > n) {
                    notes.takeNotes(buff.getSubString(i, measureOffset - i), buffOffset + i, buffOffset + measureOffset);
                    notes.takeNotes(buff.getSubString(n, measureOffset - n), buffOffset + n, buffOffset + measureOffset);
                    if (!CharUtil.isCjkDateMeasure(buff.getSubString(n, measureOffset - n))) {
                        i = measureOffset;
                        continue;
                    }
                    i = splitDate(notes, buff, measureOffset, i, end);
                    continue;
                }
            }
            i++;
        }
    }

    /**
     * True when the character just before offset and the one at indepenInx form an opening and
     * closing pair, read from the even and odd slots of the table.
     */
    private boolean isSpecialWord(Buff buff, int offset, int indepenInx) {
        char preWord = buff.charAt(offset - 1);
        char afterWord = buff.charAt(indepenInx);
        char[] quotationMarks = new char[]{'\u201c', '\u201d', '\u2018', '\u2019',
                '\'', '\'', '\"', '\"', '\u300a', '\u300b', '\u3008', '\u3009', '<', '>'};
        char[] markArray = quotationMarks;
        for (int j = 0; j < markArray.length; j += 2) {
            if (preWord == markArray[j] && afterWord == markArray[j + 1]) {
                return true;
            }
        }
        return false;
    }

    private int processIsolateWord(Inotes notes, Buff buff, int start) {
        int offset = buff.getCacheStartOffset();
        int i = start;
        notes.takeNotes(buff.getSubString(i, 1), offset + i, offset + i + 1);
        return i + 1;
    }

    /**
     * Flushes any pending uncovered stretch up to this start through try2Split first. It then
     * raises latestWordEnd and, for words that begin at the segment start, firstLongWordEnd,
     * before noting the word.
     */
    private void processWords(Inotes notes, Buff buff, CjkSeparatorHelper helper,
                              int len, String result) {
        int offset = buff.getCacheStartOffset();
        int segmentOffset = helper.offset;
        if (helper.independentOffset != -1) {
            // split the pending characters that no dictionary word covered
            try2Split(notes, buff, helper.independentOffset, helper.start);
            helper.independentOffset = -1;
        }
        int end = helper.start + len;
        if (helper.latestWordEnd <= end) {
            helper.latestWordEnd = end;
        }
        if (helper.start == segmentOffset && end > helper.firstLongWordEnd) {
            helper.firstLongWordEnd = end;
        }
        notes.takeNotes(result, offset + helper.start, offset + end);
        helper.preWordStart = helper.start;
    }

    /**
     * Grows the length from 1 toward searchEnd. Each hit is noted and the search goes on for
     * longer words; a not-exist result ends it, since no longer word can start here, while other
     * results are prefixes that let the length keep growing.
     */
    private void searchWordsFromEveryStart(Inotes notes, Buff buff,
                                           CjkSeparatorHelper helper) {
        int maxWordLoop = helper.searchEnd - helper.start;

        int len = 1;
        while (len <= maxWordLoop) {
            Hit hit = cjkFndtnlDictionary.consult(buff, helper.start, len);
            if (hit.isHit()) {
                processWords(notes, buff, helper, len, hit.getWord().toString());
            } else if (hit.isNotExist()) {
                // This start opens an uncovered stretch only if no word began here, no earlier
                // word reaches past it, and no stretch is already pending.
                int start = helper.start;
                if (helper.preWordStart != start
                        && helper.latestWordEnd <= start
                        && helper.independentOffset < 0) {
                    helper.independentOffset = start;
                }
                return;
            }
            len++;
        }
    }

    /**
     * When further number and measure pairs follow numberAfter, the whole date from actualStart is
     * noted as one token. The returned resume position is never before numberAfter.
     */
    private int splitDate(Inotes notes, Buff buff, int numberAfter,
                          int actualStart, int bufflength) {
        int startOffset = buff.getCacheStartOffset();
        int dateOffset = try2SplitCjkDate(buff, notes, actualStart, bufflength, numberAfter);
        if (dateOffset > numberAfter) {
            notes.takeNotes(buff.getSubString(actualStart, dateOffset - actualStart),
                    actualStart + startOffset, startOffset + dateOffset);
        }
        return dateOffset;
    }

    /**
     * Each step advances i, either by one single-character token or past a number, its measure and
     * any date that follows. Example: number [0,2), date measure [2,3), number [3,4), date measure
     * [4,5), then no number; besides the first three tokens it notes [3,4), [3,5), [4,5) and the
     * date [0,5), and resumes at 5.
     */
    private void try2Split(Inotes notes, Buff buff, int start, int end) {
        int offset = buff.getCacheStartOffset();
        int i = start;
        while (i < end) {
            int numberAfter = try2SplitCjkNumber(buff, i, end);
            if (numberAfter <= i) {
                i = processIsolateWord(notes, buff, i);
                continue;
            }
            notes.takeNotes(buff.getSubString(i, numberAfter - i), offset + i, offset + numberAfter);
            int measureOffset = cjkMeasureDictionary.getCjkMeaureOffset(buff, numberAfter, end);
            if (measureOffset <= numberAfter) {
                i = numberAfter;
            } else {
                notes.takeNotes(buff.getSubString(i, measureOffset - i), offset + i, offset + measureOffset);
                notes.takeNotes(buff.getSubString(numberAfter, measureOffset - numberAfter),
                        offset + numberAfter, offset + measureOffset);
                if (!CharUtil.isCjkDateMeasure(buff.getSubString(numberAfter, measureOffset - numberAfter))) {
                    i = measureOffset;
                } else {
                    i = splitDate(notes, buff, measureOffset, i, end);
                }
            }
        }
    }

    /**
     * When a number has no measure after it, this returns numberStartInx, so the caller scans that
     * number again. A non-date measure ends the chain after noting the date part from dateStart to
     * numberStartInx; a date measure recurses from the measure's end.
     */
    private int try2SplitCjkDate(Buff buff, Inotes notes, int dateStart,
                                 int bufferLength, int numberStartInx) {
        if (numberStartInx >= bufferLength) {
            return numberStartInx;
        }
        int numberAfter = try2SplitCjkNumber(buff, numberStartInx, bufferLength);
        if (numberAfter <= numberStartInx) {
            return numberAfter;
        }
        int offset = buff.getCacheStartOffset();
        notes.takeNotes(buff.getSubString(numberStartInx, numberAfter - numberStartInx),
                offset + numberStartInx, offset + numberAfter);
        int measureOffset = cjkMeasureDictionary.getCjkMeaureOffset(buff, numberAfter, bufferLength);
        if (measureOffset <= numberAfter) {
            return numberStartInx;
        }
        notes.takeNotes(buff.getSubString(numberStartInx, measureOffset - numberStartInx),
                offset + numberStartInx, offset + measureOffset);
        notes.takeNotes(buff.getSubString(numberAfter, measureOffset - numberAfter), offset + numberAfter,
                offset + measureOffset);
        if (!CharUtil.isCjkDateMeasure(buff.getSubString(numberAfter, measureOffset - numberAfter))) {
            notes.takeNotes(buff.getSubString(dateStart, numberStartInx - dateStart),
                    offset + dateStart, offset + numberStartInx);
            return measureOffset;
        }
        return try2SplitCjkDate(buff, notes, dateStart, bufferLength, measureOffset);
    }

    /**
     * A result equal to start means no number begins there; otherwise the result is the first
     * index that isCjkNumber rejects, or bufferLength.
     */
    private int try2SplitCjkNumber(Buff buff, int start, int bufferLength) {
        int offset = start;
        while (offset < bufferLength) {
            if (!CharUtil.isCjkNumber(buff.getCharAt(offset))) {
                return offset;
            }
            offset++;
        }
        return offset;
    }

    /**
     * Notes the whole segment as one token when it is longer than one character, is not already
     * the longest dictionary word from its start, and sits inside a matching mark pair such as
     * book-title marks.
     */
    private void try2SplitSpecialWord(Inotes notes, Buff buff,
                                      CjkSeparatorHelper helper, int offset) {
        int largestSameStartWordEnd = helper.firstLongWordEnd;
        int start = helper.offset;
        int bufOffset = buff.getCacheStartOffset();
        int len = offset - start;
        if (len > 1 && largestSameStartWordEnd != offset
                && isSpecialWord(buff, start, offset)) {
            notes.takeNotes(buff.getSubString(start, len), start + bufOffset, bufOffset + offset);
        }
    }

    /**
     * Both slots hold the run end when the run has no digit or letter. Example: two CJK
     * characters, a digit and a space, scanned from index 0, give {3, 2}.
     */
    @Override
    public int[] getHmgIndex(Buff buff, int index) {
        int[] hmgIndex = new int[] {-1, -1};
        int length = buff.getLength();
        while (index >= 0 && index < length) {
            int nextIndex = classifyChar(hmgIndex, buff.getCharAt(index), index);
            if (nextIndex < 0) {
                break;
            }
            index = nextIndex;
        }
        hmgIndex[0] = index;
        if (hmgIndex[1] == -1) {
            hmgIndex[1] = index;
        }
        return hmgIndex;
    }

    @Override
    public boolean isMatched(Buff buff, int offset) {
        return CharUtil.isCjkUnicode(buff.getCharAt(offset));
    }

    @Override
    public int split(Inotes notes, Buff buff, int offset) {
        int[] hmgIndex = getHmgIndex(buff, offset);
        int bufferLength = hmgIndex[0];
        // When the run reaches the buffer's end from a nonzero start, the negative return stops
        // SeparatorBin.split's loop and hands the run start back to its caller.
        if (offset > 0 && bufferLength == buff.getLength()) {
            return -offset;
        }
        int end = hmgIndex[1];
        int searchEnd = bufferLength;
        if (bufferLength < end) {
            searchEnd = bufferLength;
        } else {
            searchEnd = end;
        }
        if (hmgIndex[1] == -1) {
            searchEnd = bufferLength;
        }
        CjkSeparatorHelper helper = new CjkSeparatorHelper(offset, offset, offset,
                searchEnd);
        extractNumbers(notes, buff, offset, searchEnd);
        while (helper.start < helper.searchEnd) {
            searchWordsFromEveryStart(notes, buff, helper);
            helper.start++;
        }
        // Anything after the furthest word end is tokenized here, including an uncovered stretch
        // that is still pending.
        int latestWordEndIdx = helper.latestWordEnd;
        if (latestWordEndIdx < end) {
            try2Split(notes, buff, latestWordEndIdx, end);
        }
        try2SplitSpecialWord(notes, buff, helper, bufferLength);
        // Digits and letters from end onward are left for other separators.
        return end;
    }
}
