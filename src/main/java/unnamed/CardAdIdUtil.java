package unnamed;

import android.text.TextUtils;

import com.huawei.search.model.server.ActionInfo;
import com.huawei.search.model.server.ImgAction;
import com.huawei.search.model.server.TopicCard;
import com.huawei.search.model.server.TopicCardChild;

import java.util.ArrayList;
import java.util.List;

/**
 * Ad ids of topic cards, and whether the cards were already shown before the page came back
 * (set when the user leaves the app, read and cleared by the next resume).
 */
public final class CardAdIdUtil {
    private static volatile boolean sCardShowed;

    private CardAdIdUtil() {
    }

    public static boolean isCardShowed() {
        return sCardShowed;
    }

    public static void setCardShowed(boolean isShowed) {
        sCardShowed = isShowed;
    }

    /** Report source of an action: its action type, "" when unknown. */
    public static String getAdSource(ActionInfo item) {
        return item == null || item.getType() == null ? "" : String.valueOf(item.getType());
    }

    /** App-store and game-center ad ids of the cards' child images, in order. */
    public static List<String> getCardAdIds(List<TopicCard> cards) {
        List<String> adIds = new ArrayList<>();
        for (TopicCard card : cards) {
            if (card == null || card.getCardInfoList() == null) {
                continue;
            }
            for (TopicCardChild child : card.getCardInfoList()) {
                ImgAction img = child == null ? null : child.getHeadImg();
                if (img == null) {
                    continue;
                }
                if (!TextUtils.isEmpty(img.getAgAdsId())) {
                    adIds.add(img.getAgAdsId());
                }
                if (!TextUtils.isEmpty(img.getGameCenterAdsId())) {
                    adIds.add(img.getGameCenterAdsId());
                }
            }
        }
        return adIds;
    }
}
