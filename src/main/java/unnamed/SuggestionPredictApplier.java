package unnamed;

import com.huawei.search.model.server.PredictSynSuggested;
import com.huawei.search.model.suggestion.Suggestion;

import java.util.function.Function;

/**
 * Merges a PredictSynSuggested result into the held suggestion and returns that same instance.
 */
public final class SuggestionPredictApplier implements Function {
    private final Suggestion suggestion;

    public SuggestionPredictApplier(Suggestion suggestion) {
        this.suggestion = suggestion;
    }

    @Override
    public final Object apply(Object obj) {
        Suggestion suggestion = this.suggestion;
        // Any other input type throws ClassCastException.
        PredictSynSuggested predictSynSuggested = (PredictSynSuggested) obj;
        PredictSuggestionManager.applyPredictResult(suggestion, predictSynSuggested);
        return suggestion;
    }
}
