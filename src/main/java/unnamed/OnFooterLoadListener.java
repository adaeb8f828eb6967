package unnamed;

/**
 * Told when the load-more footer asks for the next page (a tap on a failed footer).
 */
public interface OnFooterLoadListener {
    void onFooterLoad();
}
