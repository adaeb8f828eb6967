package unnamed;

/**
 * Presenter of the anti-epidemic web page; the page loads its content itself.
 */
public class AntiEpidemicPresenter extends BasePresenter<FeedbackRecipient> {
}
