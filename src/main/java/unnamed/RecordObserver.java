package unnamed;

/**
 * Presenter contract bound to PersonalizedAdView, adding no members.
 */
public interface RecordObserver extends Presenter<PersonalizedAdView> {
}
