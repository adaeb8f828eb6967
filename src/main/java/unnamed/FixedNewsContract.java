package unnamed;

/**
 * Reports of the fixed news card.
 */
public interface FixedNewsContract {
    void reportTitleClick(String title, int tabIndex);
}
