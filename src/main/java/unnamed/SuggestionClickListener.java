/*
 * Callback for a tapped suggestion; the default does nothing, so overriding it is optional.
 */
package unnamed;

import android.view.View;

import com.huawei.search.model.suggestion.Suggestion;

public interface SuggestionClickListener {
    default void onSuggestionClick(View view, Suggestion suggestion, String userInput, String cardType) {
    }
}
