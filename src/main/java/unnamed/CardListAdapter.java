/*
 * Presenter over FeedbackRecipient that is also a CardItemListener, declaring no members.
 */
package unnamed;

public class CardListAdapter extends BasePresenter<FeedbackRecipient> implements CardItemListener
        {
        }
