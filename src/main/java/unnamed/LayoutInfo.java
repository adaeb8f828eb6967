package unnamed;

/**
 * What a feed adapter shares with the card binders it creates: the channel, the view model
 * that handles clicks, the removal callback and whether the feed is paused.
 */
public class LayoutInfo {
    private String channelId;
    private NewsBoxViewModel viewModel;
    private CardListCallback cardListCallback;
    private boolean paused;

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void updateChannel(String channelId) {
        this.channelId = channelId;
    }

    public NewsBoxViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(NewsBoxViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public CardListCallback getCardListCallback() {
        return cardListCallback;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }
}
