package unnamed;

/**
 * Presenter side of the channel tab page.
 */
public interface TabChannelContract {
}
