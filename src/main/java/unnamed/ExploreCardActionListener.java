package unnamed;

import com.huawei.search.feed.model.response.ExploreCard;

/**
 * Told of the like, comment and option clicks in the action bar of a feed card.
 */
public interface ExploreCardActionListener {
    void onLikeClick(Integer position, ExploreCard card);

    void onCommentClick(Integer position, ExploreCard card);

    void onOptionClick(Integer position, ExploreCard card);
}
