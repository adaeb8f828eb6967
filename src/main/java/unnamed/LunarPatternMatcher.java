/*
 * Holds regular expressions read from an app asset, one per line, and tests query text against
 * them. load must run first; until then, or when the asset is missing, the list is empty and both
 * checks return false. matches is true when any pattern occurs anywhere in the text, while isLunar
 * also requires the matched text to contain 闰.
 */
package unnamed;

import com.huawei.search.application.HwSearchApp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class LunarPatternMatcher {
    public static final Logger LOGGER = Logger.getLogger(LunarPatternMatcher.class.getName());
    public List<Pattern> lunarPatterns = new ArrayList<>(16);

    public boolean isLunar(String querySource) {
        for (Pattern pattern : this.lunarPatterns) {
            Matcher matcher = pattern.matcher(querySource);
            // Only the first match of each pattern is checked, so a later match containing 闰 is
            // not seen.
            if (matcher.find() && matcher.group().contains("闰")) {
                return true;
            }
        }
        return false;
    }

    public boolean matches(String text) {
        for (Pattern pattern : this.lunarPatterns) {
            if (pattern.matcher(text).find()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Patterns are appended to the list, so loading again or loading another file adds to the
     * patterns already held.
     */
    public void load(String fileName) {
        loadPatterns(fileName);
    }

    public final void loadPatterns(String fileName) {
        InputStream inputStream = AssetUtil.openAsset(HwSearchApp.getInstance(), fileName);
        if (inputStream == null) {
            LOGGER.info("lunar file inputStream is null");
            return;
        }
        // Lines are read as UTF-8 and trimmed before compiling, and closing the reader also closes
        // the asset stream.
        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8))) {
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                // A line that fails to compile is skipped and loading goes on. A blank line is
                // skipped as well.
                if (readLine.trim().isEmpty()) {
                    continue;
                }
                try {
                    this.lunarPatterns.add(Pattern.compile(readLine.trim()));
                } catch (PatternSyntaxException e) {
                    LOGGER.info("pattern compile error");
                }
            }
        } catch (IOException e) {
            LOGGER.info("Failed to read lunar file");
        }
    }
}
