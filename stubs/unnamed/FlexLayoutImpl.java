package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app-market SDK's shop-in-shop layout of one slot. The SDK's card service and
 * renderer are not rebuilt: no card data ever arrives, so cardInfo stays null.
 */
public class FlexLayoutImpl implements FlexLayout {
    public RenderCallback callback;
    public CardInfo cardInfo;
    public final Map<String, FlexCardView> cardViews = new HashMap<>();
    public final Map<String, FlexCardView> childCardViews = new HashMap<>();

    public void onResume() {
    }

    public void render(RecyclerView recyclerView) {
    }

    public void retryGetCardData(String slotId) {
        if (callback != null) {
            callback.onRenderResult(-1);
        }
    }
}
