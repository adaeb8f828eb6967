package unnamed;

/**
 * Adds no methods. It fixes Presenter's type parameter to HomeView.
 */
public interface SearchResultObserver extends Presenter<HomeView> {
}
