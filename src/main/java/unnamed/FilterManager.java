/*
 * Extracts typed entities from a search string. Each registered SuggestionProvider, a TagParser
 * over the shared TagDictionary and then a TimeExpressionParser, is asked for ParsedEntity
 * results. Those results are pooled, filtered by ValueMatchers.isValid and sorted. Matches with
 * overlapping spans are then merged, and matches lying strictly inside a query segment are pruned.
 * The constructor loads the dictionary files before registering parsers, and TagParser receives
 * that same dictionary. One eager INSTANCE is shared through getInstance, so dictionary and rule
 * loading happen once, when the class is initialized.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class FilterManager {
    public List<SuggestionProvider> parsers;

    public TagDictionary tagDictionary;

    public FilterManager() {
        this.parsers = new ArrayList<>(16);
        this.tagDictionary = new TagDictionary();
        tagDictionary.loadAllDictFiles();
        initParsers();
    }

    public static final FilterManager INSTANCE = new FilterManager();

    public static FilterManager getInstance() {
        return INSTANCE;
    }

    public List<ParsedEntity> search(String query) {
        // The HashSet drops entities returned by more than one provider, by ParsedEntity equality,
        // and loses their order until the sort below.
        Set<ParsedEntity> entityCollection = new HashSet<>(16);
        for (SuggestionProvider parser : parsers) {
            List<ParsedEntity> resultList = parser.getSuggestions(query);
            entityCollection.addAll(resultList);
        }
        // sorted() uses ParsedEntity's natural ordering and throws ClassCastException if it is not
        // Comparable; mergeOverlapping then sees entities in that order.
        List<ParsedEntity> entityList = entityCollection.stream().
                filter(ValueMatchers::isValid).
                sorted().
                collect(Collectors.toList());
        return applyFilters(query, entityList);
    }

    /**
     * 删除被包含的解析结果
     *
     * @param query   查询字符串
     * @param matches 搜索结果列表
     * @return 删除后的列表
     */
    public final List<ParsedEntity> removeSubstringMatches(String query, List<ParsedEntity> matches) {
        List<String> queryParts = DictionarySegmenter.getInstance().segment(query);
        List<ParsedEntity> deleteList = new ArrayList<>(matches.size());
        for (ParsedEntity t : matches) {
            for (String part : queryParts) {
                // Containment must be strict: with a segment 北京市, an entity whose origin is 北京 is
                // removed, while one whose origin is 北京市 is kept.
                if (part.contains(t.getOrigin()) && !part.equals(t.getOrigin())) {
                    deleteList.add(t);
                }
            }
        }
        // The caller's list is changed in place and also returned.
        matches.removeAll(deleteList);
        return matches;
    }

    public static final List<String> LOCATION_TYPES = Arrays.asList("省份", "市", "区县");

    /**
     * 合并相同类型的且被包含的匹配结果
     */
    public final List<ParsedEntity> mergeOverlapping(List<ParsedEntity> list) {
        // Each incoming match is checked against the entries kept so far. An entry lying within
        // the match is collected for removal, and a match lying within an entry is not added. For
        // example, with a 区县 entry spanning 2 to 4 kept, a 市 match spanning 0 to 4 removes that
        // entry and is added.
        List<ParsedEntity> merged = new ArrayList<>();
        for (ParsedEntity match : list) {
            boolean noDuplicate = true;
            List<ParsedEntity> removeList = new ArrayList<>();
            for (int i = 0; i < merged.size(); i++) {
                // 当前地点的start，end匹配到merged中的某一个结果
                if (LOCATION_TYPES.contains(merged.get(i).getType())
                        && LOCATION_TYPES.contains(match.getType())) {
                    if (merged.get(i).getStart() == match.getStart() &&
                            merged.get(i).getEnd() == match.getEnd()) {
                        // Location entries with identical spans are both kept; continue also skips
                        // the same-type check for this entry.
                        continue;
                    } else if (merged.get(i).getStart() >= match.getStart() &&
                            merged.get(i).getEnd() <= match.getEnd()) {
                        removeList.add(merged.get(i));
                        continue;
                    } else if (merged.get(i).getStart() <= match.getStart() &&
                            merged.get(i).getEnd() >= match.getEnd()) {
                        // The match is contained in an existing location entry, so it is dropped
                        // and no further entries are checked.
                        noDuplicate = false;
                        break;
                    }
                }
                // 相同类型根据start，end以包含关系进行合并
                if (merged.get(i).getType().equals(match.getType()) &&
                        merged.get(i).getStandard().equals(match.getStandard())) {
                    if (merged.get(i).getStart() >= match.getStart() &&
                            merged.get(i).getEnd() <= match.getEnd()) {
                        removeList.add(merged.get(i));
                    } else if (merged.get(i).getStart() <= match.getStart()
                            && merged.get(i).getEnd() >= match.getEnd()) {
                        noDuplicate = false;
                    }
                    // The loop stops at the first entry with the same type and standard, whether
                    // or not their spans nest.
                    break;
                }
            }
            // Collected entries are removed after the loop so indices stay valid while scanning.
            // They are removed even if the match itself is then dropped.
            merged.removeAll(removeList);
            if (noDuplicate) {
                merged.add(match);
            }
        }
        return merged;
    }

    /**
     * 初始化所有Parser
     */
    public void initParsers() {
        registerTagParser();
        registerTimeParser();
    }

    public final List<ParsedEntity> applyFilters(String query, List<ParsedEntity> list) {
        List<ParsedEntity> entityList = mergeOverlapping(list);
        // Merging runs first; removeSubstringMatches edits entityList in place, so its return
        // value is not needed.
        removeSubstringMatches(query, entityList);
        return entityList;
    }

    public final void registerTagParser() {
        TagParser tagParser = new TagParser(tagDictionary);
        parsers.add(tagParser);
    }

    public final void registerTimeParser() {
        TimeExpressionParser timeExpressionParser = new TimeExpressionParser();
        timeExpressionParser.loadRules();
        parsers.add(timeExpressionParser);
    }
}
