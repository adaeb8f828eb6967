/*
 * Fronts the query correction and intent suggestion engines with one initialization flag. init
 * loads the shared suggestion dictionary and only then marks the facade ready. Each public entry
 * point returns an empty list when its input is missing or before init. Queries are normalized
 * before they reach either engine. rankByOdmf chains correct with OdmfRanker, using the configured
 * top-N count.
 */
package unnamed;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.logging.Logger;

public class SuggesterFacade {
    public static final Logger logger = Logger.getLogger(SuggesterFacade.class.getName());
    public static QueryCorrector correctEngine = new QueryCorrector();
    public static SuggestionBuilder intentEngine = new SuggestionBuilder();
    /**
     * Volatile so that a thread calling correct sees the flag set by init on another thread.
     */
    public static volatile boolean initialized = false;
    public static SuggestConfig indexProvider = SuggestConfig.getInstance();

    public static void init(String userDic, String brandName, String svc, String productModel) {
        SuggestionDictionary.getInstance().load(userDic, brandName, svc, productModel);
        // Set only after load returns, so an exception from load leaves the facade uninitialized.
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static List<IntentCorrection> correct(String query, List<IntentCorrection> rawSuggestions, int topN, boolean[] isHMS) {
        // A null suggestion list is checked before the init state, so it returns empty without
        // logging.
        if (rawSuggestions == null) {
            return new ArrayList(0);
        }
        if (!initialized) {
            logger.severe("correct, Suggester not init yet!");
            return new ArrayList(0);
        }
        String correctedQuery = normalizeQuery(query);
        return correctEngine.correct(correctedQuery, rawSuggestions, topN, isHMS);
    }

    public static List<IntentCorrection> predictIntent(String query, List<String> intentSuggs, List<IntentCorrection> rawSuggestionsList) {
        // Null and empty intent lists are treated alike.
        boolean emptyIntents = Objects.isNull(intentSuggs) || intentSuggs.size() == 0;
        if (Objects.isNull(rawSuggestionsList) || emptyIntents) {
            return new ArrayList(0);
        }
        if (!initialized) {
            logger.severe("intentPredict, Suggester not init yet!");
            return new ArrayList(0);
        }
        String correctedQuery = normalizeQuery(query);
        return intentEngine.mergeSuggestions(correctedQuery, intentSuggs, rawSuggestionsList);
    }

    public static String normalizeQuery(String query) {
        // Trims and keeps at most 50 chars, replaces backslashes and double quotes with spaces,
        // then applies NFKC. For example, "  ａｂ\"c " becomes "ａｂ\"c", then "ａｂ c", then "ab c". A
        // null query throws NullPointerException.
        String queryString = query.trim();
        if (queryString.length() > 50) {
            queryString = queryString.substring(0, 50);
        }
        String queryString2 = queryString.replace("\\", " ").replace("\"", " ");
        return Normalizer.normalize(queryString2, Normalizer.Form.NFKC);
    }

    public static List<IntentCorrection> rankByOdmf(String query, List<IntentCorrection> rawSuggestions, boolean[] isHMS) {
        if (Objects.isNull(rawSuggestions)) {
            logger.severe("odmfIndexData is NULL!");
            return new ArrayList(0);
        } else if (!initialized) {
            logger.severe("correct, Suggester not init yet!");
            return new ArrayList(0);
        } else {
            // The top-N count comes from SuggestConfig, and OdmfRanker ranks the corrected list
            // against the raw query.
            List<IntentCorrection> correctionResult = correct(query, rawSuggestions, indexProvider.getTopN(), isHMS);
            return OdmfRanker.rank(query, correctionResult);
        }
    }
}
