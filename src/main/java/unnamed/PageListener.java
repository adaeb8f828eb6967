package unnamed;

/**
 * @ClassName PageListener
 */
public interface PageListener extends Presenter<EventReporter> {
}
