package unnamed;

import android.view.View;

import com.huawei.search.model.SearchCardInfo;
import com.huawei.search.model.server.MusicEntity;
import com.huawei.search.utils.UiUtil;
import com.huawei.weblibrary.bean.DeepLink;

/**
 * Grid of an album card: each album's cover and name. A tap opens the album in its first play
 * source (the app by deep link when it can, else the web page) and reports the sub-item click.
 */
public class MusicAlbumAdapter extends CoverTitleAdapter<MusicEntity> {
    public SearchCardInfo cardInfo;

    public final MusicAlbumSuggestion suggestion;

    public MusicAlbumAdapter(SearchCardInfo cardInfo, MusicAlbumSuggestion suggestion) {
        this.cardInfo = cardInfo;
        this.suggestion = suggestion;
    }

    public void setSearchCardInfo(SearchCardInfo cardInfo) {
        this.cardInfo = cardInfo;
    }

    @Override
    public String getCoverUrl(MusicEntity item) {
        return item.getImage();
    }

    @Override
    public String getTitle(MusicEntity item) {
        return item.getName();
    }

    @Override
    public void onItemClick(View view, MusicEntity item, int position) {
        if (CollectionUtil.isEmpty(item.getPlaySources()) || item.getPlaySources().get(0).getAction() == null) {
            return;
        }
        MusicEntity.ActionBean action = item.getPlaySources().get(0).getAction();
        DeepLink deepLink = new DeepLink();
        deepLink.setUrl(action.getDeeplink());
        deepLink.setAppPackage(action.getPackageName());
        if (!UiUtil.canOpenDeepLink(view.getContext(), deepLink) || !UiUtil.openDeepLink(view.getContext(), deepLink)) {
            ContextUtil.openUrl(view.getContext(), action.getH5link(), ReportManager2.getInstance().getUrlOpenMode());
        }
        if (cardInfo != null) {
            ReportManager.reportClick(cardInfo, suggestion, cardInfo.getPositionInListView(),
                    ClickType.TYPE_CLICK_SUB_ITEM.getValue(), position, item.getName());
        }
    }
}
