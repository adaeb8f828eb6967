/*
 * Builds an in-memory entity dictionary from comma-separated lines in asset files and in local
 * entity rule text. Lines flow through loadDictStream, parseDictLine and addEntry to putEntry.
 * Each line is type, canonical name and an optional "|"-separated alias list, and the canonical
 * name and every alias are stored as normalized words that map the type to the canonical name.
 * putEntry decides which canonical wins when a word already has one for that type.
 */
package unnamed;

import com.huawei.search.application.HwSearchApp;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.logging.Logger;

public class TagDictionary {
    public static final Logger LOGGER = Logger.getLogger(TagDictionary.class.getName());
    /**
     * Normalized word to a synchronized map from entity type to canonical name.
     */
    public final DictionaryMatcher<Map<String, String>> dictCache = new DictionaryMatcher<>();

    public TagDictionary() {
        new DictionaryMatcher<>();
    }

    public final void addEntry(String type, String word, String canonical) {
        String normalize = ChineseConverter.getInstance().normalize(word);
        // The word is stored normalized but canonical is kept as given; empty parts, or a
        // normalized word with special characters, drop the entry.
        if (type.isEmpty() || normalize.isEmpty() || ChineseConverter.containsSpecialChars(normalize) || canonical.isEmpty()) {
            return;
        }
        putEntry(normalize, canonical, type);
    }

    public DictionaryMatcher<Map<String, String>> getDictCache() {
        return this.dictCache;
    }

    public final void loadDictStream(InputStream inputStream, String fileName) {
        if (inputStream == null) {
            LOGGER.info("inputStream is null");
            return;
        }
        LOGGER.info("load entity dict");
        try {
            try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8))) {
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    } else if (!readLine.trim().isEmpty()) {
                        // split drops trailing empty fields, so "city,Paris," yields two fields
                        // and "," yields none, which the length check skips.
                        String[] split = readLine.trim().split(",");
                        if (split.length != 0 && !split[0].isEmpty()) {
                            parseDictLine(split);
                        }
                    }
                }
            }
        } catch (IOException e) {
            LOGGER.info("Failed to read dict file");
            // AppException2 escapes unchecked; thrown from loadDictFiles it stops the remaining
            // asset files and the local entities from loading.
            throw new AppException2(String.format(Locale.ENGLISH, "Failed to read file: %s", fileName), e);
        }
    }

    public final void loadDictFile(String fileName) {
        loadDictStream(AssetUtil.open(HwSearchApp.getInstance(), fileName), fileName);
    }

    public void loadDictFiles(List<String> fileNames) {
        System.currentTimeMillis();
        fileNames.stream().filter(Objects::nonNull).forEach(this::loadDictFile);
        try {
            loadLocalEntity(LocalEntityDicConfig.getEntityRuleList());
        } catch (Exception e) {
            // Any failure in the local rules, read errors included, is only logged, and entries
            // already loaded stay.
            LOGGER.severe("load localEntity error");
        }
        LOGGER.info("load dictionary success");
    }

    public final void parseDictLine(String[] fields) {
        if (fields.length != 2 && fields.length != 3) {
            LOGGER.info("entity dict error format");
            return;
        }
        String type = fields[0].trim();
        String canonical = fields[1].trim();
        // The canonical name is first added as a word mapping to itself; e.g.
        // "city,Beijing,Peking|BJ" adds Beijing, Peking and BJ (normalized), each mapping city to
        // Beijing.
        addEntry(type, canonical, canonical);
        if (fields.length == 2 || fields[2].isEmpty()) {
            return;
        }
        // The pipe is escaped because split takes a regular expression.
        String[] aliases = fields[2].split("\\|");
        if (aliases == null) {
            return;
        }
        for (String alias : aliases) {
            addEntry(type, alias.trim(), canonical);
        }
    }

    public void loadAllDictFiles() {
        ArrayList paths = new ArrayList();
        try {
            for (String fileName : HwSearchApp.getInstance().getAssets().list("entity/dict/")) {
                paths.add("entity/dict/" + fileName);
            }
        } catch (IOException e) {
            // On a listing failure no asset files are loaded, but the local entities still are.
            LOGGER.severe("loading DICT files failed.");
        }
        loadDictFiles(paths);
    }

    public final void loadLocalEntity(String entityText) {
        loadDictStream(new ByteArrayInputStream(entityText.getBytes(StandardCharsets.UTF_8)), "localEntiyDic");
    }

    public final void putEntry(String word, String canonical, String type) {
        Map<String, String> map = this.dictCache.get(word);
        if (map == null) {
            Map synchronizedMap = Collections.synchronizedMap(new HashMap(16));
            synchronizedMap.put(type, canonical);
            this.dictCache.put(word, synchronizedMap);
            return;
        }
        String orDefault = map.getOrDefault(type, "");
        // word is the normalized form here. When the stored canonical for this type already equals
        // the word, the entry is left as it is.
        if (orDefault.equals(word)) {
            return;
        }
        // A type with no canonical yet, or a canonical equal to the word itself, always takes the
        // slot.
        if (orDefault.isEmpty() || canonical.equals(word)) {
            map.put(type, canonical);
            return;
        }
        String normalize = ChineseConverter.getInstance().normalize(canonical);
        // Otherwise the stored canonical is replaced only when it does not normalize to the word,
        // ignoring case, and the new canonical does.
        if (!ChineseConverter.getInstance().normalize(orDefault).equalsIgnoreCase(word) && normalize.equalsIgnoreCase(word)) {
            map.put(type, canonical);
        }
    }
}
