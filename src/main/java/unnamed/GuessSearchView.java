package unnamed;

import java.util.List;

/**
 * View of GuessSearchPresenter: the guessed words and the control that shows the next page.
 */
public interface GuessSearchView extends BaseView {
    void showData(List<HotWordItem> data);

    void setClearVisible(boolean visible);
}
