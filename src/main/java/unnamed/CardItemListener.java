package unnamed;

/**
 * Marks a presenter that handles the items of a card list.
 */
public interface CardItemListener {
}
