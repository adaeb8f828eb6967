package unnamed;

import com.huawei.search.model.server.CardConfigInfo;
import com.huawei.search.model.server.TopicCard;
import com.huawei.search.model.server.TopicCardChild;
import com.huawei.search.view.main.TopicCardBannerView;
import com.huawei.search.view.main.TopicCardView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Draws a rotator topic card (one whose card param sets a rotator type and which carries child
 * cards) as a banner pager inside its TopicCardView. A child whose ad falls back or is dismissed
 * leaves the rotation; with no child left the card removes itself.
 */
public class RotatorCardHelper {
    private static final int ACTION_FALLBACK = 1;
    private static final int ACTION_DISMISS = 2;

    /** Events of one banner page: 1 fallback, 2 dismiss, 3 button click, 4 ad click. */
    public interface ClickListener {
        void onAction(TopicCardChild child, int action);
    }

    /** What the banner view calls back while it renders its pages. */
    public interface RenderItemCallback extends ClickListener {
    }

    private final TopicCardView cardView;
    private TopicCardBannerView bannerView;
    private String displayType;

    public RotatorCardHelper(TopicCardView cardView) {
        this.cardView = cardView;
    }

    public static boolean isRotatorCard(TopicCard card) {
        CardConfigInfo info = card == null ? null : card.getTopicCardParamObject();
        return info != null && info.getRotatorType() > 0 && card.getCardInfoList() != null
            && !card.getCardInfoList().isEmpty();
    }

    /** A rotator card that really rotates: more than one child. */
    public static boolean isCarouselCard(TopicCard card) {
        return isRotatorCard(card) && card.getCardInfoList().size() > 1;
    }

    /** The rotator type of the last bound card ("2": the next ad shows on resume). */
    public String getDisplayType() {
        return displayType;
    }

    public void bind(TopicCard card) {
        if (!isRotatorCard(card)) {
            return;
        }
        displayType = String.valueOf(card.getTopicCardParamObject().getRotatorType());
        if (bannerView == null) {
            bannerView = new TopicCardBannerView(cardView.getContext());
            cardView.addView(bannerView);
        }
        bannerView.setParentTopicCard(card);
        bannerView.setDataSource(new ArrayList<>(card.getCardInfoList()));
        bannerView.setRenderBannerItemCallback((child, action) -> {
            if (action == ACTION_FALLBACK || action == ACTION_DISMISS) {
                List<TopicCardChild> left = new ArrayList<>(bannerView.getDataList());
                left.remove(child);
                if (left.isEmpty()) {
                    cardView.removeSelf();
                } else {
                    bannerView.setDataSource(left);
                }
            }
        });
    }

    /** Whether the card's children differ from those shown. */
    public boolean needRefresh(TopicCard card) {
        List<TopicCardChild> shown = bannerView == null ? null : bannerView.getDataList();
        List<TopicCardChild> wanted = card == null ? null : card.getCardInfoList();
        if (shown == null || wanted == null || shown.size() != wanted.size()) {
            return true;
        }
        for (int i = 0; i < shown.size(); i++) {
            if (!Objects.equals(shown.get(i).getCardId(), wanted.get(i).getCardId())) {
                return true;
            }
        }
        return false;
    }

    public void reportExposure() {
        if (bannerView != null) {
            bannerView.postExposureReport();
        }
    }
}
