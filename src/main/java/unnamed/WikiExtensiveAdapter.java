package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.huawei.search.model.SearchCardInfo;
import com.huawei.search.model.server.Action;
import com.huawei.search.model.server.WikiExtensive;

/**
 * Grid of an encyclopedia card with several entries: each entry's image and answer. A tap opens
 * the entry's action (its app by deep link when installed, else the web page) and reports the
 * sub-item click.
 */
public class WikiExtensiveAdapter extends CoverTitleAdapter<WikiExtensive> {
    public SearchCardInfo cardInfo;

    public final WikiExtensiveSuggestion suggestion;

    public WikiExtensiveAdapter(SearchCardInfo cardInfo, WikiExtensiveSuggestion suggestion) {
        this.cardInfo = cardInfo;
        this.suggestion = suggestion;
    }

    public void setSearchCardInfo(SearchCardInfo cardInfo) {
        this.cardInfo = cardInfo;
    }

    @Override
    public String getCoverUrl(WikiExtensive item) {
        return item.getImage();
    }

    @Override
    public String getTitle(WikiExtensive item) {
        return item.getAnswer();
    }

    @Override
    public void onItemClick(View view, WikiExtensive item, int position) {
        Action action = item.getAction();
        if (action == null) {
            return;
        }
        if (TextUtils.isEmpty(action.getDeeplink()) || TextUtils.isEmpty(action.getPackageName())
                || !AppInstallChecker2.tryOpenDeeplink(view.getContext(), action.getDeeplink(), action.getPackageName())) {
            ContextUtil.openUrl(view.getContext(), action.getH5link(), ReportManager2.getInstance().getUrlOpenMode());
        }
        if (cardInfo != null) {
            ReportManager.reportClick(cardInfo, suggestion, cardInfo.getPositionInListView(),
                    ClickType.TYPE_CLICK_SUB_ITEM.getValue(), position, item.getAnswer());
        }
    }
}
