package unnamed;

import com.huawei.search.model.server.TopicCard;

/**
 * A topic card shown among the suggestions: a head image, optionally with buttons under it.
 */
public class TopicCardSuggestion extends AppSuggestion {
    public TopicCard topicCard;

    public TopicCard getTopicCard() {
        return topicCard;
    }
}
