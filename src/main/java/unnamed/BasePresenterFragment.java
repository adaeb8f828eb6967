package unnamed;

/**
 * Tab page that loads lazily: the first time it becomes visible to the user it is marked loaded
 * and gets onFirstShow and onLazyLoad. Data changes told through notifyDataChanged reach
 * onDataChanged.
 */
public abstract class BasePresenterFragment<T extends BasePresenter<? extends BaseCallback>> extends TabFragment<T> {
    public boolean mLoaded;

    /** A refresh asked for before the page first showed, run once it has. */
    public boolean refreshOnFirstShow;

    /** A new page refreshes its presenter once it is created. */
    public boolean shouldRefresh = true;

    @Override
    public void onUserVisibilityChanged(boolean isVisible) {
        super.onUserVisibilityChanged(isVisible);
        if (isVisible && !mLoaded) {
            mLoaded = true;
            onFirstShow();
            onLazyLoad();
            if (refreshOnFirstShow) {
                refreshOnFirstShow = false;
                onRefresh();
            }
        }
    }

    public <D> void notifyDataChanged(D data) {
        onDataChanged(data);
    }

    public void onRefresh() {
    }

    /** Position of the card this page sits in on its host. */
    public int getCardPosition() {
        return getHostPosition();
    }
}
