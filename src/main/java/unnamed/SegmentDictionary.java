/*
 * Holds a word list loaded from a classpath text resource with one word per line. All characters
 * of all words are packed end to end in chars, and word i is chars[offsets[i]] for lengths[i]
 * characters, with size counting the words. loadDictionary checks the resource name and reads the
 * text into one buffer, and loadChars packs it. getInstance hands out one shared, lazily created
 * instance.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.logging.Logger;

public final class SegmentDictionary implements Dictionary {
    public static final Logger LOGGER = Logger.getLogger(SegmentDictionary.class.getName());

    /**
     * Size of both the packed chars array and the read buffer, so at most this many characters are
     * loaded.
     */
    private static final int MAX_WORDS = 3000000;
    /**
     * Maximum number of words; lines beyond it are dropped.
     */
    private static final int MAX_CAPACITY = 309000;

    public static SegmentDictionary instance = null;
    //整体词典
    // 存储所有词的字符集合 (MAX_WORDS 为字符集合最大长度)
    public final char[] chars = new char[MAX_WORDS];
    // 存储所有词在chars中的偏移量的集合
    public final int[] offsets = new int[MAX_CAPACITY];
    // 存储所有词的字符数量的集合
    public final byte[] lengths = new byte[MAX_CAPACITY];
    // 存储词在offset和length数组的长度(加1表示chars最后一个字符)
    public int size = 0;

    /**
     * get instance
     * 
     * @return SegmentDictionary
     */
    public static SegmentDictionary getInstance() {
        // Creates the instance on first call; the arrays start empty until loadDictionary runs.
        if (instance == null) {
            instance = new SegmentDictionary();
        }
        return instance;
    }

    /**
     * 添加char
     *
     * @param appendIndex 初始位置
     * @param c 字符
     * @param offsetStart 开始位置
     * @param wordCount 字符数
     * @return 更新后的索引
     */
    public final int appendChar(int appendIndex, char c, int offsetStart, byte wordCount) {
        // Adds the final word when the text does not end in a line break. It returns the index
        // unchanged when the last character is CR or LF, because that word was already stored, or
        // when the word table is full.
        int completeIndex = appendIndex;
        if (c == '\n' || c == '\r') {
            return completeIndex;
        }
        if (completeIndex >= MAX_CAPACITY) {
            return appendIndex;
        }
        offsets[completeIndex] = offsetStart;
        lengths[completeIndex] = wordCount;
        completeIndex++;
        return completeIndex;
    }

    /**
     * 获取词数据
     *
     * @param charIn 字符
     * @param count 字符数
     */
    public final void loadChars(int count, char[] charIn) {
        // Example: "ab\ncd" with count 5 packs "abcd", stores offsets 0 and 2 and lengths 2 and 2,
        // and sets size to 2. The LF stores "ab", and appendChar stores "cd" at the end.
        int calWindex = 0;
        int offsetLength = 0;
        byte wordCount = 0;
        int start = 0;
        for (int i = 0; i < count; i++) {
            char c = charIn[i];
            // Spaces and control characters, tabs included, are dropped and not stored. Only CR or
            // LF ends a word.
            if (c == 0x20 || c <= 0x1F) {
                if (c == '\n' || c == '\r') {
                    // A zero count means an empty line or the second half of a CRLF pair, so
                    // nothing is stored for it.
                    if (wordCount <= 0) {
                        continue;
                    }
                    // Stops reading once MAX_CAPACITY words are stored; the remaining text is
                    // ignored.
                    if (calWindex >= MAX_CAPACITY) {
                        break;
                    }
                    offsets[calWindex] = start;
                    lengths[calWindex] = wordCount;
                    calWindex++;
                    wordCount = 0;
                    start = offsetLength;
                }
                continue;
            }
            chars[offsetLength] = c;
            wordCount = (byte) (wordCount + (byte) 1);
            offsetLength++;
        }
        if (calWindex >= MAX_WORDS) {
            size = calWindex;
        } else {
            // An empty resource makes read return -1, so count is not positive and size stays at
            // the number of stored words, zero here.
            size = count > 0 ? appendChar(calWindex, charIn[count - 1], start, wordCount) : calWindex;
        }
    }

    /**
     * The name must be non-empty and end with fileSuffix, or an IOException is thrown before
     * anything is read. The load time in milliseconds is logged.
     */
    public void loadDictionary(String name, String charsetName, String fileSuffix) throws IOException {
        if ((name == null) || (name.isEmpty()) || (!name.endsWith(fileSuffix))) {
            LOGGER.severe("name is error.");
            throw new IOException("name is error.");
        }
        char[] charIn = new char[MAX_WORDS];
        int count;
        try (InputStreamReader isr = new InputStreamReader(getClass().getClassLoader()
                .getResourceAsStream(name), charsetName); BufferedReader mBufferedReader = new BufferedReader(isr)) {
            // A single read call: only the characters it returns, at most MAX_WORDS, are packed.
            count = mBufferedReader.read(charIn);
        } catch (IOException e) {
            LOGGER.severe("build segment dic failed");
            throw new IOException(e.getMessage());
        }
        long start = System.currentTimeMillis();
        this.loadChars(count, charIn);
        long stop = System.currentTimeMillis() - start;
        LOGGER.info("build segment dic: " + stop);
    }

    public byte[] getLengths() {
        return lengths;
    }

    /**
     * Copies len characters starting at pos into a new array. Calling it with offsets[i] and
     * lengths[i] returns word i.
     */
    public char[] getChars(int pos, int len) {
        char[] resultChars = new char[len];
        int i = 0;
        int count = len;
        for (int pointChar = pos; count > 0; count--) {
            resultChars[i++] = chars[pointChar++];
        }
        return resultChars;
    }

    public int[] getOffsets() {
        return offsets;
    }

    public int size() {
        return size;
    }
}
