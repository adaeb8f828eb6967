package com.huawei.nb.searchmanager.analyzer.dic;

import java.io.IOException;

/**
 * BaseDic operations
 */
public interface BaseDic {
    /**
     * read words from file by path, and store them in the dictionary
     *
     * @param name    file path
     * @param charsetName charset of the file
     * @param extension file extension, ".txt" or ".dic"
     * @throws IOException exception
     */
    void readWords(String name, String charsetName, String extension) throws IOException;

    /**
     * get part of the dictionary as array
     *
     * @param offset start position in the dictionary
     * @param length number of chars to copy
     * @return char[] copied chars
     */
    char[] getDicArray(int offset, int length);

    /**
     * get offset
     *
     * @return offset
     */
    int[] getOffset();

    /**
     * get length
     *
     * @return length
     */
    byte[] getLength();

    /**
     * get total length
     *
     * @return total length
     */
    int getTotalLength();
}
