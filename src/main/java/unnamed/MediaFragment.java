package unnamed;

import com.huawei.quickcard.base.interfaces.CardDataObject;
import com.huawei.search.ui.main.home.bean.SearchParams;

/**
 * Start page of a media search (e.g. weather): the shared media start page, whose hot words jump
 * like the other start pages'.
 */
public class MediaFragment extends MediaStartFragment<MediaFragment.MediaPresenter> {
    public static MediaFragment newInstance() {
        return new MediaFragment();
    }

    @Override
    public MediaPresenter createPresenter() {
        return new MediaPresenter();
    }

    /** The host's search does the work; this page adds nothing to it. */
    @Override
    public void doSearch(SearchParams params) {
    }

    /** Presenter of the media start page. */
    public static class MediaPresenter extends MediaStartPresenter<SearchHomeView> {
        @Override
        public void handleHotWordAction(CardDataObject data) {
            handleHotWordJump(data);
        }
    }
}
