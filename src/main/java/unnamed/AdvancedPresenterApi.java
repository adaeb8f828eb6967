package unnamed;

/** Marker type of AdvancedPresenter. */
public interface AdvancedPresenterApi {
}
