package unnamed;

import com.huawei.search.model.server.SearchGptResponse;

/**
 * A generated answer card: the query, the answer and the web sources it cites.
 */
public class GptQaSuggestion extends AppSuggestion {
    public SearchGptResponse data;

    public SearchGptResponse getData() {
        return data;
    }
}
