package unnamed;

/**
 * The view side of a presenter (see Presenter): implemented by MVP fragments and activities.
 */
public interface BaseView {
}
