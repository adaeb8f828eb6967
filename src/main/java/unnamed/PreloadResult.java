package unnamed;

/**
 * Outcome of preloading a quick card, posted with event 138 together with the card's list item.
 */
public class PreloadResult {
    public final boolean success;
    public final int listViewItem;

    public PreloadResult(boolean success, int listViewItem) {
        this.success = success;
        this.listViewItem = listViewItem;
    }

    /** The list position of the card. */
    public int getIndex() {
        return listViewItem;
    }

    /** A card that preloaded needs no removal. */
    public boolean isIgnored() {
        return success;
    }
}
