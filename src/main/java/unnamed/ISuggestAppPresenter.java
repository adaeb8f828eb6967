package unnamed;

/**
 * Presenter of the suggested-apps card.
 */
public interface ISuggestAppPresenter extends Presenter<ISuggestAppView> {
}
