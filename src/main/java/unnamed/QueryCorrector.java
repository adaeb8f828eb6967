package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

/**
 * Generates corrections of a query from the given candidates.
 */
public class QueryCorrector {
    public CandidateGenerator candidateGenerator = new CandidateGenerator();
    public SuggestConfig lexicon = SuggestConfig.getInstance();
    public SuggestionDictionary suggestionRules = SuggestionDictionary.getInstance();
    public ChineseConverter queryFilter = ChineseConverter.getInstance();

    public final int maxResults;

    public final float scoreThreshold;

    public QueryCorrector() {
        maxResults = lexicon.getMaxResults();
        scoreThreshold = lexicon.getScoreThreshold();
    }

    /**
     * get the corrections, use the score to filter the corrections.
     *
     * @param query       original input query
     * @param corrections intent of query
     * @param suggestmaxsize the max size corrections should be returned
     * @param isCorrectSuccess flags; index 2 is cleared when the query itself is an app intent candidate
     * @return corrections
     */
    public List<IntentCorrection> correct(String query,
                                          List<IntentCorrection> corrections, int suggestmaxsize,
                                          boolean[] isCorrectSuccess) {
        // Rejected input yields an empty modifiable list and never null.
        if (Objects.isNull(query) || Objects.isNull(corrections)) {
            return new ArrayList<>(0);
        }

        // Queries of one character or longer than 100 characters are never corrected.
        if (query.length() <= 1 || query.length() > 100) {
            return new ArrayList<>(0);
        }
        if (queryFilter.containsTraditional(query)) {
            return new ArrayList<>(0);
        }
        if (suggestionRules.isIgnored(query)) {
            return new ArrayList<>(0);
        }
        Optional<String> optWord = suggestionRules.getFixedCorrection(query);
        // A fixed correction skips candidate generation and the score threshold and is returned
        // for types 0, 1 and 2, each with score 1.0.
        if (optWord.isPresent()) {
            // put the correction straightly instead calc score
            String word = optWord.get();
            List<IntentCorrection> intentCorrections = new ArrayList<>(3);
            intentCorrections.add(new IntentCorrection(word, 1.0f, 0));
            intentCorrections.add(new IntentCorrection(word, 1.0f, 1));
            intentCorrections.add(new IntentCorrection(word, 1.0f, 2));
            return intentCorrections;
        }
        List<IntentCorrection> corrects =
                candidateGenerator.generate(query, corrections);
        // filter the hit query
        List<IntentCorrection> correctionResult = new ArrayList<>(16);
        Set<String> correctionsSet = new HashSet<>(16);
        for (IntentCorrection candidate : corrects) {
            // if the query equals a candidate, no correction is returned
            if (Objects.equals(query, candidate.getText())) {
                if (candidate.getType() == 0) {
                    HiSearchLog.logInfo("Corrector", "POSSION_INTENT_INTERACTION " + "find only app "
                            + "intent query:" + query, new Object[0]);
                    isCorrectSuccess[2] = false;
                }
                return new ArrayList<>(0);
            }
            // The key joins the lowercased text, score and type, so entries that differ only in
            // letter case are kept once, and the first one wins.
            String corr = String.format(Locale.ENGLISH, "%s:%f:%d", candidate.getText().toLowerCase
                    (Locale.ENGLISH), candidate.getScore(), candidate.getType());
            if (candidate.getScore()
                    > scoreThreshold && !correctionsSet.contains(corr)) {
                correctionResult.add(candidate);
            }
            correctionsSet.add(corr);
        }
        // Uses the smaller of the two limits, for example maxResults 5 and suggestmaxsize 3 give
        // 3. A negative suggestmaxsize makes subList throw.
        int maxsize = maxResults >= suggestmaxsize ? suggestmaxsize : maxResults;
        // The trimmed result is a view backed by correctionResult.
        return correctionResult.size() > maxsize ? correctionResult.subList(0, maxsize) :
                correctionResult;
    }
}
