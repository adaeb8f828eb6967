package unnamed;

import com.huawei.search.model.server.SugInfo;

import java.util.List;

/**
 * A view that shows the associated-word suggestions for a keyword.
 */
public interface SugView {
    void showSuggestions(List<SugInfo> suggestions, String keyword);
}
