package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.huawei.search.R;
import com.huawei.search.model.SearchCardInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The keyed cards of the recommend tab: their views, the data last given to them, which are shown,
 * and the scroll state that decides whether a pull-down may close the page.
 */
public class CardManager {
    private final Map<String, Object> cardData = new HashMap<>();

    private final Set<String> shownCards = new LinkedHashSet<>();

    private FragmentManager fragmentManager;

    private boolean atBottom;

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /** A recreated tab starts with no card shown; the cards report themselves again. */
    public void restoreState(Bundle savedState) {
        shownCards.clear();
    }

    /** Keeps the data and hands it to the card's page. */
    public void updateCard(String key, Object data) {
        cardData.put(key, data);
        BasePresenterFragment<?> page = cardPage(key);
        if (page != null) {
            page.notifyDataChanged(data);
        }
    }

    /** The page fragment that fills a card key's view, or null. */
    private BasePresenterFragment<?> cardPage(String key) {
        Fragment card = fragmentManager == null ? null : fragmentManager.findFragmentById(getCardViewId(key));
        return card instanceof BasePresenterFragment ? (BasePresenterFragment<?>) card : null;
    }

    /** The view of a card key in the tab's layout, or View.NO_ID for other keys. */
    public int getCardViewId(String key) {
        switch (key) {
            case "type_hot_word_out":
                return R.id.hot_word_view;
            case "type_history_card":
                return R.id.rl_search_history;
            case "type_suggest_app":
                return R.id.hot_apps_view;
            case "type_fixed_news_card":
                return R.id.news_feed_topic_card_layout;
            default:
                return View.NO_ID;
        }
    }

    /** A card shown with new data: its page loads it, at once or, not yet shown, when it first shows. */
    public void onCardShown(String key) {
        shownCards.add(key);
        BasePresenterFragment<?> page = cardPage(key);
        if (page != null && page.mLoaded) {
            page.onRefresh();
        } else if (page != null) {
            page.refreshOnFirstShow = true;
        }
    }

    public void onCardHidden(String key) {
        shownCards.remove(key);
    }

    /** The list moved: it is no longer known to sit at its bottom. */
    public void onScrollChanged() {
        atBottom = false;
    }

    public void onScrollBottom(boolean isBottom, View lastVisibleView) {
        atBottom = isBottom && lastVisibleView != null;
    }

    public void onScrollFinished(boolean isAtTop, boolean isAtBottom) {
        atBottom = isAtBottom;
    }

    /** The page may close unless the list sits at its bottom, loading more. */
    public boolean canFinishPage() {
        return !atBottom;
    }

    public void reset() {
        atBottom = false;
    }

    /**
     * The cards apps donated to the device's data service, of one type (0: normal cards). There is
     * no such service on this device, so there are none.
     */
    public static List<SearchCardInfo> getCardsByType(int type) {
        return Collections.emptyList();
    }
}
