package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Finds the dictionary's tag words in a query: each hit gives one entity per tag type of the
 * word, with the canonical form as its standard value and the word's span in the query.
 */
public class TagParser extends SuggestionProvider {
    public final TagDictionary tagDictionary;

    public TagParser(TagDictionary tagDictionary) {
        this.tagDictionary = tagDictionary;
    }

    @Override
    public List<ParsedEntity> getSuggestions(String text) {
        List<ParsedEntity> entities = new ArrayList<>(16);
        if (text == null || text.isEmpty()) {
            return entities;
        }
        // Dictionary words are stored lower-cased; lower-casing keeps the spans on the query.
        String query = text.toLowerCase(Locale.ENGLISH);
        for (DictionaryMatcher.Hit<Map<String, String>> hit : tagDictionary.getDictCache().findHits(query)) {
            String word = query.substring(hit.getBegin(), hit.getEnd());
            for (Map.Entry<String, String> tag : hit.getValue().entrySet()) {
                entities.add(new ParsedEntity(word, tag.getKey(), tag.getValue(), hit.getBegin(), hit.getEnd()));
            }
        }
        return entities;
    }
}
