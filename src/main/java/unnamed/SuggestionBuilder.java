/*
 * Builds at most three suggestions, one for each of the types 0, 1 and 2. mergeSuggestions reads
 * the semantic results by position and turns each into a dictionary match of the same type through
 * findMatch. For any type that found nothing it matches the raw input instead. filterByScore then
 * keeps the best item per type above the configured threshold, and the list is sorted.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class SuggestionBuilder {
    public SuggestConfig settings = SuggestConfig.getInstance();
    public SuggestionDictionary dictionary;
    /**
     * Read once at construction; this relies on settings being declared above it, because field
     * initializers run in declaration order.
     */
    public final float threshold = settings.getThreshold();

    public SuggestionBuilder() {
        this.dictionary = SuggestionDictionary.getInstance();
    }

    public List<IntentCorrection> mergeSuggestions(String input,
            List<String> semanticResult,
            List<IntentCorrection> userHistoryResults) {
        // A null for any argument gives an empty list rather than an exception.
        if (Objects.isNull(semanticResult) || Objects.isNull(userHistoryResults) || Objects.isNull(input)) {
            return new ArrayList<>(0);
        }
        List<IntentCorrection> mergedResults = new ArrayList<>(16);
        // Positions 0, 1 and 2 feed types 0, 1 and 2; a shorter list yields null there, and
        // findMatch returns null for null.
        String intentSuggestion = semanticResult.size() > 0 ? semanticResult.get(0) : null;
        String taskSuggestion = semanticResult.size() > 1 ? semanticResult.get(1) : null;
        String solutionSuggestion = semanticResult.size() > 2 ? semanticResult.get(2) : null;

        IntentCorrection qhResult = findMatch(intentSuggestion, 0);
        IntentCorrection mxResult = findMatch(taskSuggestion, 1);
        IntentCorrection proResult = findMatch(solutionSuggestion, 2);
        IntentCorrection recommendResult;
        // Example: with semanticResult ["a"], type 0 comes from "a" if the dictionary matches it,
        // while types 1 and 2 are looked up from the raw input.
        if (!Objects.isNull(qhResult)) {
            mergedResults.add(qhResult);
        } else if (!Objects.isNull(recommendResult = findMatch(input, 0))) {
            mergedResults.add(recommendResult);
        }

        if (!Objects.isNull(mxResult)) {
            mergedResults.add(mxResult);
        } else if (!Objects.isNull(recommendResult = findMatch(input, 1))) {
            mergedResults.add(recommendResult);
        }

        if (!Objects.isNull(proResult)) {
            mergedResults.add(proResult);
        } else if (!Objects.isNull(recommendResult = findMatch(input, 2))) {
            mergedResults.add(recommendResult);
        }

        // Every match from findMatch scores 1.0, so matches survive only when the threshold is
        // below 1.0.
        List<IntentCorrection> newHistoryResults = filterByScore(mergedResults, threshold);
        Collections.sort(newHistoryResults);
        return newHistoryResults;
    }

    public List<IntentCorrection> filterByScore(List<IntentCorrection> resultList, float threshold) {
        if (Objects.isNull(resultList)) {
            return new ArrayList<>(0);
        }
        // Placeholders scoring 0 hold each slot until a real item beats them; they are returned
        // only if the threshold is negative.
        IntentCorrection maxScoreForm = new IntentCorrection("", 0.0F, 1);
        IntentCorrection maxScoreTask = new IntentCorrection("", 0.0F, 0);
        IntentCorrection maxScoreRec = new IntentCorrection("", 0.0F, 2);
        List<IntentCorrection> resultList1 = new ArrayList<>(16);

        for (IntentCorrection item : resultList) {
            // Strict comparisons drop items equal to the threshold and keep the first of equally
            // scored items.
            if (item.getScore() > threshold) {
                if (item.getType() == 0 && item.getScore() > maxScoreForm.getScore()) {
                    maxScoreForm = item;
                }

                if (item.getType() == 1 && item.getScore() > maxScoreTask.getScore()) {
                    maxScoreTask = item;
                }

                if (item.getType() == 2 && item.getScore() > maxScoreRec.getScore()) {
                    maxScoreRec = item;
                }
            }
        }

        if (maxScoreForm.getScore() > threshold) {
            resultList1.add(maxScoreForm);
        }

        if (maxScoreTask.getScore() > threshold) {
            resultList1.add(maxScoreTask);
        }

        if (maxScoreRec.getScore() > threshold) {
            resultList1.add(maxScoreRec);
        }

        return resultList1;
    }

    /**
     * Scans the dictionary's key-to-type map for the suggestion and keeps entries of the requested
     * type whose key does not contain the suggestion; when several qualify, the last in iteration
     * order wins, always with score 1.0.
     */
    public final IntentCorrection findMatch(String suggestion, int type) {
        IntentCorrection correction = null;
        if (suggestion != null) {
            Iterator iter = this.dictionary.lookup(suggestion).entrySet().iterator();

            while (iter.hasNext()) {
                Map.Entry<String, Integer> entry = (Map.Entry) iter.next();
                if (!entry.getKey().contains(suggestion) && entry.getValue() == type) {
                    correction = new IntentCorrection(entry.getKey(), 1.0F, entry.getValue());
                }
            }
        }

        return correction;
    }
}
