package unnamed;

/**
 * Hot word tab page callbacks for the loading of its tab lists.
 */
public interface HotWordTabView {
    /** The tab data finished loading; the selected tab's list loads. */
    void onComplete();

    /** A loading step reported its code; the tabs are loaded for it. */
    void onProgress(int code);
}
