package unnamed;

/** Click on a list item that needs no arguments (the holder knows its item). */
public interface ItemClickListener {
    void onItemClick();
}
