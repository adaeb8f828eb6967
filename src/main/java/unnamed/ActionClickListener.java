package unnamed;

/** Told when the "more" entry of a news list is tapped. */
public interface ActionClickListener {
    void onMoreClick();
}
