package unnamed;

/**
 * Ties the history view to HistoryPresenter2; it adds no methods of its own.
 */
public interface HistoryView2 extends PresentableView<HistoryPresenter2> {

}
