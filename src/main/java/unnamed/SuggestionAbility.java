package unnamed;

import java.util.List;

/**
 * Ability content of a content-provider suggestion. CpSuggestionInfo only checks that it parses,
 * then reads the first dataSource entry from the raw JSON.
 */
public class SuggestionAbility {
    public List<Object> dataSource;
}
