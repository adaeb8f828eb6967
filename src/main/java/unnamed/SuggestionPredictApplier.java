/*
 * For each prediction result, returns whatever PredictSuggestionManager.identitySuggestion gives
 * for the fixed suggestion and that result. The suggestion is held by reference for the applier's
 * whole lifetime, so every call passes the same object.
 */
package unnamed;

import com.huawei.search.model.server.PredictSynSuggested;
import com.huawei.search.model.suggestion.Suggestion;

import java.util.function.Function;

/**
 * Maps a PredictSynSuggested result to the held suggestion, through PredictSuggestionManager.
 */
public final class SuggestionPredictApplier implements Function<PredictSynSuggested, Suggestion> {
    private final Suggestion suggestion;

    public SuggestionPredictApplier(Suggestion suggestion) {
        this.suggestion = suggestion;
    }

    @Override
    public final Suggestion apply(PredictSynSuggested predictSynSuggested) {
        Suggestion suggestion = this.suggestion;
        return PredictSuggestionManager.identitySuggestion(suggestion, predictSynSuggested);
    }
}
