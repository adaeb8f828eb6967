/*
 * Shared constants for the analyzer: segmentation modes, dictionary file names and paths, and the
 * numbers that CharUtil, DictionaryUtils and FiTokenizer use.
 */
package com.huawei.nb.searchmanager.analyzer.util;

import com.huawei.nb.searchmanager.analyzer.words.Hit;

public interface Constant {
    int LONGER_WORDS_MODE = 2;
    int MOST_WORDS_MODE = 1;
    int MOST_WORDS_MODE_FOR_ONLINE = 3;


    String TMP_CATALOG = "tmp";
    String SEARCH_COMMON_CONFIG = "search_common_config";
    String SET_BASE_CONFIG = "base_param_config.txt";
    String CHECK_PARAM_UPDATED = "IsParamUpdated";
    String DOWNLOAD_DIRECTORY_NAME = "latest";
    String DIC_CHARSET = "utf-8";
    String DICT_TYPE = "dict";
    String SINGLETON = "singleton";
    String TXT_NAME = ".txt";
    String DIC_NAME = ".dic";
    String DAT_NAME = ".dat";

    String MEASURE_DIC_DIR = "/analyzer/dics/measure.dic";
    String FOUNDATION_DIC_DIR = "/analyzer/dics/foundation.dic";
    String SURNAME_DIC_DIR = "/analyzer/dics/surname.dic";
    String PREPOSITION_DIC_DIR = "/analyzer/dics/preposition.dic";

    String MEASURE_NAME = "measure.txt";
    String FOUNDATION_NAME = "foundation.txt";


    int HALF_BYTE_SPACE = 32;
    int UP2LOWER_CASE = 32;
    /**
     * Full-width forms map to ASCII by subtracting this value, e.g. '！' (65281) becomes '!' (33);
     * CharUtil applies it only to values strictly between DOUBLE_BYTE_MIN and DOUBLE_BYTE_MAX.
     */
    int DOUBLE_TO_HALF_SUB = 65248;
    int DOUBLE_BYTE_MAX = 65375;
    int DOUBLE_BYTE_MIN = 65280;
    int DOUBLE_BYTE_SPACE = 12288;
    /**
     * CharUtil.isAscii tests the range [128, 19968); 19968 is U+4E00, where CJK Unified Ideographs
     * begin.
     */
    int ASCII_MIN = 128;
    int ASCII_MAX = 19968;

    int PRIME = 31;
    int DICTIONARY_SIZE = 732000;
    int NOT_EXIST_INDEX = -2;
    /**
     * Shared Hit that DictionaryUtils returns for a miss, with index -2 and null words.
     */
    Hit NOT_EXIST = new Hit(NOT_EXIST_INDEX, null, null);
    /**
     * index of the word
     */
    int INVALID_OFFSET = -1;
    /**
     * start word index
     */
    int EXIST_START_WORD_INDEX = -1;


    /**
     * Size in chars of FiTokenizer's read cache.
     */
    int CACHE_LENGTH = 128;
}
