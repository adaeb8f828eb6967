package unnamed;

/**
 * Presenter contract bound to RecordView, adding no members.
 */
public interface RecordObserver extends Presenter<RecordView> {
}
