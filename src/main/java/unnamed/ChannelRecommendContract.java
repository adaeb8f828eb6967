package unnamed;

/**
 * Presenter side of the channel recommend list.
 */
public interface ChannelRecommendContract {
}
