package com.huawei.nb.searchmanager.analyzer.util;

/**
 * Static helpers that classify single UTF-16 chars. A lone surrogate half never counts as CJK.
 */
public class CharUtil {

    /**
     * arabic numerals and chinese numeral characters.
     */
    public final static char[] NUM_CHAR_ARRAY = {'0', '零', '〇', '1', '一', '壹', '2', '二', '两', '俩', '貳', '3', '三', '叁', '4', '四', '肆',
            '5', '五', '伍', '6', '六', '陆', '7', '柒', '七', '8', '捌', '八', '9', '九', '玖', '十', '什', '百', '佰', '千', '仟', '万', '萬', '亿', '億'};

    /**
     * <p>Given a char is within a character class, it is needed that first normalize it to lower case,
     * and transform double-byte to half-byte.</p>
     * <p>Full-Width ASCII => Half-Width ASCII;</p>
     * <p>Upper case => Lower case.</p>
     *
     * @param c input character.
     * @return normalized char.
     */
    public static char normalize(char c) {
        c = toHalfAngle(c);
        return toLowerCase(c);
    }

    /**
     * <p>Transform double-byte to half-byte.</p>
     * <p>Full-Width ASCII => Half-Width ASCII;</p>
     *
     * @param c input character;
     * @return character with double-byte transformed to half-byte.
     */
    public static char toHalfAngle(char c) {
        // Both bounds are exclusive. For example, full-width 'Ａ' (65313) minus 65248 gives 'A'
        // (65), and the ideographic space 12288 becomes a plain space 32.
        if (c > Constant.DOUBLE_BYTE_MIN && c < Constant.DOUBLE_BYTE_MAX) {
            c -= Constant.DOUBLE_TO_HALF_SUB;
        } else if (c == Constant.DOUBLE_BYTE_SPACE) {
            c = Constant.HALF_BYTE_SPACE;
        }
        return c;
    }

    /**
     * <p>upper ASCII character to lower.</p>
     *
     * @param c char to lower.
     * @return lower char.
     */
    public static char toLowerCase(char c) {
        if (c >= 'A' && c <= 'Z') {
            c += Constant.UP2LOWER_CASE;
        }
        return c;
    }

    /**
     * <p>Is ascii character[128~19968).</p>
     *
     * @param c a character.
     * @return result.
     */
    public static boolean isAscii(char c) {
        // Chars below 128 return false, and the range ends just before 19968.
        return c >= Constant.ASCII_MIN && c < Constant.ASCII_MAX;
    }

    /**
     * <p>the english letter.</p>
     *
     * @param c a char.
     * @return ture if the character is a english letter.
     */
    public static boolean isLetter(char c) {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
    }

    public static boolean isLatin(char c) {
        // && binds tighter than ||. The result is true for chars in the isAscii range that are
        // neither CJK nor listed punctuation, and always true for the apostrophe and for a-z and
        // A-Z.
        return !isCjkOrPunction(c) && isAscii(c) || c == '\'' || isLetter(c);
    }

    /**
     * <p>judge the digital.</p>
     *
     * @param c a char.
     * @return ture if the character is a digital.
     */
    public static boolean isArbNum(char c) {
        // The dot counts as a digit, so every char of "3.14" passes.
        return c >= '0' && c <= '9' || c == '.';
    }


    /**
     * 标点符号.
     *
     * @param c character to be check
     */
    public static boolean isPunctuation(char c) {
        return c == '“' || c == '”' || c == '‘' || c == '’' || c == '、' || c == '。' || c == '《' || c == '》'
                || c == '『' || c == '』' || c == '【' || c == '】' || c == '（' || c == '）' || c == '？'
                || c == '—' || c == '！' || c == '…' || c == '·' || c == '×' || c == '，' || c == '；' || c == '：';
    }

    /**
     * 判断字符是否位于CJK范围内或者是符号.
     *
     * @param c 待判断字符
     * @return 结果
     */
    public static boolean isCjkOrPunction(char c) {
        return isCjkUnicode(c) || isPunctuation(c);
    }

    /**
     * ideographs, hiragana, katakana, hangul, and the character 〇.
     *
     * @param c character to be check
     */
    public static boolean isCjkUnicode(char c) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        // '〇' is matched by value in addition to the blocks. The full-width forms block comes in
        // through isIdeographs, so full-width letters and digits also count as CJK.
        return isIdeographs(ub) || isJapanese(ub) || isKorea(ub) || c == '〇';
    }

    /**
     * 判断是否为汉字相关字符.
     *
     * @param ub UnicodeBlock
     * @return 判断结果
     */
    public static boolean isIdeographs(Character.UnicodeBlock ub) {
        return ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
    }

    /**
     * 判断是否为日语相关字符.
     *
     * @param ub UnicodeBlock
     * @return 判断结果
     */
    public static boolean isJapanese(Character.UnicodeBlock ub) {
        return ub == Character.UnicodeBlock.HIRAGANA
                || ub == Character.UnicodeBlock.KATAKANA
                || ub == Character.UnicodeBlock.KATAKANA_PHONETIC_EXTENSIONS;
    }

    /**
     * 判断是否为韩语相关字符.
     *
     * @param ub UnicodeBlock
     * @return 判断结果
     */
    public static boolean isKorea(Character.UnicodeBlock ub) {
        return ub == Character.UnicodeBlock.HANGUL_SYLLABLES
                || ub == Character.UnicodeBlock.HANGUL_JAMO
                || ub == Character.UnicodeBlock.HANGUL_COMPATIBILITY_JAMO;
    }

    /**
     * whether the character is an arabic or chinese numeral.
     */
    public static boolean isCjkNumber(char c) {
        // Linear scan over NUM_CHAR_ARRAY. It covers digits, Chinese numerals and magnitude
        // characters such as 十 and 万.
        for (char ch : NUM_CHAR_ARRAY) {
            if (ch == c) {
                return true;
            }
        }
        return false;
    }

    public static boolean isCjkDateMeasure(String word) {
        // Only a whole one-char word matches. A longer string such as "月份" returns false.
        return "年".equals(word) || "月".equals(word) || "日".equals(word) || "号".equals(word);
    }

    public static boolean isBom(char word) {
        // Both byte orders of the byte order mark are recognised.
        return word == '\uFEFF' || word == '\uFFFE';
    }
}
