/*
 * Builds a character-to-character map at construction from the UTF-8 asset
 * "correction/trad_cn.dict", where each line has the form "x=y". containsTraditional reports
 * whether any character of a string is a key in that map. normalize and containsSpecialChars are
 * independent text helpers that do not use the map. The single shared instance is created when the
 * class loads, so the dictionary is read then.
 */
package unnamed;

import com.huawei.search.application.HwSearchApp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.logging.Logger;
import java.util.regex.Pattern;

public class ChineseConverter {
    public static final Logger logger = Logger.getLogger(ChineseConverter.class.getName());

    /**
     * Matches ASCII punctuation, or any character outside both ASCII and the CJK range U+4E00 to
     * U+9FA5.
     */
    public static final Pattern punctPattern = Pattern.compile("([\\p{Punct}$~<>]|[^\\x00-\\x7f\\u4e00-\\u9FA5])");

    public static final ChineseConverter instance = new ChineseConverter();

    public Map<Character, Character> charMap = new HashMap<>(16);

    public ChineseConverter() {
        loadTraditionalDict();
    }

    public static ChineseConverter getInstance() {
        return instance;
    }

    public static boolean containsSpecialChars(String text) {
        if (text == null) {
            return false;
        }
        return punctPattern.matcher(text).find();
    }

    public final void loadTraditionalDict() {
        // If the asset cannot be opened, charMap stays empty and containsTraditional returns false
        // for every input.
        InputStream inputStream = AssetUtil.open(HwSearchApp.getInstance(), "correction/" + "trad_cn.dict");
        if (inputStream == null) {
            return;
        }
        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8))) {
            //load dictionary
            logger.info("load traditional cn dict");
            StringBuilder input = new StringBuilder(16);
            char[] data = new char[1];
            // The file is read one character at a time. After each newline is parsed, the newline
            // itself is appended to the fresh builder, so parseDictLine's trim has to strip it.
            while (bufferedReader.read(data, 0, 1) != -1) {
                if (data[0] == '\n') {
                    parseDictLine(input.toString());
                    input = new StringBuilder(16);
                }
                // A line that reaches 500 characters stops all further loading; entries parsed
                // before it stay in the map.
                if (input.length() >= 500) {
                    logger.severe("input file line too long");
                    return;
                }
                input.append(data[0]);
            }
            // Parses the last line even when it has no trailing newline. An empty final line
            // splits into one part and only logs a warning.
            parseDictLine(input.toString());
        } catch (IOException e) {
            logger.severe("cannot load traditional cn dict");
        }
    }

    public boolean containsTraditional(String input) {
        if (Objects.isNull(input)) {
            return false;
        }
        for (int i = 0; i < input.length(); i++) {
            if (charMap.containsKey(input.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    public String normalize(String input) {
        if (Objects.isNull(input)) {
            return "";
        }
        // Example: ` A\B "c" ` is trimmed, its backslash and quotes become spaces, NFKC folds
        // full-width forms, whitespace is removed, and the result is lowercased to "abc".
        String output = input.trim().replace("\\", " ").replace("\"", " ");
        output = Normalizer.normalize(output, Normalizer.Form.NFKC);
        output = output.replaceAll("\\s+", "");
        return output.toLowerCase(Locale.ENGLISH);
    }

    public final void parseDictLine(String line) {
        // Requires exactly one non-trailing "=". Only the first character of each side is kept, so
        // "ab=cd" maps a to c. A repeated key overwrites the earlier mapping.
        String[] splits = line.trim().split("=");
        if (splits.length == 2) {
            charMap.put(splits[0].charAt(0), splits[1].charAt(0));
        } else {
            logger.warning("bad line in traditional dict");
        }
    }
}
