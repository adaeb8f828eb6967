package unnamed;

/**
 * View side of a presenter that calls back into an activity or a tab fragment.
 */
public interface BaseCallback extends BaseView {
}
