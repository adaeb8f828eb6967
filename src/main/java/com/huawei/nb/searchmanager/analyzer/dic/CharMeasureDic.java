/*
 * Parses a small list of measure units into parallel arrays. unitDic packs word chars end to end,
 * and entry k of unitOffset and unitLength gives the start and length of word k; unitTotalLength
 * counts the entries. readWords reads one buffer of up to UNIT_COMPILED_DICT_SIZE chars from a
 * file (.txt) or a classpath resource (.dic) and passes it to storeDic. getInstance creates the
 * shared object without loading it, so readWords must be called before the getters hold words.
 */
package com.huawei.nb.searchmanager.analyzer.dic;

import com.huawei.nb.searchmanager.analyzer.util.FileUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * CharMeasureDic, Store the measure unit dictionary
 */
public final class CharMeasureDic implements BaseDic {
    /**
     * Entry capacity of unitOffset and unitLength.
     */
    public static final short UNIT_DICT_SIZE = 250;
    /**
     * Size of the read buffer, larger than unitDic, so not every char read can be stored.
     */
    public static final short UNIT_COMPILED_DICT_SIZE = 700;
    /**
     * Char capacity of unitDic.
     */
    public static final short UNIT_SIZE = 600;
    public static final short UNIT_SEPARATOR_ASKII_VALUE = 31;
    public static CharMeasureDic instance = null;
    public char[] unitDic = new char[UNIT_SIZE];// word char array;
    public int[] unitOffset = new int[UNIT_DICT_SIZE];// offset of a word
    public byte[] unitLength = new byte[UNIT_DICT_SIZE];// length of a word
    public int unitTotalLength = 0;

    /**
     * get instance of CharMeasureDic
     *
     * @return CharMeasureDic instance
     */
    public static CharMeasureDic getInstance() {
        if (instance == null) {
            instance = new CharMeasureDic();
        }
        return instance;
    }

    /**
     * Adds a final entry for the last word when the input does not end in '\n' or '\r', and
     * returns the updated entry count.
     */
    private int account(int dicLength, char ch, int offset, byte length) {
        int dicLen = dicLength;
        if (ch != '\n' && ch != '\r') {
            if (dicLen >= UNIT_DICT_SIZE) {
                return dicLen;
            }
            unitOffset[dicLen] = offset;
            unitLength[dicLen++] = length;
        }
        return dicLen;
    }

    /**
     * For "kg\r\ncm", k and g go to unitDic[0..1], and the '\r' records entry 0 (offset 0, length
     * 2). The '\n' is ignored because length is already 0. Then c and m go to [2..3], and account
     * adds entry 1 (offset 2, length 2), giving a total of 2.
     */
    private void storeDic(int len, char[] charArray) {
        int offset = 0;
        int length = 0;
        int dicLength = 0;
        int areaCount = 0;
        int charCount = 0;
        while (charCount < len) {
            char rawChar = charArray[charCount];
            // Only space and control chars are skipped here; unlike CharBaseDic, a BOM char counts
            // as a word char.
            if (rawChar == ' ' || rawChar <= UNIT_SEPARATOR_ASKII_VALUE) {
                if ((rawChar == '\n' || rawChar == '\r') && length > 0) {
                    if (offset >= UNIT_DICT_SIZE) {
                        break;
                    }
                    unitOffset[offset] = areaCount;
                    unitLength[offset] = (byte) length;
                    areaCount = dicLength;
                    length = 0;
                    offset = (short) ++offset;
                }
            } else {
                // Stops once unitDic's UNIT_SIZE chars are full; later chars in the buffer are
                // dropped.
                if (dicLength < 0 || dicLength >= unitDic.length) {
                    break;
                }
                unitDic[dicLength] = rawChar;
                dicLength = (short) ++dicLength;
                length = (byte) ++length;
            }
            charCount++;
        }
        // A charCount of 0 (an empty stream, where read returned -1) keeps the total at 0 and
        // avoids reading charArray[-1].
        if (offset >= UNIT_DICT_SIZE || charCount == 0) {
            unitTotalLength = offset;
        } else {
            unitTotalLength = account(offset, charArray[charCount - 1], areaCount, (byte) length);
        }
    }

    /**
     * Copies length chars from unitDic starting at offset; unitOffset[k] and unitLength[k] select
     * word k.
     */
    @Override
    public char[] getDicArray(int offset, int length) {
        char[] dicArray = new char[length];
        for (int i = 0; length > 0; length--) {
            dicArray[i++] = unitDic[offset++];
        }
        return dicArray;
    }

    /**
     * The live arrays are returned, so callers share and can change the dictionary's state.
     */
    @Override
    public int[] getOffset() {
        return unitOffset;
    }

    @Override
    public byte[] getLength() {
        return unitLength;
    }

    @Override
    public int getTotalLength() {
        return unitTotalLength;
    }

    @Override
    public void readWords(String name, String charsetName, String extension) throws IOException {
        // The name must end with the extension, otherwise nothing is opened.
        if (name == null || name.isEmpty() || !name.endsWith(extension)) {
            throw new IOException("name is error.");
        }
        InputStreamReader isr = null;
        BufferedReader bufReader = null;
        char[] baseArea = new char[UNIT_COMPILED_DICT_SIZE];
        int lenBase = UNIT_COMPILED_DICT_SIZE;
        try {
            if (extension.equals(".txt")) {
                isr = new InputStreamReader(new FileInputStream(name), charsetName);
            } else if (extension.equals(".dic")) {
                // A .dic name is looked up as a classpath resource relative to this class.
                isr = new InputStreamReader(CharMeasureDic.class.getResourceAsStream(name), charsetName);
            }
            bufReader = new BufferedReader(isr);
            // One read call; lenBase is the number of chars read, or -1 if the stream is empty.
            lenBase = bufReader.read(baseArea);
        } catch (IOException ex) {
            throw new IOException(ex.getMessage());
        } finally {
            FileUtils.close(bufReader);
            FileUtils.close(isr);
        }
        storeDic(lenBase, baseArea);
    }
}
