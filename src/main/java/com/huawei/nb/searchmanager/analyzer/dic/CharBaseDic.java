/*
 * Loads a word list into parallel arrays. baseDic packs all word chars end to end, and entry k of
 * baseOffset and baseLength gives the start and char count of word k; baseTotalLength counts the
 * entries. readWords reads one buffer from a file path (.txt) or a classpath resource (.dic) and
 * hands it to storeDic, which splits the buffer at line breaks. getInstance creates the shared
 * object without loading anything, so readWords must run before the getters return any words.
 */
package com.huawei.nb.searchmanager.analyzer.dic;

import com.huawei.nb.searchmanager.analyzer.util.CharUtil;
import com.huawei.nb.searchmanager.analyzer.util.FileUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * CharBaseDic, Store the basic dictionary and some of the common dictionary
 */
public final class CharBaseDic implements BaseDic {
    /**
     * Capacity in chars of baseDic and of the read buffer in readWords.
     */
    public static final int DICTIONARY_SIZE = 3000000;
    /**
     * Capacity in entries of baseOffset and baseLength.
     */
    public static final int DICTIONARY_LENGTH = 309000;
    public static final short UNIT_SEPARATOR_ASKII_VALUE = 31;
    public static CharBaseDic instance = null;
    public char[] baseDic = new char[DICTIONARY_SIZE];// word char array;
    public int[] baseOffset = new int[DICTIONARY_LENGTH];// offset of a word
    public byte[] baseLength = new byte[DICTIONARY_LENGTH];// length of a word
    public int baseTotalLength = 0;

    /**
     * get instance of CharBaseDic
     *
     * @return CharBaseDic instance
     */
    public static CharBaseDic getInstance() {
        if (instance == null) {
            instance = new CharBaseDic();
        }
        return instance;
    }

    /**
     * Records the last word when the input does not end in a line break: it writes entry dicLength
     * and returns the new entry count. A trailing '\n' or '\r' means that word was already
     * recorded, so the count comes back unchanged.
     */
    private int account(int dicLength, char ch, int offset, byte length) {
        int dicLen = dicLength;
        if (ch != '\n' && ch != '\r') {
            if (dicLen >= DICTIONARY_SIZE) {
                return dicLen;
            }
            baseOffset[dicLen] = offset;
            baseLength[dicLen++] = length;
        }
        return dicLen;
    }

    /**
     * Copies word chars into baseDic and closes an entry at each '\n' or '\r' that follows at
     * least one word char. For "ab\ncd", a and b go to baseDic[0..1] and the '\n' records entry 0
     * (offset 0, length 2). Then c and d go to [2..3], and with no final break account adds entry
     * 1 (offset 2, length 2), so the total is 2.
     */
    private void storeDic(int len, char[] charArray) {
        int offset = 0;
        int length = 0;
        int dicLength = 0;
        int areaCount = 0;
        int charCount;
        for (charCount = 0; charCount < len; ++charCount) {
            char rawChar = charArray[charCount];
            // Spaces, control chars and BOM chars are dropped without ending the word, so "a b" is
            // stored as "ab". In a "\r\n" pair only the '\r' closes an entry, because length is
            // already zero when the '\n' arrives.
            if (rawChar == ' ' || rawChar <= UNIT_SEPARATOR_ASKII_VALUE || CharUtil.isBom(rawChar)) {
                if ((rawChar == '\n' || rawChar == '\r') && length > 0) {
                    if (offset >= DICTIONARY_LENGTH) {
                        break;
                    }
                    baseOffset[offset] = areaCount;
                    baseLength[offset] = (byte) length;
                    // The next word starts where the packed chars now end.
                    areaCount = dicLength;
                    length = 0;
                    offset++;
                }
            } else {
                if (dicLength < 0 || dicLength >= baseDic.length) {
                    break;
                }
                baseDic[dicLength] = rawChar;
                dicLength++;
                length = (byte) (++length);
            }
        }
        // When the entry arrays are full, the count is the number already recorded. Otherwise the
        // last word may still need recording. If len is -1 or 0, the loop never runs and '\n' is
        // passed, so the total stays 0.
        if (offset >= DICTIONARY_LENGTH) {
            baseTotalLength = offset;
        } else {
            baseTotalLength = account(offset, charCount > 0 ? charArray[charCount - 1] : '\n', areaCount,
                (byte) length);
        }
    }

    /**
     * Copies length chars from baseDic starting at offset; passing baseOffset[k] and baseLength[k]
     * gives word k. A length of 0 returns an empty array.
     */
    @Override
    public char[] getDicArray(int offset, int length) {
        char[] dicArray = new char[length];
        for (int i = 0; length > 0; length--) {
            dicArray[i] = baseDic[offset++];
            i++;
        }
        return dicArray;
    }

    /**
     * Returns the live array rather than a copy, so writes by callers change the dictionary.
     */
    @Override
    public int[] getOffset() {
        return baseOffset;
    }

    @Override
    public byte[] getLength() {
        return baseLength;
    }

    @Override
    public int getTotalLength() {
        return baseTotalLength;
    }

    @Override
    public void readWords(String name, String charsetName, String extension) throws IOException {
        // The name must end with the given extension, so a mismatched pair is rejected before
        // anything is opened.
        if (name == null || name.isEmpty() || !name.endsWith(extension)) {
            throw new IOException("name is error.");
        }
        InputStreamReader isr = null;
        BufferedReader bufReader = null;
        char[] baseArea = new char[DICTIONARY_SIZE];
        int len = DICTIONARY_LENGTH;
        try {
            if (extension.equals(".txt")) {
                isr = new InputStreamReader(new FileInputStream(name), charsetName);
            } else if (extension.equals(".dic")) {
                // A .dic name is resolved as a classpath resource relative to this class, not on
                // the file system.
                isr = new InputStreamReader(CharBaseDic.class.getResourceAsStream(name), charsetName);
            }
            bufReader = new BufferedReader(isr);
            // A single read fills at most DICTIONARY_SIZE chars; len is the count read, or -1 at
            // end of stream.
            len = bufReader.read(baseArea);
        } catch (IOException ioException) {
            // Only the message is kept; the finally block still closes both readers before the
            // exception leaves.
            throw new IOException(ioException.getMessage());
        } finally {
            FileUtils.close(bufReader);
            FileUtils.close(isr);
        }
        storeDic(len, baseArea);
    }
}
