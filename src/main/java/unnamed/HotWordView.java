package unnamed;

/**
 * View of HotWordPresenter: the hot app page with its recommend and rank tabs.
 */
public interface HotWordView extends BaseCallback {
    void notifyProgressChanged(int tab, int progress);

    void switchFragment(int position);
}
